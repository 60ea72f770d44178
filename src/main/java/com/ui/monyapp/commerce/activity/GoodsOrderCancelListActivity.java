/*
 * Shows a two-page ViewPager: the cancel/return list first, then refund bank account registration.
 * Both fragments get the same pagerChangeListener, so either one can switch the visible page by
 * index. The fragments are kept in a list given to DefaultFragmentPagerAdapter, and their order in
 * that list sets the page indexes.
 */
package com.ui.monyapp.commerce.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.commerce.fragment.AnonymousBankRefundAccountFragment;
import com.ui.monyapp.commerce.fragment.GoodsOrderCancelListFragment;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <pre>
 *     주문 취소/반품 리스트 페이지
 * </pre>
 */
public class GoodsOrderCancelListActivity extends BaseActivity {

    private static final String TAG = "GoodsOrderCancelListActivity";

    /**
     * <pre>
     *     view pager 의 페이지가 바꼈을 때 callback 할 리스너
     * </pre>
     */
    public interface PagerChangeListener {
        /**
         * Called by a page fragment with the index of the page to show: 0 is the cancel list and 1
         * is the refund account page, following the order they are added.
         */
        void onPageChangeListener(int position);
    }

    /** 표시할 view pager */
    private ViewPager pager = null;

    /** view pager 용도 어댑터 */
    private DefaultFragmentPagerAdapter adapter = null;

    /** 표시할 프레그먼트 리스트 */
    private List<Fragment> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.goods_order_cancel_returning_main_view);

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getString(R.string.order_cancel_list_title_text));
            setSupportActionBar(toolbar);

            UserLog.d(TAG, "[CMC] load activity");

            // view pager 및 각 fragments 불러오는 부분
            pager = (ViewPager) findViewById(R.id.pager);

            GoodsOrderCancelListFragment cancelListFragment = new GoodsOrderCancelListFragment(); // 취소/반품 리스트
            cancelListFragment.setPagerChangeListener(pagerChangeListener);
            list.add(cancelListFragment);

            AnonymousBankRefundAccountFragment refundBankAccountFragment = new AnonymousBankRefundAccountFragment(); // 환불 계좌 정보 등록 페이지
            refundBankAccountFragment.setPagerChangeListener(pagerChangeListener);
            list.add(refundBankAccountFragment);

            adapter = new DefaultFragmentPagerAdapter(getSupportFragmentManager(), list, null);

            // With only two pages, a limit of 2 keeps both fragments alive when switching pages.
            pager.setOffscreenPageLimit(2); // 프레그먼트를 기억하는 페이지 수 2
            pager.setAdapter(adapter);
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    /**
     * <pre>
     *     view pager 가 변경될 때 callback 받을 리스너
     * </pre>
     */
    private PagerChangeListener pagerChangeListener = new PagerChangeListener() {
        @Override
        public void onPageChangeListener(int position) {
            try {
                // pager is null if onCreate failed before finding it; the callback then does
                // nothing.
                if (pager != null) {
                    UserLog.d(TAG, "[CMC] view pager changed !!");
                    UserLog.d(TAG, "[CMC] position : " + position);
                    // For example, position 1 shows the refund account page.
                    pager.setCurrentItem(position);
                }
            } catch (Exception e) {
                UserLog.e(TAG, "pager change listener", e);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the current screen name each time the screen comes to the front.
        UserLog.sendCurrentScreenName(this, "CancelListScreen");
    }

}
