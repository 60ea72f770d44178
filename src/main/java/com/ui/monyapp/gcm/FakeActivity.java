/*
 * Acts as a dimmed, short-lived entry activity that turns push messages, notification items, feed
 * items and deep-link URIs into the right screen, then finishes. onCreate first resolves any
 * Firebase dynamic link; whether that succeeds or fails, it calls checkAndStart. That method sends
 * logged-out users to the walk-through and otherwise runs start. start reads the intent in a fixed
 * order of precedence: push data extra, Notify extra, Feed extra, data URI, then raw type and
 * target extras. It ends with IssueOpenHelper.open, a direct screen launch or a fallback to
 * MainActivity.
 */
package com.ui.monyapp.gcm;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.account.activity.WalkThroughPagerActivity;
import com.ui.monyapp.command.openactivity.CommandOpenArticleListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsEvaluationDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMoreNoticeActivity;
import com.ui.monyapp.fcm.UnpaPushMessageData;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.mypage.activity.MyPageShowContentsActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.NotificationController;
import com.ui.monyapp.utils.link.LinkManager;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.sns.Notify;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.NoticeType;
import me.velmevex.library.entity.type.PushType;
import me.velmevex.library.utils.TextUtils;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

public class FakeActivity extends BaseActivity implements ProviderInstaller.ProviderInstallListener {

    /**
     * These three link types are not ConnectedType values; processMissMatchConnectedType handles
     * them after ConnectedType.valueOf fails.
     */
    private static final String COMMERCE_HOME_TAG = "commerce_home";
    private static final String CONTENTS_HOME_TAG = "contents_home";
    private static final String FAQ_TAG = "faq";
    private static final String TAG = FakeActivity.class.getSimpleName();
    /**
     * Request code passed to the Play services error dialog shown when the security provider
     * install fails.
     */
    private static final int ERROR_DIALOG_REQUEST_CODE = 1;

    /**
     * Back press: returns RESULT_CANCELED with requestCode extra FAKE_ACTIVITY, finishes, then
     * calls startActivityIfNotExist for MainActivity.
     */
    public void finishActivityWithData() {
        Intent intent = new Intent();
        intent.putExtra("requestCode", UnpaDef.FAKE_ACTIVITY);
        setResult(RESULT_CANCELED, intent);
        finish();
        startActivityIfNotExist(MainActivity.class, null);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivityWithData();
        }
        // Returning false leaves the key event unconsumed, so default back handling can still run
        // after finishActivityWithData.
        return false;
    }

    private void start() {
        Intent _Intent = getIntent();
        if (_Intent == null) {
            finish(false);
            return;
        }

        try {
            Uri uri = _Intent.getData();

            ConnectedType _ConnectedType = null;
            String connectedUUID = null;
            PushType _PushType = null;

            // The else-if chain means only the first matching source is used. For example, an
            // intent that carries both a Notify extra and a data URI is routed by the Notify
            // extra.
            if (_Intent.hasExtra(UnpaPushMessageData.class.getSimpleName())) {
                UnpaPushMessageData unpaPushMessageData = _Intent.getParcelableExtra(UnpaPushMessageData.class.getSimpleName());
                _ConnectedType = unpaPushMessageData.getConnectedType();
                connectedUUID = unpaPushMessageData.getConnectedUuid();
                _PushType = unpaPushMessageData.getPushType();

                // Marks the originating notification read by its key before anything is opened.
                NotificationController.getInstance().readNotify(unpaPushMessageData.getNotifyKey());

                // Click analytics are sent only for pushes of type all.
                if (unpaPushMessageData.getPushType() != null && PushType.all.equals(unpaPushMessageData.getPushType())) {
                    UserLog.logEventIncreaseValueForGA("Push", "Click", unpaPushMessageData.getLog(), false);
                }

                // A chat push lowers the unread message count, and any other push lowers the alert
                // count only when isCount is true. Both counts stop at zero: a count of 3 becomes
                // 2, while 0 stays 0.
                if (unpaPushMessageData.getConnectedType() != null && ConnectedType.chat.equals(unpaPushMessageData.getConnectedType())) {
                    int numOfMessage = QoopicPreferences.getNumOfMessage(MonyApplication.getThis());
                    if (numOfMessage > 0) {
                        QoopicPreferences.setNumOfMessage(MonyApplication.getThis(), numOfMessage - 1);
                    }
                } else if (unpaPushMessageData.getIsCount() != null && unpaPushMessageData.getIsCount()) {
                    int numOfAlert = QoopicPreferences.getNumOfAlert(MonyApplication.getThis());
                    if (numOfAlert > 0) {
                        QoopicPreferences.setNumOfAlert(MonyApplication.getThis(), numOfAlert - 1);
                    }
                }

                // The edit-page push opens the edit-my-info screen for the current user directly
                // and skips IssueOpenHelper.
                if (PushType.editpage == _PushType) {
                    MyPageShowContentsActivity.startActivity(MyPageDetailedType.EDIT_MY_INFO, this, BasicDataManager.getInstance().getCurrentUser());
                    finish(false);
                    return;
                }
            } else if (_Intent.hasExtra(Notify.class.getSimpleName())) {
                Notify noti = _Intent.getParcelableExtra(Notify.class.getSimpleName());
                _ConnectedType = noti.getConnectedType();
                connectedUUID = noti.getConnectedUUID();
                _PushType = noti.getPushType();
            } else if (_Intent.hasExtra(Feed.class.getSimpleName())) {
                Feed feed = _Intent.getParcelableExtra(Feed.class.getSimpleName());

                // A goodscomment verb opens the goods evaluation detail; every other verb opens
                // the article list screen for that uuid and verb. A null verb throws here, and the
                // outer catch then falls back to MainActivity.
                if(feed.getVerb().equals(FeedType.goodscomment)){
                    CommandOpenGoodsEvaluationDetailActivity command = new CommandOpenGoodsEvaluationDetailActivity(this);
                    command.setGoodsCommentUuid(feed.getUuid());
                    command.execute();
                }else{
                    CommandOpenArticleListableActivity command = new CommandOpenArticleListableActivity(this, feed.getUuid(), feed.getVerb());
                    command.execute();
                }

                finish(false);
                return;
            } else if (uri != null) {
                // Gets the link type from the URL. An empty result leaves the type null, which
                // later falls through to MainActivity.
                String type = LinkManager.getFeedTypeFromUrl(uri);
                if (!TextUtils.isEmpty(type)) {
                    try {
                        _ConnectedType = ConnectedType.valueOf(type);
                    } catch (Exception e) {
                        // A non-enum type is routed by processMissMatchConnectedType, which does
                        // its own launching and finishing, so start returns at once.
                        processMissMatchConnectedType(type);
                        return;
                    }
                }
                connectedUUID = LinkManager.getTargetUuidFromUrl(uri, _ConnectedType);

                // Campaign data is sent for every URI that reaches this point, whatever type it
                // resolved to.
                UserLog.sendCampaignData(uri);
            } else {
                if (_Intent.hasExtra(ParseDef.FEED_TYPE)) {
                    // An unknown FEED_TYPE string makes valueOf throw, and the outer catch then
                    // opens MainActivity.
                    _ConnectedType = ConnectedType.valueOf(_Intent.getStringExtra(ParseDef.FEED_TYPE));
                }

                if (_Intent.hasExtra(ParseDef.GCM_TARGET)) {
                    connectedUUID = _Intent.getStringExtra(ParseDef.GCM_TARGET);
                }

                if (_Intent.hasExtra(PushType.class.getSimpleName())) {
                    _PushType = _Intent.getParcelableExtra(PushType.class.getSimpleName());
                }
            }

            // With no type from any source, the user lands on MainActivity instead of a specific
            // item.
            if (_ConnectedType == null) {
                BaseActivity.startActivityIfNotExist(MainActivity.class, null);
                finish();
                return;
            }

            // Passes the enum's name as the type string together with the uuid and push type that
            // the branch above collected, any of which may be null.
            IssueOpenHelper.open(this, _ConnectedType.name(), connectedUUID, _PushType);
            finish(false);
        } catch (Exception e) {
            DLog.e(TAG, "start error", e);
            // Any failure while routing still lands the user on MainActivity and closes this
            // activity.
            BaseActivity.startActivityIfNotExist(MainActivity.class, null);
            finish();
        }
    }

    /**
     * Maps the special link types to screens: faq opens the FAQ notice list, contents_home opens
     * MainActivity on tab 0, commerce_home opens it on tab 3, and any other type opens
     * MainActivity with no arguments.
     */
    private void processMissMatchConnectedType(String type) {
        if (type == null) {
            return;
        }

        DLog.d(TAG, "process miss match connected type : " + type);

        if (type.equals(FAQ_TAG)) {
            try {
                CommandOpenMoreNoticeActivity commandOpenMoreNoticeActivity = new CommandOpenMoreNoticeActivity(this, NoticeType.faq);
                commandOpenMoreNoticeActivity.execute();

                finish(false);
            } catch (Exception e) {
                DLog.e(TAG, "process miss match connected type error", e);
            }
        } else if (type.equals(CONTENTS_HOME_TAG)) {
            try {
                Bundle args = new Bundle();
                args.putInt("INT_MAIN_TAB_POSITION", 0);
                BaseActivity.startActivityIfNotExist(MainActivity.class, args);

                finish();
            } catch (Exception e) {
                DLog.e(TAG, "contents home deep link error", e);
            }
        } else if (type.equals(COMMERCE_HOME_TAG)) {
            try {
                Bundle args = new Bundle();
                args.putInt("INT_MAIN_TAB_POSITION", 3);
                BaseActivity.startActivityIfNotExist(MainActivity.class, args);

                finish();
            } catch (Exception e) {
                DLog.e(TAG, "commerce home deep link error", e);
            }
        } else {
            BaseActivity.startActivityIfNotExist(MainActivity.class, null);
            finish();
        }
    }

    @Override
    public void onProviderInstalled() {
        DLog.d(TAG, "*****on provider installed*****");
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        try {
            // Called from the ProviderInstaller request made in onCreate; a resolvable error shows
            // Google's recovery dialog, otherwise only a log entry is written.
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            if (availability.isUserResolvableError(errorCode)) {
                // Recoverable error. Show a dialog prompting the user to
                // install/update/enable Google Play services.
                availability.showErrorDialogFragment(
                        this,
                        errorCode,
                        ERROR_DIALOG_REQUEST_CODE,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // The user chose not to take the recovery action
                                DLog.e(TAG, "*****The user chose not to take the recovery action*****", new Exception("GOOGLE_PROVIDER"));
                            }
                        });
            } else {
                // Google Play services is not available.
                DLog.e(TAG, "*****Google Play services is not available.*****", new Exception("GOOGLE_PROVIDER"));
            }
        } catch (Exception e) {
            DLog.e(TAG, "on provider install failed error", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Fresh window params replace the defaults to dim what lies behind this activity by
            // half.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;

            getWindow().setAttributes(params);
            // Must be requested before setContentView, because window features cannot be added
            // after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            super.onCreate(savedInstanceState);

            // The security provider update runs only on API 19 exactly. Its outcome arrives
            // through onProviderInstalled or onProviderInstallFailed and does not hold up routing.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                try {
                    ProviderInstaller.installIfNeededAsync(this, this);
                } catch (Exception e) {
                    DLog.e(TAG, "install if needed async error", e);
                }
            }

            setContentView(R.layout.fake_activity_layout);

            // Routing waits for this asynchronous lookup. Both listeners are bound to the
            // activity, so they are dropped if the activity stops first.
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                    .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            Uri deepLink = null;
                            if (pendingDynamicLinkData != null) {
                                deepLink = pendingDynamicLinkData.getLink();
                            }

                            DLog.d(TAG, "[REF] get deep link : " + deepLink);
                            // Called even when no link was found, so deepLink may be null here.
                            LinkManager.parseDynamicLinkData(FakeActivity.this, deepLink);

                            checkAndStart();
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            DLog.w(TAG, "getDynamicLink:onFailure", e);

                            checkAndStart();
                        }
                    });
        } catch (Exception e) {
            DLog.e(TAG, "onCreate() ", e);
        }
    }

    private void checkAndStart() {
        try {
            // A logged-out user is sent to the walk-through and the incoming intent's target is
            // not opened.
            if (!LoginProcessHelper.isLogin()) {
	            openRegistrationActivity();
            } else {
                start();
            }
        } catch (Exception e) {
            DLog.e(TAG, "check and start error", e);
        }
    }

    private void openRegistrationActivity() {
        try {
            Intent i = new Intent(FakeActivity.this, WalkThroughPagerActivity.class);
            startActivity(i);
            // Finishes so the dimmed activity does not stay beneath the walk-through.
            finish(false);
        } catch (Exception e) {
            DLog.e(TAG, "open registration activity error", e);
        }
    }
}
