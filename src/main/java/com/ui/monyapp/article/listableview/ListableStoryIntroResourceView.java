/*
 * Turns a Story into one placeholder row and builds a StoryIntroResourceView for that row, handing
 * it the fragment manager and the recycle utils when the view is created. The Story itself is not
 * kept; getData only uses its type to decide whether the row appears.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.article.view.StoryIntroResourceView;

import java.util.List;

import me.velmevex.library.entity.home.story.Story;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableStoryIntroResourceView extends ListableBaseView {
    
    /**
     * Read only when getView builds a view, so setFragmentManager must run before then; otherwise
     * the view receives null.
     */
    private FragmentManager fragmentManager = null;
    
    private static final String TAG = ListableStoryIntroResourceView.class.getSimpleName();
    
    public void setFragmentManager (FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected List<?> getData(Object data) {
        if (data instanceof Story) {
            // Adds a StoryData marker rather than the Story, so getIndexOfItemInView and getView
            // both test for this marker type; any other data adds nothing.
            list.add(new StoryData());
        }
        
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object item) {
        if (item instanceof StoryData) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public View getView(Object item, Context context) {
        View view = null;
        
        try {
            if (item instanceof StoryData) {
                view = new StoryIntroResourceView(context);
                ((StoryIntroResourceView) view).setFragmentManager(fragmentManager);
                ((StoryIntroResourceView) view).setRecycledImageUtils(mRecycledUtils.get());
            }
        } catch (Exception e) {
            DLog.e(TAG, " getView()", e);
            // A failure while constructing or configuring the view yields null instead of a
            // half-configured view.
            return null;
        }
        
        return view;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }

    private static class StoryData extends ListableBaseData {
        
    }
}
