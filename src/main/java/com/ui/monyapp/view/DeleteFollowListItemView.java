/*
 * List row that wraps a UserListItemView showing a followable entry and adds a delete image.
 * updateData forwards every entry to the inner view but remembers it only when it is a User. A tap
 * on the delete image passes that remembered User to the listener set with
 * setOnDeleteBtnClickListener. Recycle utils set on this row are forwarded to the inner view.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.android.IFollowable;
import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class DeleteFollowListItemView extends RelativeLayout implements IItemView<IFollowable>, IRecycleUtilsSetter {

    private static final String TAG = "DeleteFollowListItemView";

    private UserListItemView userListItemView = null;

    /**
     * Holds the most recently bound entry only if it is a User, otherwise null, so delete taps on
     * other followable types do nothing.
     */
    private User userData = null;
    private onLatestSearchUserClick latestSearchUserClickListener;

    public DeleteFollowListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DeleteFollowListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeleteFollowListItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        try {
            inflate(getContext(), R.layout.delete_following_list_item_layout, this);

            // The inner view owns the actual display; this class only adds the delete action
            // around it.
            userListItemView = (UserListItemView) findViewById(R.id.user_list_item_view);

            ImageView deleteImageView = findViewById(R.id.delete_image);
            // The listener field is set by a field initializer before the constructor body calls
            // init, so it is non-null when attached here.
            deleteImageView.setOnClickListener(deleteImageClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "inflate view error", e);
        }
    }

    public void setOnDeleteBtnClickListener(onLatestSearchUserClick latestSearchUserClickListener) {
        this.latestSearchUserClickListener = latestSearchUserClickListener;
    }


    @Override
    public void updateData(IFollowable data) {
        // A null entry is ignored and keeps the previous userData, so a delete tap still reports
        // the earlier user.
        if (data == null) {
            return;
        }

        try {
            if (data instanceof User) {
                this.userData = (User) data;
            } else {
                // Cleared so a reused row does not report the user it showed before.
                userData = null;
            }

            // Forwarded even when the entry is not a User, so it is displayed but cannot be
            // deleted.
            userListItemView.updateData(data);
        } catch (Exception e) {
            DLog.e(TAG, "update date error", e);
        }
    }


    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            // If init failed, userListItemView is null and the resulting exception is logged
            // instead of thrown.
            userListItemView.setRecycledImageUtils(recycleUtils);
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }

    private View.OnClickListener deleteImageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Without a bound User, or without a listener, the tap is ignored.
                if (userData == null) {
                    return;
                }

                if (latestSearchUserClickListener != null) {
                    latestSearchUserClickListener.onDeleteBtnClick(userData);
                }
            } catch (Exception e) {
                DLog.e(TAG, "click error", e);
            }
        }
    };


    /**
     * Callback for the delete image, receiving the User bound at the time of the tap.
     */
    public interface onLatestSearchUserClick {
        public void onDeleteBtnClick(User userData);
    }
}
