/*
 * Story detail screen built on ListableActivityListFragment. getListableViews supplies four
 * sections in display order (intro resource, detail, contents, white footer) and also creates the
 * bottom menu view for the Story. setViewData binds the bottom menu again with the root data
 * whenever the base class refreshes the view data.
 */
package com.ui.monyapp.main.fragment;

import android.content.Context;
import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.StoryBottomMenuDetailView;
import com.ui.monyapp.article.listableview.ListableFooterView;
import com.ui.monyapp.article.listableview.ListableStoryContentsView;
import com.ui.monyapp.article.listableview.ListableStoryDetailView;
import com.ui.monyapp.article.listableview.ListableStoryIntroResourceView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.home.story.Story;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class StoryFragment extends ListableActivityListFragment {

    private static final String TAG = "StoryFragment";

    public StoryFragment() {
        super();
        setShowViewImmediately(true);
    }

    @Override
    public String getTitle(Object data) {
        // No title is provided for any data.
        return null;
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFragmentLayout(R.layout.story_listable_activity_list_fragment_layout);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setViewData() {
        super.setViewData();

        try {
            // If the root data is not a Story, the cast throws; the error is logged and the bottom
            // menu keeps its old data.
            Story story = (Story) getRootData();
            ((StoryBottomMenuDetailView) bottomMenuDetailView).updateData(story);
        } catch (Exception e) {
            DLog.e(TAG, "set view data error", e);
        }
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object data) {
        // The order in which sections are added is the order in which they appear.
        List<ListableBaseView> views = new ArrayList<ListableBaseView>();

        ListableStoryIntroResourceView listableStoryIntroResourceView = new ListableStoryIntroResourceView();
        // Only the intro section takes the fragment manager.
        listableStoryIntroResourceView.setFragmentManager(getFragmentManager());
        views.add(listableStoryIntroResourceView);

        views.add(new ListableStoryDetailView());
        views.add(new ListableStoryContentsView());

        ListableFooterView listableFooterView = new ListableFooterView();
        listableFooterView.setBackgroundColorResourceId(R.color.white);
        views.add(listableFooterView);

        // The inherited bottomMenuDetailView is replaced on each call. setViewData depends on it
        // being a StoryBottomMenuDetailView.
        bottomMenuDetailView = new StoryBottomMenuDetailView(context);
        bottomMenuDetailView.setRecycledImageUtils(this);
        Story story = (Story) data;
        ((StoryBottomMenuDetailView) bottomMenuDetailView).updateData(story);
        return views;
    }
}
