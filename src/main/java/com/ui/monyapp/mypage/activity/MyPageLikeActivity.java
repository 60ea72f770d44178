/*
 * Shows a two-page swipeable screen of brand likes and product likes, with a PagerSlidingTabStrip
 * bound to a ViewPager. onCreate builds both fragments from the launching intent's extras and
 * pairs them by index with their titles in a DefaultFragmentPagerAdapter. It then gives that
 * adapter to the pager and the strip, and onResume reports the screen name.
 */
package com.ui.monyapp.mypage.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.mypage.fragment.MyPageLikeBrandFragment;
import com.ui.monyapp.product.fragment.ProductListFragment;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class MyPageLikeActivity extends BaseActivity {
	private final static String TAG = MyPageLikeActivity.class.getSimpleName();
	
	/** The layout for tab **/
	private PagerSlidingTabStrip tab	= null;
	
	/** View for swipe **/
	private ViewPager pager 			= null;
	
	/** View pager adapter **/
	private DefaultFragmentPagerAdapter adapter	= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any failure during setup is only logged, so the activity stays open with whatever views
		// were already set.
		try{
			setContentView(R.layout.my_page_like_activity);
			
			toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
			toolbar.setToolbarTitle(getResources().getString(R.string.like_text));
			setSupportActionBar(toolbar);
			
			tab = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding_tab_strip);
			
			pager = (ViewPager) findViewById(R.id.pager);
			
			List<Fragment> fragments = new ArrayList<Fragment>();
			
			List<String> titles = new ArrayList<String>();
			
			Fragment fragment_1 = new MyPageLikeBrandFragment();
						
			if(getIntent() != null){
				// Both fragments receive the launching intent's extras as their arguments and read
				// what they need from them.
				fragment_1.setArguments(getIntent().getExtras());
			}
			
			fragments.add(fragment_1);
			
			Fragment fragment_2 = new ProductListFragment();
			if(getIntent() != null){
				fragment_2.setArguments(getIntent().getExtras());
			}
			
			fragments.add(fragment_2);
			
			// Titles are added in the same order as the fragments because the adapter pairs them
			// by index: 0 is brand and 1 is product.
			titles.add(getString(R.string.type_brand));
			
			titles.add(getString(R.string.type_product));
			
			adapter	= new DefaultFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
			
			// With a limit of 2 and only two pages, both fragments stay alive while switching tabs
			// instead of being rebuilt.
			pager.setOffscreenPageLimit(2);
			
			pager.setAdapter(adapter);
			
			tab.setViewPager(pager);
			
			// The adapter doubles as the page-change listener, registered on the strip rather than
			// directly on the pager.
			tab.setOnPageChangeListener(adapter);
			
			// getDimension returns pixels as a float, and the cast drops the fraction.
			tab.setTextStyle(0,
					R.color.selector_textcolor_gray_black,
					(int)getResources().getDimension(R.dimen.text_size_medium));
		
		} catch(Exception e){
			UserLog.e(TAG, "on create error !!",  e);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		UserLog.sendCurrentScreenName(this, "LikeBrandProductScreen");
	}
}
