/*
 * Lays out a Feed as a user row framed by white spacers and builds a UserInfoSimpleViewForFeed for
 * that row. An advertisement feed carrying ad info gets an extra block spacer first: an ad feed
 * gives four rows (block spacer, spacer, user, spacer), while an ordinary feed gives three.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.UserInfoSimpleViewForFeed;

import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.unpalibrary.datalistable.data.SectionNormalBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class ListableUserInfoSimpleView extends ListableContentView {
    /**
     * Copied into each view as getView builds it, so it must be set before views are created;
     * views already built keep the old value.
     */
    private boolean isAnonymous = false;
    
    public void setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }
    
    @Override
    protected List<?> getData(Object data) {
        if (data != null && data instanceof Feed) {
            if(data instanceof IAdvertisement && ((IAdvertisement)data).getAdInfo() != null)
                list.add(new SectionNormalBlockSpaceData().setBackgroundResource(R.color.white));
            
            list.add(new SectionSpaceData().setBackgroundResource(R.color.white));
            list.add(new UserData());
            list.add(new SectionSpaceData().setBackgroundResource(R.color.white));
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object item) {
        if(item instanceof UserData) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public View getView(Object item, Context context) {
        View view = null;
        
        if(item instanceof UserData) {
            view = new UserInfoSimpleViewForFeed(context);
            ((UserInfoSimpleViewForFeed) view).setIsAnonymous(isAnonymous);

            // The white background matches the white spacer rows above and below.
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
            ((UserInfoSimpleViewForFeed) view).setRecycledImageUtils(mRecycledUtils.get());
        }
        
        return view;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }

    /**
     * Empty marker type that identifies the user row for getIndexOfItemInView and getView.
     */
    private static class UserData extends ListableBaseView.ListableBaseData {
        
    }
}
