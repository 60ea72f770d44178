/*
 * Picks one of two goods list fragments from the launching command's type and shows it in the
 * container, with a matching toolbar title. A missing command or type closes the screen before the
 * toolbar is touched.
 */
package com.ui.monyapp.commerce.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsViewListActivity;
import com.ui.monyapp.commerce.fragment.LikedGoodsListFragment;
import com.ui.monyapp.commerce.fragment.SeeGoodsListFragment;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Lists the goods the user liked or the goods the user saw lately, as the open command's type
 * says.
 */
public class GoodsViewListActivity extends RecycledImageActivity {
    private static final String TAG = "GoodsViewListActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.goods_brand_shop_main);

            CommandOpenGoodsViewListActivity command = getIntent() == null ? null
                    : (CommandOpenGoodsViewListActivity) getIntent().getParcelableExtra(
                            CommandOpenGoodsViewListActivity.class.getSimpleName());
            if (command == null || command.getType() == null) {
                UserLog.d(TAG, "intent is empty..");
                finish();
                return;
            }

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            Fragment fragment;
            // Only LIKED_GOODS selects the liked list; any other type gets the recently seen list
            // and its title.
            if (command.getType() == CommandOpenGoodsViewListActivity.Type.LIKED_GOODS) {
                toolbar.setToolbarTitle(getResources().getString(R.string.more_view_like_goods));
                fragment = new LikedGoodsListFragment();
            } else {
                toolbar.setToolbarTitle(getResources().getString(R.string.more_view_latest_opened_goods));
                fragment = new SeeGoodsListFragment();
            }
            // The title is set before the toolbar becomes the action bar.
            setSupportActionBar(toolbar);

            // The fragment is created without arguments, so the type decides only which class is
            // shown.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }
}
