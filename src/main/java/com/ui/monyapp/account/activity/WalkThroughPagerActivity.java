/*
 * Shows a five-page swipeable walk-through and then hands off to the start screen. onCreate wires
 * a TouchViewPager to an initially empty ViewPagerAdapter and a page indicator. initView then
 * inflates five copies of one page layout, gives each a title, a description with bolded phrases
 * and a header image, and passes the list to the adapter. The adapter only adds and removes these
 * same five View objects; it never builds new ones. A button opens the start screen and closes
 * this activity, and back must be pressed twice within UnpaDef.DELAY_EXIT to leave.
 */
package com.ui.monyapp.account.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenStartScreenActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.base.utility.TouchViewPager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Extends RecycledImageActivity for the inherited showImage loader that initView uses for every
 * page header.
 */
public class WalkThroughPagerActivity extends RecycledImageActivity {

    private static final String TAG = WalkThroughPagerActivity.class.getSimpleName();

    private ViewPagerAdapter viewPagerAdapter = null;

    /**
     * Zero means no earlier press, so with a real clock the first back press always falls into the
     * toast branch.
     */
    private long lastBackPressTime = 0;
    /**
     * Kept so that the confirming second press can hide the hint before the activity closes.
     */
    private Toast toast = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.walk_through_pager_activity);

            final TouchViewPager watchThroughImagePager = findViewById(R.id.app_guide_image_pager);
            final PageIndicatorView indicator = findViewById(R.id.pager_indicator);

            // The adapter starts with no views and a count of 0; the pages only appear once
            // initView calls setViewList.
            this.viewPagerAdapter = new ViewPagerAdapter(this);
            watchThroughImagePager.setAdapter(this.viewPagerAdapter);
            watchThroughImagePager.addOnPageChangeListener(onPageChangeListener);
            watchThroughImagePager.setSwipeLayoutFlag(true);
            indicator.setViewPager(watchThroughImagePager);

            // Must run after the adapter is created above, because initView writes its page list
            // into viewPagerAdapter.
            initView();

            findViewById(R.id.start_login_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStartScreen();
                }
            });

        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    /**
     * Start screen 열기
     */
    private void openStartScreen() {
        try {
            new CommandOpenStartScreenActivity(this).execute();

            // Finishing right after launching the start screen removes the walk-through from the
            // back stack.
            finish();

        } catch (Exception e) {
            DLog.e(TAG, "open start screen error", e);
        }
    }

    @Override
    public void onBackPressed() {
        try {

            // While fragments are on the back stack nothing happens at all, since
            // super.onBackPressed is never called here.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

                // Example: if DELAY_EXIT were 2000 and the last press was at 9000, a press at
                // 10000 gives 9000 < 8000, which is false, so the activity finishes. A press at
                // 12000 gives 9000 < 10000, which is true, so the hint shows again and the time is
                // reset.
                if (this.lastBackPressTime < (System.currentTimeMillis() - UnpaDef.DELAY_EXIT)) {
                    String text = getString(R.string.mony_finish_back_click);
                    this.toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
                    this.toast.show();

                    this.lastBackPressTime = System.currentTimeMillis();

                } else {
                    if (this.toast != null) {
                        this.toast.cancel();
                    }
                    finish();
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, "on back pressed error !!", e);
        }
    }


    private void initView() {
        try {

            LayoutInflater inflater =
                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return;
            }

            // Each page is inflated without a parent so the adapter can attach it to the pager
            // itself in instantiateItem.
            final View firstView = inflater.inflate(R.layout.walkth_rough_detail_view_layout, null);
            final View secondView = inflater.inflate(R.layout.walkth_rough_detail_view_layout, null);
            final View thirdView = inflater.inflate(R.layout.walkth_rough_detail_view_layout, null);
            final View fourthView = inflater.inflate(R.layout.walkth_rough_detail_view_layout, null);
            final View fifthView = inflater.inflate(R.layout.walkth_rough_detail_view_layout, null);

            final List<View> viewList = new ArrayList<>();
            viewList.add(firstView);
            viewList.add(secondView);
            viewList.add(thirdView);
            viewList.add(fourthView);
            viewList.add(fifthView);

            // The list holds the same objects that are filled in below, so handing it over before
            // the texts and images are bound still shows the finished pages.
            this.viewPagerAdapter.setViewList(viewList);

            // 1 페이지
            ((TextView) firstView.findViewById(R.id.title_text_view))
                    .setText(R.string.walk_through_third_title);

            {
                final String originText =
                        getString(R.string.walk_through_third_description);
                final String firstMatchText =
                        getString(R.string.walk_through_third_description_highlight_1);
                String secondMatchText =
                        getString(R.string.walk_through_third_description_highlight_2);
                // Each highlight must occur in its description. indexOf returns the first match,
                // and the span covers [start, start + length). For "Save more now" with highlight
                // "more", that gives 5 to 9. If there is no match, start is -1, setSpan throws,
                // and the outer catch stops the setup of all later pages.
                int firstStart = originText.indexOf(firstMatchText);
                int firstEnd = firstStart + firstMatchText.length();
                SpannableStringBuilder text = new SpannableStringBuilder(originText);
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the phrase is not
                // made bold.
                text.setSpan(new StyleSpan(Typeface.BOLD), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int secondStart = originText.indexOf(secondMatchText);
                int secondEnd = secondStart + secondMatchText.length();
                text.setSpan(new StyleSpan(Typeface.BOLD), secondStart, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) firstView.findViewById(R.id.description_text_view)).setText(text);
            }

            ImageView firstViewHeaderImage = firstView.findViewById(R.id.walkthrough_image_view);
            // Loads the header from the image cache by a fixed identifier at the mid size, sized
            // to the view rectangle, with a transparent placeholder until it arrives.
            showImage(new PhotoToLoad(ImageCacheTag.mid,
                    "97b195c7-1f6c-4c98-af87-a969028b18b0",
                    firstViewHeaderImage,
                    SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent));

            // 2 페이지
            ((TextView) secondView.findViewById(R.id.title_text_view))
                    .setText(R.string.walk_through_first_title);

            {
                final String originText = getString(R.string.walk_through_first_description);
                final String firstMatchText =
                        getString(R.string.walk_through_first_description_highlight_1);
                String secondMatchText =
                        getString(R.string.walk_through_first_description_highlight_2);
                int firstStart = originText.indexOf(firstMatchText);
                int firstEnd = firstStart + firstMatchText.length();
                SpannableStringBuilder text = new SpannableStringBuilder(originText);
                text.setSpan(new StyleSpan(Typeface.BOLD), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int secondStart = originText.indexOf(secondMatchText);
                int secondEnd = secondStart + secondMatchText.length();
                text.setSpan(new StyleSpan(Typeface.BOLD), secondStart, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) secondView.findViewById(R.id.description_text_view)).setText(text);
            }

            ImageView secondViewHeaderImage = secondView.findViewById(R.id.walkthrough_image_view);
            showImage(new PhotoToLoad(ImageCacheTag.mid,
                    "f403f2c6-632d-4ce9-9360-6149944a1ac8",
                    secondViewHeaderImage,
                    SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent));

            // 3 페이지
            ((TextView) thirdView.findViewById(R.id.title_text_view))
                    .setText(R.string.walk_through_second_title);

            {
                // Pages three to five bold only one phrase each, so only one highlight resource is
                // read for them.
                final String originText =
                        getString(R.string.walk_through_second_description);
                final String firstMatchText =
                        getString(R.string.walk_through_second_description_highlight_1);
                int firstStart = originText.indexOf(firstMatchText);
                int firstEnd = firstStart + firstMatchText.length();
                SpannableStringBuilder text = new SpannableStringBuilder(originText);
                text.setSpan(new StyleSpan(Typeface.BOLD), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) thirdView.findViewById(R.id.description_text_view)).setText(text);
            }

            ImageView thirdViewHeaderImage = thirdView.findViewById(R.id.walkthrough_image_view);
            showImage(new PhotoToLoad(ImageCacheTag.mid,
                    "c821f165-4857-40da-9b21-db7cc54fdff1",
                    thirdViewHeaderImage,
                    SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent));

            // 4 페이지
            ((TextView) fourthView.findViewById(R.id.title_text_view))
                    .setText(R.string.walk_through_fourth_title);

            {
                final String originText =
                        getString(R.string.walk_through_fourth_description);
                final String firstMatchText =
                        getString(R.string.walk_through_fourth_description_highlight_1);
                int firstStart = originText.indexOf(firstMatchText);
                int firstEnd = firstStart + firstMatchText.length();
                SpannableStringBuilder text = new SpannableStringBuilder(originText);
                text.setSpan(new StyleSpan(Typeface.BOLD), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) fourthView.findViewById(R.id.description_text_view)).setText(text);
            }

            ImageView fourthViewHeaderImage = fourthView.findViewById(R.id.walkthrough_image_view);
            showImage(new PhotoToLoad(ImageCacheTag.mid,
                    "9cfd4491-57c1-481c-a451-3f35242ddcbf",
                    fourthViewHeaderImage,
                    SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent));

            // 5 페이지
            ((TextView) fifthView.findViewById(R.id.title_text_view))
                    .setText(R.string.walk_through_fifth_title);

            {
                final String originText =
                        getString(R.string.walk_through_fifth_description);
                final String firstMatchText =
                        getString(R.string.walk_through_fifth_description_highlight_1);
                int firstStart = originText.indexOf(firstMatchText);
                int firstEnd = firstStart + firstMatchText.length();
                SpannableStringBuilder text = new SpannableStringBuilder(originText);
                text.setSpan(new StyleSpan(Typeface.BOLD), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) fifthView.findViewById(R.id.description_text_view)).setText(text);
            }

            ImageView fifthViewHeaderImage = fifthView.findViewById(R.id.walkthrough_image_view);
            showImage(new PhotoToLoad(ImageCacheTag.mid,
                    "b3f83750-d7f2-448b-ad91-fa66304c4132",
                    fifthViewHeaderImage,
                    SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent));

        } catch (Exception e) {
            // Any failure here leaves the pages set up so far in place and the rest without text
            // or images.
            DLog.e(TAG, "init view error", e);
        }
    }


    /**
     * Pager 슬라이드 시
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Serves the fixed list of pre-built page views. The page objects ViewPager tracks are the
     * views themselves, which is why isViewFromObject compares identity.
     */
    private static class ViewPagerAdapter extends PagerAdapter {

        private WeakReference<Context> context = null;
        private List<View> viewList = null;

        public ViewPagerAdapter(Context context) {
            this.context = new WeakReference<Context>(context);
        }

        @Override
        public int getCount() {
            // Returns 0 until setViewList is called, so the pager shows nothing before initView
            // runs.
            int result;
            if (this.viewList != null) {
                result = this.viewList.size();
            } else {
                result = 0;
            }
            return result;
        }

        public void setViewList(List<View> viewList) {
            this.viewList = viewList;
            // Needed because the adapter was already attached to the pager in onCreate; without
            // this call the pager would keep the old count of 0.
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup pager, int position) {
            try {
                // Reuses the stored view for this position. A view removed by destroyItem is added
                // back unchanged when the page is needed again, so its text and image stay bound.
                final View view = this.viewList.get(position);
                pager.addView(view, 0);
                return view;

            } catch (Exception e) {
                DLog.e(TAG, "instantiate item error", e);
            }
            // Reached only when the lookup or addView throws; the failure is logged.
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager. The list still holds it for later reuse.
            container.removeView((View) object);
        }
    }

}
