/*
 * List row for one chat in the message list. It shows the partner's thumbnail and nickname, the
 * last message text and date, and a new-message label. updateBaseData stores the Chat and the
 * caller Fragment from MessageInfoFeedData and fills the views. The click handler later uses both
 * to open the chat detail screen with a request code. On click it also subtracts this chat's
 * unread count from the stored total message count, floored at zero.
 */
package com.ui.monyapp.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.article.view.ArticleDateView;
import com.ui.monyapp.command.openactivity.CommandOpenMessageDetailActivity;
import com.ui.monyapp.message.data.MessageInfoFeedData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.sns.chat.entity.Chat;
import me.velmevex.library.sns.chat.entity.Message;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class MessageInfoFeedView extends RelativeLayout implements IBaseHomeView<MessageInfoFeedData> {
    private static final String TAG = MessageInfoFeedView.class.getSimpleName();

    /**
     * Weak reference. If it is unset or collected, the profile image is not requested, but the
     * text is still filled.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    /**
     * chatData and callerFragment are set by updateBaseData and read on click. A row that never
     * got valid data ignores taps.
     */
    private Chat chatData = null;
    private Fragment callerFragment = null;

    private ImageView profileImageView;
    private TextView userNickName = null;

    private TextView lastMessageTextView = null;
    private ArticleDateView articleDateView = null;

    private View newMessageLabel = null;

    public MessageInfoFeedView(Context context) {
        super(context);
        init();
    }

    public MessageInfoFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageInfoFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            View view = inflate(getContext(), R.layout.message_info_feed_view_layout, this);
            View contentLayout = view.findViewById(R.id.content_layout);
            profileImageView = view.findViewById(R.id.profile_image);
            newMessageLabel = view.findViewById(R.id.new_message_label_image_view);
            userNickName = view.findViewById(R.id.user_nickname);

            lastMessageTextView = view.findViewById(R.id.last_message_text_view);
            articleDateView = view.findViewById(R.id.article_date_view);

            // Only the selector view takes clicks, not the whole row.
            view.findViewById(R.id.selector).setOnClickListener(rootViewClickListener);

            SizeUtilClass.getInstance().setViewSize(contentLayout, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(profileImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        }
        catch(Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        recycledUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
    }

    @Override
    public void updateBaseData(MessageInfoFeedData baseData) {
        try {
            // A null data object or a null chat skips the update, so a recycled row keeps its old
            // content.
            if(baseData == null || baseData.getChatData() == null) return;

            chatData = baseData.getChatData();
            callerFragment = baseData.getFragment();

            PropertyActor userData = chatData.getUser();
            // A chat with no user still fills the row, with a null image and a null nickname.
            String userImage = userData != null ? userData.getImage() : null;

            if(recycledUtils != null && recycledUtils.get() != null) {
                PhotoToLoad photoToLoad = new PhotoToLoad(ImageCacheTag.thumbnail, userImage, profileImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default);
                recycledUtils.get().showImage(photoToLoad);
            }

            userNickName.setText(userData != null ? userData.getNickname() : null);

            // The chat must have a latest message. If it is null, getMessage throws, the catch
            // below logs it, and the label and color steps are skipped, although chatData is
            // already replaced.
            Message latestMessage = chatData.getLatestMessage();
            articleDateView.updateData(latestMessage);

            lastMessageTextView.setText(latestMessage.getMessage());

            // A null count counts as 0. For example, a count of 3 shows the label with orange
            // text. A count of 0 or null hides the label with INVISIBLE, which keeps its space,
            // and uses gray text.
            int newMessageCount = chatData.getNewMessageCount() != null ? chatData.getNewMessageCount() : 0;
            if(newMessageCount > 0) {
                if(newMessageLabel != null) newMessageLabel.setVisibility(VISIBLE);

                int orangeColor = getResources().getColor(R.color.orange_ff5722);
                lastMessageTextView.setTextColor(orangeColor);
            }
            else {
                if(newMessageLabel != null) newMessageLabel.setVisibility(INVISIBLE);

                int grayColor = getResources().getColor(R.color.gray_500);
                lastMessageTextView.setTextColor(grayColor);
            }

        }
        catch(Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(chatData == null) return;

                CommandOpenMessageDetailActivity command;
                // The Fragment form of the command is used only when the data came with a
                // Fragment. Otherwise it is built from the context alone.
                if(callerFragment != null) {
                    command = new CommandOpenMessageDetailActivity(getContext(), callerFragment);
                }
                else {
                    command = new CommandOpenMessageDetailActivity(getContext());
                }

                // This request code marks the result as coming from the chat detail screen.
                command.setRequestCode(UnpaDef.REQUEST_CODE_MESSAGE_DETAIL_SCREEN);

                command.setChat(chatData);
                command.execute();

                // Worked example: a stored total of 10 with 3 unread gives 7; a total of 2 with 5
                // unread gives -3, floored to 0. The chat's own count changes only on the next
                // updateBaseData, so each tap until then subtracts it again.
                int newMessageCount = chatData.getNewMessageCount() != null ? chatData.getNewMessageCount() : 0;
                if(newMessageCount > 0) {
                    int oldMessageCount = QoopicPreferences.getNumOfMessage(MonyApplication.getThis());
                    int updateMessageCount = oldMessageCount - newMessageCount;
                    if(updateMessageCount <= 0) updateMessageCount = 0;
                    QoopicPreferences.setNumOfMessage(MonyApplication.getThis(), updateMessageCount);
                }
            }
            catch(Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };
}
