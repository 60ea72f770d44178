/*
 * Flattens a story into list rows, one group per story item. Each group gets an optional category
 * heading, followed by one of three layouts: every story content entry with a thin white divider
 * after it, a single feed item, or one row wrapping several feed items. getIndexOfItemInView and
 * getView dispatch on these row types, giving four view kinds to match getSizeOfContainView.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.article.data.ArticleMoreTitleData;
import com.ui.monyapp.article.view.ArticleMoreTitleView;
import com.ui.monyapp.article.view.StoryContentView;
import com.ui.monyapp.article.view.StoryFeedItemListView;
import com.ui.monyapp.article.view.StoryFeedItemView;

import java.util.List;

import me.velmevex.library.entity.home.story.Story;
import me.velmevex.library.entity.home.story.StoryContent;
import me.velmevex.library.entity.home.story.StoryItem;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableStoryContentsView extends ListableBaseView {

    private static final String TAG = ListableStoryContentsView.class.getSimpleName();

    @Override
    protected List<?> getData(Object data) {

        // Anything other than a Story, null included, adds no rows.
        if (!(data instanceof Story)) {
            return list;
        }
        List<StoryItem> itemList = ((Story)data).getStoryItems();
        if (itemList != null) {
            for (StoryItem item : itemList) {
                // Null items, and items with no feed entries, are skipped entirely, heading
                // included.
                if (item == null) {
                    continue;
                }
                List<IFeedItem> feedItemList = item.getiFeedItems();
                if (feedItemList != null && !feedItemList.isEmpty()) {

                    String storyCategoryTitle = item.getCategoryTitle();
                    if (!TextUtils.isEmpty(storyCategoryTitle)) {
                        CategoryTitleData categoryTitleData = new CategoryTitleData();
                        // Heading example: category "Sale" with 3 feed entries gives the title
                        // "#Sale" and the subtitle "3"; with a single entry the subtitle is left
                        // unset.
                        categoryTitleData.setTitle("#" + storyCategoryTitle);
                        if (feedItemList.size() > 1) {
                            categoryTitleData.setSubTitle(String.valueOf(feedItemList.size()));
                        }
                        list.add(categoryTitleData);
                    }

                    // The first entry decides the layout for the whole group.
                    Object object = feedItemList.get(0);
                    if (object instanceof StoryContent) {
                        for (IFeedItem iFeedItem : feedItemList) {
                            // In a content group, entries that are not StoryContent are dropped.
                            if (iFeedItem instanceof StoryContent) {
                                list.add(iFeedItem);
                                list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white));
                            }
                        }
                    } else {
                        // A lone entry is shown directly, while two or more are wrapped into a
                        // single row.
                        if (feedItemList.size() == 1) {
                            list.add(feedItemList.get(0));
                        } else {
                            list.add(new StoryFeedItemListData(feedItemList));
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object data) {
        if (data instanceof CategoryTitleData) {
            return 0;
        } else if (data instanceof StoryFeedItemListData) {
            return 1;
        } else if (data instanceof StoryContent) {
            return 2;
        } else if (data instanceof IFeedItem) {
            return 3;
        }
        return -1;
    }

    @Override
    public View getView(Object data, Context context) {
        View view = null;
        try {
            if (data instanceof CategoryTitleData) {
                view = new ArticleMoreTitleView(context);

            } else if (data instanceof StoryFeedItemListData) {
                view = new StoryFeedItemListView(context);
                ((StoryFeedItemListView) view).setRecycledImageUtils(mRecycledUtils.get());

            } else if (data instanceof StoryContent) {
                view = new StoryContentView(context);
                ((StoryContentView) view).setRecycledImageUtils(mRecycledUtils.get());

            } else if (data instanceof IFeedItem) {
                view = new StoryFeedItemView(context);
                ((StoryFeedItemView) view).setRecycledImageUtils(mRecycledUtils.get());
            }
        } catch (Exception e) {
            DLog.e(TAG, "get view error", e);
            return null;
        }
        return view;
    }

    @Override
    public int getSizeOfContainView() {
        return 4;
    }


    /**
     * Row that wraps a group of several feed items and keeps the list reference it was given.
     */
    public static class StoryFeedItemListData {
        private List<IFeedItem> feedItems = null;

        public StoryFeedItemListData(List<IFeedItem> items) {
            feedItems = items;
        }

        public List<IFeedItem> getFeedItems() {
            return feedItems;
        }
    }

    public static class CategoryTitleData extends ArticleMoreTitleData{

    }
}
