/*
 * Shows a popup list of the products passed in by the launch command. The toolbar title is
 * formatted with the product count, and the list goes to PlusEventProductInfoListFragment through
 * its arguments bundle under PRODUCT_INFO_LIST. A missing list counts as zero products and is
 * passed on as null.
 */
package com.ui.monyapp.pluszone.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventProductInfoListActivity;
import com.ui.monyapp.pluszone.fragment.PlusEventProductInfoListFragment;
import com.ui.monyapp.view.PopupToolbar;

import java.util.ArrayList;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class PlusEventProductInfoListActivity extends RecycledImageActivity {
	private static String TAG = "PlusEventProductInfoListActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.base_listable_popup_toolbar_activity_layout);

			toolbarPopup = (PopupToolbar) findViewById(R.id.toolbar);
			toolbarPopup.setContentInsetsAbsolute(0, 0);

			// The popup toolbar serves as the action bar for this screen.
			setSupportActionBar(toolbarPopup);

			ArrayList<Product> products = null;
			Intent newIntent = getIntent();
			if (newIntent != null) {
				CommandOpenPlusEventProductInfoListActivity command = newIntent.getParcelableExtra(CommandOpenPlusEventProductInfoListActivity.class
						.getSimpleName());

				products = command.getProducts();
			}

			int productCount = 0;
			if (products != null) {
				productCount = products.size();
			}

			String titleStr = String.format(getString(R.string.product_contained_count_text), productCount);
			toolbarPopup.setToolbarTitle(titleStr);

			PlusEventProductInfoListFragment fragment = new PlusEventProductInfoListFragment();

			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList(PlusEventProductInfoListFragment.PRODUCT_INFO_LIST, products);
			fragment.setArguments(bundle);

			// replace leaves this fragment as the only one in the content container.
			getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, fragment).commit();
		} catch (Exception e) {
			UserLog.e(TAG, "on create error", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		UserLog.sendCurrentScreenName(this, "PlusEventProductListScreen");
	}
}
