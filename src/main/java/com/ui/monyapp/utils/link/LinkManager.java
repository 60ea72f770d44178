/*
 * Builds share payloads for KakaoTalk, KakaoStory, Facebook and the clipboard from a LinkData
 * item, reports each share's outcome, and parses the app's incoming web and dynamic links back
 * into feed types, target uuids and referral codes. ShareFeed is the entry point for outgoing
 * shares: it records the activity, listener and LinkType in static fields, then either shares
 * directly or starts a dedicated activity. The asynchronous callbacks later funnel into
 * returnResult, which reads those same static fields to pick toasts, notify the listener, and run
 * sendShareData and sendGAEvent. So ShareFeed must run before any share callback fires. The URL
 * helpers are stateless and map between ConnectedType names and web path segments.
 */
package com.ui.monyapp.utils.link;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.kakaostory.KakaoStoryService;
import com.kakao.kakaostory.callback.StoryResponseCallback;
import com.kakao.kakaostory.request.PostRequest;
import com.kakao.kakaostory.response.model.MyStoryInfo;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.link.kakaolink.StoryLink;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.def.JobDef;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.FileManager;
import me.velmevex.library.sns.share.manager.ShareManager;
import me.velmevex.library.sns.share.type.ShareType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.implement.aws.UtilManager;
import me.velmevex.unpalibrary.utils.DLog;

public class LinkManager {

    private static final String TAG = LinkManager.class.getSimpleName();
    /**
     * Callback for a finished share; it is held only through a WeakReference, so the caller must
     * keep its own strong reference for it to be called.
     */
    public interface OnLinkResultListener {

        public void onLinkResult(boolean success, LinkType type);
    }

    /**
     * KAKAO_STORY_PRE is never passed in by callers of ShareFeed; ShareFeed switches to it itself
     * on old platform versions. MY_SCRAP has no branch in ShareFeed, so passing it only updates
     * the static state.
     */
    public enum LinkType {
        KAKAO_TALK, KAKAO_STORY, KAKAO_STORY_PRE, FACEBOOK, MY_SCRAP
    }

    // kakao talk
    private static final int MAX_KAKAO_TALK_TEXT_LENTH = 1000;
    private static final int DEFAULT_IMAGE_SIZE = 500;

    /**
     * Share target of the most recent ShareFeed call; returnResult and sendGAEvent read it to
     * choose toasts and analytics labels, so a second share started before the first finishes
     * changes how the first is reported.
     */
    private static LinkType mLinkType = LinkType.KAKAO_TALK;
    /**
     * Activity from the last ShareFeed call, kept weakly so this static field does not keep a
     * finished activity alive; storyPostPreVersion dereferences it.
     */
    private static WeakReference<Activity> wr_activity = null;

    /**
     * Listener from the last ShareFeed call, notified by returnResult only when a share succeeds.
     */
    private static WeakReference<OnLinkResultListener> onLinkResultListener = null;

    /**
     * Maps a feed type name to its localized label, with the post label as fallback for feed types
     * not listed. FeedType.valueOf throws for a null or unknown name, so the exception escapes to
     * the caller's try block and aborts that share.
     */
    private static String getFeedTypeText(String feedType) {
        FeedType type = FeedType.valueOf(feedType);
        if (FeedType.talk == type) {
            return MonyApplication.getThis().getString(R.string.share_post);
        } else if (FeedType.review == type) {
            return MonyApplication.getThis().getString(R.string.share_review);
        } else if (FeedType.question == type) {
            return MonyApplication.getThis().getString(R.string.share_question);
        } else if (FeedType.answer == type) {
            return MonyApplication.getThis().getString(R.string.share_answer);
        } else if (FeedType.powerreview == type) {
            return MonyApplication.getThis().getString(R.string.share_powerreview);
        } else if (FeedType.minireview == type) {
            return MonyApplication.getThis().getString(R.string.share_minireview);
        } else if (FeedType.beautyshot == type) {
            return MonyApplication.getThis().getString(R.string.share_beautyshot);
        } else if (FeedType.beautytip == type) {
            return MonyApplication.getThis().getString(R.string.share_beautytip);
        } else if (FeedType.brandtip == type) {
            return MonyApplication.getThis().getString(R.string.share_brandtip);
        }
        return MonyApplication.getThis().getString(R.string.share_post);
    }

    /**
     * Sends a KakaoTalk feed message with two buttons, a web link and an app link. The result
     * arrives later through the ResponseCallback, which calls returnResult. A null linkData
     * returns early without any result callback, and any exception while building is only logged,
     * also with no result.
     */
    private static void shareKakaoTalk(final Context context, final LinkData linkData) {

        try {
            DLog.d(TAG, "[SHARE] share kakao talk!!");
            if (linkData == null) {
                DLog.d(TAG, "[SHARE] share kakao talk fail.. link data is empty..");
                return;
            }

            String contentTitle = linkData.title;
            String contentDescriprion = linkData.content;
            // Appends "-small" to the file URL so the message uses the smaller image variant.
            String contentImageUrl = FileManager.getInstance().getImageUrl(linkData.image) + "-small";

            // Without a type, the link is just the web endpoint. Otherwise a formatted type/uuid
            // path is appended, with the type first mapped through convertConnectedTypeToWeb, e.g.
            // "beautytip" becomes "tip".
            String webLink = JobDef.WEB_END_POINT;
            if (!TextUtils.isEmpty(linkData.type)) {
                webLink = JobDef.WEB_END_POINT + MonyApplication.getThis().getString(R.string.action_share_web_url_param_text, convertConnectedTypeToWeb(linkData.type), linkData.uuid);
            }

            // Picks one of three text formats. With both an author name and content it uses title,
            // author, feed label and content. With content only it uses title and content.
            // Otherwise it uses the title alone. The same selection is repeated in
            // storyPostPreVersion and shareKakaoStory.
            String content = "";
            if (!TextUtils.isEmpty(linkData.userName) && !TextUtils.isEmpty(contentDescriprion)) {
                DLog.d(TAG, "[SHARE] title : " + contentTitle + ", user name : " + linkData.userName + ", feed type : " + linkData.type + ", content : " + contentDescriprion);
                content = MonyApplication.getThis().getString(R.string.action_share_content_text, contentTitle, linkData.userName, getFeedTypeText(linkData.type), contentDescriprion);
            } else if (!TextUtils.isEmpty(contentDescriprion)) {
                DLog.d(TAG, "[SHARE] title : " + contentTitle + ", content : " + contentDescriprion);
                content = MonyApplication.getThis().getString(R.string.action_share_page_content_text, contentTitle, contentDescriprion);
            } else {
                DLog.d(TAG, "[SHARE] title : " + contentTitle);
                content = MonyApplication.getThis().getString(R.string.action_share_event_content_text, contentTitle);
            }

            // Execution parameters carrying the feed type and target uuid, attached only to the
            // app button so the installed app can open the shared item.
            String param = MonyApplication.getThis().getString(R.string.action_share_param_text, ParseDef.FEED_TYPE, linkData.type, ParseDef.GCM_TARGET, linkData.uuid);

            // Both the content link and both buttons point at the same web URL. Only the second
            // button adds platform execution params, which is what makes it open the app instead
            // of the browser.
            FeedTemplate params = FeedTemplate
                    .newBuilder(ContentObject.newBuilder(contentTitle, contentImageUrl,
                            LinkObject.newBuilder()
                                    .setWebUrl(webLink)
                                    .setMobileWebUrl(webLink)
                                    .build())
                            .setDescrption(content)
                            .build())
                    .addButton(new ButtonObject(context.getString(R.string.kakao_share_button_link_to_web), LinkObject.newBuilder()
                            .setWebUrl(webLink)
                            .setMobileWebUrl(webLink)
                            .build()))
                    .addButton(new ButtonObject(context.getString(R.string.kakao_share_button_link_to_app), LinkObject.newBuilder()
                            .setWebUrl(webLink)
                            .setMobileWebUrl(webLink)
                            .setAndroidExecutionParams(param)
                            .setIosExecutionParams(param)
                            .build()))
                    .build();

            // Completion is asynchronous; linkData is captured so returnResult can log or report
            // the item after this method has returned.
            KakaoLinkService.getInstance().sendDefault(context, params, new ResponseCallback<KakaoLinkResponse>() {
                @Override
                public void onFailure(ErrorResult errorResult) {

                    DLog.e(TAG, "kakao share error" + (errorResult != null ? errorResult.toString() : "empty"), new Exception("kakao share error"));

                    // The toast is guarded separately so a failure while showing it still lets
                    // returnResult report the failed share below.
                    try {
                        if (errorResult != null) {
                            String message = errorResult.getErrorMessage();

                            if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(MonyApplication.getThis(), message, Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        DLog.e(TAG, "show toast message error", e);

                    }

                    returnResult(false, linkData);
                }

                @Override
                public void onSuccess(KakaoLinkResponse result) {
                    DLog.d(TAG, "[SHARE] kakao share success!!");
                    returnResult(true, linkData);
                }
            });

        } catch (Exception e) {
            DLog.e(TAG, "[SHARE] share by kakao talk error!!", e);
        }
    }


    /**
     * Shares through the older KakaoStory link intent, used by ShareFeed only below HONEYCOMB. It
     * depends on wr_activity having been set by ShareFeed; a cleared reference throws here, which
     * the catch only logs, so no result is reported.
     */
    private static void storyPostPreVersion(LinkData linkData) {
        DLog.d(TAG, "[SHARE] story post previous version..");

        try {
            String contentTitle = linkData.title;
            String contentDescriprion = linkData.content;

            String desc = "";
            if (!TextUtils.isEmpty(linkData.userName) && !TextUtils.isEmpty(contentDescriprion)) {
                DLog.d(TAG, "[SHARE] title : " + contentTitle + ", user name : " + linkData.userName + ", feed type : " + linkData.type + ", content : " + contentDescriprion);
                desc = MonyApplication.getThis().getString(R.string.action_share_content_text, contentTitle, linkData.userName, getFeedTypeText(linkData.type), contentDescriprion);
            } else if (!TextUtils.isEmpty(contentDescriprion)) {
                DLog.d(TAG, "[SHARE] title : " + contentTitle + ", content : " + contentDescriprion);
                desc = MonyApplication.getThis().getString(R.string.action_share_page_content_text, contentTitle, contentDescriprion);
            } else {
                DLog.d(TAG, "[SHARE] title : " + contentTitle);
                desc = MonyApplication.getThis().getString(R.string.action_share_event_content_text, contentTitle);
            }

            // Metadata for the story link. The title falls back to the app name when empty, and
            // desc and imageurl are added only when a user name or an image is present.
            Map<String, Object> metaInfoArray = new Hashtable<String, Object>(1);
            metaInfoArray.put("title", TextUtils.isEmpty(contentTitle) ? MonyApplication.getThis().getString(R.string.app_name) : contentTitle);

            if (!TextUtils.isEmpty(linkData.userName)) {
                metaInfoArray.put("desc", MonyApplication.getThis().getString(R.string.action_share_facebook_user_text, linkData.userName, getFeedTypeText(linkData.type)));
            }
            if (linkData.image != null) {
                metaInfoArray.put("imageurl", new String[]{UtilManager.getFileUrl(linkData.image)});
            }
            metaInfoArray.put("type", "article");

            // isAvailableIntent decides whether the story app can receive the link; when it
            // cannot, a toast is shown and no result is reported to returnResult or the listener.
            final StoryLink parent = StoryLink.getLink(wr_activity.get().getApplicationContext());
            if (!parent.isAvailableIntent()) {
                Toast.makeText(MonyApplication.getThis().getApplicationContext(), MonyApplication.getThis().getString(R.string.action_share_pre_kakaostory_unintall_text), Toast.LENGTH_SHORT).show();

                return;
            }

            // The prefix text is joined in front of the chosen description, and the installed
            // package's version name is read from PackageManager; a lookup failure is caught below
            // and the share is abandoned.
            parent.openKakaoLink(wr_activity.get(),
                    MonyApplication.getThis().getString(R.string.action_share_pre_kakaostory_link_text) + desc,
                    MonyApplication.getThis().getPackageName(),
                    MonyApplication.getThis().getPackageManager().getPackageInfo(MonyApplication.getThis().getPackageName(), 0).versionName,
                    MonyApplication.getThis().getString(R.string.app_name),
                    "UTF-8",
                    metaInfoArray
            );
            // Success is reported as soon as the link intent is opened, without any confirmation
            // that a story was actually posted.
            returnResult(true, linkData);

        } catch (Exception e) {
            DLog.e(TAG, "[SHARE] storyPostPreVersion error", e);
        }
    }


    /**
     * Posts a link to the user's KakaoStory through the story API. Success is decided by the
     * returned story having an id. All other outcomes go through KakaoStoryResponseCallback, which
     * reports failure without the LinkData. A null linkData returns before any toast or callback.
     */
    public static void shareKakaoStory(final LinkData linkData) {
        DLog.d(TAG, "[SHARE] share kakao story!!");

        if (linkData == null) {
            DLog.d(TAG, "[SHARE] link data is empty!!");
            return;
        }

        try {
            Toast.makeText(MonyApplication.getThis().getApplicationContext(), MonyApplication.getThis().getString(R.string.action_share_kakaostory_start_text), Toast.LENGTH_SHORT).show();

            String genericType = convertConnectedTypeToWeb(linkData.type);
            String uuid = linkData.uuid;

            String title = linkData.title;
            String contentDescriprion = linkData.content;

            String content = "";
            if (!TextUtils.isEmpty(linkData.userName) && !TextUtils.isEmpty(contentDescriprion)) {
                DLog.d(TAG, "[SHARE] title : " + title + ", user name : " + linkData.userName + ", feed type : " + linkData.type + ", content : " + contentDescriprion);
                content = MonyApplication.getThis().getString(R.string.action_share_content_text, title, linkData.userName, getFeedTypeText(linkData.type), contentDescriprion);
            } else if (!TextUtils.isEmpty(contentDescriprion)) {
                DLog.d(TAG, "[SHARE] title : " + title + ", content : " + contentDescriprion);
                content = MonyApplication.getThis().getString(R.string.action_share_page_content_text, title, contentDescriprion);
            } else {
                DLog.d(TAG, "[SHARE] title : " + title);
                content = MonyApplication.getThis().getString(R.string.action_share_event_content_text, title);
            }

            // The link is always built, unlike shareKakaoTalk, which falls back to the bare
            // endpoint when the type is empty.
            String link = JobDef.WEB_END_POINT + MonyApplication.getThis().getString(R.string.action_share_web_url_param_text, genericType, uuid);

            // Execution params are sent only when both type and uuid are present; otherwise null
            // is passed for both the Android and iOS params.
            String androidExecutionParam = null;
            if (linkData.type != null && linkData.uuid != null) {
                androidExecutionParam = MonyApplication.getThis().getString(R.string.action_share_param_text, ParseDef.FEED_TYPE, linkData.type, ParseDef.GCM_TARGET, linkData.uuid);
            }
            String iosExecutionParam = androidExecutionParam;

            PostRequest.StoryPermission permission = PostRequest.StoryPermission.PUBLIC;
            boolean forceWrite = true;

            // The post is public and forced (forceWrite); the trailing nulls leave the remaining
            // request options unset.
            KakaoStoryService.getInstance().requestPostLink(new KakaoStoryResponseCallback<MyStoryInfo>() {

                @Override
                public void onSuccess(MyStoryInfo result) {
                    // A returned story without an id counts as a failure, even though the request
                    // itself succeeded.
                    if (result.getId() != null) {
                        returnResult(true, linkData);
                    } else {
                        returnResult(false, linkData);
                    }
                }

            }, link, content, permission, forceWrite, androidExecutionParam, iosExecutionParam, null, null);

        } catch (Exception e) {
            DLog.e(TAG, "[SHARE] share kakao story feed fail!!", e);

        }
    }


    /**
     * Opens the Facebook share dialog for the item's web link. Each of the three dialog outcomes
     * reports through returnResult and then calls handler.onFinish, so the caller can close its
     * host screen. It returns silently, with no result, if activity, callbackManager or linkData
     * is null.
     */
    public static void shareFacebook(final Activity activity, final CallbackManager callbackManager, final LinkData linkData, final FacebookShareActivity.ShareDialogEventHandler handler) {

        try {
            DLog.d(TAG, "[SHARE] share facebook!!");
            if (activity == null || callbackManager == null || linkData == null) {
                return;
            }
            Toast.makeText(MonyApplication.getThis().getApplicationContext(), MonyApplication.getThis().getString(R.string.action_share_facebook_start_text), Toast.LENGTH_SHORT).show();

            String genericType = convertConnectedTypeToWeb(linkData.type);
            String uuid = linkData.uuid;
            String link = JobDef.WEB_END_POINT + MonyApplication.getThis().getString(R.string.action_share_web_url_param_text, genericType, uuid);
            DLog.d(TAG, "[SHARE] link : " + link);

            // Only the URL is shared; the title, text and image are not set here.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(link))
                    .build();

            ShareDialog shareDialog = new ShareDialog(activity);
            // The callback is registered on callbackManager, so it fires only if the hosting
            // activity forwards its activity results to that manager.
            shareDialog.registerCallback(
                    callbackManager,
                    new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {

                            try {
                                DLog.d(TAG, "[SHARE] facebook on success!!");
                                returnResult(true, linkData);
                                if (handler != null) {
                                    handler.onFinish();
                                }

                            } catch (Exception e) {
                                DLog.e(TAG, "on success error", e);
                            }
                        }

                        @Override
                        public void onCancel() {

                            try {
                                DLog.d(TAG, "[SHARE] facebook on cancel..");
                                returnResult(false, linkData);
                                if (handler != null) {
                                    handler.onFinish();
                                }
                            } catch (Exception e) {
                                DLog.e(TAG, "on cancel error", e);
                            }
                        }

                        @Override
                        public void onError(FacebookException error) {

                            try {
                                DLog.d(TAG, "[SHARE] facebook on error.. message : " + (error != null ? error.getMessage() : "empty"));

                                returnResult(false, linkData);
                                if (handler != null) {
                                    handler.onFinish();
                                }

                            } catch (Exception e) {
                                DLog.e(TAG, "on error", error);
                            }
                        }
                    });

            // show returns immediately; the outcome arrives later in one of the callbacks above.
            shareDialog.show(content);

        } catch (Exception e) {
            DLog.e(TAG, "[SHARE] facebook share error ", e);
        }
    }

    /**
     * Base for story API callbacks that reports every failure path as an unsuccessful share.
     * Subclasses only need onSuccess. Because null is passed as linkData, the failure log carries
     * no type or uuid, and sendShareData is never reached on these paths.
     */
    private static abstract class KakaoStoryResponseCallback<T> extends StoryResponseCallback<T> {
        @Override
        public void onFailure(ErrorResult errorResult) {
            // The superclass handling runs first, then the failure is reported.
            super.onFailure(errorResult);

            returnResult(false, null);
        }

        @Override
        public void onNotKakaoStoryUser() {

            returnResult(false, null);
        }

        @Override
        public void onSessionClosed(ErrorResult errorResult) {

            returnResult(false, null);
        }

        @Override
        public void onNotSignedUp() {

            returnResult(false, null);
        }
    }


    /**
     * Entry point for outgoing shares. The static activity, listener and link type must be stored
     * before dispatching because the asynchronous results read them later. KakaoTalk is shared
     * directly. KakaoStory uses the legacy intent below HONEYCOMB and otherwise starts
     * KakaoStoryActivity. Facebook starts FacebookShareActivity. A null shareItem throws, which is
     * caught and logged.
     */
    public static void ShareFeed(Activity activity, final LinkData.ISharable shareItem, final LinkType linkType, OnLinkResultListener listener) {
        DLog.d(TAG, "[SHARE] share feed, link type : " + (linkType != null ? linkType.name() : ""));

        try {
            // Overwrites any state from a previous share, so results of an earlier, still-pending
            // share are reported under this call's type and listener.
            wr_activity = new WeakReference<>(activity);
            onLinkResultListener = new WeakReference<>(listener);
            mLinkType = linkType;
            LinkData dto = shareItem.getLinkData();
            MonyApplication.setSharedLinkData(dto);

            if (LinkType.KAKAO_TALK == linkType) {
                shareKakaoTalk(activity, dto);

            } else if (LinkType.KAKAO_STORY == linkType) {

                // The link type is switched to KAKAO_STORY_PRE before sharing, so returnResult
                // shows no story toast and the analytics label still reads "kakao story".
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
                    mLinkType = LinkType.KAKAO_STORY_PRE;
                    storyPostPreVersion(dto);
                } else {
                    // The activity is started with no extras; the data to share is the LinkData
                    // stored just above through setSharedLinkData.
                    activity.startActivity(new Intent(activity, KakaoStoryActivity.class));
                }
            } else if (LinkType.FACEBOOK == linkType) {
                activity.startActivity(new Intent(activity, FacebookShareActivity.class));
            }

        } catch (Exception e) {
            DLog.e(TAG, "share feed error", e);
        }
    }

    /**
     * Copies the item's web URL to the clipboard and counts it as a successful share right away,
     * with no listener call and no change to the static share state. Null context, item or
     * LinkData returns silently.
     */
    public static void CopyToClipboardUrlText(Context activity, final LinkData.ISharable shareItem) {

        if (activity == null || shareItem == null) {
            return;
        }

        LinkData info = shareItem.getLinkData();
        if (info == null) {
            return;
        }

        try {
            String genericType = convertConnectedTypeToWeb(info.type);
            String uuid = info.uuid;
            String shareUrl = JobDef.WEB_END_POINT;
            // The path suffix is added only when both the web type and the uuid are non-empty;
            // otherwise the bare endpoint is copied.
            if (!TextUtils.isEmpty(genericType) && !TextUtils.isEmpty(uuid)) {
                shareUrl += MonyApplication.getThis().getString(R.string.action_share_web_url_param_text, genericType, uuid);
            }

            ClipboardManager mgr = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("LINK", shareUrl);
            mgr.setPrimaryClip(clip);

            Toast.makeText(activity, activity.getString(R.string.url_text_copy_success), Toast.LENGTH_SHORT).show();

            // The true flag makes sendGAEvent label this share as clipboard, whatever the stored
            // link type is; sendShareData does not read the flag.
            sendShareData(info, true);
            sendGAEvent(info, true);

        } catch (Exception e) {
            DLog.e(TAG, "copy to clipboard error", e);
        }
    }

    /**
     * Central completion handler for the share flows. On success it notifies the listener, chooses
     * a completion toast for KakaoStory and Facebook only, then records the share on the server
     * and in analytics. On failure it chooses a failure toast for those two types and logs an
     * error with the item's type and uuid when known. An empty message means no toast, so
     * KakaoTalk and the legacy story path show nothing here.
     */
    private static void returnResult(boolean success, LinkData linkData) {

        String toastMessage = "";
        if (success) {
            // The listener is looked up again on every call because the weak reference may already
            // be cleared; a cleared one is skipped silently.
            if (onLinkResultListener != null && onLinkResultListener.get() != null) {
                onLinkResultListener.get().onLinkResult(true, mLinkType);
            }
            if (LinkType.KAKAO_TALK == mLinkType) {
                DLog.d(TAG, "[SHARE] kakao talk share success!!");
                toastMessage = "";

            } else if (LinkType.KAKAO_STORY == mLinkType) {
                DLog.d(TAG, "[SHARE] kakao story share success!!");
                toastMessage = MonyApplication.getThis().getString(R.string.action_share_kakaostory_complete_text);

            } else if (LinkType.KAKAO_STORY_PRE == mLinkType) {
                DLog.d(TAG, "[SHARE] kakao story prev share success!!");
                toastMessage = "";

            } else if (LinkType.FACEBOOK == mLinkType) {
                DLog.d(TAG, "[SHARE] facebook share success!!");
                toastMessage = MonyApplication.getThis().getString(R.string.action_share_facebook_complete_text);
            }
            DLog.d(TAG, "[SHARE] share success!! share type : " + (mLinkType != null ? mLinkType.name() : ""));

            // Only successful shares are recorded; failures are logged and shown to the user but
            // not sent anywhere.
            sendShareData(linkData, false);
            sendGAEvent(linkData, false);

        } else {

            String linkDataText = "";
            // linkData may be null here when called from KakaoStoryResponseCallback, so the item
            // details in the log are filled only when it is present.
            if (LinkType.KAKAO_STORY == mLinkType) {
                DLog.d(TAG, "[SHARE] kakao story share fail..");
                toastMessage = MonyApplication.getThis().getString(R.string.action_share_kakaostory_fail_text);
            } else if (LinkType.FACEBOOK == mLinkType) {
                DLog.d(TAG, "[SHARE] facebook share fail..");
                toastMessage = MonyApplication.getThis().getString(R.string.action_share_facebook_fail_text);
            }

            if (linkData != null) {
                linkDataText = "type : " + (linkData.type != null ? linkData.type : "") + ", uuid : " + (linkData.uuid != null ? linkData.uuid : "");
            }
            DLog.e(TAG, "[SHARE] share fail.. share type : " + (mLinkType != null ? mLinkType.name() : "") + ", " + linkDataText, new Exception("share fail"));
        }

        if (!TextUtils.isEmpty(toastMessage)) {
            Toast.makeText(MonyApplication.getThis().getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports a share of a feed item to the server in the background. It does nothing when
     * linkData or its type is null, when the user is not logged in, or when the type is not one of
     * the nine feed types. The uuid is passed to the task, and the server result is only logged.
     */
    private static void sendShareData(LinkData linkData, boolean cbCopy) {
        if (linkData == null) {
            DLog.d(TAG, "link data is empty!!");
            return;
        }

        // 로그아웃 상태에서는 업데이트 불가능 하도록
        if (!LoginProcessHelper.isLogin()) {
            DLog.d(TAG, "logout status.. skip share checking..");
            return;
        }

        String feedType = linkData.type;
        if (feedType == null) {
            DLog.d(TAG, "link data type is empty..");
            return;
        }

        // Only these feed types are reported; products, brands, events, pages and the other
        // ConnectedTypes stop here. The same list defines the "Feed" category in sendGAEvent.
        if (!ConnectedType.powerreview.name().equals(feedType) &&
                !ConnectedType.review.name().equals(feedType) &&
                !ConnectedType.minireview.name().equals(feedType) &&
                !ConnectedType.beautytip.name().equals(feedType) &&
                !ConnectedType.beautyshot.name().equals(feedType) &&
                !ConnectedType.question.name().equals(feedType) &&
                !ConnectedType.answer.name().equals(feedType) &&
                !ConnectedType.talk.name().equals(feedType) &&
                !ConnectedType.brandtip.name().equals(feedType)) {

            DLog.d(TAG, "not feed type : " + feedType);
            return;
        }

        // The request runs off the main thread. onPostExecute ignores the result, so a failed
        // report has no visible effect and is not retried.
        new AsyncTask<String, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(String... strings) {
                // With no uuid argument there is nothing to send, and null is returned without a
                // request.
                if (strings == null || strings.length < 1) {
                    return null;
                }

                try {
                    String uuid = strings[0];
                    final boolean result = ShareManager.getInstance().share(BasicDataManager.getInstance().getToken(), ShareType.articles, uuid);
                    if (result) {
                        DLog.d(TAG, "share check success!!");
                    } else {
                        DLog.d(TAG, "share check fail..");
                    }

                    return result;

                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "share manager share check NetworkErrorException error", e);

                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "share manager share check ValidateTokenException error", e);

                } catch (UnauthorizedException e) {
                    DLog.e(TAG, "share manager share check UnauthorizedException error", e);

                } catch (BadRequestException e) {
                    DLog.e(TAG, "share manager share check BadRequestException error", e);

                } catch (Exception e) {
                    DLog.e(TAG, "share manager share check error", e);
                }

                // Reached only after one of the exceptions above; null means no outcome, as
                // distinct from false, which the server call returned.
                return null;

            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
            }
        }.execute(linkData.uuid);

    }

    /**
     * Logs a "Share" analytics event. The category is chosen by item type, and the label combines
     * the item and the channel. Feed items are labelled by type, everything else by title. For
     * example, a "review" shared to KakaoTalk gives category "Feed" and label "review-kakao talk";
     * a "product" titled "Lip" copied to the clipboard gives "Product" and "Lip-clipboard". A type
     * matching none of the branches leaves category null.
     */
    private static void sendGAEvent(LinkData linkData, boolean cbCopy) {

        String category = null;

        String action = "Share";
        String label = "";

        String dataType = "";
        String title = "";

        // With null linkData the label starts empty, so only the channel suffix such as
        // "-facebook" is logged.
        if(linkData != null) {
            dataType = linkData.type;
            title = linkData.title;
            label = title;

            // feed items are labelled by their type, other items by their title
            if (ConnectedType.powerreview.name().equals(dataType) ||
                    ConnectedType.review.name().equals(dataType) ||
                    ConnectedType.minireview.name().equals(dataType) ||
                    ConnectedType.beautytip.name().equals(dataType) ||
                    ConnectedType.beautyshot.name().equals(dataType) ||
                    ConnectedType.question.name().equals(dataType) ||
                    ConnectedType.answer.name().equals(dataType) ||
                    ConnectedType.talk.name().equals(dataType) ||
                    ConnectedType.brandtip.name().equals(dataType)) {
                category = "Feed";
                label = dataType;

            } else if (ConnectedType.product.name().equals(dataType)) {
                category = "Product";

            } else if (ConnectedType.brand.name().equals(dataType)) {
                category = "Brand";

            } else if (ConnectedType.event.name().equals(dataType)) {
                category = "Event";

            } else if (ConnectedType.page.name().equals(dataType)) {
                category = "HotIssue";

            } else if (ConnectedType.salealarm.name().equals(dataType)) {
                category = "SaleInfo";

            } else if (ConnectedType.goods.name().equals(dataType)) {
                category = "Goods";

            } else if (ConnectedType.brandshop.name().equals(dataType)) {
                category = "BrandShop";

            } else if (ConnectedType.plusevent.name().equals(dataType)) {
                category = "PlusEvent";

            } else if (ConnectedType.plussalealaram.name().equals(dataType)) {
                category = "PlusSaleInfo";
            }
        }

        // The clipboard flag wins over the stored link type, since mLinkType may still hold the
        // type of an earlier share. MY_SCRAP or a null type adds no suffix.
        if (cbCopy) {
            label += "-";
            label += "clipboard";

        } else if (LinkType.KAKAO_TALK == mLinkType) {
            label += "-";
            label += "kakao talk";

        } else if (LinkType.KAKAO_STORY == mLinkType) {
            label += "-";
            label += "kakao story";

        } else if (LinkType.KAKAO_STORY_PRE == mLinkType) {
            label += "-";
            label += "kakao story";

        } else if (LinkType.FACEBOOK == mLinkType) {
            label += "-";
            label += "facebook";
        }
        // The final false argument is passed on to UserLog unchanged.
        UserLog.logEventIncreaseValueForGA(category, action, label, false);
    }


    /**
     * Converts a ConnectedType name to the path used in web links.
     */
    public static String convertConnectedTypeToWeb(String type) {
        String genericType = type;
        // Types not listed come back unchanged, including null. Both powerreview and review become
        // "review", so the mapping cannot be reversed exactly. For example, "plusevent" becomes
        // "plus/event" and "talk" stays "talk".
        if (ConnectedType.beautytip.name().equals(type)) {
            genericType = "tip";
            DLog.d(TAG, "convert ConnectedType.beautytip to " + genericType);
        } else if (ConnectedType.beautyshot.name().equals(type)) {
            genericType = "photo";
            DLog.d(TAG, "convert ConnectedType.beautyshot to " + genericType);
        } else if (ConnectedType.page.name().equals(type)) {
            genericType = "article";
            DLog.d(TAG, "convert ConnectedType.page to " + genericType);
        } else if (ConnectedType.powerreview.name().equals(type)) {
            genericType = "review";
            DLog.d(TAG, "convert ConnectedType.powerreview to " + genericType);
        } else if (ConnectedType.review.name().equals(type)) {
            genericType = "review";
            DLog.d(TAG, "convert ConnectedType.review to " + genericType);
        } else if (ConnectedType.plusevent.name().equals(type)) {
            genericType = "plus/event";
            DLog.d(TAG, "convert ConnectedType.plusevent to " + genericType);
        } else if (ConnectedType.plussalealaram.name().equals(type)) {
            genericType = "plus/sale";
            DLog.d(TAG, "convert ConnectedType.plussalealaram to " + genericType);
        } else if (ConnectedType.cc_deal.name().equals(type)) {
            genericType = "deals/cc";
            DLog.d(TAG, "convert ConnectedType.cc_deal to " + genericType);
        } else if (ConnectedType.special_deal.name().equals(type)) {
            genericType = "deals/special";
            DLog.d(TAG, "convert ConnectedType.special_deal to " + genericType);
        } else if (ConnectedType.disreview.name().equals(type)) {
            genericType = "disreview";
            DLog.d(TAG, "convert ConnectedType.disreview to " + genericType);
        } else {
            DLog.d(TAG, "not matching to convert ConnectedType : " + genericType);
        }
        return genericType;
    }

    /**
     * Maps the first path segment of a web URL, plus the second segment as a sub-type when
     * present, back to a ConnectedType name or a home-screen key. An unmatched segment is returned
     * unchanged, e.g. ("review", null) gives "review". For ("plus", "event") it returns
     * "plusevent". For ("plus", null) or an unknown sub-type it returns "plus" unchanged.
     */
    private static String convertConnectedTypeFromWeb(String genericType, String type) {
        if (genericType == null) {
            DLog.d(TAG, "web type is null");
            return null;
        }
        // unmatched values are returned unchanged
        String connectedType = genericType;

        if (genericType.equals("tip")) {
            connectedType = ConnectedType.beautytip.name();
            DLog.d(TAG, "convert ConnectedType.beautytip from " + genericType);
        } else if (genericType.equals("photo")) {
            connectedType = ConnectedType.beautyshot.name();
            DLog.d(TAG, "convert ConnectedType.beautyshot from " + genericType);
        } else if (genericType.equals("article")) {
            connectedType = ConnectedType.page.name();
            DLog.d(TAG, "convert ConnectedType.page from " + genericType);
        } else if (genericType.equals("plus")) {
            // The sub-type here is the second path segment, so "/plus/sale" resolves to
            // plussalealaram, and "/plus" alone stays "plus".
            if (type != null) {
                if (type.equals("event")) {
                    connectedType = ConnectedType.plusevent.name();
                    DLog.d(TAG, "convert ConnectedType.plusevent from " + genericType);
                } else if (type.equals("sale")) {
                    connectedType = ConnectedType.plussalealaram.name();
                    DLog.d(TAG, "convert ConnectedType.plussalealaram from " + genericType);
                }
            }
        } else if (genericType.equals("deals")) {
            if (type != null) {
                if (type.equals("cc")) {
                    connectedType = ConnectedType.cc_deal.name();
                    DLog.d(TAG, "convert ConnectedType.cc_deal from " + genericType);
                } else if (type.equals("special")) {
                    connectedType = ConnectedType.special_deal.name();
                    DLog.d(TAG, "convert ConnectedType.special_deal from " + genericType);
                }
            }
        } else if (genericType.equals("set-service-mode")) {
            // For this segment the result is always a home key, never the raw segment: "commerce"
            // gives commerce_home, and any other or missing sub-type gives contents_home.
            if (type != null) {
                if (type.equals("commerce")) {
                    connectedType = "commerce_home";
                    DLog.d(TAG, "convert commerce_home from " + "contents_home");
                    return connectedType;
                } else if (type.equals("contents")) {
                    connectedType = "contents_home";
                    DLog.d(TAG, "convert contents_home from " + "contents_home");
                } else {
                    connectedType = "contents_home";
                }
            } else {
                connectedType = "contents_home";
            }
        } else if (genericType.equals("disreview")) {
            connectedType = ConnectedType.disreview.name();
            DLog.d(TAG, "convert ConnectedType.dislike from " + genericType);
        } else if (genericType.equals("ranking")) {
            // An unknown or missing ranking sub-type leaves the result as "ranking".
            if (type != null) {
                if (type.equals("brands")) {
                    connectedType = ConnectedType.ranking_brand.name();
                    DLog.d(TAG, "convert ConnectedType.ranking_brand from " + genericType);
                } else if (type.equals("awards")) {
                    connectedType = ConnectedType.ranking_award.name();
                    DLog.d(TAG, "convert ConnectedType.ranking_award from " + genericType);
                } else if (type.equals("new-products")) {
                    connectedType = ConnectedType.ranking_new.name();
                    DLog.d(TAG, "convert ConnectedType.ranking_new from " + genericType);
                }
            }
        } else if (genericType.equals("products")) {
            // "products" needs no sub-type; getTargetUuidFromUrl then reads the category from a
            // query parameter for this type.
            connectedType = ConnectedType.ranking_product.name();
            DLog.d(TAG, "convert ConnectedType.ranking_product from " + genericType);
        } else {
            DLog.d(TAG, "not matching convert ConnectedType from : " + genericType);
        }

        return connectedType;
    }


    /**
     * True only when the URI's host exactly equals one of four fixed names; the comparison is
     * case-sensitive, and other subdomains do not match. A null URI or a missing host returns
     * false.
     */
    public static boolean isUnpaHost(Uri uri) {

        if (uri == null) {
            DLog.d(TAG, "uri is empty");
            return false;
        }

        try {
            String host = uri.getHost();

            if (!TextUtils.isEmpty(host)) {
                if (host.equals("shop.example") ||
                        host.equals("www.shop.example") ||
                        host.equals("shop-kr.example") ||
                        host.equals("www.shop-kr.example")) {
                    return true;
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "is service host error", e);
        }

        return false;
    }

    /**
     * Extracts a referral code from a dynamic link and stores it in preferences. Any exception is
     * caught and logged, so callers never see a failure.
     */
    public static void parseDynamicLinkData(Context context, Uri uri) {

        try {
            // Clearing comes first, even for a null URI, so a code saved from an earlier link
            // never outlives the arrival of a new one.
            QoopicPreferences.clearReferralCode(context);

            if (uri == null) {
                DLog.d(TAG, "[REF] dynamic link data is empty");
                return;
            }

            boolean isReferralCode = false;

            // The link counts as a referral only when its first path segment equals the referral
            // path; the code is then read from the query, and an empty value saves nothing.
            List<String> paths = uri.getPathSegments();
            if (paths != null && paths.size() > 0) {
                String path = paths.get(0);
                if (path.equals(ParseDef.LINK_PATH_REFERRAL)) {
                    isReferralCode = true;
                }
            }

            String referralCode = null;
            if (isReferralCode) {
                referralCode = uri.getQueryParameter(ParseDef.LINK_QUERY_PARAMETER_KEY_REFERRAL_CODE);
            }

            if (!TextUtils.isEmpty(referralCode)) {
                DLog.d(TAG, "[REF] save referral code : " + referralCode);
                QoopicPreferences.saveReferralCode(context, referralCode);
            }

        } catch (Exception e) {
            DLog.e(TAG, "parse dynamic link data error", e);
        }
    }

    /**
     * Finds the feed type of an incoming URL. An explicit feed-type query parameter wins.
     * Otherwise the first two path segments are mapped through convertConnectedTypeFromWeb, e.g.
     * "/plus/event" gives "plusevent" and "/tip/detail/x" gives "beautytip". It returns null for a
     * null URI, a URI with no path, or any exception.
     */
    public static String getFeedTypeFromUrl(Uri uri) {
        if (uri == null) {
            DLog.d(TAG, "get feed type from uri is null");
            return null;
        }

        String type = null;

        try {
            type = uri.getQueryParameter(ParseDef.FEED_TYPE);

            if (TextUtils.isEmpty(type)) {
                // When two or more segments exist, the second is always passed as the sub-type,
                // even for paths like "/tip/detail/x" where only the first segment matters.
                List<String> paths = uri.getPathSegments();
                if (paths != null) {
                    if (paths.size() >= 2) {
                        String genericType = paths.get(0);
                        String typeParam = paths.get(1);
                        type = convertConnectedTypeFromWeb(genericType, typeParam);

                    } else if (paths.size() >= 1) {
                        String genericType = paths.get(0);
                        type = convertConnectedTypeFromWeb(genericType, null);
                    }
                }
            }

            DLog.d(TAG, "get feed type from uri : " + uri.toString() + ", type : " + type);
            return type;

        } catch (Exception e) {
            DLog.e(TAG, "get feed type from url error", e);
        }
        return null;
    }

    /**
     * Finds the target id for an incoming URL. Ranking-brand and ranking-new links have no target
     * and return null. Product rankings use the firstCategory query value. Award rankings use the
     * third path segment, e.g. "/ranking/awards/S" gives "S". All other types use the GCM target
     * query parameter, or else the segment after "detail".
     */
    public static String getTargetUuidFromUrl(Uri uri, ConnectedType connectedType) {

        if (uri == null) {
            DLog.d(TAG, "get target uuid from uri is null");
            return null;
        }

        if (connectedType != null) {
            // Exceptions in the ranking lookups are caught and the method falls through to the
            // generic lookup below instead of returning.
            if (connectedType.equals(ConnectedType.ranking_brand) || connectedType.equals(ConnectedType.ranking_new)) {
                return null;
            }

            try {
                if (connectedType.equals(ConnectedType.ranking_product)) {
                    return uri.getQueryParameter("firstCategory");

                } else if (connectedType.equals(ConnectedType.ranking_award)) {
                    // A path with fewer than three segments throws here, is caught below, and the
                    // method falls through to the generic lookup.
                    String survey = uri.getPathSegments().get(2);
                    return survey;
                }

            } catch (Exception e) {
                DLog.e(TAG, "get ranking uuid error", e);
            }
        }

        try {
            // The query parameter takes precedence; the path is searched only when it is empty.
            String targetUuid = uri.getQueryParameter(ParseDef.GCM_TARGET);

            if (TextUtils.isEmpty(targetUuid)) {
                List<String> paths = uri.getPathSegments();

                if (paths == null) {
                    return null;
                }

                // the uuid is the path segment following "detail"
                for (int i = 0; i < paths.size(); i++) {

                    if (paths.get(i) == null)
                        continue;

                    // For "/tip/detail/abc" this returns "abc". If "detail" is the last segment,
                    // reading the next one throws, and the outer catch returns null.
                    if (paths.get(i).equals("detail")) {
                        DLog.d(TAG, "get target uuid(path) : " + paths.get(i + 1) + ", uri : " + uri.toString());
                        return paths.get(i + 1);
                    }
                }
            }

            DLog.d(TAG, "get target uuid : " + (targetUuid != null ? targetUuid : "") + ", uri : " + uri.toString());

            return targetUuid;

        } catch (Exception e) {
            DLog.e(TAG, "get target uuid from url error", e);
        }
        return null;
    }
}
