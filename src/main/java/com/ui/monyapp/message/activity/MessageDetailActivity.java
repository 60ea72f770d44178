/*
 * Shows one chat conversation: the activity reads a command parcel from its launch intent, then
 * either uses the chat it carries or fetches one in the background by chat or user UUID. It then
 * puts a toolbar title view and a MessageDetailFragment on screen. While a chat is known, its UUID
 * is registered with MessageIntentConfig as active from create or resume until pause or destroy. A
 * local broadcast receiver forwards new-message events for that chat to the fragment. The options
 * menu offers delete, report and block; delete and block confirm in a dialog, run a background
 * request, and on success finish with a result asking the caller to refresh.
 */
package com.ui.monyapp.message.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenMessageDetailActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.message.fragment.MessageDetailFragment;
import com.ui.monyapp.message.manager.MessageIntentConfig;
import com.ui.monyapp.message.view.MessageDetailToolbarTitleView;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.io.FileNotFoundException;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.chat.entity.Chat;
import me.velmevex.library.sns.chat.manager.ChatManager;
import me.velmevex.library.sns.plusevent.exception.PlusEventIsAreadyExecutedException;
import me.velmevex.library.sns.plusevent.exception.UserPointIsNotEnoughException;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * The toolbar field, getUtilityClass and startActivityIfNotExist used below are not declared here
 * and come from RecycledImageActivity.
 */
public class MessageDetailActivity extends RecycledImageActivity {

    private static final String TAG = "MessageDetailActivity";
    /**
     * Tag under which initView places the fragment in R.id.content_layout.
     */
    private static final String FRAGMENT_TAG = "MessageDetailFragment";

    /**
     * Null until it arrives with the launch command or a background load succeeds; the receiver,
     * the active-chat calls and the delete and report actions do nothing while it is null.
     */
    private Chat chatData = null;
    /**
     * The other participant from the launch command; used to load a chat by user UUID, to fill the
     * toolbar and fragment when the chat has no user, and as the fallback block target.
     */
    private User targetUser = null;
    /**
     * These three menu references are filled in onCreateOptionsMenu and stay null until the menu
     * is first built.
     */
    private MenuItem blockMessageMenuItem = null;
    private MenuItem deleteMessageMenuItem = null;
    private MenuItem reportMessageMenuItem = null;

    /**
     * The fragment most recently built by initView; null before that, which is why the receiver
     * and onBackPressed check it.
     */
    private MessageDetailFragment fragment = null;
    private ProgressBar progressBar = null;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) return;

            try {
                final String action = intent.getAction();
                if(action == null) return;

                // The action is matched as a literal string, the same one
                // registerMessageEventReceiver adds to its filter.
                if("com.ui.monyapp.message.manager.MessageIntentConfig.ACTION_MESSAGE_RECEIVED".equals(action)) {

                    final String targetChatUuid = intent.getStringExtra("KEY_STRING_CHAT_UUID");
                    if(targetChatUuid == null) return;

                    // Events for any other chat, or arriving before a chat is known, are dropped:
                    // with chatData UUID "a", an event for "b" returns here.
                    if(chatData == null || !chatData.getUuid().equals(targetChatUuid)) {
                        return;
                    }

                    // Only the fragment is told; the activity keeps no message state of its own.
                    if(fragment != null) fragment.updateNewMessage();

                } // end if ACTION_MESSAGE_RECEIVED
            } catch(Exception e) {
                DLog.e(TAG, "broadCastReceiver error !!", e);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.message_detail_activity_layout);

            // The toolbar must be set here because initView later calls setCustomView on it.
            toolbar = (UnpaToolbar)findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            Intent intent = getIntent();
            if(intent == null) {
                finish();
                return;
            }

            // The command parcel is stored under the simple class name of
            // CommandOpenMessageDetailActivity and supplies the chat, a chat UUID and the target
            // user.
            CommandOpenMessageDetailActivity command = intent.getParcelableExtra(CommandOpenMessageDetailActivity.class.getSimpleName());

            chatData = command.getChat();
            final String targetChatUuid = command.getChatUuid();
            targetUser = command.getTargetUser();

            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            // setIndeterminateTintMode exists only from API 21, so older devices keep the default
            // spinner colour.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            }
            // The spinner stays hidden until requestChatData starts a load; INVISIBLE keeps its
            // layout space.
            progressBar.setVisibility(View.INVISIBLE);

            // With a chat already in hand, the screen is built at once and marked active;
            // otherwise a load needs at least one UUID.
            if(chatData != null) {
                initView();
                MessageIntentConfig.addActivatedChat(chatData.getUuid());
            }
            else {
                final String targetUserUuid = (targetUser != null)? targetUser.getUuid() : null;
                // Nothing to load when both are empty, e.g. chat UUID "" and no target user, so
                // the screen closes.
                if(TextUtils.isEmpty(targetChatUuid) && TextUtils.isEmpty(targetUserUuid)) {
                    finish();
                    return;
                }
                requestChatData(targetChatUuid, targetUserUuid);
            }

            // Registered on both paths so events are heard once a loaded chat arrives; onDestroy
            // unregisters it.
            registerMessageEventReceiver();

        } catch(Exception e){
            DLog.e(TAG, "on create view error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-marks the chat as active on each return to the foreground, pairing with the
            // removal in onPause.
            if(chatData != null) {
                MessageIntentConfig.addActivatedChat(chatData.getUuid());
            }
            UserLog.sendCurrentScreenName(this, "MessageDetailScreen");

        } catch(Exception e) {
            DLog.e(TAG, "on resume error", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            if(chatData != null) {
                // While paused, the chat is not listed as active.
                MessageIntentConfig.removeActivatedChat(chatData.getUuid());
            }

        } catch(Exception e) {
            DLog.e(TAG, "on pause error", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // The receiver is released and the active mark removed again, in case onPause did not
            // run after a late load.
            unregisterMessageEventReceiver();
            if(chatData != null) {
                MessageIntentConfig.removeActivatedChat(chatData.getUuid());
            }

        } catch(Exception e){
            DLog.e(TAG, "on destroy error", e);
        }
    }

    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent through it in this process
     * reach the receiver.
     */
    private void registerMessageEventReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ui.monyapp.message.manager.MessageIntentConfig.ACTION_MESSAGE_RECEIVED");

            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
        } catch(Exception e) {
            DLog.e(TAG, "register article event receiver error", e);
        }
    }

    private void unregisterMessageEventReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        } catch(Exception e) {
            DLog.e(TAG, "on destroy error", e);
        }
    }

    /**
     * Shows the in-layout spinner used during the chat load; the delete and block flows use
     * UtilityClass's own progress instead.
     */
    private void startProgressBar() {
        try {
            if(progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch(Exception e) {
            DLog.e(TAG, "start progress bar error", e);
        }
    }

    private void stopProgressBar() {
        try {
            if(progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        } catch(Exception e) {
            DLog.e(TAG, "stop progress bar error", e);
        }
    }

    /**
     * Loads the chat off the main thread, with the spinner shown from onPreExecute until
     * onPostExecute, which builds the view or shows an error.
     */
    private void requestChatData(final String chatUuid, final String targetUserUuid) {
        try {
            new AsyncTask<String, Void, Chat>() {

                // Set in doInBackground and read in onPostExecute to choose between the network
                // dialog, the removed-content alert and a plain view.
                private boolean isNetworkError = false;
                private boolean isError = false;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    startProgressBar();
                }

                @Override
                protected Chat doInBackground(String...params) {
                    try {
                        // execute below always passes two values, chat UUID then user UUID, either
                        // of which may be null.
                        if(params == null || params.length < 2) return null;

                        final String chatUuid = params[0];
                        final String userUuid = params[1];
                        Token token = BasicDataManager.getInstance().getToken();
                        // A chat UUID wins when present: ("c1", "u1") asks for "c1", while ("",
                        // "u1") or (null, "u1") asks for "u1".
                        final String targetUuid = (TextUtils.isEmpty(chatUuid))? userUuid : chatUuid;

                        Chat chat = ChatManager.getInstance().getChat(token,targetUuid);
                        if(chat == null) {
                            DLog.d(TAG, "chat data is empty..");
                        }

                        return chat;

                    } catch(NetworkErrorException e) {
                        DLog.w(TAG, "get chat NetworkErrorException error", e);
                        isNetworkError = true;
                    } catch(ValidateTokenException e) {
                        DLog.e(TAG, "get chat ValidateTokenException error", e);
                        isError = true;
                    } catch(NotFoundException e) {
                        DLog.e(TAG, "get chat NotFoundException error", e);
                        isError = true;
                    } catch(Exception e) {
                        DLog.e(TAG, "get chat error", e);
                        isError = true;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Chat chat) {
                    super.onPostExecute(chat);

                    try {
                        stopProgressBar();

                        // A null result has three outcomes, chosen by the flags: network dialog,
                        // removed alert, or a view built from the target user alone.
                        if(chat == null) {
                            if(isNetworkError) {
                                // The screen stays open with no fragment, since initView is not
                                // called on this path.
                                getUtilityClass().showNetworkErrorDialog(MessageDetailActivity.this, null, null);
                            }
                            else if(isError) {
                                // Both buttons leave through onBackPressed, which opens the main
                                // screen and finishes this one.
                                getUtilityClass().showAlertDialog(getResources().getString(R.string.alerady_removed_contents), new UtilityClass.IAlertSingleFunction() {
                                    @Override
                                    public void onOk() {
                                        onBackPressed();
                                    }

                                    @Override
                                    public void onCancel() {
                                        onBackPressed();
                                    }
                                }, MessageDetailActivity.this);
                            }
                            else {
                                // No exception but no chat: the view is built from targetUser, and
                                // the fragment receives a null chat UUID.
                                initView();
                            }
                            return;
                        }

                        // The loaded chat must be stored before initView, which reads chatData for
                        // the title and fragment arguments.
                        chatData = chat;
                        initView();

                        // Only a screen still in front marks the chat active: one the user left
                        // during the load has run onPause already, and onResume marks it on return.
                        if(chatData != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            MessageIntentConfig.addActivatedChat(chatData.getUuid());
                        }

                    } catch(Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }

            }.execute(chatUuid, targetUserUuid);
        } catch(Exception e) {
            DLog.e(TAG, "request chat data error", e);
        }
    }

    /**
     * Builds the toolbar title and a fresh fragment from chatData, or from targetUser when the
     * chat has no user; errors are only logged.
     */
    private void initView() {
        try {
            PropertyActor targetUser = (chatData != null)? chatData.getUser() : null;
            // The chat's own user wins; only when it is missing are the four fields copied from
            // the launch user into a new PropertyActor.
            if(targetUser == null && this.targetUser != null) {
                targetUser = new PropertyActor();
                targetUser.setUuid(this.targetUser.getUuid());
                targetUser.setImage(this.targetUser.getImage());
                targetUser.setNickname(this.targetUser.getNickname());
                targetUser.setIsFollow(this.targetUser.getIsFollow());
            }

            MessageDetailToolbarTitleView titleView = new MessageDetailToolbarTitleView(this);
            titleView.setRecycledImageUtils(this);
            titleView.updateData(targetUser);

            // The title view replaces the toolbar's custom view, so a repeat call does not stack
            // titles.
            toolbar.setCustomView(titleView);

            // Each call makes a new fragment, and replace swaps out any earlier one under the same
            // container and tag.
            fragment = new MessageDetailFragment();
            Bundle bundle = new Bundle();
            // The fragment reads these two keys; the chat UUID is null when the view was built
            // without a chat.
            bundle.putString("KEY_STRING_CHAT_UUID", (chatData != null)? chatData.getUuid() : null);
            bundle.putParcelable("KEY_PARCELABLE_TARGET_USER", targetUser);

            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fragment, FRAGMENT_TAG).commit();

        } catch(Exception e) {
            DLog.e(TAG, "init view error", e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("INT_MAIN_TAB_POSITION", 4);

            startActivityIfNotExist(MainActivity.class, bundle);
            // The fragment's isUpdated flag becomes the refresh extra; with no fragment yet, false
            // is returned.
            finishWithData(fragment != null ? fragment.isUpdated() : false);

        } catch(Exception e) {
            UserLog.e(TAG, "on back pressed error !!", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // References are kept so onPrepareOptionsMenu can set visibility without looking the
            // items up again.
            getMenuInflater().inflate(R.menu.menu_message_detail_activity, menu);

            blockMessageMenuItem = menu.findItem(R.id.action_block_message);
            deleteMessageMenuItem = menu.findItem(R.id.action_delete_message);
            reportMessageMenuItem = menu.findItem(R.id.action_report_message);

        } catch(Exception e) {
            DLog.e(TAG, " onCreateOptionMenu()", e);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // All three actions are shown every time the menu is prepared, whatever the chat or
            // login state.
            if(blockMessageMenuItem != null) {
                blockMessageMenuItem.setVisible(true);
            }
            if(deleteMessageMenuItem != null) {
                deleteMessageMenuItem.setVisible(true);
            }
            if(reportMessageMenuItem != null) {
                reportMessageMenuItem.setVisible(true);
            }
        } catch(Exception e) {
            DLog.e(TAG, "on prepare option menu error", e);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();

            // After any action starts, the base class still receives the item and its return value
            // is passed back.
            if (id == R.id.action_delete_message) {
                deleteChat();
            }
            else if(id == R.id.action_report_message) {
                reportChat();
            }
            else if(id == R.id.action_block_message) {
                blockMessageUser();
            }
        } catch(Exception e) {
            DLog.e(TAG, "on potion item selected error", e);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reporting needs a chat and a logged-in user; a guest is sent to the start screen with a
     * dialog instead.
     */
    private void reportChat() {
        try {
            if (chatData == null) return;

            if(LoginProcessHelper.isLogin()) {
                getUtilityClass().showAlertDialog(getString(R.string.report_message_for_conversation_agreement), new UtilityClass.IAlertFunction() {
                    @Override
                    public void positiveFunc() {
                        try {
                            // chatData is checked again because the dialog answer comes later and
                            // the field could have changed.
                            if(chatData != null) UtilityClass.report(MessageDetailActivity.this, chatData);

                        } catch(Exception e) {
                            DLog.e(TAG, "report error", e);
                        }
                    }

                    @Override
                    public void negativeFunc() {}
                }, this);
            }
            else {
                LoginProcessHelper.openStartScreenWithDialog(this);
            }
        } catch(Exception e) {
            DLog.e(TAG, "report chat error", e);
        }
    }

    /**
     * Blocks the other participant after confirmation; on success the screen finishes asking the
     * caller to refresh.
     */
    private void blockMessageUser() {
        try {
            // At least one source of a user UUID is needed: the chat's user or the launch user.
            if (chatData == null && targetUser == null) return;

            getUtilityClass().showAlertDialog(getString(R.string.block_message_user_messgae_title), new UtilityClass.IAlertFunction() {
                @Override
                public void positiveFunc() {
                    try {
                        // The chat's user UUID is preferred; e.g. with a chat whose user is null,
                        // the launch user's UUID is sent.
                        String targetUserUuid = (chatData != null && chatData.getUser() != null)? chatData.getUser().getUuid() : null;
                        targetUserUuid = (targetUserUuid == null)? targetUser.getUuid() : targetUserUuid;

                        new AsyncTask<String, Void, Boolean>() {
                            // Each task holds its own UtilityClass to show a blocking progress
                            // dialog and dismiss it again in onPostExecute.
                            private UtilityClass utilityClass = new UtilityClass();

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();

                                try {
                                    if (utilityClass != null) {
                                        utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), MessageDetailActivity.this, true);
                                    }
                                } catch (Exception e) {
                                    DLog.e(TAG, "on pre execute error", e);
                                }
                            }

                            @Override
                            protected Boolean doInBackground(String...params) {
                                try {
                                    Token token = BasicDataManager.getInstance().getToken();

                                    // params[0] is the user UUID passed to execute; any exception
                                    // below is logged and turns into a null result.
                                    return ChatManager.getInstance().blockUser(token, params[0]);

                                } catch(NetworkErrorException e) {
                                    DLog.w(TAG, "block user NetworkErrorException error", e);
                                } catch(ValidateTokenException e) {
                                    DLog.e(TAG, "block user ValidateTokenException error", e);
                                } catch(UnauthorizedException e) {
                                    DLog.e(TAG, "block user UnauthorizedException error", e);
                                } catch(BadRequestException e) {
                                    DLog.w(TAG, "block user BadRequestException error", e);
                                } catch(Exception e) {
                                    DLog.e(TAG, "block user error", e);
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Boolean res) {
                                super.onPostExecute(res);

                                try {
                                    if(utilityClass != null) {
                                        // The progress dialog is closed on every outcome, before
                                        // the result is checked.
                                        utilityClass.toggleProgressBar("", null);
                                    }

                                    // Only TRUE finishes the screen; FALSE or null leaves it open
                                    // without telling the user.
                                    if(res != null && res) {
                                        finishWithData(true);
                                    }

                                } catch(Exception e) {
                                    DLog.e(TAG, "on post execute error", e);
                                }
                            }

                        }.execute(targetUserUuid);


                    } catch(Exception e) {
                        DLog.e(TAG, "lock user error", e);
                    }
                }

                @Override
                public void negativeFunc() {

                }
            }, this);
        } catch(Exception e) {
            DLog.e(TAG, "delete chat error", e);
        }
    }

    /**
     * Always reports RESULT_OK; the extra tells the caller whether its list needs refreshing, true
     * after delete or block and the fragment's flag on back.
     */
    private void finishWithData(boolean isRemoved) {
        try {
            Intent intent = new Intent();
            intent.putExtra("DATA_KEY_BOOLEAN_NEED_TO_REFRESH", isRemoved);
            setResult(Activity.RESULT_OK, intent);
            finish();

        } catch(Exception e) {
            DLog.e(TAG, "finish with data error", e);
        }
    }

    /**
     * Deletes the whole conversation after confirmation, with the same progress and finish
     * handling as the block flow.
     */
    private void deleteChat() {
        try {
            if (chatData == null) return;
            // The UUID is captured before the dialog opens, so the request targets the chat shown
            // when the menu item was chosen.
            final String chatUuid = chatData.getUuid();

            getUtilityClass().showAlertDialog(getString(R.string.delete_chat_messgae_title), new UtilityClass.IAlertFunction() {
                @Override
                public void positiveFunc() {
                    new AsyncTask<String, Void, Boolean>() {
                        private UtilityClass utilityClass = new UtilityClass();

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();

                            try {
                                if (utilityClass != null) {
                                    utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), MessageDetailActivity.this, true);
                                }
                            } catch (Exception e) {
                                DLog.e(TAG, "on pre execute error", e);
                            }
                        }

                        @Override
                        protected Boolean doInBackground(String... params) {
                            try {
                                Token token = BasicDataManager.getInstance().getToken();

                                // Every listed exception is only logged, each with its own
                                // message, and the task then returns null.
                                return ChatManager.getInstance().deleteChat(token, params[0]);

                            } catch (NetworkErrorException e) {
                                DLog.w(TAG, "delete chat error", e);
                            } catch (ValidateTokenException e) {
                                DLog.e(TAG, "delete chat ValidateTokenException error", e);
                            } catch (UnauthorizedException e) {
                                DLog.e(TAG, "delete chat UnauthorizedException error", e);
                            } catch (BadRequestException e) {
                                DLog.w(TAG, "delete chat BadRequestException error", e);
                            } catch (UserPointIsNotEnoughException e) {
                                DLog.e(TAG, "delete chat UserPointIsNotEnoughException error", e);
                            } catch (PlusEventIsAreadyExecutedException e) {
                                DLog.e(TAG, "delete chat PlusEventIsAreadyExecutedException error", e);
                            } catch (NotFoundException e) {
                                DLog.e(TAG, "delete chat NotFoundException error", e);
                            } catch (FileNotFoundException e) {
                                DLog.e(TAG, "delete chat FileNotFoundException error", e);
                            } catch (Exception e) {
                                DLog.e(TAG, "delete chat error", e);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Boolean res) {
                            super.onPostExecute(res);

                            try {
                                if (utilityClass != null) {
                                    utilityClass.toggleProgressBar("", null);
                                }

                                // A successful delete finishes with the refresh flag set; a
                                // failure keeps the screen as it was.
                                if (res != null && res) {
                                    finishWithData(true);
                                }

                            } catch (Exception e) {
                                DLog.e(TAG, "on post execute error", e);
                            }
                        }

                    }.execute(chatUuid);

                }

                @Override
                public void negativeFunc() {

                }
            }, this);
        } catch(Exception e) {
            DLog.e(TAG, "delete chat error", e);
        }
    }
}
