/*
 * Shows a dismissible banner saying the user is replying to or editing a comment, and keeps the
 * target comment uuid for the caller to read back. setReplyCommentData or setEditCommentData
 * stores a uuid, sets the message text and makes the view visible. clearStatus or the close button
 * nulls both uuids and hides the view. Only the close button path notifies the EventListener, so a
 * programmatic clear never calls back into the owner. Setting one mode does not null the other
 * mode's uuid, so both getters can return values until the next clear.
 */
package com.ui.monyapp.pluszone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * 코멘트 답글/편집 상태를 알리는 뷰 클래스
 */
public class CommentStatusMessageView extends RelativeLayout {
    private static final String TAG = CommentStatusMessageView.class.getSimpleName();
    private TextView messageTextView = null;
    /**
     * Reply target, null when not in reply mode; only a clear resets it, so switching to edit mode
     * leaves it set.
     */
    private String replyTargetCommentUuid = null;
    /**
     * Edit target, null when not in edit mode; like the reply uuid, only a clear resets it.
     */
    private String editTargetCommentUuid = null;
    private EventListener eventListener = null;

    /**
     * Called only when the user taps the close button, not on clearStatus().
     */
    public interface EventListener {
        public void onClearStatus();
    }

    public CommentStatusMessageView(Context context) {
        super(context);
        init(context);
    }

    public CommentStatusMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentStatusMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View mainView = inflater.inflate(R.layout.comment_status_message_view_layout, this);
            this.messageTextView = mainView.findViewById(R.id.message_text_view);
            View closeButton = mainView.findViewById(R.id.close_button);
            closeButton.setOnClickListener(this.closeButtonClickListener);

            // Starts hidden with no targets; false keeps construction from firing the listener,
            // which is still null at this point anyway.
            clearStatusInternal(false);
        } catch(Exception e) {
            DLog.e(TAG, "comment sticker layout view init error", e);
        }
    }

    /**
     * Instance field initializers run right after super(), before init(), so this listener already
     * exists when init() attaches it to the close button.
     */
    private View.OnClickListener closeButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearStatusInternal(true);
        }
    };

    /**
     * 답글 상태로 전환 및 ui 데이터 설정
     * @param commentUuid 답글 대상 코멘트 uuid
     * @param userName 답글 대상 유저 이름
     */
    public void setReplyCommentData(String commentUuid, String userName) {
        try {
            this.replyTargetCommentUuid = commentUuid;
            // The user name is substituted into the reply format string, so the banner names who
            // is being answered.
            String messageFormat = getResources().getString(R.string.comment_reply_status_message_format, userName);
            this.messageTextView.setText(messageFormat);
            setVisibility(VISIBLE);
        } catch(Exception e) {
            DLog.e(TAG, "set reply comment data error", e);
        }
    }

    /**
     * 답글 대상 코멘트 uuid 얻기
     * @return 답글 대상 코멘트 uuid
     */
    public String getReplyTargetCommentUuid() {
        return this.replyTargetCommentUuid;
    }

    /**
     * 편집 상태로 전환 및 ui 데이터 설정
     * @param commentUuid 편집 대상 코멘트 uuid
     */
    public void setEditCommentData(String commentUuid) {
        try {
            this.editTargetCommentUuid = commentUuid;
            // The edit message is a fixed string with no name, unlike the reply message.
            this.messageTextView.setText(R.string.comment_edit_status_message);
            setVisibility(VISIBLE);
        } catch(Exception e) {
            DLog.e(TAG, "set edit comment data error", e);
        }
    }

    /**
     * 편집 대상 코멘트 uuid 얻기
     * @return 편집 대상 코멘트 uuid
     */
    public String getEditTargetCommentUuid() {
        return this.editTargetCommentUuid;
    }

    /**
     * 상태 초기화
     */
    public void clearStatus() {
        // Programmatic reset: hides the view and drops both targets without notifying the
        // listener.
        clearStatusInternal(false);
    }

    /**
     * 상태 초기화 내부 함수
     * @param isUserAction 사용자 액션 여부
     */
    private void clearStatusInternal(boolean isUserAction) {
        try {
            this.replyTargetCommentUuid = null;
            this.editTargetCommentUuid = null;

            // GONE also removes the banner's space from the parent layout.
            setVisibility(GONE);

            // Only a user tap notifies, so an owner that calls clearStatus() itself gets no echo
            // callback.
            if(isUserAction && this.eventListener != null) {
                this.eventListener.onClearStatus();
            }
        } catch(Exception e) {
            DLog.e(TAG, "clear status error", e);
        }
    }
}
