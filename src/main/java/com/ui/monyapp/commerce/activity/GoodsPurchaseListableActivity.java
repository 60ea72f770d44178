/*
 * Reads the goods-opening command, turns its fields into arguments for a
 * GoodsPurchaseListableFragment and places that fragment in the container. toTabPosition maps the
 * command's position enum to the fragment's tab index, and without a command the screen closes at
 * once.
 */
package com.ui.monyapp.commerce.activity;

import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.commerce.fragment.GoodsPurchaseListableFragment;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Hosts the goods detail fragment for the goods that the open command names. The fragment's
 * options menu fills the toolbar (back, title, share, cart).
 */
public class GoodsPurchaseListableActivity extends RecycledImageActivity {
    private static final String TAG = "GoodsPurchaseListableActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.goods_brand_shop_main);

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // The built-in title is hidden, leaving the toolbar's content to the fragment's
                // menu.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

            CommandOpenGoodsPurchaseListableActivity command = getIntent() == null ? null
                    : (CommandOpenGoodsPurchaseListableActivity) getIntent().getParcelableExtra(
                            CommandOpenGoodsPurchaseListableActivity.class.getSimpleName());
            // Without the command there is nothing to show, so the activity finishes before any
            // fragment is added.
            if (command == null) {
                UserLog.d(TAG, "intent is empty..");
                finish();
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString(GoodsPurchaseListableFragment.GOODS_UUID, command.getGoodsUuid());
            // The enum is stored as a plain int tab index, the form the fragment's arguments
            // carry.
            bundle.putInt(GoodsPurchaseListableFragment.START_POSITION, toTabPosition(command.getPosition()));
            bundle.putString(GoodsPurchaseListableFragment.LIST_NAME, command.getListName());
            bundle.putInt(GoodsPurchaseListableFragment.POSITION_ON_LIST, command.getPositionOnList());

            GoodsPurchaseListableFragment fragment = new GoodsPurchaseListableFragment();
            fragment.setArguments(bundle);
            // replace puts this fragment in the container in place of any already there; commit
            // runs the transaction later on the main thread, not at once.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    /**
     * The fragment's tab index for the command's position; no position opens the info tab.
     */
    static int toTabPosition(CommandOpenGoodsPurchaseListableActivity.Position position) {
        // Only GOODS_DETAIL and GOODS_QNA have their own tabs; null and every other value fall
        // back to the info tab index.
        if (position == null) {
            return GoodsPurchaseListableFragment.GOODS_INFO_POSITION;
        }
        switch (position) {
            case GOODS_DETAIL:
                return GoodsPurchaseListableFragment.GOODS_DETAIL_POSITION;
            case GOODS_QNA:
                return GoodsPurchaseListableFragment.GOODS_QNA_POSITION;
            default:
                return GoodsPurchaseListableFragment.GOODS_INFO_POSITION;
        }
    }
}
