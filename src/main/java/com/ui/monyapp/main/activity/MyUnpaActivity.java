/*
 * Hosts MenuMainTabFragment below a toolbar titled from menu_main_tab_title_text, in the same
 * layout as MessageListActivity, and reports a screen name to UserLog on each resume.
 */
package com.ui.monyapp.main.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.main.maintab.MenuMainTabFragment;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class MyUnpaActivity extends RecycledImageActivity {

    private static final String TAG = MyUnpaActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            setContentView(R.layout.my_unpa_activity_layout);
            this.toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(this.toolbar);
            this.toolbar.setToolbarTitle(getResources().getString(R.string.menu_main_tab_title_text));

            MenuMainTabFragment fragment = new MenuMainTabFragment();
            // Begin a transaction to set the contents
            FragmentManager fragmentManager = getSupportFragmentManager();

            // replace, not add, keeps one fragment in the container. After a recreation onCreate
            // runs again and swaps the restored fragment for a new one.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content_fragment_layout, fragment).commit();

        }catch (Exception e){
            DLog.e(TAG, "on create error", e);
        }

    }

    /**
     * The screen name is sent every time the activity comes back to the foreground, not only when
     * it is created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "CommerceMyUnpaTabScreen");
    }
}
