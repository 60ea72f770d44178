/*
 * Shows a product's recommended reviews as a two-page ViewPager, with power reviews at position 0
 * and mini reviews at position 1, each a child list fragment. onCreateView reads the product uuid
 * and feed type from the arguments, finds or builds both children, and opens the page that matches
 * the feed type. Calls this fragment receives are passed on to the children. refresh and the
 * finish listener go to both children, while uiStart, uiStop and update go only to the page that
 * getCurrentPosition reports.
 */
package com.ui.monyapp.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenProductRecommendedActivity;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.product.fragment.ProductRecommendedMiniReviewFragment;
import com.ui.monyapp.product.fragment.ProductRecommendedPowerReviewFragment;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.FilterType;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class ProductMainReviewFragment extends BaseListFragment<Review, ListView> implements IRefreshListener {
    private static final String TAG = "ProductMainReviewFragment";

    private ViewPager viewPager = null;
    private DefaultFragmentPagerAdapter viewPagerAdapter = null;
    private ProductRecommendedPowerReviewFragment powerReviewFragment = null;
    private ProductRecommendedMiniReviewFragment miniReviewFragment = null;
    private String productUuid = null;
    private FeedType feedType = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if(getArguments() != null){
                // The arguments are read first because getFragments puts productUuid into each new
                // child's category and feedType picks the opening page below.
                CommandOpenProductRecommendedActivity command = getArguments().getParcelable(CommandOpenProductRecommendedActivity.class.getSimpleName());
                productUuid = command.getProductUuid();
                feedType = command.getFeedType();
            }
            View view = inflater.inflate(R.layout.basic_pager_layout, container, false);
            view = super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
            viewPager = (ViewPager)view.findViewById(R.id.pager);
            // viewPager must already be set here, because the tags getFragments looks up contain
            // the pager's id.
            List<Fragment> fragments = getFragments();
            powerReviewFragment = (ProductRecommendedPowerReviewFragment)fragments.get(0);
            miniReviewFragment = (ProductRecommendedMiniReviewFragment)fragments.get(1);
            // The children do not load on their own; uiStart below starts the shown page and sends
            // an empty one onSelected first.
            powerReviewFragment.setUiAutoRefresh(false);
            miniReviewFragment.setUiAutoRefresh(false);
            List<String> title = new ArrayList<>();
            title.add(getString(R.string.activity_mony_actionbar_title_power_review));
            title.add(getString(R.string.activity_mony_actionbar_title_mini_review));
            viewPagerAdapter = new DefaultFragmentPagerAdapter(getChildFragmentManager(), fragments, title);
            // With only two pages this keeps both children alive while switching between them.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(viewPagerAdapter);
            // The adapter also listens for page changes; getCurrentPosition reads the position it
            // records.
            viewPager.setOnPageChangeListener(viewPagerAdapter);

            // && binds tighter than ||, so this reads as (non-empty and review) or powerreview.
            // Review and powerreview open page 0, minireview opens page 1, and any other type
            // keeps the pager's default page. A null feedType, as when no arguments were passed,
            // throws into the catch.
            if(!TextUtils.isEmpty(feedType.toString()) && feedType.equals(FeedType.review) || feedType.equals(FeedType.powerreview)) {
                viewPager.setCurrentItem(0);
            } else if (!TextUtils.isEmpty(feedType.toString()) && feedType.equals(FeedType.minireview)) {
                viewPager.setCurrentItem(1);
            }
            return view;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error !!", e);
            // On any failure the base view is built from the original container, without the
            // pager.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * Matches the tag format FragmentPagerAdapter gives its pages; for example, pager id 5 and
     * position 1 give android:switcher:5:1. This lets children already held by the child
     * FragmentManager be found again.
     */
    private String getFragmentTag(int positon) {
        return "android:switcher:" + viewPager.getId() + ":" + positon;
    }

    private List<Fragment> getFragments() {
        // Reuses a child found under its page tag and builds a new one, with a recommendedCategory
        // for this product, only when none exists; the list order sets the page order. Returns
        // null on failure, which makes onCreateView's get(0) throw into its catch.
        try {
            List<Fragment> fragments = new ArrayList<>();

            powerReviewFragment = (ProductRecommendedPowerReviewFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(0));
            if(powerReviewFragment == null) {
                powerReviewFragment = new ProductRecommendedPowerReviewFragment();
                CategoryDefaultArticle powerCategory = new CategoryDefaultArticle();
                powerCategory.init(CategoryDefaultArticle.CategoryDefaultType.recommendedCategory, FeedType.powerreview, getContext(), productUuid);
                Bundle bundle = new Bundle();
                bundle.putParcelable(CategoryDefaultArticle.class.getSimpleName(), powerCategory);
                powerReviewFragment.setArguments(bundle);
            }
            fragments.add(powerReviewFragment);

            miniReviewFragment = (ProductRecommendedMiniReviewFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(1));
            if(miniReviewFragment == null) {
                miniReviewFragment = new ProductRecommendedMiniReviewFragment();
                CategoryDefaultArticle miniCategory = new CategoryDefaultArticle();
                miniCategory.init(CategoryDefaultArticle.CategoryDefaultType.recommendedCategory, FeedType.minireview, getContext(), productUuid);
                Bundle bundle = new Bundle();
                bundle.putParcelable(CategoryDefaultArticle.class.getSimpleName(), miniCategory);
                miniReviewFragment.setArguments(bundle);
            }
            fragments.add(miniReviewFragment);
            return fragments;
        } catch(Exception e) {
            UserLog.e(TAG, "get fragments error !!", e);
        }
        return null;
    }

    /**
     * Joins the three all-values filter types with commas, stores them as the temporary filter
     * types, and returns the joined string even when storing fails.
     */
    public static String setAllFilterType() {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append(FilterType.allage + "," + FilterType.allskintone + "," + FilterType.allskintype);
            QoopicPreferences.setTemporaryFilterTypes(MonyApplication.getThis(), builder.toString());
        } catch(Exception e) {
            UserLog.e(TAG, "set all filter type error !!", e);
        }
        return builder.toString();
    }

    @Override
    public void setRefreshFinishListener(IRefreshFinishListener listener) {
        try {
            if(powerReviewFragment != null && miniReviewFragment != null) {
                powerReviewFragment.setRefreshFinishListener(listener);
                miniReviewFragment.setRefreshFinishListener(listener);
            }
        } catch(Exception e) {
            UserLog.e(TAG, "set refresh finish listener error !!", e);
        }
    }

    @Override
    public void refresh(CategoryDefaultArticle cetegory, boolean isPopUp) {
        try {
            if(powerReviewFragment != null && miniReviewFragment != null) {
                powerReviewFragment.refresh(cetegory, isPopUp);
                miniReviewFragment.refresh(cetegory, isPopUp);
            }
        } catch(Exception e) {
            UserLog.e(TAG, "refresh error !!", e);
        }
    }

    /**
     * Falls back to 0, the power review page, when the adapter is missing or throws.
     */
    public int getCurrentPosition() {
        try {
            if(viewPagerAdapter != null){
                return viewPagerAdapter.getCurrentPosition();
            }
        } catch(Exception e) {
            UserLog.e(TAG, "get current position error !!", e);
        }
        return 0;
    }

    @Override
    public void uiStart() {
        try {
            if(getCurrentPosition() == 0) {
                if(powerReviewFragment != null) {
                    if(powerReviewFragment.getCount() <= 0) {
                        UserLog.d(TAG, "MainReviewFragment fragmentSelected 0");
                        powerReviewFragment.onSelected();
                    }
                    powerReviewFragment.uiStart();
                }
            } else if(getCurrentPosition() == 1) {
                if(miniReviewFragment != null) {
                    if(miniReviewFragment.getCount() <= 0) {
                        UserLog.d(TAG, "MainReviewFragment fragmentSelected 1");
                        miniReviewFragment.onSelected();
                    }
                    miniReviewFragment.uiStart();
                }
            }
        } catch(Exception e) {
            UserLog.e(TAG, "ui start error !!", e);
        }
    }

    @Override
    public void uiStop() {
        try {
            if(getCurrentPosition() == 0) {
                if(powerReviewFragment != null) {
                    powerReviewFragment.uiStop();
                }
            } else if(getCurrentPosition() == 1) {
                if(miniReviewFragment != null) {
                    miniReviewFragment.uiStop();
                }
            }
        } catch(Exception e) {
            UserLog.e(TAG, "ui stop error !!", e);
        }
    }

    /**
     * Reloads only the shown page from the start; the other page keeps its rows.
     */
    public void update() {
        try {
            if(getCurrentPosition() == 0) {
                if(powerReviewFragment != null) {
                    powerReviewFragment.update(LoadListObjectType.REFRESH);
                }
            } else if(getCurrentPosition() == 1) {
                if(miniReviewFragment != null) {
                    miniReviewFragment.update(LoadListObjectType.REFRESH);
                }
            }
        } catch(Exception e) {
            UserLog.e(TAG, "update error !!", e);
        }
    }
}
