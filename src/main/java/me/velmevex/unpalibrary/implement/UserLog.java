/*
 * Static helpers that send analytics and crash-report data and build debug log lines. Event calls
 * end in logEvent, which needs MonyApplication.getThis() to return an application and uses a
 * FirebaseAnalytics instance created on first use and then cached; the Facebook logger is cached
 * the same way. An in-memory map keyed by category and action counts repeated actions, so
 * logEventIncreaseValueForGA can send a running count as the event value. startUserLog tags
 * Crashlytics with the current identity until a real uuid has been found once. The print methods
 * only assemble strings for DLog.
 */
package me.velmevex.unpalibrary.implement;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.commerce.payment.PaymentData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Option;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.library.entity.def.JobDef;
import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.protocol.IAttachedTo;
import me.velmevex.library.entity.protocol.IHasCategory;
import me.velmevex.library.entity.protocol.IHasProsAndCons;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.library.entity.request.article.RequestFeed;
import me.velmevex.library.entity.request.article.protocol.IRequestHasProduct;
import me.velmevex.library.entity.request.article.protocol.IRequestHasProducts;
import me.velmevex.library.entity.request.article.protocol.IRequestHasResources;
import me.velmevex.library.entity.request.article.protocol.IRequestRating;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class UserLog {
    private static final String TAG = "UserLog";

    /**
     * Both flags copy JobDef.TEST_MODE. GA_TEST_MODE turns on a debug echo of each screen name and
     * event sent to Firebase, and INSTA_SAND_BOX_MODE is only reported through isSandBoxMode.
     */
    private static final boolean GA_TEST_MODE = JobDef.TEST_MODE;
    private static final boolean INSTA_SAND_BOX_MODE = JobDef.TEST_MODE;

    private static AppEventsLogger facebookEventLogger = null;
    private static FirebaseAnalytics firebaseAnalyticsInstance = null;
    /**
     * Counter per "category+action" key, held only in memory for the life of the process. It is
     * changed by increaseActionCount and set back to 0 by resetActionCount.
     */
    private static Map<String, Integer> actionCount = null;
    /**
     * Becomes true once startUserLog has sent a real user uuid. While it is false, each call
     * rebuilds and resends the identity. Nothing in this class sets it back to false after
     * success.
     */
    private static boolean isUserInfoSaved = false;

    /**
     * Holds the last URI that carried a campaign parameter, as stored by sendCampaignData.
     */
    private static String campaignData = null;

    static {
        /* static 변수 초기화 */
        actionCount = new HashMap<>();
        actionCount.clear();
    }

    public static void init(Context context) {}

    public static boolean isSandBoxMode() {
        return INSTA_SAND_BOX_MODE;
    }

    /**
     * Synchronized so that concurrent first calls create one shared logger. An Exception or Error
     * during creation returns null, leaves the field null so a later call tries again, and makes
     * callers skip their event.
     */
    private static synchronized AppEventsLogger getFacebookEventLogger(final Context context) {
        try {
            if (facebookEventLogger == null) {
                facebookEventLogger = AppEventsLogger.newLogger(context);
            }
            return facebookEventLogger;
        } catch (Exception exception) {
            DLog.e(TAG, "get facebook event logger exception", exception);
            return null;
        } catch (Error error) {
            DLog.e(TAG, "get facebook event logger error", error);
            return null;
        }
    }

    /**
     * Same lazy, synchronized caching as the Facebook logger, but only Exception is caught here. A
     * failure returns null and the next call retries getInstance.
     */
    private static synchronized FirebaseAnalytics getFirebaseAnalytics(Context context) {
        try {
            if (firebaseAnalyticsInstance == null) {
                firebaseAnalyticsInstance = FirebaseAnalytics.getInstance(context);
            }
            return  firebaseAnalyticsInstance;
        } catch (Exception e) {
            DLog.e(TAG, "get firebase analytics error", e);
            return null;
        }
    }

    public static void setLoginUserUuid(String loginUserUuid) {
        MonyApplication application = MonyApplication.getThis();
        // Without the application there is no Context to obtain Firebase from, so the call returns
        // without sending anything; the other senders below use the same guard.
        if(application == null) {
            return;
        }

        try {
            FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics(application);
            if(firebaseAnalytics == null) {
                return;
            }
            // An empty or null uuid does not clear the Firebase user id, so any id set earlier
            // stays in effect.
            if(!TextUtils.isEmpty(loginUserUuid)) {
                firebaseAnalytics.setUserId(loginUserUuid);
            }
        }catch (Exception e) {
            DLog.e(TAG, "set login user uuid error", e);
        }
    }

    public static void resetActionCount(String category, String action) {
        try {
            // Sets an existing counter back to 0, so the next increaseActionCount returns 1. A key
            // that was never counted is left absent, which gives the same next result.
            if(TextUtils.isEmpty(category) || TextUtils.isEmpty(action)) {
                return;
            }
            if(actionCount == null) {
                return;
            }
            // The key joins the two parts with "+", so "home" and "tap" give "home+tap". A "+"
            // inside a part can make two pairs share one key: "a+b","c" and "a","b+c" both give
            // "a+b+c".
            String key = category + "+" + action;
            Integer currValue = actionCount.get(key);
            if(currValue == null) {
                return;
            }
            actionCount.put(key, 0);
        }catch (Exception e) {
            DLog.w(TAG, "get count error", e);
        }
    }

    /**
     * Returns the new count, which starts at 1 for a fresh key; two calls for "feed","like" return
     * 1 and then 2. Empty input or a failure returns 0 and stores nothing.
     */
    public static int increaseActionCount(String category, String action) {
        try {
            if(TextUtils.isEmpty(category) || TextUtils.isEmpty(action)) {
                return 0;
            }
            if(actionCount == null) {
                // Recreates the map if it is ever null, so counting keeps working. By contrast,
                // reset and get just return in that case.
                actionCount = new HashMap<>();
            }
            String key = category + "+" + action;
            Integer currValue = actionCount.get(key);
            if(currValue == null) {
                currValue = 0;
            }
            currValue++;
            actionCount.put(key, currValue);
            return currValue;
        }catch (Exception e) {
            DLog.w(TAG, "increase count error", e);
            return 0;
        }
    }

    /**
     * Reads a counter without changing it. It returns 0 for empty input, a missing key, a reset
     * key or a failure, so a 0 result cannot tell these cases apart.
     */
    private static int getActionCount(String category, String action) {
        try {
            if(TextUtils.isEmpty(category) || TextUtils.isEmpty(action)) {
                return 0;
            }
            if(actionCount == null) {
                return 0;
            }
            String key = category + "+" + action;
            Integer currValue = actionCount.get(key);
            if(currValue == null) {
                return 0;
            }
            return currValue;
        }catch (Exception e) {
            DLog.w(TAG, "get count error", e);
            return 0;
        }
    }

    public static void sendCurrentScreenName(Activity activity, String screenName) {
        MonyApplication application = MonyApplication.getThis();
        if(application == null) {
            return;
        }

        // Checked before Firebase is touched, so an empty screen name costs no analytics call.
        if(TextUtils.isEmpty(screenName)) {
            return;
        }

        try {
            FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics(application);
            if(firebaseAnalytics == null) {
                return;
            }
            // The null third argument means no screen class override is given, so Firebase records
            // the activity's own class.
            firebaseAnalytics.setCurrentScreen(activity, screenName, null);

            if(GA_TEST_MODE) {
                DLog.d(TAG, "[GA] screen name : " + screenName);
            }
        }catch (Exception e) {
            DLog.e(TAG, "send current screen name error", e);
        }
    }

    public static void startUserLog(Context context) {
        try {
            // Once a real uuid has been saved, the whole block is skipped and later calls change
            // nothing in Crashlytics.
            if (!isUserInfoSaved) {

                String userEmail = "";
                String userUuid = "";
                String userName = "";

                // The identity comes from the logged-in user first, then from the stored token,
                // and then from the federated id alone. The name field is set to "token_info" or
                // "fb_info" to mark which fallback was used.
                User user = BasicDataManager.getInstance().getCurrentUser();
                if (user != null) {
                    userEmail = user.getEmail();
                    userUuid = user.getUuid();
                    userName = user.getNickname();

                    // A user with no email sends the federated id under the email key instead.
                    if (userEmail == null) {
                        userEmail = BasicDataManager.getInstance().getFederatedId();
                    }
                } else {
                    Token token  = BasicDataManager.getInstance().getToken();
                    if(token != null) {
                        // With only a token, the device uuid is placed in the email slot and the
                        // token's user uuid becomes the id.
                        userEmail = token.getDeviceUuid();
                        userUuid = token.getUserUuid();
                        userName = "token_info";
                    }else {
                        userEmail = "";
                        userUuid = BasicDataManager.getInstance().getFederatedId();
                        userName = "fb_info";
                    }
                }

                // Example: no user, no token and an empty federated id give userUuid empty.
                // Crashlytics then gets "unknown_id", and isUserInfoSaved stays false so the next
                // call tries again.
                if (TextUtils.isEmpty(userUuid)) {
                    // 사용자 식별 정보가 없으면 unknown 값으로 보내고, 다음 호출 때 다시 시도한다.
                    isUserInfoSaved = false;
                    userEmail = "unknown_email";
                    userUuid = "unknown_id";
                    userName = "unknown_name";
                } else {
                    isUserInfoSaved = true;
                }

                // The three values are set only when the block runs, that is, on every call until
                // a non-empty uuid has been sent once.
                FirebaseCrashlytics.getInstance().setUserId(userUuid);
                FirebaseCrashlytics.getInstance().setCustomKey("user_email", userEmail);
                FirebaseCrashlytics.getInstance().setCustomKey("user_name", userName);
            }
        } catch (Exception e) {
            DLog.e(TAG, "start user log error", e);
        }
    }

    public static void stopUserLog(Context context) {}

    public static void printRequestPutUserInfo(RequestPutUser requestPutUser) {
        if(requestPutUser == null) {
            return;
        }

        try {
            StringBuilder builder = new StringBuilder();
            // Only non-null fields are appended, each with a leading ", ", so the result reads
            // like "put user info, nickname: x, age: 20". The skin worries list must also be
            // non-empty to appear.
            if(requestPutUser.getNickname() != null) {
                builder.append(", ").append("nickname: ").append(requestPutUser.getNickname());
            }
            if(requestPutUser.getAge() != null) {
                // getAge is unboxed only after the null check, so a missing age cannot throw here.
                int age = requestPutUser.getAge();
                builder.append(", ").append("age: ").append(age);
            }
            if(requestPutUser.getBackgroundImage() != null) {
                builder.append(", ").append("backgroundImage: ").append(requestPutUser.getBackgroundImage());
            }
            if(requestPutUser.getImage() != null) {
                builder.append(", ").append("image: ").append(requestPutUser.getImage());
            }
            if(requestPutUser.getIntro() != null) {
                builder.append(", ").append("intro: ").append(requestPutUser.getIntro());
            }
            if(requestPutUser.getLink() != null) {
                builder.append(", ").append("link: ").append(requestPutUser.getLink());
            }
            if(requestPutUser.getMainBadgeUUID() != null) {
                builder.append(", ").append("mainBadgeUUID: ").append(requestPutUser.getMainBadgeUUID());
            }
            if(requestPutUser.getSkinType() != null) {
                builder.append(", ").append("skinType: ").append(requestPutUser.getSkinType());
            }
            if(requestPutUser.getSkinTone() != null) {
                builder.append(", ").append("skinTone: ").append(requestPutUser.getSkinTone());
            }
            if(requestPutUser.getSkinWorries() != null && requestPutUser.getSkinWorries().size() > 0) {
                builder.append(", ").append("getSkinWorries: ").append(requestPutUser.getSkinWorries().toString());
            }

            // Any exception while building the line is swallowed with no log output.
            DLog.d(TAG, "put user info" + builder.toString());
        }catch (Exception e) {

        }
    }

    public static void sendCampaignData(Uri uri) {
        if (uri == null) {
            return;
        }
        // An opaque URI, such as one with no "//" part, makes getQueryParameterNames throw, and
        // that exception is not caught in this method.
        Set<String> queryParamSet = uri.getQueryParameterNames();
        boolean validateCampaignData = false;
        for (String queryParam : queryParamSet) {
            if (!TextUtils.isEmpty(queryParam)) {
                // This matches on substring, so any parameter name containing "utm_campaign"
                // counts. For example, both "utm_campaign" and "x_utm_campaign" would store the
                // URI.
                if (queryParam.contains("utm_campaign")) {
                    validateCampaignData = true;
                    break;
                }
            }
        }

        // Without a matching parameter, the previously stored campaignData is kept unchanged.
        if (!validateCampaignData) {
            return;
        }

        // The full URI string is kept, including every other query parameter, not just the
        // campaign value.
        campaignData = uri.toString();
    }

    /**
     * 페이스북 회원가입 완료 이벤트
     */
    public static void logCompleteRegistrationEvent(String registrationMethod) {
        try {
            MonyApplication application = MonyApplication.getThis();
            if (application == null) {
                return;
            }

            // A null logger means creation failed earlier or just now, and the registration event
            // is then dropped.
            AppEventsLogger logger = getFacebookEventLogger(application);
            if (logger == null) {
                return;
            }
            Bundle b = new Bundle();
            // registrationMethod is put into the bundle exactly as given, including null or empty.
            b.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, registrationMethod);
            logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, b);
        }catch (Exception e) {
            DLog.e(TAG, "log complete registration event error", e);
        }
    }

    public static void logEventForGA(final String category, final String action, final String label, final long value) {
        // Passes the value straight through; the action counters are neither read nor changed.
        logEvent(category, action, label, value);
    }

    public static void logEventIncreaseValueForGA(final String category, final String action, final String label, boolean resetValue) {
        try {
            // The reset has to run before the increment. The other order would wipe the count just
            // computed and send a stale value.
            if (resetValue) {
                resetActionCount(category, action);
            }
            // Example: three calls without reset send values 1, 2 and 3; a fourth call with
            // resetValue true sends 1. Empty category or action makes the value 0, but the event
            // is still logged.
            final int increaseValue = increaseActionCount(category, action);
            logEvent(category, action, label, increaseValue);
        } catch (Exception e) {
            DLog.e(TAG, "log event increase value for GA error", e);
        }
    }

    public static void logCommerceEventAddCart(final String screenName, final String listName, final int screenIndexNum, final List<AbstractGoods> goods) {
        if(MonyApplication.getThis() == null) {
            return;
        }
    }

    public static void logCommerceEventRemoveCart(final String screenName, final String listName, final int goodsUUIDHashCode, final AbstractGoods goods, List<Option> optionList) {
        if(MonyApplication.getThis() == null) {
            return;
        }
    }

    /**
     * 구매 신호를 처리하기 위한 로그 입니다.
     */
    public static void logCommerceEventPurchase(final String screenName, String listName, final int goodsUUIDHashCode, final RequestPayment requestPayment) {
        MonyApplication application = MonyApplication.getThis();
        if(application == null) {
            return;
        }
    }

    public static void logCommerceEventGoodsClick(final String screenName, final String listName, final int positionOnList, final AbstractGoods goods) {
        if(MonyApplication.getThis() == null) {
            return;
        }
    }

    public static void logCommerceEventGoodsDetail(final String screenName, final String listName, final int positionOnList, final AbstractGoods goods, final String impressionName, final List<AbstractGoods> impressionGoodsList) {
        if(MonyApplication.getThis() == null) {
            return;
        }
    }

    public static void logCommerceEventGoodsImpression(String screenName, String listName, final int increaseNo, List<AbstractGoods> impressionGoodsList) {
        // This overload always passes isAppend true and hands increaseNo over as the page number.
        logCommerceEventGoodsImpressionInternal(screenName, listName, increaseNo, true, impressionGoodsList);
    }

    public static void logCommerceEventGoodsImpression(String screenName, String listName, final int currPageNo, final boolean isAppend, List<AbstractGoods> impressionGoodsList) {
        logCommerceEventGoodsImpressionInternal(screenName, listName, currPageNo, isAppend, impressionGoodsList);
    }

    public static void logCommerceEventGoodsImpressionInternal(String screenName, String listName, final int currPageNo, final boolean isAppend, List<AbstractGoods> impressionGoodsList) {
        if(MonyApplication.getThis() == null) {
            return;
        }
    }

    public static void logCommerceEventRefundAll(String screenName, String orderUuid) {
        if (MonyApplication.getThis() == null) {
            return;
        }
    }

    public static void logCommerceEventRefund(String screenName, String orderUuid, boolean hasOrderGoodsUuid, OrderGoods orderGoods) {
        if (MonyApplication.getThis() == null) {
            return;
        }
    }

    private static void logEvent(String category, String action, final String label, final long value) {
        MonyApplication application = MonyApplication.getThis();
        if(application == null) {
            return;
        }

        try {
            FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics(application);
            if(firebaseAnalytics == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // A null label is sent as an empty string, so the "label" parameter is always present.
            // The "value" parameter carries the number.
            bundle.putString("label", (label != null) ? label : "");
            bundle.putLong("value", value);

            // Category and action are joined with no separator into one Firebase event name. For
            // example, category "home" and action "click" become the event "homeclick", and null
            // parts count as empty.
            String firebaseEvent = ((category != null) ? category : "") + ((action != null) ? action : "");
            firebaseAnalytics.logEvent(firebaseEvent, bundle);

            // The echo prints the raw category, action and label, so a null shows as "null" here
            // even though an empty string was sent.
            if (GA_TEST_MODE) {
                DLog.d(TAG, "[GA] category : "  + category + ", action : " + action + ", label : " + label + ", value : " + value);
            }
        }catch (Exception e) {
            DLog.e(TAG, "log event error!!", e);
        }
    }

    public static String getFeedTypeLabel(final Feed feed) {
        if (feed == null) {
            return null;
        }
        try {
            // A null verb throws here, and the catch turns it into a null label.
            String action = feed.getVerb().name();
            // The label is the verb's enum name, plus "-" and the category when the feed
            // implements IHasCategory. For verb name V and category C, the label is "V-C".
            if (feed instanceof IHasCategory) {
                action = action + "-";
                action = action + ((IHasCategory) feed).getCategory();
            }
            return action;
        } catch (Exception exception) {
            DLog.w(TAG, "get feed type label error", exception);
            return null;
        }
    }

    public static void printPageInfo(int pageIndex) {}

    public static void printRequestFeed(String userUuid, RequestFeed requestFeed) {
        if(requestFeed == null) {
            return;
        }

        try {
            FeedType feedType = requestFeed.getVerb();
            // 범용적으로 사용하는 로그
            DLog.d(TAG, "[WRITE] user uuid : " + userUuid + ", print request feed : " + ((feedType != null) ? feedType.name() : ""));

            // 피드 종류별 정보를 이어 붙이는 로그 빌더
            StringBuilder strBuilder = new StringBuilder();

            // A request can implement several of these interfaces, so each check runs on its own
            // and all matching sections are appended in this fixed order.
            if(requestFeed instanceof IRequestHasProduct) {
                DLog.d(TAG, "[WRITE] request feed has product");
                String productUuid = ((IRequestHasProduct)requestFeed).getProductUuid();
                strBuilder.append("product uuid : ").append(productUuid);
            }

            if(requestFeed instanceof IRequestHasProducts) {
                DLog.d(TAG, "[WRITE] request feed has products");
                List<String> productUuidList = ((IRequestHasProducts)requestFeed).getProductUuids();
                // This section starts with ", ", and each uuid is followed by ", ". The final line
                // can therefore begin with a comma when there is no single product and end with a
                // trailing separator.
                strBuilder.append(", product uuids : ");
                if(productUuidList != null) {
                    for(String productUuid : productUuidList) {
                        if(productUuid == null) {
                            continue;
                        }
                        strBuilder.append(productUuid).append(", ");
                    }
                }
            }

            if(requestFeed instanceof IRequestRating) {
                DLog.d(TAG, "[WRITE] request feed has rating");
                Float rating = ((IRequestRating)requestFeed).getRating();
                // A null rating prints as 0.0, so it cannot be told apart from a real zero rating.
                strBuilder.append(", rating : ").append((rating != null) ? rating.floatValue() : 0f);
            }

            if(requestFeed instanceof IHasProsAndCons) {
                DLog.d(TAG, "[WRITE] request feed has pros and cons");
                IHasProsAndCons iHasProsAndCons = (IHasProsAndCons)requestFeed;
                strBuilder.append(", pros and cons").append("(").append("pros : ").append(iHasProsAndCons.getPros()).append(", cons : ").append(iHasProsAndCons.getCons()).append(", recommend : ").append(iHasProsAndCons.getRecommend()).append(")");
            }

            if(requestFeed instanceof IHasCategory) {
                DLog.d(TAG, "[WRITE] request feed has category");
                IHasCategory iHasCategory = (IHasCategory)requestFeed;
                strBuilder.append(", category : ").append(iHasCategory.getCategory());
            }

            if(requestFeed instanceof IAttachedTo) {
                DLog.d(TAG, "[WRITE] request feed has attached to");
                IAttachedTo iAttachedTo = (IAttachedTo)requestFeed;
                strBuilder.append(", attachedTo : ").append(iAttachedTo.getAttachedTo());
            }

            if(requestFeed instanceof IHasTitle) {
                DLog.d(TAG, "[WRITE] request feed has title");
                IHasTitle iHasTitle = (IHasTitle)requestFeed;
                strBuilder.append(", title : ").append(iHasTitle.getTitle());
            }

            if(requestFeed instanceof IRequestHasResources) {
                DLog.d(TAG, "[WRITE] request feed has resources");
                // The parentheses are written even when the list is null, which gives "resources
                // ()" in the final line.
                strBuilder.append(", resources (");
                List<ResourceObject> resourceObjectList = ((IRequestHasResources)requestFeed).getResources();
                if(resourceObjectList == null) {
                    DLog.d(TAG, "[WRITE] resource is empty");
                }else {
                    for(ResourceObject resourceObject : resourceObjectList) {
                        if(resourceObject == null) {
                            DLog.d(TAG, "[WRITE] resource object is null!!");
                            continue;
                        }
                        // The types are tested in this order, and a resource matching more than
                        // one type gets the first matching label. Any other subclass is labelled
                        // "other object".
                        if(resourceObject instanceof ImageObject) {
                            strBuilder.append("image object").append(" data(");
                        }else if(resourceObject instanceof VideoObject) {
                            strBuilder.append("video object").append(" data(");
                        }else if(resourceObject instanceof TextObject) {
                            strBuilder.append("text object").append(" data(");
                        }else if(resourceObject instanceof GifObject) {
                            strBuilder.append("gif object").append(" data(");
                        }else {
                            strBuilder.append("other object").append(" data(");
                        }

                        String resourceUuid = resourceObject.getUuid();
                        Boolean isMain = resourceObject.getIsMain();
                        DataType dataType = resourceObject.getType();
                        String imageUuid = resourceObject.getImageResourceUuid();
                        String desc = resourceObject.getDesc();
                        strBuilder.append("uuid").append(" is ").append(resourceUuid);
                        // A null isMain prints as false and a null type as an empty string; the
                        // remaining fields print "null" when missing.
                        strBuilder.append(", ").append("is main").append(" : ").append((isMain != null) ? (isMain.booleanValue()) : false);
                        strBuilder.append(", ").append("type").append(" : ").append((dataType != null) ? dataType.name() : "");
                        strBuilder.append(", ").append("image uuid").append(" : ").append(imageUuid);
                        strBuilder.append(", ").append("desc").append(" : ").append(desc);
                        strBuilder.append(")").append(", ");
                    }
                }
                // Each resource entry ends with ", ", so the list closes as "..., )".
                strBuilder.append(")");
            }else {
                // Requests without resources still get the detail line below, just with no
                // resources section.
                DLog.d(TAG, "[WRITE] request feed not has resources");
            }

            DLog.d(TAG, "[WRITE] request feed data--->" + strBuilder.toString());
        }catch (Exception e) {
            DLog.e(TAG, "[WRITE] print request feed exception!", e);
        }catch (Error error) {
            DLog.e(TAG, "[WRITE] print request feed error!", error);
        }
    }

    public static void printPaymentData(PaymentData paymentData) {
        if(paymentData == null) {
            return;
        }

        try {
            // Each getter's value is appended as returned, and a null field prints as "null" in
            // the line.
            String goodsCount = paymentData.getGoodsCount();
            String moid = paymentData.getMoid();
            String buyerName = paymentData.getBuyerName();
            String buyerTel = paymentData.getBuyerTel();
            String buyerEmail = paymentData.getBuyerEmail();
            String paymentMethod = paymentData.getPaymentMethodString();
            String amt = paymentData.getAmt();
            String goodsName = paymentData.getGoodsName();
            String mallId = paymentData.getMallId();
            String buyerAddr = paymentData.getBuyerAddr();
            String mallReserved = paymentData.getMallReserved();
            String vbankExpDate = paymentData.getVbankExpDate();

            StringBuilder builder = new StringBuilder();
            builder.append("goods count : ").append(goodsCount);
            builder.append(", moid : ").append(moid);
            builder.append(", buyer name : ").append(buyerName);
            builder.append(", buyer tel : ").append(buyerTel);
            builder.append(", buyer email : ").append(buyerEmail);
            builder.append(", payment method : ").append(paymentMethod);
            builder.append(", amt : ").append(amt);
            builder.append(", goods name : ").append(goodsName);
            builder.append(", mall id : ").append(mallId);
            builder.append(", buyer addr : ").append(buyerAddr);
            builder.append(", mall reserved : ").append(mallReserved);
            builder.append(", vbank exp date : ").append(vbankExpDate);

            // The whole record goes into one debug line with the "[CMC]" prefix.
            DLog.d(TAG, "[CMC] payment data (" + builder.toString() + ")");
        }catch (Exception e) {
            DLog.e(TAG, "[CMC] print payment data error", e);
        }
    }

    /**
     * Each of these deprecated methods passes its arguments unchanged to the DLog method of the
     * same level.
     */
    @Deprecated
    public static void v(String tagName, String message) {
        DLog.v(tagName, message);
    }

    @Deprecated
    public static void d(String tagName, String message) {
        DLog.d(tagName, message);
    }
    @Deprecated
    public static void i(String tagName, String message) {
        DLog.i(tagName, message);
    }

    @Deprecated
    public static void w(String tagName, String message, Throwable tr) {
        DLog.w(tagName, message, tr);
    }

    @Deprecated
    public static void e(String tagName, String message, Throwable tr) {
        DLog.e(tagName, message, tr);
    }
}
