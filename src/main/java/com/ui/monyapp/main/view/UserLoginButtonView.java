/*
 * Navigation-bar row shown in place of user info; tapping anywhere on it opens the login start
 * screen through LoginProcessHelper. init inflates the layout, sizes the profile container,
 * profile image and more arrow through SizeUtilClass, and attaches the click listener to the root.
 * The view takes no data and keeps no state apart from its children.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * {@link UserLoginButtonView} is a view for user login button in navigation bar
 */
public class UserLoginButtonView extends RelativeLayout {

    /**
     * Log tag for DLog.
     */
    private static final String TAG = "UserLoginButtonView";

    public UserLoginButtonView(Context context) {
        super(context);
        init();
    }

    public UserLoginButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserLoginButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * view initialize
     */
    private void init() {

        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.login_button_view_layout, this);

            View userProfileLayout = rootView.findViewById(R.id.user_profile_view_layout);
            // Kept as a plain View because it is only sized here; no image is loaded into it.
            View userImage = rootView.findViewById(R.id.user_profile_img_view);
            ImageView menuMoreImage = (ImageView) rootView.findViewById(R.id.menu_item_more_image);

            SizeUtilClass.getInstance().setViewSize(userProfileLayout, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(userImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(menuMoreImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

            // The listener field is initialized before init runs, so a non-null listener is
            // attached, and since rootView is this view the whole row responds to taps.
            rootView.setOnClickListener(this.rootViewClickListener);

        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }

    }


    /** root view click listener to open the start screen */
    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                // Uses this view's context to open the start screen; any exception is logged
                // rather than thrown.
                LoginProcessHelper.openStartScreen(getContext());

            } catch (Exception e) {
                DLog.e(TAG, "set on click listener error !!", e);
            }
        }
    };
}
