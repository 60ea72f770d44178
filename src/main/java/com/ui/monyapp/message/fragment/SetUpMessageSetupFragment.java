/*
 * Settings screen for messaging with two menu entries. One opens the user list activity in its
 * blocked-user mode for the current user's uuid; the other opens the setup activity on its
 * customer-center page. Both entries share one click listener that dispatches on the view id to a
 * private handler. Each handler logs and swallows any exception, so a failed open leaves the
 * screen unchanged.
 */
package com.ui.monyapp.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenSetupActivity;
import com.ui.monyapp.command.openactivity.CommandOpenUserListActivity;
import com.ui.monyapp.setup.etc.SetupType;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class SetUpMessageSetupFragment extends BaseFragment {

    private static final String TAG = SetUpMessageSetupFragment.class.getSimpleName();

    /**
     * Shared by both menu views. Ids outside the two cases are ignored.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.blocking_user_manage_menu:
                    blockingUserManagerMenuClick();
                    break;
                case R.id.setup_customer_center_menu:
                    setupCustomerCenterMenuClick();
                    break;
            }
        }
    };

    /**
     * An error during inflation or view lookup is logged and the method returns null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View fragmentView = inflater.inflate(R.layout.setup_message_setup_fragment_layout, container, false);

            fragmentView.findViewById(R.id.blocking_user_manage_menu).setOnClickListener(menuClickListener);
            fragmentView.findViewById(R.id.setup_customer_center_menu).setOnClickListener(menuClickListener);

            return fragmentView;
        } catch (Exception ex) {
            DLog.e(TAG, "setup privacy policy, on create view error", ex);
            return null;
        }
    }

    /**
     * Blocking user manager menu click event.
     */
    private void blockingUserManagerMenuClick() {
        // When no current user is stored, the command still runs, with a null target uuid.
        try {
            User editingUser = BasicDataManager.getInstance().getCurrentUser();

            CommandOpenUserListActivity openCommand = new CommandOpenUserListActivity(getContext(), CommandOpenUserListActivity.Type.MESSAGE_BLOCKED_USER);
            openCommand.setTargetUuid((editingUser != null) ? editingUser.getUuid() : null);
            openCommand.execute();
        } catch (Exception ex) {
            DLog.e(TAG, "blocking user manger menu click error", ex);
        }
    }

    private void setupCustomerCenterMenuClick() {
        try {
            new CommandOpenSetupActivity(getContext(), SetupType.CUSTOMER_CENTER).execute();
        } catch (Exception ex) {
            DLog.e(TAG, "setup customer center menu click error", ex);
        }
    }
}
