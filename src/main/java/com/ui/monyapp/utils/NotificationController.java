package com.ui.monyapp.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.fcm.UnpaPushMessageData;
import com.ui.monyapp.gcm.FakeActivity;
import com.ui.monyapp.gcm.PushMessageBroadcastReceiver;
import com.ui.monyapp.main.MainTabView;
import com.ui.monyapp.message.manager.MessageIntentConfig;

import java.util.regex.Matcher;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.entity.type.PushType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.NotifyManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class NotificationController {

    private static final String TAG = NotificationController.class.getSimpleName();
    private static NotificationController instance = null;

    private NotificationManager notifyManager = null;
    private NotificationCompat.Builder mBuilder = null;
    private Activity targetActivity = null;

    private static MainTabView.OnPushReceiveListener pushReceiveListener = null;

    private int icon;
    private int color;

    private String channelId = null;
    private NotificationChannel channel = null;

    public static final int PUSH_ID_ARTICLE_WRITE = 0;
    public static final int PUSH_ID_NORMAL_MESSAGE = 1;
    public static final int PUSH_ID_NOTIFY_ALL_MESSAGE = 2;
    public static final int PUSH_ID_CHAT_MESSAGE = 3;
    public static final int PUSH_ID_DOWNLOAD_IMAGE = 4;

    /**
     * Created lazily. The article-write notification state (builder, activity, manager) lives on
     * this one instance across calls.
     */
    public static NotificationController getInstance() {
        if(instance == null) {
            instance = new NotificationController();
        }
        return instance;
    }

    public void setOnPushReceiveListener(MainTabView.OnPushReceiveListener listener) {
        pushReceiveListener = listener;
    }

    /**
     * channelId is resolved once and kept. The channel object is built only on API 26+, so below
     * that it stays null and the callers skip channel creation.
     */
    private void initChannel(Context context) {
        try {
            if(TextUtils.isEmpty(channelId)) {
                channelId = context.getString(R.string.default_notification_channel_id);
            }

            if(channel == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channel = new NotificationChannel(channelId,
                            context.getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_LOW);
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, "init channel error", e);
        }
    }

    /**
     * Always posts under id 4 without a tag, so each new download replaces the previous download
     * notification.
     */
    public void showImageDownloadSuccessNotification(Context context) {
        try {
            initChannel(context);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

            int iconId = 0;
            // API 21+ uses push_icon as the small icon; older levels use app_icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iconId = R.drawable.push_icon;
            } else {
                iconId = R.drawable.app_icon;
            }

            int iconColor = context.getResources().getColor(R.color.swipe_color2);

            builder.setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(context.getResources().getString(R.string.download_complete_message))
                    .setAutoCancel(true)
                    .setColor(iconColor)
                    .setSmallIcon(iconId);

            NotificationManager notifyManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(notifyManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if(channel != null)
                        notifyManager.createNotificationChannel(channel);
                }

                notifyManager.notify(PUSH_ID_DOWNLOAD_IMAGE , builder.build());
            }
        } catch (Exception e) {
            DLog.e(TAG, "show image download success notification error", e);
        }
    }

    public enum NotificationType {
        write,
        modify;
    }

    /**
     * The builder is created only when none exists. Later calls before resetData keep the first
     * activity, text and type, and just repost it without a toast.
     */
    public void initializeArticleWriteNotificationBuilder(Activity activity, NotificationType type) {
        try {
            initChannel(activity);

            if(mBuilder == null) {
                this.targetActivity = activity;
                mBuilder = new NotificationCompat.Builder(activity, channelId);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.icon = R.drawable.push_icon;
                } else {
                    this.icon = R.drawable.app_icon;
                }

                this.color = this.targetActivity.getResources().getColor(R.color.swipe_color2);

                if (NotificationType.write.equals(type)) {
                    Toast.makeText(targetActivity, targetActivity.getString(R.string.sns_write_progress_post), Toast.LENGTH_SHORT).show();
                    mBuilder.setContentTitle(this.targetActivity.getResources().getString(R.string.app_name))
                            .setContentText(this.targetActivity.getResources().getString(R.string.write_article))
                            .setColor(color)
                            .setSmallIcon(icon);
                } else if(NotificationType.modify.equals(type)) {
                    Toast.makeText(targetActivity, targetActivity.getString(R.string.sns_modify_progress_post), Toast.LENGTH_SHORT).show();
                    mBuilder.setContentTitle(this.targetActivity.getResources().getString(R.string.app_name))
                            .setContentText(this.targetActivity.getResources().getString(R.string.modify_article))
                            .setColor(color)
                            .setSmallIcon(icon);
                } else {
                    return;
                }
            }

            // The manager is looked up from the stored activity and reused by the progress,
            // success and failure calls.
            if(notifyManager == null) {
                notifyManager = (NotificationManager)this.targetActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(channel != null && notifyManager != null)
                    notifyManager.createNotificationChannel(channel);
            }

            notifyManager.notify(PUSH_ID_ARTICLE_WRITE, mBuilder.build());
        } catch (Exception e) {
            DLog.e(TAG, "article notification builder error !!", e);
        }
    }

    /**
     * Does nothing unless initialize ran; targetActivity and mBuilder are set and cleared
     * together, so a non-null activity means a builder exists.
     */
    public void successArticleWriteNotificationBuilder(Feed feed, NotificationType type) {
        try {
            if(targetActivity == null)
                return;

            if(NotificationType.write.equals(type))
                mBuilder.setContentText(targetActivity.getResources().getString(R.string.write_article_completed));
            else if(NotificationType.modify.equals(type))
                mBuilder.setContentText(targetActivity.getResources().getString(R.string.modify_article_completed));

            // Zero max and progress with determinate mode removes the progress bar, and reposting
            // under id 0 replaces the in-progress notification.
            mBuilder.setProgress(0, 0, false);

            Intent intent = new Intent("com.ui.monyapp.gcm.PushMessageBroadcastReceiver.ACTION_ARTICLE_WRITE");
            intent.putExtra("ACTION_KEY_FEED_ARTICLE_WRITE", feed);
            // Request code 0 with FLAG_UPDATE_CURRENT replaces the feed extra of any earlier
            // pending intent for this action.
            PendingIntent contentIntent = PendingIntent.getBroadcast(targetActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setAutoCancel(true);

            if(notifyManager != null) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if(channel != null)
                        notifyManager.createNotificationChannel(channel);
                }

                notifyManager.notify(PUSH_ID_ARTICLE_WRITE, mBuilder.build());
            }
        } catch (Exception e) {
            DLog.e(TAG, "finish notification builder error !!", e);
        }
    }

    public void failArticleWriteNotificationBuilder(NotificationType type, String reason) {
        try {
            if(targetActivity == null)
                return;

            String failMessage = null;
            if(NotificationType.write.equals(type)) {
                // A non-empty reason is inserted into the format string; otherwise the generic
                // failure text is used.
                if(!TextUtils.isEmpty(reason)) {
                    failMessage = targetActivity.getResources().getString(R.string.write_article_failed_reason_format, reason);
                } else {
                    failMessage = targetActivity.getResources().getString(R.string.write_article_failed);
                }
            } else if(NotificationType.modify.equals(type)) {
                if(!TextUtils.isEmpty(reason)) {
                    failMessage = targetActivity.getResources().getString(R.string.modify_article_failed_reason_format, reason);
                } else {
                    failMessage = targetActivity.getResources().getString(R.string.modify_article_failed);
                }
            }

            mBuilder.setContentText(failMessage);
            mBuilder.setProgress(0, 0, false);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(channel != null && notifyManager != null)
                    notifyManager.createNotificationChannel(channel);
            }

            notifyManager.notify(PUSH_ID_ARTICLE_WRITE, mBuilder.build());
        } catch (Exception e) {
            DLog.e(TAG, "fail article write notification builder", e);
        }
    }

    /**
     * Ignored until initialize has created both builder and manager. Each call reposts under id 0,
     * so the bar updates in place.
     */
    public void setNotificationProgress(int max, int progress, boolean ingoreDeterminate) {
        try {
            if(mBuilder != null)
                mBuilder.setProgress(max, progress, ingoreDeterminate);

            if(notifyManager != null && mBuilder != null) {

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (channel != null) {
                        notifyManager.createNotificationChannel(channel);
                    }
                }

                notifyManager.notify(PUSH_ID_ARTICLE_WRITE, mBuilder.build());
            }
        } catch (Exception e) {
            DLog.e(TAG, "set builder progress error !!", e);
        }
    }

    /**
     * Until this runs, initialize reuses the old builder and activity, so a new write or modify
     * would keep the previous text.
     */
    public void resetData() {
        targetActivity = null;
        notifyManager = null;
        mBuilder = null;
    }

    public void notifyPushMessage(Context context, UnpaPushMessageData pushMessageData) {
        try {
            DLog.d(TAG, "[GCM] generate notification!!");

            // A chat push for the chat that is currently active only triggers a local broadcast:
            // no notification, no counter change and no listener call.
            if (pushMessageData.getConnectedType() != null && ConnectedType.chat.equals(pushMessageData.getConnectedType())
                    && MessageIntentConfig.isActivatedChat(pushMessageData.getConnectedUuid())) {

                Intent messageDownloadIntent = new Intent("com.ui.monyapp.message.manager.MessageIntentConfig.ACTION_MESSAGE_RECEIVED");
                messageDownloadIntent.putExtra("KEY_STRING_CHAT_UUID", pushMessageData.getConnectedUuid());

                LocalBroadcastManager.getInstance(context).sendBroadcast(messageDownloadIntent);

            } else {

                // Chat is checked before isCount, so a chat push raises only the message counter,
                // never the alert counter. The counters are saved before the image fetch starts.
                if(pushMessageData.getConnectedType() != null && ConnectedType.chat.equals(pushMessageData.getConnectedType())) {
                    int numOfUnreadMessagePush = QoopicPreferences.getNumOfMessage(MonyApplication.getThis());
                    numOfUnreadMessagePush++;
                    QoopicPreferences.setNumOfMessage(MonyApplication.getThis(), numOfUnreadMessagePush);

                    Intent countMessageIntent = new Intent("com.ui.monyapp.message.manager.MessageIntentConfig.ACTION_COUNT_MESSAGE_PUSH_RECEIVED");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(countMessageIntent);
                } else if(pushMessageData.getIsCount() != null && pushMessageData.getIsCount()) {
                    int numOfAlert = QoopicPreferences.getNumOfAlert(MonyApplication.getThis());
                    numOfAlert++;
                    QoopicPreferences.setNumOfAlert(MonyApplication.getThis(), numOfAlert);

                    Intent countAlertIntent = new Intent("com.ui.monyapp.message.manager.MessageIntentConfig.ACTION_COUNT_ALERT_PUSH_RECEIVED");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(countAlertIntent);
                }

                // Images are fetched off the main thread and the notification is posted from
                // onPostExecute. The image ids must be set before execute.
                NotificationAsyncTask notificationAsyncTask = new NotificationAsyncTask(context);
                notificationAsyncTask.setProfileImageUuid(pushMessageData.getProfileImageUuid());
                notificationAsyncTask.setMainImageUuid(pushMessageData.getMainImageUuid());
                notificationAsyncTask.execute(pushMessageData);
            }
        } catch (Exception e) {
            DLog.e(TAG, "[FCM] notify push message error", e);
        }
    }

    /**
     * Cancels only notifications posted with this class name as tag (ids 1 to 3 from push
     * messages). Ids 0 and 4 are posted without a tag and are not matched.
     */
    public void removeNotificationFromStatusBar(Context context, int id) {
        try {
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NotificationController.class.getSimpleName(), id);
        } catch (Exception e) {
            DLog.e(TAG, "remove notification error !!", e);
        }
    }

    /**
     * The server call runs in the background; a null or empty key skips it. Every failure is only
     * logged, so the result is null on both paths.
     */
    public void readNotify(String notifyKey) {
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                try {
                    String key = null;
                    if(strings != null && strings.length >= 1) {
                        key = strings[0];

                        if(!TextUtils.isEmpty(key)) {
                            return NotifyManager.getInstance().readNotify(BasicDataManager.getInstance().getToken(), key);
                        }
                    }

                    DLog.d(TAG, "notify key is null");
                } catch (UnauthorizedException e) {
                    DLog.e(TAG, "read notify call UnauthorizedException error !!", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "read notify call ValidateTokenException error !!", e);
                } catch (NotFoundException e) {
                    DLog.e(TAG, "read notify call NotFoundException error !!", e);
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "read notify call NetworkErrorException error !!", e);
                } catch (Exception e) {
                    DLog.e(TAG, "read notify call error !!", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);

                DLog.d(TAG, "read notify :" + aBoolean);
            }
        }.execute(notifyKey);
    }

    /**
     * A one-shot task: doInBackground only loads bitmaps into fields, and onPostExecute builds and
     * posts the notification on the main thread.
     */
    public static class NotificationAsyncTask extends AsyncTask<UnpaPushMessageData, Void, UnpaPushMessageData> {

        private Context context = null;

        private String profileImageUuid = null;
        private String mainImageUuid = null;

        private Bitmap profileImageBitmap = null;
        private Bitmap mainImageBitmap = null;

        private static final long VIBRATE_MILLI_SECOND = 300L;

        public NotificationAsyncTask(Context context) {
            this.context = context;
        }

        public void setProfileImageUuid(String profileImagUuid) {
            this.profileImageUuid = profileImagUuid;
        }

        public void setMainImageUuid(String mainImageUuid) {
            this.mainImageUuid = mainImageUuid;
        }

        @Override
        protected UnpaPushMessageData doInBackground(UnpaPushMessageData... pushMessageDatas) {
            // With no argument this returns null, so onPostExecute fails on the null data and only
            // logs it.
            if(pushMessageDatas.length == 0) {
                return null;
            }

            UnpaPushMessageData pushData = pushMessageDatas[0];

            DLog.d(TAG, "[GCM] notification fetch images, do in background");

            if (profileImageUuid != null) {

                DLog.d(TAG, "[GCM] profile image uuid : " + profileImageUuid);
                Bitmap profileImage = MonyApplication.getImageFetcher().getBitmapFromImageUuid(profileImageUuid + "-thumbnail");
                if (profileImage != null) {
                    DLog.d(TAG, "[GCM] profile image bitmap load success!!");

                    // On success the source bitmap is recycled and only the rounded copy is kept;
                    // if rounding fails, the unrounded bitmap is used as the large icon.
                    Bitmap roundedImage = MonyApplication.getImageFetcher().getRoundedImage(profileImage);
                    if (roundedImage != null) {
                        DLog.d(TAG, "[GCM] rounded image success!!");
                        if(profileImage != null)
                            profileImage.recycle();
                        profileImageBitmap = roundedImage;
                    } else {
                        DLog.d(TAG, "[GCM] rounded image fail!!");
                        profileImageBitmap = profileImage;
                    }

                } else {
                    DLog.d(TAG, "[GCM] profile image bitmap load fail!!");
                }
            }

            // The main image is fetched only on API 16+, the same levels where a big picture style
            // is applied below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (mainImageUuid != null) {

                    DLog.d(TAG, "[GCM] main image uuid : " + mainImageUuid);
                    Bitmap mainImage = MonyApplication.getImageFetcher().getBitmapFromImageUuid(mainImageUuid + "-small");
                    if (mainImage != null) {

                        DLog.d(TAG, "[GCM] main image bitmap load success!!");
                        mainImageBitmap = mainImage;
                    } else {
                        DLog.d(TAG, "[GCM] main image bitmap load fail!!");
                    }
                }
            }


            return pushData;
        }

        @Override
        protected void onPostExecute(UnpaPushMessageData pushMessageData) {
            super.onPostExecute(pushMessageData);

            try {
                DLog.d(TAG, "[GCM] receive the push message. this sdk api level is " + Build.VERSION.SDK_INT);
                // setup notification
                int notificationIcon = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    notificationIcon = R.drawable.push_icon;
                } else {
                    notificationIcon = R.drawable.app_icon;
                }
                long currentTime = System.currentTimeMillis();

                boolean isStart = QoopicPreferences.getIsStart(context);
                String title = null;
                CharSequence message = pushMessageData.getMsg();

                try {
                    if (pushMessageData.getConnectedType() != null && ConnectedType.chat.equals(pushMessageData.getConnectedType())) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // With no colon, indexOf returns -1 and substring(0, -1) throws; the
                            // catch below then falls back to the whole message with no title. A
                            // null msg also lands in that catch.
                            int colonIndex = pushMessageData.getMsg().indexOf(":");
                            int length = pushMessageData.getMsg().length();

                            // chat messages come as "title : message"
                            title = pushMessageData.getMsg().substring(0, colonIndex).trim();
                            message = pushMessageData.getMsg().substring(colonIndex + 1, length).trim();
                            DLog.d(TAG, "[GCM] parse success, title : " + title + ", msg : " + message);
                        }
                    }
                } catch (Exception e) {
                    message = pushMessageData.getMsg();
                    title = null;
                }

                // An empty title from the chat split falls back to the push's own title, and an
                // empty one is stored as null so the builder shows the app name instead.
                if(TextUtils.isEmpty(title)) {
                    title = pushMessageData.getTitle();

                    if(TextUtils.isEmpty(title)) {
                        title = null;
                    }
                }

                // A null msg becomes "", so the SpannableStringBuilder and the summary texts below
                // never receive null.
                if(message == null)
                    message = "";

                SpannableStringBuilder ssb = new SpannableStringBuilder(message);

                // remove the braces around {tagged} words
                int replaceCount = 0;
                Matcher matcher = null;

                if(!TextUtils.isEmpty(message)) {
                    matcher = TagMatcher.getBracedStringMatcher(message.toString());
                }

                if ( matcher != null ) {
                    while(matcher.find()) {
                        // The matcher runs over the original text while ssb shrinks by one
                        // character per removal, so each index is shifted back by replaceCount.
                        // For "a {b} {c}", the first match (2..5) removes index 2 and then index
                        // 3, giving "a b {c}". The second match (6..9) then removes index 6-2=4
                        // and index 9-1-3=5, giving "a b c".
                        ssb.replace(matcher.start() - replaceCount, matcher.start() + 1 - replaceCount, "");
                        replaceCount++;

                        // replaceCount was already raised for the opening removal, so the closing
                        // character sits one further left than matcher.end() - 1 alone suggests.
                        ssb.replace(matcher.end() - 1 - replaceCount, matcher.end() - replaceCount, "");
                        replaceCount++;
                    }
                }

                Boolean isSilence = pushMessageData.getIsSilence();

                // A push without the flag counts as silent, so it never vibrates.
                if(isSilence == null)
                    isSilence = true;

                // A push without the flag is shown; only an explicit false hides it.
                boolean isVisible = true;

                if(pushMessageData.getIsVisible() != null) {
                    isVisible = pushMessageData.getIsVisible();
                }

                DLog.d(TAG, "[GCM] notification visibility : " + isVisible);

                if(isVisible) {
                    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // While the app is started, a badge push opens FakeActivity with the push data
                    // instead of posting a notification.
                    if(isStart && ConnectedType.badge.equals(pushMessageData.getConnectedType())) {
                        DLog.d(TAG, "[GCM] receive the badge push message : " + message);
                        Intent activityIntent = new Intent(context, FakeActivity.class);
                        activityIntent.putExtra(UnpaPushMessageData.class.getSimpleName(), pushMessageData);
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(activityIntent);
                    } else {
                        DLog.d(TAG, "[GCM] make the notification");
                        String action = null;
                        String extraKey = null;
                        int pushId = 0;
                        // A push of type all takes precedence over chat. Each kind gets its own
                        // id, so a new push of the same kind replaces the previous one in the
                        // status bar instead of stacking.
                        if(pushMessageData.getPushType() != null && PushType.all.equals(pushMessageData.getPushType())) {
                            action = "com.ui.monyapp.gcm.PushMessageBroadcastReceiver.ACTION_NOTIFY_ALL_MESSAGE";
                            extraKey = "ACTION_KEY_PUSH_NOTIFY_ALL_MESSAGE";
                            pushId = PUSH_ID_NOTIFY_ALL_MESSAGE;
                        } else if(pushMessageData.getConnectedType() != null && ConnectedType.chat.equals(pushMessageData.getConnectedType())) {
                            action = "com.ui.monyapp.gcm.PushMessageBroadcastReceiver.ACTION_CHAT_MESSAGE";
                            extraKey = "ACTION_KEY_PUSH_CHAT_MESSAGE";
                            pushId = PUSH_ID_CHAT_MESSAGE;
                        } else {
                            action = "com.ui.monyapp.gcm.PushMessageBroadcastReceiver.ACTION_NORMAL_MESSAGE";
                            extraKey = "ACTION_KEY_PUSH_NORMAL_MESSAGE";
                            pushId = PUSH_ID_NORMAL_MESSAGE;
                        }

                        Intent intent = new Intent(context, PushMessageBroadcastReceiver.class);
                        intent.setAction(action);
                        intent.putExtra(extraKey, pushMessageData);

                        final String defaultChannelId = context.getString(R.string.default_notification_channel_id);
                        // Request code 0 with FLAG_UPDATE_CURRENT means pending intents with the
                        // same action are shared and their extras are overwritten by the latest
                        // push. Only the distinct actions above keep the three kinds apart.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                                0,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, defaultChannelId);

                        int color = context.getResources().getColor(R.color.swipe_color2);

                        builder.setWhen(currentTime)
                                .setSmallIcon(notificationIcon)
                                .setColor(color)
                                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                                .setContentText(ssb)
                                .setContentIntent(pendingIntent)
                                .setTicker(ssb)
                                .setAutoCancel(true);

                        if(profileImageBitmap != null) {
                            DLog.d(TAG, "[GCM] profile image is exist!");
                            builder.setLargeIcon(profileImageBitmap);
                        }

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            if (mainImageBitmap != null) {
                                DLog.d(TAG, "[GCM] main image is exist! big picture style");

                                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                                bigPictureStyle.bigPicture(mainImageBitmap);
                                bigPictureStyle.setSummaryText(ssb);

                                builder.setStyle(bigPictureStyle);

                            } else {
                                DLog.d(TAG, "[GCM] big text style");

                                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                                bigTextStyle.bigText(ssb);
                                bigTextStyle.setSummaryText(context.getString(R.string.app_name));

                                builder.setStyle(bigTextStyle);
                            }
                        }

                        // Below API 26 this priority applies; from 26 on, the channel's
                        // IMPORTANCE_LOW decides instead.
                        builder.setPriority(NotificationCompat.PRIORITY_MAX);

                        Notification notification = builder.build();

                        try {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Creating a channel with an existing id does not change the
                                // importance of the channel already registered.
                                NotificationChannel channel = new NotificationChannel(defaultChannelId,
                                        context.getString(R.string.app_name),
                                        NotificationManager.IMPORTANCE_LOW);

                                if(notificationManager != null) {
                                    notificationManager.createNotificationChannel(channel);
                                }
                            }

                            // The tag must match the one used in removeNotificationFromStatusBar.
                            // A null manager throws here, but the local catch lets vibration and
                            // the listener still run.
                            notificationManager.notify(NotificationController.class.getSimpleName(), pushId, notification);
                        } catch (Exception e) {
                            DLog.e(TAG, "notify exception, known issue for android 4.3", e);
                        }
                    }

                    // Vibrates only when the push is explicitly not silent and silent push mode is
                    // off.
                    if(!isSilence) {
                        if(!QoopicPreferences.isSilentPushMode(context)) { //Silent Push Mode 가 아닐 경우에만 Vibration 을 울린다.

                            Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

                            if(vibrator != null)
                                vibrator.vibrate(VIBRATE_MILLI_SECOND);
                        }
                    }
                } else {
                    try {
                        if(pushMessageData.getNotificationType() != null
                                && me.velmevex.library.sns.notify.type.NotificationType.point.equals(pushMessageData.getNotificationType())) {

                            // A hidden point push shows its text as a toast, or the default point
                            // message when the text is empty.
                            if(!TextUtils.isEmpty(message.toString())) {
                                Toast.makeText(MonyApplication.getThis(), message.toString(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MonyApplication.getThis(), R.string.default_get_point_message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "show toast message error", e);
                    }
                }

                // Runs even for hidden pushes, whenever the push is counted or is a chat message.
                // This mirrors the counter updates done before the task started.
                if((pushMessageData.getIsCount() != null && pushMessageData.getIsCount()) ||
                        (pushMessageData.getConnectedType() != null && ConnectedType.chat.equals(pushMessageData.getConnectedType())))
                    if(pushReceiveListener != null)
                        pushReceiveListener.onPushReceive();
            } catch (Exception e) {
                DLog.e(TAG, "on post execute error", e);
            }
        }
    }

}
