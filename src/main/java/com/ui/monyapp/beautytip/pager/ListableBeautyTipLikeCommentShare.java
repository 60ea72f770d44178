/*
 * Supplies a single list item, the like, comment and share info view, to the listable base.
 * getData appends one marker object. The index and view methods then map that marker to index 0
 * and to a new BeautyTipLikeCommentShareInfoView.
 */
package com.ui.monyapp.beautytip.pager;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;

import java.util.List;

import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

/**
 * like & comment & share 부분 리스트아이템 보여주기 위한 listable base view
 * 해당 아이템은 1개이며, 이 1개의 아이템으로 list view 보여줌.
 */
public class ListableBeautyTipLikeCommentShare extends ListableBaseView {

    @Override
    protected List<?> getData(Object object) {
        // The argument is not read, and each call appends one more marker to the inherited list.
        list.add(new ListableBeautyTipLikeCommentShareData());
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object o) {
        if (o instanceof ListableBeautyTipLikeCommentShareData) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int getSizeOfContainView() {
        // One view kind, matching the single index 0 returned above.
        return 1;
    }

    @Override
    public View getView(Object data, Context context) {
        View view = null;
        if (data instanceof ListableBeautyTipLikeCommentShareData) {
            BeautyTipLikeCommentShareInfoView v = new BeautyTipLikeCommentShareInfoView(context);
            // Hands the image utilities held by the base to the new view.
            v.setRecycledImageUtils(mRecycledUtils.get());
            v.setBackgroundColor(context.getResources().getColor(R.color.white));
            return v;
        }
        return view;
    }

    /**
     * Empty marker type used only to route items to index 0 and to the info view.
     */
    private static class ListableBeautyTipLikeCommentShareData extends ListableBaseView.ListableBaseData {

    }
}
