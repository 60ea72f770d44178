/*
 * Shows one story: a header built from the StoryContent passed in the fragment arguments, a title
 * header, and a list of the story's feed items. The title header reads "#" plus a label chosen by
 * the type of the first item, with the item count as its subtitle. An ArrayAdapter picks a view
 * class for each item type, reuses views of the same type and hands this fragment to new views as
 * their image recycle utils. A scroll listener tells an optional listener whenever the first
 * visible list position changes.
 */
package com.ui.monyapp.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.article.combinedview.BeautyTipWideView;
import com.ui.monyapp.article.combinedview.PhotoView;
import com.ui.monyapp.article.combinedview.PowerReviewView;
import com.ui.monyapp.article.combinedview.ReviewView;
import com.ui.monyapp.article.data.ArticleMoreTitleData;
import com.ui.monyapp.article.view.ArticleMoreTitleView;
import com.ui.monyapp.article.view.StoryFeedItemView;
import com.ui.monyapp.beautytip.view.ProductGoodsLinkView;
import com.ui.monyapp.main.view.StoryContentHeaderView;
import com.ui.monyapp.pluszone.view.PlusEventInfoView;
import com.ui.monyapp.unpalab.view.DisReviewListItemView;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.DisReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.home.story.StoryContent;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class StoryContentFragment extends RecycledImageFragment {
    private static final String TAG = "StoryContentFragment";

    /**
     * Argument key for the StoryContent. Without it, the header is given null and no feed items
     * are added.
     */
    public static final String PARCELABLE_STORY_CONTENT_DATA = "PARCELABLE_STORY_CONTENT_DATA";
    private ArticleMoreTitleView titleHeaderView = null;
    private StoryContent storyContent = null;
    /**
     * Created once in onCreateView and filled once by addStoryContentFeedItem.
     */
    private StoryContentIFeedItemAdapter adapter = null;
    /**
     * Optional; while it is null, scroll changes are not reported.
     */
    private IVisibleItemChangeListener visibleItemChangeListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View rootView = inflater.inflate(R.layout.story_content_fragment_layout, container, false);

            if (getArguments() != null) {
                storyContent = getArguments().getParcelable(PARCELABLE_STORY_CONTENT_DATA);
            }

            ListView listView = (ListView) rootView.findViewById(R.id.list_view);
            listView.setOnScrollListener(onScrollListener);

            // Both headers count as list positions, so the positions reported by onScroll put the
            // first feed item at position 2.
            StoryContentHeaderView header = new StoryContentHeaderView(getContext());
            header.setRecycledImageUtils(this);
            header.updateData(storyContent);
            listView.addHeaderView(header);

            titleHeaderView = new ArticleMoreTitleView(getContext());
            listView.addHeaderView(titleHeaderView);

            // The adapter starts empty; addStoryContentFeedItem must run after it is set, or it
            // returns without adding anything.
            adapter = new StoryContentIFeedItemAdapter(getContext(), this);
            listView.setAdapter(adapter);

            addStoryContentFeedItem();

            return rootView;
        } catch (Exception e) {
            DLog.e(TAG, " onCreateView()", e);
        }

        return null;
    }

    /**
     * Can be set or replaced at any time; later scroll events go to the new listener, and null
     * turns reporting off.
     */
    public void setVisibleItemChangeListener(IVisibleItemChangeListener listener) {
        visibleItemChangeListener = listener;
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        // Starts at -1 so the first onScroll call, whose position is never negative, is always
        // reported.
        int previousFirstVisibleItem = -1;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            try {
                // ListView calls onScroll often with the same position; only a change is passed
                // on. For example, positions 0, 0, 1 give two reports: 0, then 1.
                if (previousFirstVisibleItem != firstVisibleItem) {
                    if (visibleItemChangeListener != null) {
                        visibleItemChangeListener.OnFirstVisibleItemChanged(firstVisibleItem);
                    }
                }

                previousFirstVisibleItem = firstVisibleItem;
            } catch (Exception e) {
                UserLog.e(TAG, "on scroll error !!", e);
            }
        }
    };

    private void addStoryContentFeedItem() {
        try {
            // With no story or no adapter there is nothing to show, so the title header keeps its
            // default state.
            if (storyContent == null || adapter == null) {
                return;
            }

            List<IFeedItem> iFeedItems = storyContent.getiFeedItems();

            if (iFeedItems == null || iFeedItems.isEmpty()) {
                return;
            }

            // The label comes from the first item only, so a mixed list is titled by its first
            // item's type. For example, [BeautyTip, Review] gives "#" plus the beauty tip label,
            // with subtitle "2".
            String title = "";
            IFeedItem item = iFeedItems.get(0);

            // In this instanceof chain the first matching branch wins, so the order decides the
            // label for any item that matches more than one type.
            if (item instanceof PowerReview) {
                title = getResources().getString(R.string.feed_powerreview);
            } else if (item instanceof Review) {
                title = getResources().getString(R.string.feed_powerreview);
            } else if (item instanceof DisReview) {
                title = getResources().getString(R.string.feed_disreview);
            } else if (item instanceof BeautyTip) {
                title = getResources().getString(R.string.feed_beauty_tip);
            } else if (item instanceof BeautyShot) {
                title = getResources().getString(R.string.feed_beautyshot);
            } else if (item instanceof PlusEvent) {
                title = getResources().getString(R.string.activity_mony_actionbar_title_plus);
            } else if (item instanceof PlusSaleInfo) {
                title = getResources().getString(R.string.activity_mony_actionbar_title_sale_info);
            } else if (item instanceof Product) {
                title = getResources().getString(R.string.article_detailed_product_info_title);
            } else {
                title = getResources().getString(R.string.story_content_title_default);
            }

            ArticleMoreTitleData data = new ArticleMoreTitleData();
            data.setTitle("#" + title);
            // The subtitle is the count of every feed item, not of one type: 12 items give "12".
            data.setSubTitle(String.valueOf(iFeedItems.size()));

            if (titleHeaderView != null) {
                titleHeaderView.updateData(data);
            }

            // All items are added in one batch, followed by a single change notification.
            adapter.addAll(iFeedItems);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            DLog.e(TAG, "add story content feed item error", e);
        }
    }

    /**
     * Receives the new first visible list position, headers included, each time it changes while
     * scrolling.
     */
    public interface IVisibleItemChangeListener {
        void OnFirstVisibleItemChanged(int position);
    }

    /**
     * 홈>스토리 > 스토리 보기 > 아티클 List Adapter
     */
    private class StoryContentIFeedItemAdapter extends ArrayAdapter<IFeedItem> {
        /**
         * A weak reference, so the adapter does not keep the fragment alive.
         */
        private WeakReference<IRecycleUtils> recycleUtils = null;

        public StoryContentIFeedItemAdapter(Context context, IRecycleUtils recycleUtils) {
            // No row layout is given because getView builds every row itself.
            super(context, -1);
            this.recycleUtils = new WeakReference<IRecycleUtils>(recycleUtils);
        }

        @Override
        public int getItemViewType(int position) {
            // The numbers 0 to 7 follow the same type order as createView and stay below
            // getViewTypeCount. A recycled view is therefore only offered to rows of the same
            // type.
            IFeedItem item = getItem(position);

            if (item instanceof PowerReview) {
                return 0;
            } else if (item instanceof Review) {
                return 1;
            } else if (item instanceof DisReview) {
                return 2;
            } else if (item instanceof BeautyTip) {
                return 3;
            } else if (item instanceof BeautyShot) {
                return 4;
            } else if (item instanceof PlusEvent) {
                return 5;
            } else if (item instanceof PlusSaleInfo) {
                return 6;
            } else if (item instanceof Product) {
                return 7;
            }

            // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so rows of unknown type are not put
            // into the recycler.
            return -1;
        }

        @Override
        public int getViewTypeCount() {
            return 8;
        }

        /**
         * Builds a fresh view that matches the item's type; an unmatched type gets an empty view
         * that is gone.
         */
        private View createView(int position) {
            IFeedItem item = getItem(position);

            if (item instanceof PowerReview) {
                return new PowerReviewView(getContext());
            } else if (item instanceof Review) {
                return new ReviewView(getContext());
            } else if (item instanceof DisReview) {
                return new DisReviewListItemView(getContext());
            } else if (item instanceof BeautyTip) {
                return new BeautyTipWideView(getContext());
            } else if (item instanceof BeautyShot) {
                return new PhotoView(getContext());
            } else if (item instanceof PlusEvent) {
                return new PlusEventInfoView(getContext());
            } else if (item instanceof PlusSaleInfo) {
                return new StoryFeedItemView(getContext());
            } else if (item instanceof Product) {
                return new ProductGoodsLinkView(getContext());
            }

            return StaticUtils.getEmptyGoneView(getContext());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // The recycle utils are set only on new views. Reused views keep the ones they
                // already have.
                // A bare View is the placeholder of a failed bind: it is replaced, not reused.
                if (convertView == null || convertView.getClass() == View.class) {
                    // A bare View is never bound as a real row, so it is replaced by a view of the
                    // right type.
                    convertView = createView(position);

                    // Only newly created views receive the recycle utils, and only if they accept
                    // them.
                    if (recycleUtils != null && convertView instanceof IRecycleUtilsSetter) {
                        ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(recycleUtils.get());
                    }
                }

                // Data is bound on every call, so a reused view shows the item at its new
                // position.
                if (convertView instanceof IItemView) {
                    ((IItemView) convertView).updateData(getItem(position));
                }
            } catch (Exception e) {
                DLog.e(TAG, "get view error", e);
                // A failed bind returns a gone placeholder; the bare-View check above replaces it
                // when it comes back as convertView.
                return StaticUtils.getEmptyGoneView(getContext());
            }

            return convertView;
        }
    }
}
