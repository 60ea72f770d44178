/*
 * Shows a full-screen, swipeable gallery of zoomable images built from the
 * CommandOpenImgPagerActivity in the launching intent, and opens on the page whose entry equals
 * the command's URL. Each page is a new PhotoView, and its image load is queued as a PhotoToLoad
 * on the activity's RecycleUtils, which runs between onStart and onStop. Selecting a page copies
 * the matching caption into mCurrentDesc and redraws it through setImageDescription. A confirmed
 * single tap, caught by the GestureDetector that dispatchTouchEvent feeds, flips mIsDescVisible
 * and redraws the same way, which hides or shows the caption and the dot indicator together.
 */
package com.ui.monyapp.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.BlockingViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.utility.RecycleUtils;
import me.velmevex.unpalibrary.utils.DLog;

import uk.co.senab.photoview.PhotoView;

/**
 * <p>
 * 图片轮播类,这里使用ViewPager以及PhotoView来实现轮播图片的功能
 */
public class ImgPagerActivity extends BaseActivity {
    private final static String TAG = ImgPagerActivity.class.getSimpleName();
    private CirclePageIndicator indicator;

    /**
     * Holds the caption text. Its background is darkened only while the shown caption is
     * non-empty, and its touches are also forwarded to the pager.
     */
    private ScrollView desc_scroll_layout;
    private BlockingViewPager mHowToUsePager = null;
    private ProgressBar progressBar;
    private PhotoViewPagerAdapter photoViewPagerAdapter;
    protected RecycleUtils mRecycleUtils = new RecycleUtils();
    /**
     * Caption and indicator start out shown, and each confirmed single tap flips this flag.
     */
    private boolean mIsDescVisible = true;

    /**
     * Caption of the current page; it is empty when the description list is missing or too short
     * for that page.
     */
    private String mCurrentDesc = "";

    private TextView textView_description;
    /**
     * May be null or shorter than the image list, so every read checks the size against the page
     * index first.
     */
    private List<String> imageDescriptions;
    /**
     * Created near the end of onCreate and given every touch by dispatchTouchEvent.
     */
    private GestureDetector gestureDetector;

    /**
     * Gives every touch to the gesture detector before normal dispatch, so a tap is seen even when
     * a child such as a PhotoView or the caption scroll view consumes it. The detector's return
     * value is ignored and dispatch goes on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds a fresh PhotoView for each page and keeps its own copy of the image URLs. It holds
     * the activity only through a WeakReference, so the adapter does not keep a finished activity
     * reachable.
     */
    private static class PhotoViewPagerAdapter extends PagerAdapter {

        private ProgressBar progressBar;
        private WeakReference<ImgPagerActivity> activity = null;

        public PhotoViewPagerAdapter(ImgPagerActivity context) {
            this.activity = new WeakReference<>(context);
            this.images = new ArrayList<String>();
        }

        private ArrayList<String> images;

        /**
         * Replaces the contents of the list, not the list object, so a null argument leaves the
         * pager empty. notifyDataSetChanged is needed so the ViewPager recounts its pages.
         */
        public void setImages(List<String> images) {
            this.images.clear();
            if (images != null) {
                this.images.addAll(images);
            }
            this.notifyDataSetChanged();
        }

        public void setProgressView(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * The PhotoView itself is the page key it returns: isViewFromObject compares it by
         * identity and destroyItem removes it from the container.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // 调用加载的图片的地方
            loadImage(photoView, images.get(position));
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        /**
         * Queues the load on the activity's RecycleUtils with the large cache tag, the NOT size
         * criterion and the adapter's progress bar. If the activity has already been collected,
         * the request is dropped without notice, and any exception is only logged.
         */
        private void loadImage(final ImageView imageView, String url) {
            try {
                if (this.activity != null && this.activity.get() != null && this.activity.get().mRecycleUtils != null) {
                    this.activity.get().mRecycleUtils.add(new PhotoToLoad(ImageCacheTag.large,
                            url, imageView, SizeUtilClass.Criteria.NOT, -1, this.progressBar));
                }
            } catch (Exception e) {
                DLog.e(TAG, "load image error !!", e);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Image URLs come from the command's UUID list. When that list is null or empty and the URL is
     * non-empty, the URL becomes the only page. Any exception calls removeAllActivity and is
     * logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.img_pager_view_fragment_layout);

            Intent intent = this.getIntent();
            if (intent != null) {
                CommandOpenImgPagerActivity command = intent.getParcelableExtra(CommandOpenImgPagerActivity.class
                        .getSimpleName());

                String uuid = command.getUrl();
                List<String> images = command.getUuidList();

                imageDescriptions = command.getDescList();

                // A null list is replaced so that the URL fallback below can add to it.
                if (images == null) {
                    images = new ArrayList<>();
                }

                if (images.size() == 0 && !TextUtils.isEmpty(uuid)) {
                    images.add(uuid);
                }

                // finish() only schedules the close, so the setup below still runs over the empty
                // list.
                if (images != null && images.size() == 0) {
                    finish();
                }

                // The start page is the last index whose entry equals the URL. For example, with
                // the list [a, b, a] and the URL a it is 2; with no match it stays 0.
                int newPosition = 0;
                for (int i = 0; i < images.size(); i++) {
                    if (uuid != null && images.get(i).compareTo(uuid) == 0) {
                        newPosition = i;
                    }
                }

                desc_scroll_layout = (ScrollView) findViewById(R.id.desc_scroll_layout);
                // Passes touches on the caption area to the pager and returns false so the scroll
                // view still handles them too, which lets a swipe over a long caption change
                // pages.
                desc_scroll_layout.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mHowToUsePager.onTouchEvent(event);
                        return false;
                    }
                });
                textView_description = (TextView) findViewById(R.id.textView_description);
                progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                // The adapter gets its images and progress bar before setAdapter, so the first
                // pages built already carry the bar.
                photoViewPagerAdapter = new PhotoViewPagerAdapter(ImgPagerActivity.this);
                photoViewPagerAdapter.setImages(images);
                photoViewPagerAdapter.setProgressView(progressBar);
                mHowToUsePager = (BlockingViewPager) findViewById(R.id.pager);
                mHowToUsePager.setAdapter(photoViewPagerAdapter);
                indicator = (CirclePageIndicator) findViewById(R.id.indicator);
                indicator.setViewPager(mHowToUsePager);

                // The listener is registered on the indicator, which is bound to the pager, so
                // page selections reach it through the indicator.
                indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Captions match pages by index, and a page past the end of the list gets
                        // an empty caption.
                        if (imageDescriptions != null && imageDescriptions.size() > position) {
                            mCurrentDesc = imageDescriptions.get(position);
                        } else {
                            mCurrentDesc = "";
                        }

                        setImageDescription();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                });


                // The caption is also picked here directly, because staying on the already current
                // page 0 fires no onPageSelected.
                mHowToUsePager.setCurrentItem(newPosition);
                if (imageDescriptions != null && imageDescriptions.size() > newPosition) {
                    mCurrentDesc = imageDescriptions.get(newPosition);
                }

                // The detector must exist before setImageDescription and before any touch reaches
                // dispatchTouchEvent.
                gestureDetector = new GestureDetector(this, new SingleTapConfirm());
                setImageDescription();
            }
        } catch (Exception e) {
            removeAllActivity();
            DLog.e(TAG, " onCreate()", e);
        }
    }

    /**
     * When hidden, the text is blanked and the indicator is set INVISIBLE, so it keeps its layout
     * space. The background depends on the text that results, so a visible but empty caption stays
     * transparent, and only non-empty shown text gets the semi-transparent black.
     */
    private void setImageDescription() {
        try {
            if (mIsDescVisible) {
                this.textView_description.setText(mCurrentDesc);
                this.indicator.setVisibility(View.VISIBLE);
            } else {
                this.textView_description.setText("");
                this.indicator.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(this.textView_description.getText())) {
                this.desc_scroll_layout.setBackgroundColor(0x88000000);
            } else {
                this.desc_scroll_layout.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set image description error", e);
        }
    }

    private void toggleImageDescription() {
        mIsDescVisible = !mIsDescVisible;
        setImageDescription();
    }

    /**
     * onSingleTapConfirmed fires only when no second tap follows, so a double tap on a PhotoView
     * does not toggle the caption.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            toggleImageDescription();
            return super.onSingleTapConfirmed(event);
        }
    }


    /**
     * mRecycleUtils is started and stopped with the visible lifecycle, while loadImage only adds
     * requests to it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mRecycleUtils.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mRecycleUtils.stop();
    }

    /**
     * Removes the pager's page views and drops the pager and indicator references before the base
     * class tears down.
     */
    @Override
    protected void onDestroy() {
        if (this.mHowToUsePager != null) {
            this.mHowToUsePager.removeAllViews();
            this.mHowToUsePager = null;
        }

        if (this.indicator != null) {
            this.indicator = null;
        }

        super.onDestroy();
    }

}
