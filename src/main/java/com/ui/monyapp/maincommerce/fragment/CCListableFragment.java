/*
 * Builds a deal detail screen as a fixed stack of listable sections inside a list layout with no
 * padding and no swipe. onCreateView chooses the layout and then delegates to the base fragment.
 * getListableViews supplies six sections in display order: detail info, content, goods info, user
 * info, a writable comment view tied to the list, and other deals. No title is given and toolbar
 * animation is switched off.
 */
package com.ui.monyapp.maincommerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.view.ListableCCContentView;
import com.ui.monyapp.maincommerce.view.ListableCCDetailInfoView;
import com.ui.monyapp.maincommerce.view.ListableCCGoodsInfoView;
import com.ui.monyapp.maincommerce.view.ListableCCOtherDealView;
import com.ui.monyapp.maincommerce.view.ListableCCUserInfoVIew;
import com.ui.monyapp.pluszone.view.listable.ListableWritableCommentView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CCListableFragment extends ListableActivityListFragment {

    private static final String TAG = "CCListableFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen before delegating, so the choice is in place when
        // super.onCreateView runs.
        setFragmentLayout(R.layout.listable_non_padding_non_swipe_list_fragment_layout);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object data) {
        try {
            List<ListableBaseView> result = new ArrayList<>();
            result.add(new ListableCCDetailInfoView());
            result.add(new ListableCCContentView());
            result.add(new ListableCCGoodsInfoView());
            result.add(new ListableCCUserInfoVIew());
            // This is the only section built with the list view, so getListView is called during
            // this method.
            result.add(new ListableWritableCommentView(getListView()));
            result.add(new ListableCCOtherDealView());
            return result;
        } catch (Exception e) {
            UserLog.e(TAG, "get listable view error !!", e);
        }

        return null;
    }

    @Override
    public String getTitle(Object data) {
        // Returns null for every data value.
        return null;
    }

    @Override
    protected boolean isToolbarAnimation() {
        // Returns false regardless of state.
        return false;
    }
}
