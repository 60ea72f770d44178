/*
 * Hosts a MainMyunpaFragment for one user, whose UUID comes from a CommandOpenMyPageFakeActivity
 * extra; the screen finishes when the extra or the UUID is missing. The fragment is tagged with
 * the UUID, and back asks for MainActivity through startActivityIfNotExist before finishing.
 */
package com.ui.monyapp.mypage.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.main.maintab.MainMyunpaFragment;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 마이페이지 액티비티 액티비티 레이아웃에 마이페이지프래그먼트를 올림
 */
public class MyPageActivity extends RecycledImageActivity {

    private static final String TAG = MyPageActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_page_activity);
        try {
            if(getIntent() == null || !getIntent().hasExtra(CommandOpenMyPageFakeActivity.class.getSimpleName())) {
                finish();
                return;
            }

            CommandOpenMyPageFakeActivity command = getIntent().getParcelableExtra(CommandOpenMyPageFakeActivity.class.getSimpleName());
            if(TextUtils.isEmpty(command.getTargetUuid())) {
                finish();
                return;
            }

            initFragment(command.getTargetUuid());

        }catch (Exception e) {
            DLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never pops a fragment here; the screen
        // finishes right after MainActivity is requested.
        try{
            startActivityIfNotExist(MainActivity.class, null);
            finish();
        }catch (Exception e) {
            DLog.e(TAG, "on back pressed error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "UserDetailScreen");
    }


    /**
     * mypage fragment 를 initializing 함.
     */
    private void initFragment(String targetUuid) {
        try {

            // A fragment restored under the UUID tag after recreation is reused, so no second copy
            // with fresh arguments is made.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(targetUuid);
            if (fragment == null) {
                Bundle bundle = new Bundle();
                // The from-main-tab flag is set to false, and the UUID names the user to show.
                bundle.putBoolean("KEY_BOOL_FROM_MAIN_TAB", false);
                bundle.putString("KEY_STRING_USER_UUID", targetUuid);

                fragment = new MainMyunpaFragment();
                fragment.setArguments(bundle);
            }

            // Unlike commitAllowingStateLoss, commit throws IllegalStateException once the state
            // has been saved. That case is caught below and logged as a warning, and the fragment
            // is not placed.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment, targetUuid).commit();
        } catch (IllegalStateException e){
            DLog.w(TAG, "can not perform this action after onSaveInstanceState error !!", e);

        } catch (Exception e) {
            DLog.e(TAG, "convert to fragment error !!", e);
        }
    }
}
