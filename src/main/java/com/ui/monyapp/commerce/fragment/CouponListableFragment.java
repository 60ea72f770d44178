/*
 * Shows the user's coupons as three swipeable tabs: available coupons, downloadable coupons and
 * brand coupons. onCreateView builds the tab fragments, their titles and the adapter, and binds
 * them to the pager and tab strip. The options menu's register button opens coupon registration.
 * An OK result from registration refreshes the available and brand tabs through refresh(). An OK
 * result from a brand coupon detail page that reports a deletion passes the issued coupon id to
 * the brand tab. Each tab is reached by asking the adapter for the fragment at a fixed position.
 */
package com.ui.monyapp.commerce.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.commerce.activity.RegisterCouponActivity;
import com.ui.monyapp.commerce.iface.ICouponDeleteHandler;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Implements IRefreshHandler so the downloadable tab can call back into this fragment and refresh
 * the other tabs.
 */
public class CouponListableFragment extends RecycledImageFragment implements IRefreshHandler {

    private static String TAG = "CouponListableFragment";

    /**
     * These positions must match the order in which onCreateView adds fragments to fragmentList;
     * refresh() and removeBrandCoupon() look up tabs by these indices.
     */
    private static final int TAB_POSITION_AVAILABLE_COUPON = 0;
    private static final int TAB_POSITION_DOWNLOADABLE_COUPON = 1;
    private static final int TAB_POSITION_BRAND_COUPON_COUPON = 2;


    private ViewPager mViewPager = null;
    /**
     * Holds the three tab fragments and stays null until onCreateView succeeds; removeBrandCoupon
     * checks for null, and refresh() relies on its catch block.
     */
    private CouponListableAdapter pagerSlidingTabStripAdapter = null;
    private PagerSlidingTabStrip pagerSlidingTabStrip = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the framework never calls onCreateOptionsMenu or onPrepareOptionsMenu, and
        // the register button never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.coupon_listable_fragmentlayout, container, false);
            if (view == null)
                return null;

            // The order of additions fixes each tab's position: 0 available, 1 downloadable, 2
            // brand.
            List<Fragment> fragmentList = new ArrayList<>();
            Fragment fragment;
            Bundle fragmentArguments;

            fragment = new CouponDetailListableFragment();
            fragmentArguments = new Bundle();
            // Both list tabs use the same fragment class; only this mode string tells them apart.
            fragmentArguments.putString("KEY_COUPON_DETAIL_MODE", "DATA_AVAILABLE_COUPON");
            fragment.setArguments(fragmentArguments);

            fragmentList.add(fragment);

            fragment = new CouponDetailListableFragment();
            ((CouponDetailListableFragment) fragment).setRefreshHandler(this);
            fragmentArguments = new Bundle();
            fragmentArguments.putString("KEY_COUPON_DETAIL_MODE", "DATA_DOWNLOADABLE_COUPON");
            fragment.setArguments(fragmentArguments);
            fragmentList.add(fragment);

            // The brand tab is created without arguments.
            fragment = new BrandCouponDetailListableFragment();
            fragmentList.add(fragment);

            // Titles are added in the same order as fragmentList, so the tab strip labels line up
            // with the pages.
            List<String> titleList = new ArrayList<>();
            titleList.add(getString(R.string.available_coupon_list_text));
            titleList.add(getString(R.string.downloadable_coupon_list_text));
            titleList.add(getString(R.string.brand_coupon_title_text));

            mViewPager = (ViewPager) view.findViewById(R.id.pager);
            // With only three pages, a limit of 3 keeps every page alive once created instead of
            // destroying pages that scroll off screen.
            mViewPager.setOffscreenPageLimit(3);

            pagerSlidingTabStripAdapter = new CouponListableAdapter(getChildFragmentManager(), fragmentList, titleList);
            mViewPager.setAdapter(pagerSlidingTabStripAdapter);

            pagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pagerSlidingTabStrip);
            pagerSlidingTabStrip.setViewPager(mViewPager);

            // The adapter also acts as the page-change listener, so its onPageSelected override
            // below forwards each tab switch to the selected fragment.
            pagerSlidingTabStrip.setOnPageChangeListener(pagerSlidingTabStripAdapter);
            pagerSlidingTabStrip.setTextStyle(TypefaceUtil.getNotoSansMediumTypeface(getContext()), R.color.pager_tab_text_color, (int) getResources().getDimension(R.dimen.text_size_medium));

            // ViewPager does not send a page-selected callback for the page it starts on, so the
            // first tab is told directly that it is the initial tab.
            Fragment firstLoadFragment = pagerSlidingTabStripAdapter.getItem(0);

            if (firstLoadFragment instanceof ISubTab){
                ((ISubTab) firstLoadFragment).setFirstLoadTab();
            }
            return view;

        } catch (Exception e) {
            // Any failure while building the pager is logged, and the method then returns null
            // instead of a view.
            UserLog.e(TAG, "on create view error", e);
        }

        return null;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The item exists because onCreateOptionsMenu has already inflated coupon_detail_page_menu
        // into this menu.
        menu.findItem(R.id.register_coupon).setVisible(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.coupon_detail_page_menu, menu);
        // Clicks go to a TextView inside the item's custom action view. Such clicks do not reach
        // onOptionsItemSelected, so the listener is attached directly.
        TextView mActionViewRegister = (TextView) MenuItemCompat.getActionView(menu.findItem(R.id.register_coupon))
                .findViewById(R.id.register_coupon_button);
        mActionViewRegister.setOnClickListener(registerButtonClickListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu items are handled here; the register action is handled by
        // registerButtonClickListener.
        return super.onOptionsItemSelected(item);
    }


    private View.OnClickListener registerButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Intent intent = new Intent(getContext(),
                        RegisterCouponActivity.class);
                // REQUEST_CODE_REGISTER_COUPON must match the check in onActivityResult. An OK result refreshes
                // the coupon tabs.
                startActivityForResult(
                        intent,
                        UnpaDef.REQUEST_CODE_REGISTER_COUPON);
            } catch (Exception e) {
                UserLog.e(TAG, "register button click error", e);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == UnpaDef.REQUEST_CODE_REGISTER_COUPON) {
                    refresh();
                }else if(requestCode == UnpaDef.REQUEST_CODE_BRAND_COUPON_DETAIL_PAGE){
                    if(data == null)
                        return;

                    String couponIssuedId = data.getStringExtra("DATA_KEY_STRING_COUPON_ISSUED_ID");
                    boolean couponDeleted = data.getBooleanExtra("DATA_KEY_BOOLEAN_IS_COUPON_DELETED", false);

                    // A result without the deleted flag changes nothing in the tabs.
                    if(couponDeleted){
                        removeBrandCoupon(couponIssuedId);
                    }
                }


            } catch (Exception e) {
                UserLog.e(TAG, "on activity result error", e);
            }
        }
    }

    /**
     * Forwards a deleted coupon's issued id to the brand tab, if that tab implements
     * ICouponDeleteHandler. Nothing happens if the pager was never built or the id is null or
     * empty.
     */
    private void removeBrandCoupon(String couponIssuedId){
        try{
            if(pagerSlidingTabStripAdapter == null)
                return;

            if(TextUtils.isEmpty(couponIssuedId))
                return;

            Fragment brandCouponFragment = pagerSlidingTabStripAdapter.getItem(TAB_POSITION_BRAND_COUPON_COUPON);
            if(brandCouponFragment instanceof ICouponDeleteHandler){
                ((ICouponDeleteHandler) brandCouponFragment).delete(couponIssuedId);
            }

        }catch(Exception e){
            UserLog.e(TAG, "remove brand coupon error", e);
        }
    }

    @Override
    public void refresh() {
        try {
            Fragment availableCouponFragment = pagerSlidingTabStripAdapter.getItem(TAB_POSITION_AVAILABLE_COUPON);
            if(availableCouponFragment instanceof IRefreshHandler){
                ((IRefreshHandler) availableCouponFragment).refresh();
            }

            Fragment brandCouponFragment = pagerSlidingTabStripAdapter.getItem(TAB_POSITION_BRAND_COUPON_COUPON);
            if(brandCouponFragment instanceof IRefreshHandler){
                ((IRefreshHandler) brandCouponFragment).refresh();
            }

        }catch(Exception e){
            UserLog.e(TAG, "refresh error", e);
        }
    }

    /**
     * Pager adapter that also listens for page changes, so that selecting a page notifies its
     * fragment.
     */
    class CouponListableAdapter extends DefaultFragmentPagerAdapter {

        public CouponListableAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
            super(fm, fragmentList, titleList);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            // The adapter is read through the outer field. This call is skipped if that field has
            // not been assigned.
            if(pagerSlidingTabStripAdapter != null){
                Fragment fragment = pagerSlidingTabStripAdapter.getItem(position);
                if(fragment != null){
                    // Only tabs that implement ISubTab are told they were selected.
                    if(fragment instanceof ISubTab){
                        ((ISubTab) fragment).onTabSelected();
                    }
                }
            }
        }
    }
}
