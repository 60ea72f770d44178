/*
 * Shows one chat conversation as a reverse-scrolling list and lets the user send text messages
 * with an optional image. The inherited paging calls requestData for pages of 20 messages, and
 * getSeparatedDataList turns each page into my-message, opponent-message and date-divider items;
 * it also seeds lastUpdatedMessageAt, which updateNewMessage later sends as the fromAt bound to
 * fetch newer messages and merge them into the adapter. Sending goes through MessageSender, whose
 * callbacks first add a temporary footer view kept in preMessageViewMap under the message uuid,
 * then either swap it for a real list item or mark it failed so resend and delete can act on it.
 * With no chat uuid, a follow check decides whether to show a notice about messaging unfollowed
 * users; with one, the chat is marked read. A successful read mark or send sets the flag that
 * isUpdated returns.
 */
package com.ui.monyapp.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.message.data.DateDividerData;
import com.ui.monyapp.message.data.MyMessageData;
import com.ui.monyapp.message.data.OpponentMessageData;
import com.ui.monyapp.message.manager.MessageSender;
import com.ui.monyapp.message.view.DateDividerView;
import com.ui.monyapp.message.view.MyMessageView;
import com.ui.monyapp.message.view.OpponentMessageView;
import com.ui.monyapp.tag.utils.AutoCompleteData;
import com.ui.monyapp.tag.utils.IUpdateCompleteFunction;
import com.ui.monyapp.tag.view.UserTagEditTextView;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.TagMatcher;
import com.ui.monyapp.view.InsertImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.type.RequestGetUsers;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.network.manager.FollowManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.chat.entity.Message;
import me.velmevex.library.sns.chat.manager.ChatManager;
import me.velmevex.library.sns.chat.request.RequestQueryChat;
import me.velmevex.library.sns.plusevent.exception.PlusEventIsAreadyExecutedException;
import me.velmevex.library.sns.plusevent.exception.UserPointIsNotEnoughException;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataReverseScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.util.DisplayItemListAdapter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Also serves as the failed-send dialog listener, so resend and delete choices made on a failed
 * message arrive in onResendButtonClick and onDeleteButtonClick below.
 */
public class MessageDetailFragment extends DataReverseScrollFragment<Message> implements MessageSendFailDialog.EventListener {
    private static final String TAG = MessageDetailFragment.class.getSimpleName();

    /**
     * Argument keys read in onCreateView; whether the chat uuid is empty decides between marking
     * the chat read and running the follow check.
     */
    public static final String KEY_STRING_CHAT_UUID = "KEY_STRING_CHAT_UUID";
    public static final String KEY_PARCELABLE_TARGET_USER = "KEY_PARCELABLE_TARGET_USER";

    private View confirmText = null;
    private UserTagEditTextView editTextView = null;
    private InsertImageView insertImageView = null;
    private PropertyActor targetUser = null;
    private String chatUuid = null;

    /**
     * Footer views for messages that are still sending or failed, keyed by the pending message's
     * uuid; an entry is removed on successful send, resend or delete, and stays while the message
     * is in the failed state.
     */
    private Map<String, MyMessageView> preMessageViewMap = new HashMap<String, MyMessageView>();
    private View scrollDownButton = null;
    /**
     * Starts false and is set to true only after a successful read mark or a successful send;
     * nothing in this class sets it back to false.
     */
    private boolean updated = false;
    private View unFollowUserMessageLayout = null;
    private TextView unFollowUserMessageTextView = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.message_detail_fragment_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            editTextView = (UserTagEditTextView) view.findViewById(R.id.comment_text);
            confirmText = view.findViewById(R.id.confirm);
            insertImageView = (InsertImageView) view.findViewById(R.id.insertimageview);
            View loginCheckView = view.findViewById(R.id.login_check_view);
            scrollDownButton = view.findViewById(R.id.scroll_down_button);
            unFollowUserMessageLayout = view.findViewById(R.id.un_follow_user_message_layout);
            unFollowUserMessageTextView = (TextView) view.findViewById(R.id.un_follow_user_message_text_view);
            Bundle extras = getArguments();
            chatUuid = extras.getString(KEY_STRING_CHAT_UUID);
            targetUser = extras.getParcelable(KEY_PARCELABLE_TARGET_USER);

            if (insertImageView != null) {
                insertImageView.setFragment(this);
            }
            // The autocomplete function below supplies user suggestions for tags typed into the
            // message box.
            editTextView.init(getActivity(), updateCompletedFunction, false);
            editTextView.setRecycledImageUtils(this);
            editTextView.addTextChangedListener(editTextChangedListener);

            confirmText.setOnClickListener(confirmButtonClickListener);
            scrollDownButton.setOnClickListener(scrollDownButtonClickListener);
            // Stays disabled until afterTextChanged in editTextChangedListener sees non-empty
            // text.
            confirmText.setEnabled(false);

            // When logged out, the overlay is shown and a tap on it opens the start screen instead
            // of letting the user type.
            if (loginCheckView != null) {
                if (!LoginProcessHelper.isLogin()) {
                    loginCheckView.setVisibility(View.VISIBLE);
                    loginCheckView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                        }
                    });
                } else {
                    loginCheckView.setVisibility(View.GONE);
                }
            }

            // update() is inherited from DataReverseScrollFragment. Of the two calls after it, at
            // most one does network work: the read mark needs a non-empty chat uuid, while the
            // follow check needs an empty chat uuid and a target user.
            update();
            requestReadMessageDetail();
            checkFollowAlertMessage();

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return null;
    }

    /**
     * Runs only for a conversation without a chat uuid; asks in the background whether both users
     * follow each other and shows the unfollow notice only when the answer is a definite false.
     */
    private void checkFollowAlertMessage() {
        try {
            if (TextUtils.isEmpty(chatUuid) == false) {
                return;
            }

            if (targetUser == null) {
                return;
            }

            new AsyncTask<String, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Boolean doInBackground(String... params) {
                    try {
                        if (params != null && params.length >= 1) {
                            Token token = BasicDataManager.getInstance().getToken();
                            String targetUuid = params[0];
                            // The target uuid comes in as the single AsyncTask parameter supplied
                            // by execute below.
                            return FollowManager.getInstance().isBothFollow(token, targetUuid);
                        }
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "is both follow NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "is both follow ValidateTokenException error", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "is both follow UnauthorizedException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "is both follow BadRequestException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "is both follow error", e);
                    }

                    // Null signals a failed or skipped check; onPostExecute then hides the notice,
                    // the same as for a true result.
                    return null;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    try {
                        // Three outcomes: true hides the notice, false shows it with the target's
                        // nickname filled into the format string, and null hides it.
                        if (result != null) {
                            if (result) {
                                if (unFollowUserMessageLayout != null) {
                                    unFollowUserMessageLayout.setVisibility(View.GONE);
                                }
                            } else {
                                if (unFollowUserMessageLayout != null) {
                                    unFollowUserMessageLayout.setVisibility(View.VISIBLE);
                                }

                                if (unFollowUserMessageTextView != null) {
                                    String nickName = getString(R.string.can_not_send_message_to_un_follow_user_message_format, targetUser != null ? targetUser.getNickname() : "");
                                    unFollowUserMessageTextView.setText(nickName);
                                }
                            }
                        } else {
                            if (unFollowUserMessageLayout != null) {
                                unFollowUserMessageLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute(targetUser.getUuid());
        } catch (Exception e) {
            DLog.e(TAG, "show un follow user message error", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (insertImageView != null) {
            insertImageView.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marks the current chat as read on a background thread; a true result from readChat sets
     * updated, while false, null or any logged exception leaves it unchanged.
     */
    private void requestReadMessageDetail() {
        try {
            if (TextUtils.isEmpty(chatUuid)) {
                return;
            }

            new AsyncTask<String, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Boolean doInBackground(String... params) {
                    if (params != null && params.length >= 1) {
                        try {
                            Token token = BasicDataManager.getInstance().getToken();
                            String currentChatUuid = params[0];
                            boolean res = ChatManager.getInstance().readChat(token, currentChatUuid);
                            DLog.d(TAG, "read chat uuid : " + currentChatUuid + ", res : " + res);
                            return res;
                        } catch (NetworkErrorException e) {
                            DLog.e(TAG, "read chat error", e);
                        } catch (ValidateTokenException e) {
                            DLog.e(TAG, "read chat ValidateTokenException error", e);
                        } catch (UnauthorizedException e) {
                            DLog.e(TAG, "read chat UnauthorizedException error", e);
                        } catch (BadRequestException e) {
                            DLog.e(TAG, "read chat BadRequestException error", e);
                        } catch (UserPointIsNotEnoughException e) {
                            DLog.e(TAG, "read chat UserPointIsNotEnoughException error", e);
                        } catch (PlusEventIsAreadyExecutedException e) {
                            DLog.e(TAG, "read chat PlusEventIsAreadyExecutedException error", e);
                        } catch (NotFoundException e) {
                            DLog.e(TAG, "read chat NotFoundException error", e);
                        } catch (Exception e) {
                            DLog.e(TAG, "read chat error", e);
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    if (result != null && result) {
                        try {
                            updated = true;
                        } catch (Exception e) {
                            DLog.e(TAG, "on post execute error", e);
                        }
                    }
                }
            }.execute(chatUuid);
        } catch (Exception e) {
            DLog.e(TAG, "request read message detail error", e);
        }
    }

    /**
     * Guard so only one new-message fetch runs at a time; set in onPreExecute and cleared on every
     * exit path of onPostExecute.
     */
    private boolean isNewMessageUpdating = false;
    /**
     * Timestamp of the newest message known to the list; seeded by the first page in
     * getSeparatedDataList and advanced by updateNewMessage, which passes it as the fromAt query
     * bound.
     */
    private Long lastUpdatedMessageAt = null;

    /**
     * Fetches up to 20 messages from lastUpdatedMessageAt onward and merges them into the adapter,
     * overwriting items after the last known message and appending the rest. Calls that arrive
     * while a fetch is in flight are dropped, not queued.
     */
    public void updateNewMessage() {
        try {
            DLog.d(TAG, "[MSG] new message received!!");

            if (isNewMessageUpdating) {
                DLog.d(TAG, "[MSG] now updating status");
                return;
            }

            new AsyncTask<Void, Void, List<Message>>() {
                @Override
                protected void onPreExecute() {
                    // onPreExecute runs on the UI thread inside execute(), so the flag is already
                    // set before this method returns and a second call sees it.
                    isNewMessageUpdating = true;
                    super.onPreExecute();
                }

                @Override
                protected List<Message> doInBackground(Void... params) {
                    try {
                        Token token = BasicDataManager.getInstance().getToken();
                        Map<RequestQueryChat, Object> options = new HashMap<>();
                        options.put(RequestQueryChat.limit, 20);
                        if (lastUpdatedMessageAt != null) {
                            options.put(RequestQueryChat.fromAt, lastUpdatedMessageAt);
                        }
                        GetResult<Message> getResult = ChatManager.getInstance().queryMessages(token, chatUuid, options);

                        if (getResult == null) {
                            DLog.d(TAG, "get message is empty..");
                            return null;
                        }

                        return getResult.getEntities();
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "get message list NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "get message list ValidateTokenException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "get message list error", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(List<Message> messageList) {
                    super.onPostExecute(messageList);

                    // A null list means the query failed or returned nothing; the flag must be
                    // cleared here or every later call would be dropped.
                    if (messageList == null) {
                        isNewMessageUpdating = false;
                        return;
                    }

                    try {
                        DisplayItemListAdapter adapter = getListAdapter();

                        if (adapter == null) {
                            isNewMessageUpdating = false;
                            return;
                        }

                        // Starts at -1 so that, after the pre-increment in the loop below, the
                        // first fetched message targets index 0 when no timestamp is known.
                        int targetAdapterPosition = -1;

                        if (lastUpdatedMessageAt != null) {
                            // Scans from the newest end, skipping date dividers and items without
                            // a time, for the last message at or before the old timestamp; that
                            // index is where the fetched messages start to overwrite.
                            for (int i = (adapter.getCount() - 1);i >= 0;--i) {
                                IBaseHomeData baseHomeData = adapter.getItem(i);
                                if (baseHomeData == null) {
                                    continue;
                                }

                                Long messageAt = null;

                                if (baseHomeData instanceof MyMessageData) {
                                    messageAt = ((MyMessageData) baseHomeData).getMessage().getMessageAt();
                                } else if (baseHomeData instanceof OpponentMessageData) {
                                    messageAt = ((OpponentMessageData) baseHomeData).getMessage().getMessageAt();
                                } else {
                                    continue;
                                }

                                if (messageAt == null) {
                                    continue;
                                }

                                if (lastUpdatedMessageAt >= messageAt) {
                                    targetAdapterPosition = i;
                                    break;
                                }
                            }
                        }

                        // The first element's time becomes the new bound, so the code takes the
                        // server order as newest first; the reversal that follows lets the loop
                        // walk oldest to newest while positions grow.
                        if (messageList.size() > 0) {
                            Message message = messageList.get(0);
                            if (message != null) {
                                lastUpdatedMessageAt = message.getMessageAt();
                            }
                        }

                        // 리스트 역순으로 재배열
                        if (messageList.size() > 1) {
                            Collections.reverse(messageList);
                        }

                        // Example: if the match was at index 2 of a 5-item adapter, the first
                        // message goes to index 3, the second to index 4, and any further ones
                        // fall past the last index and are appended.
                        for (Message message: messageList) {
                            ++targetAdapterPosition;

                            String userUuid = message.getUserUuid();
                            String targetUuid = targetUser != null ? targetUser.getUuid(): null;
                            boolean isOpponentMessage = false;

                            // only messages written by the target user count as the opponent's
                            if ((userUuid != null && targetUuid != null) && userUuid.equals(targetUuid)) {
                                isOpponentMessage = true;
                            }

                            // Positions past the end append; positions inside the list replace
                            // whatever item is there. No date divider is added on this path.
                            if (targetAdapterPosition > (adapter.getCount() - 1)) {
                                if (isOpponentMessage == false) {
                                    // my message
                                    addData(new MyMessageData(message));
                                } else {
                                    // other message
                                    OpponentMessageData messageData = new OpponentMessageData(message);
                                    messageData.setUser(targetUser);
                                    addData(messageData);
                                }
                            } else {
                                // A same-kind item is updated in place; a different kind is
                                // swapped by inserting the new item at the position and then
                                // removing the old one, so the index stays pointed at the new
                                // item.
                                IBaseHomeData beforeData = adapter.getItem(targetAdapterPosition);
                                if (isOpponentMessage == false) {
                                    // my message
                                    if (beforeData instanceof MyMessageData) {
                                        ((MyMessageData) beforeData).setMessage(message);
                                    } else {
                                        insertData(new MyMessageData(message), targetAdapterPosition);
                                        removeData(beforeData);
                                    }
                                } else {
                                    // other message
                                    if (beforeData instanceof OpponentMessageData) {
                                        ((OpponentMessageData) beforeData).setMessage(message);
                                    } else {
                                        OpponentMessageData messageData = new OpponentMessageData(message);
                                        messageData.setUser(targetUser);
                                        insertData(messageData, targetAdapterPosition);
                                        removeData(beforeData);
                                    }
                                }
                            }

                        }


                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }

                    // Reached after the merge and after any exception caught above, so the guard
                    // is always released.
                    isNewMessageUpdating = false;
                }
            }.execute();
        } catch (Exception e) {
            DLog.e(TAG, "update new message error", e);
        }
    }

    /**
     * Shows an outgoing message right away as a footer view marked processing, outside the
     * adapter, clears the input and image, and scrolls to the bottom.
     */
    private void preMessageAddToList(Message preMessage) {
        try {
            MyMessageView preMyMessageView = new MyMessageView(getContext());
            addFooterView(preMyMessageView);

            MyMessageData preMyMessageData = new MyMessageData(preMessage);
            preMyMessageData.setProcessing(true);
            preMyMessageView.updateBaseData(preMyMessageData);
            // The map entry is how postMessageAddToList, onResendButtonClick and
            // onDeleteButtonClick find this footer again.
            preMessageViewMap.put(preMessage.getUuid(), preMyMessageView);

            if (insertImageView != null) {
                insertImageView.clear();
            }
            if (editTextView != null) {
                editTextView.setText(null);
            }

            final ListView listView = getListView();
            if (listView != null) {
                // Smooth scroll starts the motion; the delayed setSelection 200 ms later jumps
                // straight to the last row, and any failure in it is ignored.
                listView.smoothScrollToPosition(listView.getCount() - 1);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listView.setSelection(listView.getCount() - 1);
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                }, 200L);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on pre message send error", e);
        }
    }

    /**
     * On success the temporary footer is dropped and the server's copy is added as a normal list
     * item; on failure the footer stays and is redrawn in the failed state with a toast explaining
     * why.
     */
    private void postMessageAddToList(boolean isSuccess, boolean isBlockedUser, boolean isNotFollowEachOther, Message preMessage, Message postMessage) {
        try {
            if (isSuccess == true) {
                MyMessageView preMyMessageView = preMessageViewMap.remove(preMessage.getUuid());
                if (preMyMessageView != null) {
                    removeFooterView(preMyMessageView);
                }

                // postMessage is the server's copy, while preMessage was only the local
                // placeholder used for the map key.
                addData(new MyMessageData(postMessage));
                updated = true;
                DLog.d(TAG, "message send success!!");
            } else {
                // Here the entry is read with get, not removed, so the failed footer stays
                // reachable for resend or delete.
                MyMessageView preMyMessageView = preMessageViewMap.get(preMessage.getUuid());
                MyMessageData preMyMessageData = new MyMessageData(preMessage);
                // The listener lets the failed message's dialog call back into onResendButtonClick
                // or onDeleteButtonClick.
                preMyMessageData.setMessageSendFailDialogEventListener(MessageDetailFragment.this);
                preMyMessageData.setSendFail(true);
                preMyMessageView.updateBaseData(preMyMessageData);

                // A blocked user takes precedence over the not-follow case; anything else gets the
                // generic error text.
                if (isBlockedUser == true) {
                    Toast.makeText(getContext(), R.string.send_message_error_message_for_blocked_user, Toast.LENGTH_SHORT).show();
                } else if (isNotFollowEachOther == true) {
                    Toast.makeText(getContext(), R.string.send_message_error_message_for_not_follow_each_other, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.send_message_error_message, Toast.LENGTH_SHORT).show();
                }

                DLog.d(TAG, "message send fail..");
            }
        } catch (Exception e) {
            DLog.e(TAG, "on post message send error", e);
        }
    }

    /**
     * Text is required; an image alone is not sent. The target uuid may be null if no target user
     * was passed.
     */
    private void requestSendMessage() {
        try {
            // An empty or missing input shows the hint text as a toast and sends nothing.
            if (editTextView == null || TextUtils.isEmpty(editTextView.getText())) {
                Toast.makeText(getContext(), getResources().getString(R.string.message_text_hint), Toast.LENGTH_SHORT).show();
                return;
            }

            String message = editTextView.getText().toString();
            String imagePath = null;
            if (insertImageView != null) {
                if (insertImageView.getImagePath() != null) {
                    imagePath = insertImageView.getImagePath();
                }
            }

            String targetUserUuid = targetUser != null ? targetUser.getUuid() : null;

            MessageSender messageSender = new MessageSender();
            messageSender.setEventListener(messageSenderListener);
            messageSender.setMessageData(targetUserUuid, message, imagePath);
            messageSender.execute();
        } catch (Exception e) {
            DLog.e(TAG, "request send message error", e);
        }

    }

    /**
     * Hides the soft keyboard and clears focus after 300 ms; the input view is checked again
     * inside the runnable because it may be gone by then.
     */
    private void hideKeyboard() {
        try {
            if (editTextView == null) {
                return;
            }

            Handler hideHandler = new Handler();
            hideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (editTextView == null) {
                            return;
                        }

                        InputMethodManager inputMethodManager = ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                        inputMethodManager.hideSoftInputFromWindow(editTextView.getWindowToken(), 0);
                        editTextView.clearFocus();
                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard hide error", e);
                    }
                }
            }, 300L);
        } catch (Exception e) {
            DLog.e(TAG, "keyboard disable error", e);
        }
    }

    @Override
    public void onLastListItemVisibleChanged(boolean isVisible) {
        try {
            if (isVisible) {
                // Only switches between VISIBLE and INVISIBLE, so a button set to GONE elsewhere
                // is left as is.
                if (scrollDownButton != null && scrollDownButton.getVisibility() == View.VISIBLE) {
                    scrollDownButton.setVisibility(View.INVISIBLE);
                }
            } else {
                if (scrollDownButton != null && scrollDownButton.getVisibility() == View.INVISIBLE) {
                    scrollDownButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "on scroll position changed error", e);
        }
    }

    /**
     * Same two-step scroll as after posting a message: a smooth scroll first, then a hard jump to
     * the last row 200 ms later.
     */
    private View.OnClickListener scrollDownButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final ListView listView = getListView();
                if (listView != null) {
                    listView.smoothScrollToPosition(listView.getCount() - 1);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listView.setSelection(listView.getCount() - 1);
                            } catch (Exception e) {
                                // ignored
                            }
                        }
                    }, 200L);
                }
            } catch (Exception e) {
                DLog.e(TAG, "scroll down button click error", e);
            }
        }
    };

    /**
     * A logged-out user is sent to the start screen instead of sending.
     */
    private View.OnClickListener confirmButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (LoginProcessHelper.isLogin()) {
                    requestSendMessage();
                } else {
                    LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                }
            } catch (Exception e) {
                DLog.e(TAG, "on create view confirm button on click error", e);
            }
        }
    };

    @Override
    protected void onUpdated(boolean success, boolean isFirst) {
    }

    @Override
    protected GetResult<Message> requestData(boolean isFirst, String cursor) {
        try {
            Token token = BasicDataManager.getInstance().getToken();
            Map<RequestQueryChat, Object> options = new HashMap<>();
            options.put(RequestQueryChat.limit, 20);
            if (TextUtils.isEmpty(cursor) == false) {
                options.put(RequestQueryChat.cursor, cursor);
            }
            GetResult<Message> getResult = ChatManager.getInstance().queryMessages(token, chatUuid, options);

            if (getResult == null) {
                DLog.d(TAG, "get message is empty..");
                return null;
            }

            return getResult;
        } catch (NetworkErrorException e) {
            DLog.w(TAG, "get message list NetworkErrorException error", e);
        } catch (ValidateTokenException e) {
            DLog.e(TAG, "get message list ValidateTokenException error", e);
        } catch (Exception e) {
            DLog.e(TAG, "get message list error", e);
        }

        return null;
    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, boolean isLast, List<Message> messageList) {
        try {
            // An empty first page yields null rather than an empty list.
            if (isFirst && (messageList == null || messageList.isEmpty()) == true) {
                return null;
            }

            // Only the first page seeds lastUpdatedMessageAt, using its first element, which
            // updateNewMessage treats as the newest message.
            if (isFirst) {
                if (messageList.size() > 0) {
                    Message message = messageList.get(0);
                    if (message != null) {
                        lastUpdatedMessageAt = message.getMessageAt();
                    }
                }
            }

            // Later pages may still be null, since the first check above covers only the first
            // page.
            if (messageList == null) {
                return null;
            }

            List<IBaseHomeData> separatedList = new ArrayList<>();
            int count = messageList.size();
            Long preMessageAt = null;
            for (int i = 0; i < count; ++i) {
                Message message = messageList.get(i);
                if (message == null) {
                    continue;
                }

                Long messageAt = message.getMessageAt();

                if (checkDateChange(preMessageAt, messageAt)) {
                    separatedList.add(new DateDividerData(preMessageAt));
                }

                String userUuid = message.getUserUuid();
                String targetUuid = targetUser != null ? targetUser.getUuid(): null;
                boolean isOpponentMessage = false;

                // only messages written by the target user count as the opponent's
                if ((userUuid != null && targetUuid != null) && userUuid.equals(targetUuid)) {
                    isOpponentMessage = true;
                }

                if (isOpponentMessage == false) {
                    // my message
                    separatedList.add(new MyMessageData(message));
                } else {
                    // other message
                    OpponentMessageData messageData = new OpponentMessageData(message);
                    messageData.setUser(targetUser);
                    separatedList.add(messageData);
                }

                // Set even when messageAt is null, so the next message gets no divider because
                // checkDateChange returns false for a null time.
                preMessageAt = messageAt;
            }

            // The final page closes with a divider for its last message's day.
            if (isLast && preMessageAt != null) {
                separatedList.add(new DateDividerData(preMessageAt));
            }

            return separatedList;
        } catch (Exception e) {
            DLog.e(TAG, "get separated data list error", e);
        }

        return null;
    }

    /**
     * Returns true only when both times are present and format to different yyyyMMdd strings; null
     * times, null strings or any exception give false.
     */
    private boolean checkDateChange(Long preMessageAt, Long messageAt) {
        try {
            if (preMessageAt == null || messageAt == null) {
                return false;
            }

            String preMessageDateString = UtilityClass.getDateStringByCreatedAt(preMessageAt, "yyyyMMdd");
            String messageDateString = UtilityClass.getDateStringByCreatedAt(messageAt, "yyyyMMdd");

            // Example: times at 23:59 on one day and 00:01 on the next format to different day
            // strings and return true; two times on the same day return false.
            return preMessageDateString != null && messageDateString != null && preMessageDateString.equals(messageDateString) == false;
        } catch (Exception e) {
            DLog.e(TAG, "check date change error", e);
        }

        return false;
    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        addListViewItemClass(DateDividerView.class);
        addListViewItemClass(OpponentMessageView.class);
        addListViewItemClass(MyMessageView.class);
    }

    @Override
    public void onResendButtonClick(Message message) {
        if (message == null) {
            return;
        }

        try {
            MyMessageView preMyMessageView = preMessageViewMap.remove(message.getUuid());
            if (preMyMessageView != null) {
                removeFooterView(preMyMessageView);
            }

            String targetUserUuid = targetUser != null ? targetUser.getUuid() : null;

            MessageSender messageSender = new MessageSender();
            messageSender.setEventListener(messageSenderListener);
            // Resending passes the message's image resource uuid, not a local file path as
            // requestSendMessage does.
            messageSender.setMessageData(targetUserUuid, message.getMessage(), message.getResourceObject().getImageResourceUuid());
            messageSender.execute();
        } catch (Exception e) {
            DLog.e(TAG, "on resend button click error", e);
        }
    }

    @Override
    public void onDeleteButtonClick(Message message) {
        if (message == null) {
            return;
        }

        try {
            MyMessageView preMyMessageView = preMessageViewMap.remove(message.getUuid());
            if (preMyMessageView != null) {
                removeFooterView(preMyMessageView);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on delete button click error", e);
        }
    }

    /**
     * Routes MessageSender's two callbacks to the list updates above; the same instance serves new
     * sends and resends.
     */
    private MessageSender.EventListener messageSenderListener = new MessageSender.EventListener() {
        @Override
        public void onPreMessageSend(Message preMessage) {
            preMessageAddToList(preMessage);
        }

        @Override
        public void onPostMessageSend(boolean isSuccess, boolean isBlockedUser, boolean isNotFollowEachOther, Message preMessage, Message postMessage) {
            postMessageAddToList(isSuccess, isBlockedUser, isNotFollowEachOther, preMessage, postMessage);
        }
    };

    /**
     * Supplies user suggestions for tag autocomplete, 10 per page, with a search term when one is
     * typed. Returns null when a follow-up page has no cursor or the server gives no result, and
     * the partly filled or empty list when an exception is logged.
     */
    private IUpdateCompleteFunction updateCompletedFunction = new IUpdateCompleteFunction() {
        // Paging cursor shared across calls on this one instance; a first-page request resets it.
        String cursor = null;
        @Override
        public List<AutoCompleteData> onUpdate(String search, int count, boolean isFirst) {
            List<AutoCompleteData> res = new ArrayList<>();
            try {
                Map<RequestGetUsers, Object> options = new HashMap<>();
                options.put(RequestGetUsers.limit, 10);
                if (TextUtils.isEmpty(search) == false) {
                    options.put(RequestGetUsers.search, search);
                }
                if (isFirst) {
                    cursor = null;
                } else {
                    // A follow-up request without a saved cursor returns null, meaning there are
                    // no more pages.
                    if (TextUtils.isEmpty(cursor)) {
                        return null;
                    }
                    options.put(RequestGetUsers.cursor, cursor);
                }

                GetResult<User> getResult = AccountManager.getInstance().getUsers(BasicDataManager.getInstance().getToken(), options);
                if (getResult == null) {
                    return null;
                }

                List<User> list = getResult.getEntities();
                if (list == null) {
                    return null;
                }

                for (int i = 0;i < list.size();++i) {
                    AutoCompleteData autoCompleteData = new AutoCompleteData(list.get(i).getNickname(), list.get(i).getImage());
                    res.add(autoCompleteData);
                }

                // The previous cursor from this result is what the next non-first call sends.
                cursor = getResult.getPreviousCursor();
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "network error", e);
            } catch (ValidateTokenException e) {
                DLog.e(TAG, "get user error", e);
            } catch (Exception e) {
                DLog.e(TAG, "on update error", e);
            }

            return res;
        }
    };

    /**
     * Enables the send button for non-empty text and colors user tags orange near the edit point,
     * skipping the coloring when the change inserted nothing.
     */
    private TextWatcher editTextChangedListener = new TextWatcher() {
        // Carried from onTextChanged to afterTextChanged: whether the change inserted nothing, and
        // the index range around the edit that the tag search covers.
        boolean isDeleting = false;
        int startIndex = 0;
        int endIndex = 0;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // A change that inserts zero characters is treated as a deletion, so
                // afterTextChanged skips re-coloring.
                if (count == 0) {
                    isDeleting = true;
                } else {
                    isDeleting = false;
                }

                // Window of up to 20 characters on each side of the edit, clamped to the text.
                // Example: start 25 in a 30-character text gives startIndex 5 and endIndex 29;
                // start 5 gives startIndex 0 and endIndex 24.
                if (start - 20 < 0) {
                    startIndex = 0;
                } else {
                    startIndex = start - 20;
                }

                if (start + 20 > s.length()) {
                    endIndex = s.length() - 1;
                } else {
                    endIndex = start + 20 - 1;
                }
            } catch (Exception e) {
                DLog.e(TAG, "on text changed error", e);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (TextUtils.isEmpty(s) == false) {
                    if (confirmText != null) {
                        confirmText.setEnabled(true);
                    }
                } else {
                    if (confirmText != null) {
                        confirmText.setEnabled(false);
                    }
                }

                // Only matches inside the saved region get a span.
                if (isDeleting == false) {
                    Matcher matcher = TagMatcher.getUserTagMatcher(s);
                    matcher.region(startIndex, endIndex);
                    while (matcher.find()) {
                        s.setSpan(new ForegroundColorSpan(MonyApplication.getThis().getResources().getColor(R.color.orange_ff5400)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "after text changed error", e);
            }
        }
    };

    /**
     * Reports whether this screen marked the chat read or sent a message successfully.
     */
    public boolean isUpdated() {
        return updated;
    }
}
