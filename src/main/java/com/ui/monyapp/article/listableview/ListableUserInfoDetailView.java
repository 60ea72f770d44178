/*
 * Expands a Feed into two rows, its actor followed by a spacer, and builds a
 * UserInfoDetailViewForActor only for the actor row. The spacer's background comes from
 * resourceId, which defaults to transparent.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.UserInfoDetailViewForActor;

import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableUserInfoDetailView extends ListableBaseView {
    
    /**
     * Read when getData runs, so a colour set afterwards only affects later getData calls.
     */
    private int resourceId = R.color.transparent;
    
    private static final String TAG = ListableUserInfoDetailView.class.getSimpleName();
    
    public void setDividerColorResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
    
    @Override
    protected List<?> getData(Object data) {
        if (data != null && data instanceof Feed) {
            Feed feed = (Feed) data;
            
            PropertyActor actor = feed.getActor();
            
            // The actor object itself is the row item, which is why getIndexOfItemInView and
            // getView test for PropertyActor rather than a marker class.
            list.add(actor);
            list.add(new SectionBlockSpaceData().setBackgroundResource(resourceId));
        }
        
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object item) {
        if (item != null && item instanceof PropertyActor) {
            return 0;
        }
        
        // Anything else, including the spacer row and null, gets -1, and getView builds no view
        // for it.
        return -1;
    }

    @Override
    public View getView(Object item, Context context) {
        View view = null;
        
        try {
            if (item instanceof PropertyActor) {
                view = new UserInfoDetailViewForActor(context);
                ((UserInfoDetailViewForActor) view).setRecycledImageUtils(mRecycledUtils.get());
            }
        } catch (Exception e) {
            DLog.e(TAG, "get view error", e);
            
            // Construction failures are logged and reported as null, the same result as an
            // unmatched item.
            return null;
        }
        
        return view;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }

}
