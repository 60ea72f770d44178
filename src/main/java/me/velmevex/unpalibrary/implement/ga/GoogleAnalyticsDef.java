/*
 * Holds fixed analytics strings in five nested static groups: categories, screen names, labels,
 * actions and list names. The first four group names match the category, action and label fields
 * of a Google Analytics event. Nothing here links the groups; a caller picks the group that
 * matches the field it fills, so GoogleAnalyticsDef.Action.CLICK yields "Click". The first four
 * groups hold static final strings set from literals, which Java treats as compile-time constants
 * and copies into each caller's class file, so a changed value reaches callers only after they are
 * recompiled. ListName differs because its fields are not final and are read at run time.
 */
package me.velmevex.unpalibrary.implement.ga;

/**
 * The outer class declares no fields or methods of its own and acts only as a namespace; its
 * implicit public constructor builds an object with no state, and the nested classes are static,
 * so their constants are reached without any instance.
 */
public class GoogleAnalyticsDef {

    //category 는 대분류 : Ex. main menu
    public static class Category {
        //각각의 activity 는 Screen name

        public static final String HOME = "Home";
        /**
         * Category values are PascalCase with no spaces, and Java string comparison is
         * case-sensitive, so "Home" and "home" would not match as the same category.
         */
        public static final String INFINITE_HOME = "InfiniteHome";

        public static final String COMMUNITY = "Community";
        public static final String EVENT = "Event";
        /**
         * The value is "Ecommerce" with no separator, although the constant name splits it as
         * E_COMMERCE.
         */
        public static final String E_COMMERCE = "Ecommerce";
        public static final String USER = "User";
        public static final String ACCOUNT = "Account";
        public static final String MESSAGE = "Message";
        public static final String ALERT = "Alert";
        public static final String BRAND = "Brand";
        /**
         * This name has no underscore, while Label.HOT_ISSUE is a separate constant holding
         * "hotIssue"; the two values differ in case and never compare equal.
         */
        public static final String HOTISSUE = "HotIssue";
        public static final String FEED = "Feed";
        public static final String PRODUCT = "Product";
        public static final String SETTINGS = "Settings";
        public static final String GOODS = "Goods";
        public static final String PUSH = "Push";
        public static final String CC_DEAL = "CCDeal";
        /**
         * Callers must use this field name exactly as declared; the value it yields is
         * "YouTubePlayer", and the related screen constant is ScreenName.YOU_TUBE_PLAYER_SCREEN.
         */
        public static final String YOU_TUBE_PAYLER = "YouTubePlayer";
        public static final String ADVERTISEMENT = "Advertisement";
        public static final String BRAND_SHOP = "BrandShop";
        public static final String SPECIAL_DEAL = "SpecialDeal";
        public static final String COMMENT = "Comment";
        public static final String PLUS_EVENT = "PlusEvent";
        public static final String PLUS_SALE_INFO = "PlusSaleInfo";
        public static final String SEARCH = "Search";
        /**
         * Like HOTISSUE this name has no underscore; Label.SALE_INFO holds "saleInfo", which
         * starts lowercase and so never equals this "SaleInfo".
         */
        public static final String SALEINFO = "SaleInfo";
    }

    //screen name
    public static class ScreenName {
        //proposal activity
        public static final String MAIN_HOME_TAB_SCREEN = "MainHomeTabScreen";
        /**
         * Most values restate the constant name in PascalCase ending in "Screen", for example
         * MAIN_COMMUNITY_TAB_SCREEN becomes "MainCommunityTabScreen". A few depart from that
         * mapping, so copy the value instead of building it from the name.
         */
        public static final String MAIN_COMMUNITY_TAB_SCREEN = "MainCommunityTabScreen";
        public static final String MAIN_PLUS_REVIEW_TAB_SCREEN = "MainPlusReviewTabScreen";
        public static final String MAIN_PLUS_EVENT_TAB_SCREEN = "MainPlusEventTabScreen";
        public static final String MAIN_UNPA_EVENT_TAB_SCREEN = "MainUnpaEventTabScreen";
        public static final String COMMERCE_MY_UNPA_TAB_SCREEN = "CommerceMyUnpaTabScreen";
        public static final String MAIN_PLUS_TAB_SCREEN = "MainPlusTabScreen";
        public static final String COMMERCE_HOME_TAB_SCREEN = "CommerceHomeTabScreen";
        public static final String MAIN_BRAND_EVENT_TAB_SCREEN = "MainBrandEventTabScreen";
        public static final String MAIN_CATEGORY_PRODUCT_TAB_SCREEN = "MainCategoryProductTabScreen";
        public static final String MAIN_CATEGORY_BRAND_TAB_SCREEN = "MainCategoryBrandTabScreen";

        /**
         * A screen value names a whole screen, while ListName values such as "SpecialDealTabList"
         * name a list shown inside one; no ListName value ends in "Screen", so the two groups
         * never share a string.
         */
        public static final String COMMERCE_ANONYMOUS_TAB_SCREEN = "CommerceAnonymousTabScreen";
        public static final String COMMERCE_SPECIAL_DEAL_TAB_SCREEN = "CommerceSpecialDealTabScreen";
        public static final String COMMERCE_CATEGORY_BRAND_TAB_SCREEN = "CommerceCategoryBrandTabScreen";
        public static final String COMMERCE_HOT_DEAL_TAB_SCREEN = "CommerceHotDealTabScreen";
        public static final String COMMERCE_CATEGORY_PRODUCT_TAB_SCREEN = "CommerceCategoryProductTabScreen";
        public static final String COMMERCE_NEW_DEAL_TAB_SCREEN = "CommerceNewDealTabScreen";
        public static final String COMMERCE_BEST_DEAL_TAB_SCREEN = "CommerceBestDealTabScreen";
        /**
         * Kept apart from SEARCH_SCREEN, PRODUCT_SEARCH_SCREEN, GOODS_SEARCH_SCREEN and
         * BRAND_SEARCH_SCREEN further down; each search screen has its own string, so a comparison
         * on the value tells them apart.
         */
        public static final String COMMERCE_SEARCH_SCREEN = "CommerceSearchScreen";
        public static final String COMMERCE_SEARCH_RESULT_SCREEN = "CommerceSearchResultScreen";
        /**
         * Not the same value as GOODS_SEARCH_SCREEN further down; the "Category" prefix is part of
         * the string.
         */
        public static final String CATEGORY_GOODS_SEARCH_SCREEN = "CategoryGoodsSearchScreen";

        public static final String SEE_GOODS_SCREEN = "SeeGoodsScreen";
        public static final String LIKE_GOODS_SCREEN = "LikeGoodsScreen";
        public static final String LIKE_BRAND_PRODUCT_SCREEN = "LikeBrandProductScreen";
        public static final String CC_DEAL_DETAIL_SCREEN = "CCDealDetailScreen";
        public static final String ORDER_LIST_SCREEN = "OrderListScreen";
        public static final String ORDER_DETAIL_SCREEN = "OrderDetailScreen";
        public static final String GOODS_DETAIL_SCREEN = "GoodsDetailScreen";
        public static final String CANCEL_LIST_SCREEN = "CancelListScreen";
        public static final String CANCEL_DETAIL_SCREEN = "CancelDetailScreen";
        public static final String CANCEL_SCREEN = "CancelScreen";
        public static final String CANCEL_COMPLETE_SCREEN = "CancelCompleteScreen";
        public static final String CART_SCREEN = "CartScreen";
        public static final String COUPON_SCREEN = "CouponScreen";
        public static final String SPECIAL_DEAL_DETAIL_SCREEN = "SpecialDealDetailScreen";
        public static final String PAYMENT_SCREEN = "PaymentScreen";
        public static final String PAYMENT_COMPLETE_SCREEN = "PaymentCompleteScreen";
        public static final String POINT_SCREEN = "PointScreen";
        public static final String USING_POINTS_SCREEN = "UsingPointsScreen";
        public static final String MAIN_MENU_TAB_SCREEN = "MainMenuTabScreen";
        public static final String MD_DETAIL_SCREEN = "MdDetailScreen";
        /**
         * The value keeps the capitals together as "PaymentPGScreen", while MD_DETAIL_SCREEN two
         * lines above is written "MdDetailScreen".
         */
        public static final String PAYMENT_PG_SCREEN = "PaymentPGScreen";
        public static final String REGISTER_COUPON_SCREEN = "RegisterCouponScreen";
        public static final String BRAND_SALE_DETAIL_SCREEN = "BrandSaleDetailScreen";
        public static final String BRAND_SALE_LIST_SCREEN = "BrandSaleListScreen";

        /**
         * The value is written "MainQnATabScreen" with a capital A that the constant name does not
         * show; QNA_DETAIL_SCREEN uses the same "QnA" form.
         */
        public static final String MAIN_QNA_TAB_SCREEN = "MainQnATabScreen";
        public static final String MAIN_REVIEW_TAB_SCREEN = "MainReviewTabScreen";
        public static final String MAIN_BEAUTYTIP_TAB_SCREEN = "MainBeautyTipTabScreen";
        public static final String MAIN_PHOTO_TAB_SCREEN = "MainPhotoTabScreen";
        public static final String MAIN_POST_TAB_SCREEN = "MainPostTabScreen";

        public static final String QNA_DETAIL_SCREEN = "QnADetailScreen";
        public static final String REQUEST_PRODUCT_SCREEN = "RequestProductScreen";
        public static final String REVIEW_DETAIL_SCREEN = "ReviewDetailScreen";
        public static final String POWERREVIEW_DETAIL_SCREEN = "PowerReviewDetailScreen";
        public static final String BEAUTYTIP_DETAIL_SCREEN = "BeautyTipDetailScreen";
        public static final String PHOTO_DETAIL_SCREEN = "PhotoDetailScreen";
        public static final String TALK_DETAIL_SCREEN = "TalkDetailScreen";

        public static final String COMMENT_LIST_SCREEN = "CommentListScreen";
        public static final String POINT_FOR_CONTENTS_SCREEN = "PointForContentsScreen";
        public static final String FIND_ADDRESS_SCREEN = "FindAddressScreen";

        //main activity
        public static final String MAIN_MORE_TAB_SCREEN = "MainMoreTabScreen";


        public static final String MESSAGE_USER_SEARCH_SCREEN = "MessageUserSearchScreen";
        public static final String MESSAGE_DETAIL_SCREEN = "MessageDetailScreen";

        public static final String ALERT_MESSAGE_LIST_SCREEN = "AlertMessageListScreen";
        public static final String USER_DETAIL_SCREEN = "UserDetailScreen";
        public static final String RECOMMEND_USER_SCREEN = "RecommendUserScreen";
        /**
         * Differs from FOLLOWING_USER_SCREEN further down only in "Follower" against "Following",
         * so the two strings must not be swapped.
         */
        public static final String FOLLOWER_USER_SCREEN = "FollowerUserScreen";
        public static final String STORY_DETAIL_SCREEN = "StoryDetailScreen";
        public static final String STORY_CONTENTS_DETAIL_SCREEN = "StoryContentsDetailScreen";

        public static final String OTHER_REVIEW_LIST_SCREEN = "OtherReviewListScreen";
        public static final String DISREVIEW_LIST_SCREEN = "DisreviewListScreen";
        public static final String BRAND_REVIEW_LIST_SCREEN = "BrandReviewListScreen";
        public static final String CATEGORY_REVIEW_LIST_SCREEN = "CategoryReviewListScreen";
        /**
         * Differs from RATED_PRODUCT_LIST_SCREEN further down only in "Rating" against "Rated"; a
         * match must use the exact value.
         */
        public static final String RATING_PRODUCT_LIST_SCREEN = "RatingProductListScreen";

        public static final String COMMUNITY_LIST_SCREEN = "CommunityListScreen";
        public static final String USER_BADGE_SCREEN = "UserBadgeScreen";

        public static final String SETTINGS_SCREEN = "SettingsScreen";


        public static final String NOTIFY_LIST_SCREEN = "NotifyListScreen";
        public static final String HOT_ISSUE_DETAIL_SCREEN = "HotIssueDetailScreen";
        public static final String HOT_ISSUE_LIST_SCREEN = "HotIssueListScreen";
        public static final String USER_FEED_LIST_SCREEN = "UserFeedListScreen";
        public static final String PRODUCT_DETAIL_SCREEN = "ProductDetailScreen";

        public static final String USER_LEVEL_DETAIL_SCREEN = "UserLevelDetailScreen";

        /**
         * The value has an extra s, "UserSettingsScreen", that the constant name lacks; anything
         * matching on the string must use the value, not text built from the name.
         */
        public static final String USER_SETTING_SCREEN = "UserSettingsScreen";

        public static final String SETTINGS_NOTICE_LIST_SCREEN = "SettingsNoticeListScreen";
        public static final String SETTINGS_ALLIANCE_SCREEN = "SettingsAllianceScreen";
        public static final String SETTINGS_FAQ_LIST_SCREEN = "SettingsFAQListScreen";
        public static final String SETTINGS_NOTIFICATION_SETTING_SCREEN = "SettingsNotificationSettingScreen";
        public static final String SETTINGS_SERVICE_TERM_SCREEN = "SettingsServiceTermScreen";
        public static final String SETTINGS_PRIVATE_SCREEN = "SettingsPrivateScreen";
        public static final String PHONE_NUMBER_AUTH_SCREEN = "PhoneNumberAuthScreen";
        public static final String SETTINGS_MESSAGE_SCREEN = "SettingsMessageScreen";
        public static final String SETTINGS_BLOCKED_USER_SCREEN = "SettingsBlockedUserScreen";
        public static final String SETTINGS_VERSION_SCREEN = "SettingsVersionScreen";
        public static final String SETTINGS_CUSTOMER_CENTER_SCREEN = "SettingsCustomerCenterScreen";

        public static final String FOLLOWING_USER_SCREEN = "FollowingUserScreen";
        public static final String RATED_PRODUCT_LIST_SCREEN = "RatedProductListScreen";
        public static final String SEARCH_SCREEN = "SearchScreen";
        public static final String PRODUCT_SEARCH_SCREEN = "ProductSearchScreen";
        public static final String GOODS_SEARCH_SCREEN = "GoodsSearchScreen";
        public static final String BRAND_SEARCH_SCREEN = "BrandSearchScreen";
        public static final String SELECT_IMAGE_SCREEN = "SelectImageScreen";
        public static final String CROP_IMAGE_SCREEN = "CropImageScreen";
        public static final String EDIT_IMAGE_SCREEN = "EditImageScreen";
        public static final String LOGIN_SCREEN = "LoginScreen";
        public static final String JOIN_SCREEN = "JoinScreen";
        public static final String JOIN_SUCCESS_SCREEN = "JoinSuccessScreen";
        public static final String PURCHASED_QA_LIST_SCREEN = "PurchasedQAListScreen";
        public static final String NOTICE_DETAIL_SCREEN = "NoticeDetailScreen";
        public static final String WRITE_ARTICLE_SCREEN = "WriteArticleScreen";
        public static final String WALK_THROUGH_SCREEN = "WalkThroughScreen";
        public static final String WEBVIEW_DETAIL_SCREEN = "WebviewDetailScreen";
        public static final String BRAND_COUPON_DETAIL_SCREEN = "BrandCouponDetailScreen";
        public static final String BRAND_SHOP_DETAIL_SCREEN = "BrandShopDetailScreen";
        public static final String BRAND_DETAIL_SCREEN = "BrandDetailScreen";
        public static final String BRANDTIP_DETAIL_SCREEN = "BrandTipDetailScreen";
        public static final String EVENT_DETAIL_SCREEN = "EventDetailScreen";
        public static final String PLUS_EVENT_LIST_SCREEN = "PlusEventListScreen";
        public static final String PLUS_SALE_INFO_LIST_SCREEN = "PlusSaleInfoListScreen";
        public static final String PLUS_EVENT_DETAIL_SCREEN = "PlusEventDetailScreen";
        public static final String DISREVIEW_DETAIL_SCREEN = "DisreviewDetailScreen";
        public static final String MINIREVIEW_DETAIL_SCREEN = "MiniReviewDetailScreen";
        public static final String PLUS_SALE_INFO_DETAIL_SCREEN = "PlusSaleInfoDetailScreen";
        public static final String YOU_TUBE_PLAYER_SCREEN = "YouTubePlayerScreen";
        public static final String PLUS_EVENT_WINNER_SCREEN = "PlusEventWinnerScreen";
        public static final String PLUS_EVENT_PRODUCT_LIST_SCREEN = "PlusEventProductListScreen";

        /**
         * The Plus module screens differ from the module screens below only by the leading "Plus",
         * for example "PlusQuizModuleScreen" against "QuizModuleScreen", so each pair is two
         * separate values.
         */
        public static final String PLUS_FACEBOOK_LIKE_MODULE_SCREEN = "PlusFacebookLikeModuleScreen";
        /**
         * The value spells out "PlusInstagramFollowModuleScreen", longer than the constant name;
         * the module list below has no Instagram entry without the Plus prefix.
         */
        public static final String PLUS_INSTA_FOLLOW_MODULE_SCREEN = "PlusInstagramFollowModuleScreen";
        public static final String PLUS_POINT_MODULE_SCREEN = "PlusPointModuleScreen";
        public static final String PLUS_FINISH_MODULE_SCREEN = "PlusFinishModuleScreen";
        public static final String PLUS_LINK_MODULE_SCREEN = "PlusLinkModuleScreen";
        public static final String PLUS_QUIZ_MODULE_SCREEN = "PlusQuizModuleScreen";

        public static final String FACEBOOK_LIKE_MODULE_SCREEN = "FacebookLikeModuleScreen";
        public static final String FACEBOOK_SHARE_MODULE_SCREEN = "FacebookShareModuleScreen";
        public static final String QUIZ_MODULE_SCREEN = "QuizModuleScreen";
        public static final String POLL_MODULE_SCREEN = "PollModuleScreen";
        public static final String VIDEO_MODULE_SCREEN = "VideoModuleScreen";
        public static final String LINK_MODULE_SCREEN = "LinkModuleScreen";
        public static final String FINISH_MODULE_SCREEN = "FinishModuleScreen";

        public static final String POUCH_SCREEN = "PouchScreen";

        public static final String ACTIVITY_COUNT_SCREEN = "ActivityCountScreen";
        public static final String ACTIVITY_COUNT_DETAIL_SCREEN = "ActivityCountDetailScreen";
        public static final String ACTIVITY_RANK_SCREEN = "ActivityRankScreen";
        public static final String BADGE_DETAIL_SCREEN = "BadgeDetailScreen";
    }

    /**
     * Label values mix styles: PascalCase for the two tag values, lowercase words, some with a
     * space, for the share targets, lowercase with underscores for the next group and camelCase
     * for the home module names. Each must be copied exactly as written.
     */
    public static class Label {

        /**
         * Only these two label values start with a capital letter.
         */
        public static final String BUTTON_TAG = "Button";
        public static final String IMAGE_TAG = "Image";

        //share scheme
        public static final String FACEBOOK = "facebook";
        /**
         * The value keeps a space between its words, "kakao talk", unlike the underscore form used
         * by CREDIT_CARD below.
         */
        public static final String KAKAO_TALK = "kakao talk";
        public static final String KAKAO_STORY = "kakao story";
        public static final String CLIPBOARD = "clipboard";
        public static final String EMAIL = "email";

        /**
         * Starts a group of four lowercase values in which multiword ones join with underscores,
         * as in "credit_card" and "atm_vbanking".
         */
        public static final String MOBILE = "mobile";
        public static final String CREDIT_CARD = "credit_card";
        public static final String VBANKING = "vbanking";
        public static final String ATM_VBANKING = "atm_vbanking";

        //report
        public static final String SUCCESS = "success";
        /**
         * Forms a pair with SUCCESS under the report heading; both values are lowercase.
         */
        public static final String FAIL = "fail";

        /**
         * Uses underscores like the payment group, while the related-sounding
         * Action.START_APP_MODE is the PascalCase "StartAppMode".
         */
        public static final String COMMERCE_MODE = "commerce_mode";
        public static final String CONTENTS_MODE = "contents_mode";

        //real time tag for banner impression
        public static final String REAL_TIME_TAG = "realTimeTag";

        /**
         * These module labels share stems with the Action READ_MODULE_ values but not their
         * casing: "hotIssue" here against "ReadModule-Hotissue" there. An action string therefore
         * cannot be built by adding a prefix to a label, and each has to be referenced on its own.
         */
        public static final String HOT_ISSUE = "hotIssue";
        public static final String POPULAR_BRAND = "popularBrand";
        public static final String POPULAR_USER = "popularUser";
        public static final String POPULAR_PRODUCT = "popularProduct";
        public static final String RECOMMEND_REVIEW = "recommendReview";
        public static final String RATING_PRODUCT = "ratingProduct";
        public static final String SALE_INFO = "saleInfo";
    }

    /**
     * Action values are PascalCase verbs or verb phrases, except REQUEST_PRODUCT below. The
     * READ_MODULE_ group is the only one that uses a hyphen after "ReadModule".
     */
    public static class Action {
        //screen action
        public static final String CLICK = "Click";
        public static final String WRITE = "Write";
        public static final String READ = "Read";
        public static final String EDIT = "Edit";
        public static final String SHARE = "Share";
        public static final String PLAY = "Play";
        public static final String FOLLOW = "Follow";
        public static final String LIKE = "Like";
        public static final String SCRAP = "Scrap";
        public static final String LOGIN = "Login";
        public static final String LOGOUT = "Logout";
        public static final String REGISTER = "Register";
        public static final String UNREGISTER = "Unregister";
        public static final String REPORT = "Report";
        public static final String EXECUTE = "Execute";
        public static final String RECEIVE = "Receive";
        public static final String REMOVE = "Remove";
        /**
         * The constant name ends in ING, but the value is the bare "Link".
         */
        public static final String LINKING = "Link";
        public static final String CHANGE = "Change";

        public static final String LOAD_HOME_DATA = "LoadHomeData";
        public static final String READ_REVIEW = "ReadReview";
        public static final String SET_FILTER = "SetFilter";
        public static final String SET_SORT_TYPE = "SetSortType";
        public static final String SEARCH_KEYWORD = "SearchKeyword";
        public static final String SEARCH_GOODS = "SearchGoods";

        //main menu
        public static final String READ_HOME_MAIN = "ReadHomeMain";
        public static final String READ_PACKAGE = "ReadPackage";

        //home module
        public static final String READ_MODULE_BANNER = "ReadModule-Banner";
        /**
         * Written "Hotissue" with a lowercase i, while Category.HOTISSUE is "HotIssue"; a match
         * must use this exact text.
         */
        public static final String READ_MODULE_HOT_ISSUE = "ReadModule-Hotissue";
        public static final String READ_MODULE_POPULAR_BRAND = "ReadModule-PopularBrand";
        public static final String READ_MODULE_POPULAR_USER = "ReadModule-PopularUser";
        public static final String READ_MODULE_POPULAR_PRODUCT = "ReadModule-PopularProduct";
        public static final String READ_MODULE_RECOMMEND_REVIEW = "ReadModule-RecommendReview";
        public static final String READ_MODULE_RATING_PRODUCT = "ReadModule-RatingProduct";
        public static final String READ_MODULE_TOP_PRODUCT = "ReadModule-TopProduct";
        public static final String READ_MODULE_SALE_INFO = "ReadModule-SaleInfo";
        public static final String READ_MODULE_REAL_TIME_TAG = "ReadModule-RealTimeTag";

        //home package
        public static final String SALE_ALARM = "SaleAlarm";
        /**
         * The only Action value that starts with a lowercase letter, so a case-sensitive match
         * against "RequestProduct" would not find it.
         */
        public static final String REQUEST_PRODUCT = "requestProduct";
        public static final String RECOMMEND_FRIEND = "RecommendFriend";

        //review
        public static final String BANNER_MODULE_IMPRESSION = "BannerModuleImpression";
        public static final String REVIEW_BANNER_IMPRESSION = "ReviewBannerImpression";
        public static final String CLICK_GOODS = "ClickGoods";
        public static final String CLICK_FEED = "ClickFeed";
        public static final String EXPRESSION_LIKE = "ExpressionLike";
        public static final String EXPRESSION_DISLIKE = "ExpressionDislike";
        public static final String CLICK_BANNER = "ClickBanner";
        public static final String SEARCH_BAR_IMPRESSION = "SearchBarImpression";
        public static final String CLICK_SEARCH_BUTTON = "ClickSearchButton";
        public static final String SELECT_HASH_TAG = "SelectHashTag";
        /**
         * The value drops the name's Tag suffix, "SelectProductKeyword", while the other SELECT_
         * constants ending in TAG keep "Tag" in their values.
         */
        public static final String SELECT_PRODUCT_KEYWORD_TAG = "SelectProductKeyword";
        public static final String SELECT_LATEST_TAG = "SelectLatestTag";
        public static final String SELECT_POPULAR_TAG = "SelectPopularTag";
        public static final String SELECT_PRODUCT_FIRST_CATEGORY = "SelectProductFirstCategory";
        public static final String CLICK_MORE_BUTTON = "ClickMoreButton";
        public static final String RESET_RATING = "ResetRating";
        public static final String SET_RATING = "SetRating";
        public static final String SET_REVIEW_BANNER = "SetReviewBanner";

        //sale info
        public static final String SALE_INFO_BANNER_IMPRESSION = "SaleInfoBannerImpression";
        public static final String CATEGORY_BANNER_IMPRESSION = "CategoryBannerImpression";
        public static final String SALE_INFO_BANNER_CLICK = "SaleInfoBannerClick";
        public static final String CATEGORY_BANNER_CLICK = "CategoryBannerClick";
        public static final String CLICK_JOIN_COMPLETE_BUTTON = "ClickJoinCompleteButton";
        /**
         * Puts "Click" last, as SALE_INFO_BANNER_CLICK does, whereas CLICK_JOIN_COMPLETE_BUTTON
         * puts it first; in each case the word order of the value follows the constant name.
         */
        public static final String CHANGE_APP_BUTTON_CLICK = "ChangeAppButtonClick";
        public static final String CLICK_AGREE_COPYRIGHT_BUTTON = "ClickAgreeCopyrightButton";
        public static final String CLICK_DISAGREE_COPYRIGHT_BUTTON = "ClickDisagreeCopyrightButton";
        /**
         * The value adds "Type", giving "ClickSkinTypeCompleteButton", which the constant name
         * leaves out.
         */
        public static final String CLICK_SKIN_COMPLETE_BUTTON = "ClickSkinTypeCompleteButton";


        //advertisement
        public static final String RECOMMEND_KEYWORD_AD_CLICK = "RecommendKeywordAdClick";
        /**
         * Each of the five advertisement values ends in "AdClick" and no other action does, so a
         * suffix check on the string separates them from the remaining click actions.
         */
        public static final String RECOMMEND_PRODUCT_AD_CLICK = "RecommendProductAdClick";
        public static final String FEED_LIST_NATIVE_AD_CLICK = "FeedListNativeAdClick";
        public static final String REVIEW_PAGE_NATIVE_AD_CLICK = "ReviewPageNativeAdClick";
        public static final String RECOMMEND_BRAND_AD_CLICK = "RecommendBrandAdClick";

        //commerce
        public static final String START_APP_MODE = "StartAppMode";
        public static final String LIKE_BRAND = "LikeBrand";
        public static final String SELECT_BRAND = "SelectBrand";
        public static final String CHANGE_LANGUAGE = "ChangeLanguage";
        public static final String PAYMENT_BUTTON_CLICK = "PaymentButtonClick";
        public static final String PURCHASE_METHOD_CLICK = "PurchaseMethodClick";

    }


    /**
     * Unlike the four groups above, these fields are public static but not final. Each read
     * fetches the current value at run time, and an assignment from any code changes it for every
     * later reader. They are also not compile-time constants, so they cannot serve as switch case
     * labels or annotation values.
     */
    public static class ListName{

        /**
         * Every value here ends in "List" or "Page" except the three home values at the bottom,
         * and none ends in "Screen", so a list name never equals a ScreenName value.
         */
        public static String MORE_CCDEAL_GOODS_LIST = "MoreCCDealGoodsList";
        /**
         * Referenced by this exact field name; the string it holds is "CCDealDetailPage".
         */
        public static String CC_DEAL_DEAIL_PAGE = "CCDealDetailPage";
        public static String CC_PAGE_GOODS_LIST = "CCPageGoodsList";
        public static String CC_DEAL_TAB_LIST = "CCDealTabList";
        public static String SPECIAL_DEAL_DETAIL_PAGE = "SpecialDealDetailPage";
        public static String SPECIAL_DEAL_TAB_LIST = "SpecialDealTabList";
        public static String NEW_DEAL_TAB_LIST = "NewDealTabList";
        public static String BEST_DEAL_TAB_LIST = "BestDealTabList";
        public static String CATEGORY_GOODS_SEARCH_LIST = "CategoryGoodsSearchList";
        public static String COMMERCE_MAIN_HOME_TAB_LIST = "CommerceMainHomeTabList";
        public static String COMMERCE_SEARCH_RESULT_LIST = "CommerceSearchResultList";
        public static String HOT_DEAL_TAB_LIST = "HotDealTabList";
        /**
         * From here down the constants carry a LIST_NAME_ prefix that the earlier ones lack; the
         * prefix exists only in the Java name, not in the value, for example
         * "BrandShopDetailPage".
         */
        public static String LIST_NAME_BRAND_SHOP_DETAIL = "BrandShopDetailPage";
        public static String LIST_NAME_MD_SEARCH_GOODS_LIST = "MdSearchGoodsList";
        public static String LIST_NAME_MD_PAGE_GOODS_LIST = "MdPageGoodsList";
        public static String LIST_NAME_LIKE_GOODS_LIST = "LikeGoodsList";
        public static String LIST_NAME_SEE_GOODS_LIST = "SeeGoodsList";
        public static String LIST_NAME_PURCHASE_COMPLETED_GOODS_LIST = "PurchaseCompletedGoodsList";

        public static String LIST_NAME_GOODS_DETAIL = "GoodsDetailPage";
        /**
         * These three home values are the only list names without a List or Page ending; they
         * share stems with Action.READ_HOME_MAIN ("ReadHomeMain") and Action.READ_PACKAGE but are
         * separate strings.
         */
        public static String LIST_NAME_HOME_MAIN = "HomeMain";
        public static String LIST_NAME_HOME_PACKAGE = "HomePackage";
        public static String LIST_NAME_HOME_MODULE = "HomeModule";



    }
}
