/*
 * Navigation-bar row for a logged-in user that shows the profile image, nickname and email, and
 * opens that user's page on tap. init inflates the layout, sizes three views through SizeUtilClass
 * and attaches the click listener to the root. updateData stores the User, requests the image
 * through the weakly held IRecycleUtils and fills the texts. The click listener reads the stored
 * User, so taps do nothing until updateData has received a non-null user.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 *
 * {@link UserInfoMenuItemViewForUser} is a view for user login info in navigation bar
 */
public class UserInfoMenuItemViewForUser extends RelativeLayout implements IItemView<User>, IRecycleUtilsSetter {

    /**
     * Log tag for DLog.
     */
    private static final String TAG = "UserInfoMenuItemViewForUser";
    /** recycle utils */
    private WeakReference<IRecycleUtils> recycleUtils = null;
    /** user image */
    private ImageView userImage = null;
    /** user's nick name */
    private TextView userNickName = null;
    /** user's email */
    private TextView userEmail = null;
    /** user data */
    private User userData = null;

    public UserInfoMenuItemViewForUser(Context context) {
        super(context);
        init();
    }

    public UserInfoMenuItemViewForUser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserInfoMenuItemViewForUser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * view initialize
     */
    private void init() {

        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.user_info_menu_item_view_for_user_layout, this);

            View userProfileLayout = rootView.findViewById(R.id.user_profile_view_layout);
            this.userImage = (ImageView) rootView.findViewById(R.id.user_profile_img_view);
            this.userNickName = (TextView) rootView.findViewById(R.id.user_nickname);
            this.userEmail = (TextView) rootView.findViewById(R.id.user_email);
            ImageView menuMoreImage = (ImageView) rootView.findViewById(R.id.menu_item_more_image);

            // The profile container, profile image and more arrow are all sized through the
            // SizeUtilClass singleton with the same arguments.
            SizeUtilClass.getInstance().setViewSize(userProfileLayout, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(this.userImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(menuMoreImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

            // rootView is this view, because the layout was inflated into this, so the whole row
            // is clickable. The listener field is initialized before init runs.
            rootView.setOnClickListener(this.rootViewClickListener);

        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }

    }


    @Override
    public void updateData(User data) {

        // A null user returns early, so the previous user stays both on screen and as the click
        // target.
        if (data == null) {
            return;
        }

        try {

            // The user is stored before anything is displayed, so the click listener uses this
            // user even if a later step throws.
            this.userData = data;

            // With no loader set, or once the loader has been collected, the profile image is
            // simply not requested.
            if (this.recycleUtils != null && this.recycleUtils.get() != null) {
                // Requests the thumbnail-sized image into userImage with the default profile
                // drawable as placeholder. No GIF flag is passed here.
                this.recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, data.getImage(),
                        this.userImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
            }

            // These setText calls are not null-checked. If init failed, the exception is caught
            // and logged, even though the image may already have been requested.
            this.userNickName.setText(data.getNickname());
            this.userEmail.setText(data.getEmail());

        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // A weak reference keeps this row from holding the loader alive, so the caller must keep
        // its own strong reference.
        this.recycleUtils = new WeakReference<>(recycleUtils);
    }

    /** root view click listener to open the fake my page */
    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                // Before the first non-null updateData, a tap does nothing.
                if (userData == null) {
                    return;
                }

                // Opens the page for the stored user's uuid with this view's context.
                new CommandOpenMyPageFakeActivity(getContext(), userData.getUuid()).execute();

            } catch (Exception e) {
                DLog.e(TAG, "set on click listener error !!", e);
            }
        }
    };
}
