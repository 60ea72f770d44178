/*
 * Builds a plus event detail screen as a stack of listable sections: an overlapping image, the
 * event content, the brand, writable comments and a product info list, in that order. It uses a
 * layout without padding or swipe, gives no title and turns off toolbar animation. The content
 * section receives the fragment manager and the comment section receives the list view.
 */
package com.ui.monyapp.pluszone.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.view.listable.ListableDetailOverlapImageView;
import com.ui.monyapp.pluszone.view.listable.ListablePlusEventBrandView;
import com.ui.monyapp.pluszone.view.listable.ListablePlusEventContentView;
import com.ui.monyapp.pluszone.view.listable.ListableProductInfoListView;
import com.ui.monyapp.pluszone.view.listable.ListableWritableCommentView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class PlusEventDetailedFragment extends ListableActivityListFragment {
    public static final String PLUS_EVENT_COMMENT_CONTROL_TAG = "PLUS_EVENT_COMMENT_CONTROL_TAG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView is called, so the chosen layout is in place when the base
        // builds the view.
        setFragmentLayout(R.layout.listable_non_padding_non_swipe_list_fragment_layout);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getTitle(Object titleData) {
        return null;
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object data) {
        List<ListableBaseView> list = new ArrayList<>();

        list.add(new ListableDetailOverlapImageView());
        ListablePlusEventContentView contentView = new ListablePlusEventContentView();
        // getFragmentManager() and getListView() are read when this method runs, so each new
        // content and comment section is tied to this fragment's current manager and list.
        contentView.setFragmentManager(getFragmentManager());
        list.add(contentView);
        list.add(new ListablePlusEventBrandView());
        list.add(new ListableWritableCommentView(getListView()));
        list.add(new ListableProductInfoListView());

        return list;
    }
}
