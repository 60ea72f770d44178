/*
 * A list row for a user that delegates showing the user's details to an inner UserListItemView. It
 * shows a follow button only when the follow state is known, and a tap opens the message detail
 * screen for that user. updateData must run before a tap does anything, because the click listener
 * reads the user stored there. Tapping the signed-in user's own row shows a toast instead of
 * opening the screen. The image utilities given to setRecycledImageUtils are passed straight down
 * to the inner row.
 */
package com.ui.monyapp.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenMessageDetailActivity;
import com.ui.monyapp.view.FollowView;
import com.ui.monyapp.view.UserListItemView;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class MessageUserListItemView extends RelativeLayout implements IItemView<User>, IRecycleUtilsSetter {
    private final static String TAG = "MessageUserListItemView";

    private UserListItemView userListItemView = null;
    private FollowView followView = null;

    /**
     * The user last passed to updateData. The click listener returns early while this is null, so
     * a tap before the first update is ignored.
     */
    private User userData = null;

    public MessageUserListItemView(Context context) {
        super(context);
        init();
    }

    public MessageUserListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageUserListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            // View.inflate with this as the root attaches the layout to this view and returns this
            // view, so later lookups search this view's own children.
            View rootView = inflate(getContext(), R.layout.message_user_list_item_view_layout, this);

            userListItemView = (UserListItemView) rootView.findViewById(R.id.user_list_item_view);

            followView = (FollowView) rootView.findViewById(R.id.follow_button_view);

            // Clicks are taken from the child with the selector id, not from this layout itself.
            rootView.findViewById(R.id.selector).setOnClickListener(rootViewClickListener);

        } catch (Exception e) {
            DLog.e(TAG, "inflate view error", e);
        }
    }

    /**
     * Forwards the flag to the inner row. The click handler later calls that row's
     * saveSearchHistory after opening the detail screen.
     */
    public void enableSaveSearchHistory(boolean searchHistory) {
        try {
            userListItemView.enableSaveSearchHistory(searchHistory);

        } catch (Exception e) {
            DLog.e(TAG, "set clickable error", e);
        }
    }

    @Override
    public void updateData(User data) {
        if (data == null) {
            return;
        }

        try {
            userData = data;
            userListItemView.updateData(userData);

            // A null follow state hides the button with INVISIBLE, which keeps its space so the
            // row's layout stays the same. Any non-null value, true or false, shows the button and
            // lets FollowView draw that state from the same user.
            if (data.getIsFollow() == null) {
                followView.setVisibility(INVISIBLE);

            } else {
                followView.setVisibility(VISIBLE);
                followView.updateData(data);
            }

        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        try {
            userListItemView.setRecycledImageUtils(recycledImageUtils);

        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }

    /**
     * A field initializer runs before the rest of the constructor body, so this listener already
     * exists when init attaches it.
     */
    private OnClickListener rootViewClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (userData == null) {return;}

                User myUserData = BasicDataManager.getInstance().getCurrentUser();

                // Compares by uuid. If a signed-in user has a non-empty uuid equal to this row's
                // user, the screen isn't opened. With no signed-in user, or an empty uuid, the
                // check is skipped and the screen opens.
                if (myUserData != null && !TextUtils.isEmpty(myUserData.getUuid()) && myUserData.getUuid().equals(userData.getUuid())) {
                    Toast.makeText(getContext(), R.string.can_not_send_message_to_me_error_message, Toast.LENGTH_SHORT).show();
                    return;
                }

                CommandOpenMessageDetailActivity command = new CommandOpenMessageDetailActivity(getContext());
                command.setTargetUser(userData);
                command.setRequestCode(UnpaDef.REQUEST_CODE_MESSAGE_DETAIL_SCREEN);
                // The request code is set before execute, because the command is configured once
                // and then run.
                command.execute();

                // 이곳에서 검색한 스트링을 저장한다.
                userListItemView.saveSearchHistory();

            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };
}
