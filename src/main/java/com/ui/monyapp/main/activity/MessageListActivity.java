/*
 * Hosts MessageTabListFragment below a toolbar titled from the menu_item_message string. It uses
 * the same my_unpa_activity_layout as MyUnpaActivity, and any setup failure is only logged.
 */
package com.ui.monyapp.main.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.message.fragment.MessageTabListFragment;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class MessageListActivity extends RecycledImageActivity {

    private static final String TAG = MessageListActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            setContentView(R.layout.my_unpa_activity_layout);
            this.toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(this.toolbar);
            this.toolbar.setToolbarTitle(getResources().getString(R.string.menu_item_message));

            MessageTabListFragment fragment = new MessageTabListFragment();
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

    @Override
    protected void onResume() {
        super.onResume();
    }
}
