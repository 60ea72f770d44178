/*
 * Shows the bound user's point balance and three shortcut buttons: the point area, attendance and
 * referral. updateData stores the User and writes the point text. A single click listener sends
 * each tapped view to its handler by view id. Each handler reads the stored User, and while it is
 * null it opens the start screen through LoginProcessHelper instead of the target screen. userData
 * starts as null, so until updateData receives a non-null User every tap leads to the login
 * prompt.
 */
package com.ui.monyapp.main.maintab.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMainOfferwallActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPointAndCouponShowActivity;
import com.ui.monyapp.command.openactivity.CommandOpenReferralDetailActivity;
import com.ui.monyapp.utils.LoginProcessHelper;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class MyProfileAdditionalInfoView extends RelativeLayout
        implements IItemView<User> {
    private static final String TAG = MyProfileAdditionalInfoView.class.getSimpleName();

    private TextView unpaPointTextView = null;
    /**
     * Holds the last value given to updateData. The click handlers treat null as "no signed-in
     * user".
     */
    private User userData = null;

    public MyProfileAdditionalInfoView(Context context) {
        super(context);
        init(context);
    }

    public MyProfileAdditionalInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyProfileAdditionalInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor. Any failure is logged, which leaves unpaPointTextView null and
     * the buttons without listeners.
     */
    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context)
                    .inflate(R.layout.my_profile_additional_info_view_layout, this);
            unpaPointTextView = (TextView) rootView.findViewById(R.id.unpa_point_text_view);

            // The listener field already holds its object at this point, because instance field
            // initializers run right after the super constructor call and before init is reached.
            rootView.findViewById(R.id.unpa_point_layout)
                    .setOnClickListener(buttonClickListener);
            rootView.findViewById(R.id.attendance_button)
                    .setOnClickListener(buttonClickListener);
            rootView.findViewById(R.id.referral_button)
                    .setOnClickListener(buttonClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Ids other than the three wired in init fall through the switch and do nothing.
                switch (v.getId()) {
                    case R.id.unpa_point_layout:
                        openUnpaPointPage();
                        break;

                    case R.id.attendance_button:
                        openAttendancePage();
                        break;

                    case R.id.referral_button:
                        openReferralPage();
                        break;
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    private void openReferralPage() {
        try {
            // This handler and the two below share the same guard: a missing user sends the tap to
            // the start screen and stops there.
            if (userData == null) {
                LoginProcessHelper.openStartScreenWithDialog(getContext());
                return;
            }

            new CommandOpenReferralDetailActivity(getContext()).execute();
        } catch (Exception e) {
            DLog.e(TAG, "open referral page error", e);
        }
    }

    private void openAttendancePage() {
        try {
            if (userData == null) {
                LoginProcessHelper.openStartScreenWithDialog(getContext());
                return;
            }

            // The attendance button opens the main offerwall screen.
            new CommandOpenMainOfferwallActivity(getContext()).execute();
        } catch (Exception e) {
            DLog.e(TAG, "open attendance page error", e);
        }
    }

    private void openUnpaPointPage() {
        try {
            if (userData == null) {
                LoginProcessHelper.openStartScreenWithDialog(getContext());
                return;
            }

            // Opens the points-and-coupons screen with the POINT type chosen.
            new CommandOpenPointAndCouponShowActivity(getContext(), CommandOpenPointAndCouponShowActivity.Type.POINT)
                    .execute();
        } catch (Exception e) {
            DLog.e(TAG, "open unpa point page error", e);
        }
    }

    @Override
    public void updateData(User data) {
        try {
            userData = data;

            // getPoint can return null, so it is checked before unboxing. A null user or a null
            // point shows 0.
            int unpaPoint = 0;
            if (data != null && data.getPoint() != null) {
                unpaPoint = data.getPoint();
            }

            // The int is formatted through the number_comma string resource, so the shown text
            // follows that resource's format.
            unpaPointTextView.setText(getResources().getString(R.string.number_comma, unpaPoint));
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }
}
