/*
 * Shows up to eight image resources of one item as swipeable pages, with a line indicator, a
 * description line and a position counter. updateData keeps only the ImageObject resources, trims
 * them to the limit and re-attaches the adapter so the pages are rebuilt. The page change listener
 * then keeps the description and the counter in step with the selected page. Every page shares one
 * click listener, which opens the article detail only when the bound item is a Feed. The adapter
 * hands the image loader set through setRecycledImageUtils to each page view it creates.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.view.subview.SimpleImageResourceView;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.viewpagerindicator.LinePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.base.utility.TouchViewPager;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 文章列表中用于展示文章图片资源的容器类。
 * Container used to display image resources of an article in article list view.
 */
public class ArticleRepresentResourcePagerView extends FrameLayout implements IItemView<IHasResources>, IRecycleUtilsSetter {

    private static final String TAG = "ArticleRepresentResourcePagerView";

    private TouchViewPager viewPager = null;

    private TextView contentDescTextView = null;

    private LinePageIndicator pagerIndicator = null;

    private ViewPagerAdapter viewPagerAdapter = null;

    /**
     * Upper bound on pages: 3 images keep all 3 pages, 12 images keep only the first 8.
     */
    private static final int MAX_RESOURCE_SIZE = 8;

    /**
     * Image-only, trimmed list for the bound item; adapter positions index straight into it, and
     * the description lookup and indicator width calculation read it too.
     */
    private List<ResourceObject> resourceDataList = null;

    private TextView bannerCountText = null;

    /**
     * Holds the bound item only when it is a Feed; for any other IHasResources it is null, and
     * taps on pages then do nothing.
     */
    private Feed feedData = null;

    /**
     * Pixel width shared by the line indicator, computed once in init; 0 if init failed, which
     * makes the per-line width calculation report -1.
     */
    private float indicatorWidth = 0;

    /**
     * One listener instance is given to every page view, so a tap on any page opens the same
     * article, identified by the Feed's uuid and verb.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            try {
                if (feedData == null) {
                    //nothing to do
                    return;
                }

                //go to article detail activity
                ArticleListableActivity.startArticleDetailedActivity(getContext(), feedData.getUuid(), feedData.getVerb(), null);
            } catch (Exception e) {
                UserLog.e(TAG, "view click error", e);
            }
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override public void onPageSelected(int position) {
            try {
                // Description comes from the pager's current item, while the counter uses the
                // selected position plus one; e.g. position 2 of 5 pages formats 3 and 5 into
                // banner_count_text.
                if (viewPagerAdapter == null || bannerCountText == null) {
                    //nothing to do
                    return;
                }

                contentDescTextView.setText(getCurrentItemDesc(viewPager.getCurrentItem()));
                bannerCountText.setText(String.format(ArticleRepresentResourcePagerView.this.getResources().getString(R.string.banner_count_text), position+1, viewPagerAdapter.getCount()));

            } catch (Exception e) {
                UserLog.e(TAG, "on page selected error !!", e);
            }
        }

        @Override public void onPageScrollStateChanged(int state) {

        }
    };

    public ArticleRepresentResourcePagerView(Context context) {
        super(context);
        init();
    }

    public ArticleRepresentResourcePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleRepresentResourcePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initialize UI.
     */
    private void init() {
        try {
            // Inflating with this view as the parent attaches the layout's children directly to
            // it, so lookups work through either rootView or this.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.article_represent_resource_pager_view_layout, this);
            viewPager = rootView.findViewById(R.id.pager);
            contentDescTextView = rootView.findViewById(R.id.content_desc_text_view);
            pagerIndicator = rootView.findViewById(R.id.line_indicator);
            bannerCountText = findViewById(R.id.banner_count_text);

            // The adapter starts with no list, so getCount is 0 until updateData supplies
            // resources.
            viewPagerAdapter = new ViewPagerAdapter(getContext(), viewClickListener);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.addOnPageChangeListener(onPageChangeListener);
            viewPager.setSwipeLayoutFlag(true);

            // The indicator follows the same pager and is attached only after the pager has an
            // adapter, because it reads its page count from that adapter.
            pagerIndicator.setViewPager(viewPager);
            viewPager.setScrollDurationFactor(1.0);

            SizeUtilClass.getInstance().setViewSize(viewPager, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            // Scales a 275 dp reference width through the size utility, then converts the
            // resulting dp value to pixels for the current screen.
            indicatorWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) SizeUtilClass.getInstance().getViewSizeByDefaultSize(275.0, 1.0).getWidth(), getResources().getDisplayMetrics());

        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(IHasResources data) {
        // A null item keeps whatever was shown before.
        if (data == null) {
            //nothing to do
            return;
        }

        try {
            // Reset on every bind so a non-Feed item cannot open the detail screen of a previously
            // bound Feed.
            if (data instanceof Feed) {
                //初始化文章原始数据对象
                this.feedData = (Feed) data;
            } else {
                this.feedData = null;
            }

            //仅取图片资源放到容器中展示
            List<ResourceObject> fetchedResourceList = data.getResources();
            // Non-image resources such as text or video are dropped; a null resource list yields
            // an empty list and no pages.
            List<ResourceObject> imageResourceObjectList = new ArrayList<>();

            if (fetchedResourceList != null) {
                for (ResourceObject resourceObject : fetchedResourceList) {
                    if (resourceObject instanceof ImageObject) {
                        imageResourceObjectList.add(resourceObject);
                    }
                }
            }

            //最大值检查
            int maxSize = imageResourceObjectList.size() > MAX_RESOURCE_SIZE ? MAX_RESOURCE_SIZE : imageResourceObjectList.size();
            // maxSize is the smaller of the image count and 8, so subList never exceeds the list
            // size; 0 images gives an empty view and no pages.
            this.resourceDataList = imageResourceObjectList.subList(0, maxSize);

            // Detaching and re-attaching the adapter makes ViewPager discard its old pages and
            // build new ones; PagerAdapter's default getItemPosition keeps existing pages, so
            // notifyDataSetChanged alone would not recreate them.
            viewPager.setAdapter(null);
            viewPagerAdapter.setResourceObjectList(resourceDataList);
            viewPager.setAdapter(viewPagerAdapter);

            if (resourceDataList != null && resourceDataList.size() > 1) {
                //only show indicator when resource more than one.
                pagerIndicator.setVisibility(View.VISIBLE);

                //set current item to indicator
                pagerIndicator.setCurrentItem(viewPager.getCurrentItem());

                //set width for line indicator
                float calculatedWidth = calculateLineIndicatorLineWidth();
                // With an indicator width of 800 px and 4 pages, each line is 200 px; -1 means no
                // usable width, and the indicator keeps its previous line width.
                if (calculatedWidth > 0) {
                    pagerIndicator.setLineWidth(calculatedWidth);
                }

            } else {
                // With one image or none there is nothing to page through, so the indicator takes
                // no space.
                pagerIndicator.setVisibility(View.GONE);
            }
            //需要显示描述文字
            contentDescTextView.setText(getCurrentItemDesc(viewPager.getCurrentItem()));
            // Both texts are refreshed here because the page change listener reports only later
            // page selections, not the page shown right after binding.
            bannerCountText.setText(String.format(ArticleRepresentResourcePagerView.this.getResources().getString(R.string.banner_count_text), viewPager.getCurrentItem()+1, viewPagerAdapter.getCount()));

        } catch (Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }

    /**
     * Calculate the width of each line indicator.
     * @return calculated width. -1 is an error value.
     */
    private float calculateLineIndicatorLineWidth() {
        try {
            // An empty list would divide by zero below, so it reports the error value instead.
            if (resourceDataList == null || resourceDataList.size() <= 0) {
                return -1;
            }

            if (indicatorWidth <= 0) {
                return -1;
            }

            // The available width is split evenly among the pages; e.g. 900 px over 3 images gives
            // 300 px per line.
            return indicatorWidth/resourceDataList.size();

        } catch (Exception e) {
            UserLog.e(TAG, "calculate line width error", e);
        }

        return -1;
    }

    /**
     * get text description of current display resource object.
     * @param currentItemIndex current display resource index.
     * @return text description if nothing error. otherwise null.
     */
    private String getCurrentItemDesc(int currentItemIndex) {
        try {
            if (resourceDataList == null) {
                return null;
            }

            // An index past the end, as with an empty list, throws; the exception is logged and
            // null is returned, which leaves the text view empty.
            ResourceObject currentItem = resourceDataList.get(currentItemIndex);
            if (currentItem == null) {
                return null;
            }

            return currentItem.getDesc();

        } catch (Exception e) {
            UserLog.e(TAG, "get current item desc error", e);
        }

        return null;
    }

    @Override public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        //set image utils for ViewPagerAdapter
        try {
            if (viewPagerAdapter != null) {
                // Only pages instantiated after this call receive the new loader, since the
                // adapter passes it on when it creates each page.
                viewPagerAdapter.setRecycledImageUtils(recycleUtils);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "set recycled image utils error", e);
        }
    }

    //adapter used to display image information.
    private static class ViewPagerAdapter extends PagerAdapter {

        /**
         * The adapter is static and holds the context and the image loader weakly, so it never
         * keeps them reachable on its own.
         */
        private WeakReference<Context> context = null;

        private List<ResourceObject> resourceObjectList = null;

        private View.OnClickListener clickListener = null;

        private WeakReference<IRecycleUtils> recycledUtils = null;

        public ViewPagerAdapter(Context context, View.OnClickListener clickListener) {
            this.context = new WeakReference<Context>(context);
            this.clickListener = clickListener;
        }

        public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
            this.recycledUtils = new WeakReference<>(recycleUtils);
        }

        @Override public int getCount() {
            // No list yet means no pages.
            return resourceObjectList != null ? resourceObjectList.size() : 0;
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check
            // matches a page to its view.
            return view == object;
        }

        public void setResourceObjectList(List<ResourceObject> resourceObjectList) {
            // The list is kept by reference; updateData always passes a new list, so later binds
            // do not alter it.
            this.resourceObjectList = resourceObjectList;

            notifyDataSetChanged();
        }

        @Override public View instantiateItem(ViewGroup container, int position) {
            try {
                // A new page view is built for each position and filled from the resource at that
                // index, with the shared loader and click listener.
                SimpleImageResourceView itemView = new SimpleImageResourceView(this.context.get());
                itemView.setRecycledImageUtils(recycledUtils.get());
                itemView.updateData(resourceObjectList.get(position));

                itemView.setOnClickListener(clickListener);

                // The returned view is both the child added to the pager and the key that
                // isViewFromObject and destroyItem receive back.
                container.addView(itemView, 0);
                return itemView;

            } catch (Exception e) {
                UserLog.e(TAG, "instantiate item error", e);
            }

            // Returned only after a failure above, which has already been logged.
            return null;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }
}
