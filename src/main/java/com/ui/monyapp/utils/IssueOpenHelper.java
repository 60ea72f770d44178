/*
 * Routes a link target, given as a connected-type string plus an identifier, to the screen that
 * shows it. Both public open overloads feed openInternal, which matches the string against
 * ConnectedType enum names in one if/else chain. Each match then builds and executes a command
 * object, starts an activity directly, or opens a browser. An optional PushType adjusts a few
 * targets, mainly to jump straight to comments or Q&A. getCouponUrl builds a coupon web address
 * from a base chosen once at class load plus the current user's token.
 */
package com.ui.monyapp.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenAllPlusEventsListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenAllPlusSaleAlarmsInfoListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenAwardDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenBrandSaleDetailedActivity;
import com.ui.monyapp.command.openactivity.CommandOpenBrandSearchActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCCListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCommerceSearchMainActivity;
import com.ui.monyapp.command.openactivity.CommandOpenContentCategoryDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenContentSearchMainActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsBrandShopActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsEvaluationDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelReturningDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderListDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMessageDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMoreNoticeActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyGradeInfoActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageShowContentsActivity;
import com.ui.monyapp.command.openactivity.CommandOpenNewProductDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPageActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventDetailedActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusSaleInfoActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPointAndCouponShowActivity;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenShowAllSaleInfoActivity;
import com.ui.monyapp.command.openactivity.CommandOpenSpecialDealDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenSpecialDealListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenStoryActivity;
import com.ui.monyapp.command.openactivity.CommandOpenWebViewActivity;
import com.ui.monyapp.module.fragment.ModuleLinkFragment;
import com.ui.monyapp.mypage.activity.BadgeDetailedActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.def.JobDef;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.NoticeType;
import me.velmevex.library.entity.type.PushType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class IssueOpenHelper {

    private static String TAG = IssueOpenHelper.class.getSimpleName();
    /**
     * Assigned once by the static block below according to JobDef.TEST_MODE. getCouponUrl prepends
     * it to the coupon query string.
     */
    private static String COUPON_BASE_URL;
    private static String COUPON_UUID_FORMAT = "coupon_uuid=%s";
    /**
     * Both format strings are applied with String.format. The leading & here lets the user
     * parameter be appended directly after the coupon_uuid parameter.
     */
    private static String USER_UUID_FORMAT = "&user_uuid=%s";

    static {
        // Read once when the class is initialised, so the test or production base stays fixed for
        // the life of the process.
        if (JobDef.TEST_MODE) {
            COUPON_BASE_URL = "http://203.0.113.10:9000/coupon/promotion?";
        } else {
            COUPON_BASE_URL = "https://www.coupon-service.example/coupon/promotion?";
        }
    }

    /**
     * Opens a target without push context, so none of the comment or Q&A shortcuts apply.
     */
    public static void open(Context context, String connectedType, String connectedUuid) {
        openInternal(context, connectedType, connectedUuid, null);
    }

    /**
     * Used when the open comes from a push. The push type can steer certain targets to their
     * comment or Q&A section.
     */
    public static void open(Context context, String connectedType, String connectedUuid, PushType pushType) {
        openInternal(context, connectedType, connectedUuid, pushType);
    }

    /**
     * Does nothing for a null context or a null type. Each branch compares the raw string to an
     * enum constant's name(), so matching is exact and case-sensitive. A string that matches no
     * branch opens nothing, and the event and user_commerce branches also open nothing. Any
     * exception while building or executing a command is logged and not rethrown, so callers get
     * no signal of failure. The meaning of connectedUuid depends on the branch: mostly an id, but
     * it also carries order and cancel numbers, keywords, a category string and URLs.
     */
    private static void openInternal(Context context, String connectedType, String connectedUuid, PushType pushType) {
        if (context == null) {
            DLog.d(TAG, "context error");
            return;
        }

        try {
            if (connectedType == null) {
                DLog.d(TAG, "not supported connected type is empty!!");
                return;
            }

            if (ConnectedType.page.name().equals(connectedType)) {
                CommandOpenPageActivity commandOpenPageActivity = new CommandOpenPageActivity(context, connectedUuid);
                // Only PushType.comment opens the comment view here. comment_anonymous does not,
                // unlike the feed branch below.
                if (pushType != null && PushType.comment.equals(pushType)) {
                    commandOpenPageActivity.setIsOpenComment(true);
                }
                commandOpenPageActivity.execute();
            } else if (ConnectedType.talk.name().equals(connectedType) ||
                    ConnectedType.question.name().equals(connectedType) ||
                    ConnectedType.answer.name().equals(connectedType) ||
                    ConnectedType.review.name().equals(connectedType) ||
                    ConnectedType.powerreview.name().equals(connectedType) ||
                    ConnectedType.minireview.name().equals(connectedType) ||
                    ConnectedType.beautyshot.name().equals(connectedType) ||
                    ConnectedType.brandtip.name().equals(connectedType) ||
                    ConnectedType.beautytip.name().equals(connectedType) ||
                    ConnectedType.disreview.name().equals(connectedType)) {

                // All ten feed-like types share one detail screen. The converter turns the type
                // string into the matching FeedType passed along with the uuid.
                FeedType feedType = TypeConverter.getFeedTypeFromConnectedTypeString(connectedType);

                // Stays empty when there is no push type, so the detail screen gets no comment or
                // anonymous flags. The key strings are literals, so any reader of this bundle must
                // use the same spelling.
                Bundle bundle = new Bundle();
                if (pushType != null) {
                    // Both ordinary and anonymous comment pushes ask the screen to open comments.
                    if (PushType.comment.equals(pushType) || PushType.comment_anonymous.equals(pushType)) {
                        bundle.putBoolean("BOOLEAN_IS_OPEN_COMMENT", true);
                    }

                    // The anonymous flag is set only for talk. An anonymous comment push on any
                    // other feed type opens comments without it.
                    if (ConnectedType.talk.name().equals(connectedType)) {
                        if (PushType.comment_anonymous.equals(pushType)) {
                            bundle.putBoolean("BUNDLE_IS_ANONYMOUS", true);
                        }
                    }
                }
                ArticleListableActivity.startArticleDetailedActivity(context, connectedUuid, feedType, bundle);
            } else if (ConnectedType.product.name().equals(connectedType)) {
                new CommandOpenProductListableActivity(context, connectedUuid).execute();
            } else if (ConnectedType.brand.name().equals(connectedType)) {
                new CommandOpenBrandListableActivity(context, connectedUuid).execute();
            } else if (ConnectedType.event.name().equals(connectedType)) {
                // NOTHING
            } else if (ConnectedType.badge.name().equals(connectedType)) {
                // Starts the activity directly rather than through a command object. The viewer's
                // user uuid comes from the stored token; if getToken() returns null, the resulting
                // exception is caught and logged below and nothing opens.
                Intent intent = new Intent(context, BadgeDetailedActivity.class);
                intent.putExtra("bundle_badge_uuid", connectedUuid);
                intent.putExtra("bundle_user_uuid", BasicDataManager.getInstance().getToken().getUserUuid());
                context.startActivity(intent);
            } else if (ConnectedType.user.name().equals(connectedType)) {
                new CommandOpenMyPageFakeActivity(context, connectedUuid).execute();
            } else if (ConnectedType.salealarm.name().equals(connectedType)) {
                // Sale-alarm detail always opens with the brand shown and marked as pushed,
                // whatever the pushType argument is, including null.
                CommandOpenBrandSaleDetailedActivity command = new CommandOpenBrandSaleDetailedActivity(context, connectedUuid);
                command.setBrandShow(true);
                command.setPushed(true);
                command.execute();
            } else if (ConnectedType.salealarms.name().equals(connectedType)) {
                // This plural target opens the full list and ignores connectedUuid. The same holds
                // for plussalealarams, user_level_page, ranking_brand and ranking_new below.
                new CommandOpenShowAllSaleInfoActivity(context).execute();
            } else if (ConnectedType.weblink.name().equals(connectedType)) {
                // connectedUuid is treated as a URL here and handed to ModuleLinkFragment's
                // browser helper.
                ModuleLinkFragment.openBrowser(context, connectedUuid);
            } else if (ConnectedType.goods.name().equals(connectedType)) {
                // A comment push on goods lands on the Q&A position. Otherwise the command's
                // default position is used.
                CommandOpenGoodsPurchaseListableActivity command = new CommandOpenGoodsPurchaseListableActivity(context, connectedUuid);
                if (pushType != null && PushType.comment.equals(pushType)) {
                    command.setPosition(CommandOpenGoodsPurchaseListableActivity.Position.GOODS_QNA);
                }
                command.execute();
            } else if (ConnectedType.brandshop.name().equals(connectedType)) {
                new CommandOpenGoodsBrandShopActivity(context, connectedUuid).execute();
            } else if (ConnectedType.plusevent.name().equals(connectedType)) {
                CommandOpenPlusEventDetailedActivity command = new CommandOpenPlusEventDetailedActivity(context, connectedUuid);
                if (pushType != null && PushType.comment.equals(pushType)) {
                    command.setIsOpenComment(true);
                }
                command.execute();
            } else if (ConnectedType.plusevents.name().equals(connectedType)) {
                // The all-events list receives connectedUuid, unlike the other plural list
                // targets, which ignore it.
                CommandOpenAllPlusEventsListActivity command = new CommandOpenAllPlusEventsListActivity(context);
                command.setConnectedUuid(connectedUuid);
                command.execute();
            } else if (ConnectedType.plussalealaram.name().equals(connectedType)) {
                new CommandOpenPlusSaleInfoActivity(context, connectedUuid).execute();
            } else if (ConnectedType.plussalealarams.name().equals(connectedType)) {
                new CommandOpenAllPlusSaleAlarmsInfoListActivity(context).execute();
            } else if (ConnectedType.badges.name().equals(connectedType)) {
                // Opens the badge list as the user's own my-page with user data reloaded, passing
                // connectedUuid as the target uuid.
                CommandOpenMyPageShowContentsActivity command = new CommandOpenMyPageShowContentsActivity(context, MyPageDetailedType.BADGE);
                command.setIsMyPage(true);
                command.setIsReloadUserData(true);
                command.setTargetUuid(connectedUuid);
                command.execute();
            } else if (ConnectedType.order.name().equals(connectedType)) {
                // connectedUuid carries an order number here. In the cancel branch below it
                // carries the cancel number.
                CommandOpenGoodsOrderListDetailActivity command = new CommandOpenGoodsOrderListDetailActivity(context);
                command.setOrderNumber(connectedUuid);
                command.execute();
            } else if (ConnectedType.cancel.name().equals(connectedType)) {
                CommandOpenGoodsOrderCancelReturningDetailActivity command = new CommandOpenGoodsOrderCancelReturningDetailActivity(context);
                command.setCancelNumber(connectedUuid);
                command.execute();
            } else if (ConnectedType.purchased_qa.name().equals(connectedType)) {
                // Always opens on the Q&A position, whereas goods does so only for a comment push.
                CommandOpenGoodsPurchaseListableActivity command = new CommandOpenGoodsPurchaseListableActivity(context, connectedUuid);
                command.setPosition(CommandOpenGoodsPurchaseListableActivity.Position.GOODS_QNA);
                command.execute();
            } else if (ConnectedType.notice.name().equals(connectedType)) {
                CommandOpenMoreNoticeActivity command = new CommandOpenMoreNoticeActivity(context, NoticeType.notice);
                command.setNoticeUuid(connectedUuid);
                command.execute();
            } else if (ConnectedType.cc_deal.name().equals(connectedType)) {
                CommandOpenCCListableActivity command = new CommandOpenCCListableActivity(context);
                command.setCcDealUuid(connectedUuid);
                command.execute();
            } else if (ConnectedType.special_deal.name().equals(connectedType)) {
                CommandOpenSpecialDealDetailActivity command = new CommandOpenSpecialDealDetailActivity(context);
                command.setUuid(connectedUuid);
                command.execute();
            } else if (ConnectedType.special_deals.name().equals(connectedType)) {
                CommandOpenSpecialDealListActivity command = new CommandOpenSpecialDealListActivity(context);
                command.setUuids(connectedUuid);
                command.execute();
            } else if (ConnectedType.user_level_page.name().equals(connectedType)) {
                new CommandOpenMyGradeInfoActivity(context).execute();
            } else if (ConnectedType.search_sns.name().equals(connectedType)) {
                // In both search branches connectedUuid is the search keyword.
                CommandOpenContentSearchMainActivity command = new CommandOpenContentSearchMainActivity(context);
                command.setkeyword(connectedUuid);
                command.execute();
            } else if (ConnectedType.search_commerce.name().equals(connectedType)) {
                CommandOpenCommerceSearchMainActivity command = new CommandOpenCommerceSearchMainActivity(context);
                command.setKeyword(connectedUuid);
                command.execute();
            } else if (ConnectedType.point.name().equals(connectedType)) {
                // Point and coupon_commerce share one screen and differ only in the Type passed.
                // Neither uses connectedUuid.
                new CommandOpenPointAndCouponShowActivity(context, CommandOpenPointAndCouponShowActivity.Type.POINT).execute();
            } else if (ConnectedType.coupon_commerce.name().equals(connectedType)) {
                new CommandOpenPointAndCouponShowActivity(context, CommandOpenPointAndCouponShowActivity.Type.COUPON).execute();
            } else if (ConnectedType.user_commerce.name().equals(connectedType)) {
                // not supported
            } else if (ConnectedType.webview.name().equals(connectedType)) {
                // webview opens connectedUuid directly as the page address, while coupon below
                // first turns it into a coupon URL. If getCouponUrl returns null, the command
                // receives that null.
                new CommandOpenWebViewActivity(context, connectedUuid).execute();
            } else if (ConnectedType.coupon.name().equals(connectedType)) {
                new CommandOpenWebViewActivity(context, getCouponUrl(connectedUuid)).execute();
            } else if (ConnectedType.goodscomment.name().equals(connectedType)) {
                CommandOpenGoodsEvaluationDetailActivity command = new CommandOpenGoodsEvaluationDetailActivity(context);
                command.setGoodsCommentUuid(connectedUuid);
                command.execute();
            } else if (ConnectedType.chat.name().equals(connectedType)) {
                // Chat opens by chat uuid alone, with null as the second constructor argument.
                CommandOpenMessageDetailActivity command = new CommandOpenMessageDetailActivity(context, null);
                command.setChatUuid(connectedUuid);
                command.execute();
            } else if (ConnectedType.story.name().equals(connectedType)) {
                new CommandOpenStoryActivity(context, connectedUuid).execute();
            } else if (ConnectedType.ranking_product.name().equals(connectedType)) {
                // connectedUuid here is a first-category string rather than an id.
                CommandOpenContentCategoryDetailActivity command = new CommandOpenContentCategoryDetailActivity(context);
                command.setFirstCategoryString(connectedUuid);
                command.execute();
            } else if (ConnectedType.ranking_brand.name().equals(connectedType)) {
                new CommandOpenBrandSearchActivity(context).execute();
            } else if (ConnectedType.ranking_award.name().equals(connectedType)) {
                CommandOpenAwardDetailActivity command = new CommandOpenAwardDetailActivity(context);
                // The award screen takes connectedUuid as the award uuid.
                command.setAwardUuid(connectedUuid);
                command.execute();
            } else if (ConnectedType.ranking_new.name().equals(connectedType)) {
                new CommandOpenNewProductDetailActivity(context).execute();
            }
        } catch (Exception e) {
            DLog.e(TAG, "open issue helper error", e);
        }
    }

    /**
     * Builds the base plus "coupon_uuid=<id>", and appends "&user_uuid=<id>" when a token with a
     * non-empty user uuid exists. For example, couponUuid "c1" and user uuid "u9" give the base
     * followed by coupon_uuid=c1&user_uuid=u9. With no token or an empty user uuid, the result
     * ends at coupon_uuid=c1. A null or empty couponUuid, or any exception, yields null. Values
     * are inserted as given, by String.format.
     */
    public static String getCouponUrl(String couponUuid) {
        if (TextUtils.isEmpty(couponUuid)) {
            return null;
        }

        try {
            String couponUuidStr = String.format(COUPON_UUID_FORMAT, couponUuid);
            String couponUrl = COUPON_BASE_URL + couponUuidStr;

            Token token = BasicDataManager.getInstance().getToken();
            if (token != null) {
                String userUuid = token.getUserUuid();
                if (!TextUtils.isEmpty(userUuid)) {
                    String userUuidStr = String.format(USER_UUID_FORMAT, userUuid);
                    return couponUrl + userUuidStr;
                }
            }
            return couponUrl;
        } catch (Exception e) {
            DLog.e(TAG, "get coupon url error", e);
            return null;
        }
    }
}
