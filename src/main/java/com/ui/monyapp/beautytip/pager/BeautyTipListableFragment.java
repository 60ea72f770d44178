/*
 * Full-screen detail list for one BeautyTip. The tip is read from the arguments under the
 * BeautyTip simple class name and handed to the base list fragment as root data before the base
 * builds its view. getListableViews then supplies a fixed sequence of rows: author info, the
 * like/comment/share bar, a small ad banner, other reviews, a writable comment box and a footer.
 */
package com.ui.monyapp.beautytip.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.article.listableview.ListableFooterView;
import com.ui.monyapp.article.listableview.ListableSmallAdsBanner;
import com.ui.monyapp.article.listableview.ListableUserInfoDetailView;
import com.ui.monyapp.pluszone.view.listable.ListableWritableCommentView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

/**
 *
 * 설명: 아름다운 현자 기준 FullScreen Fragment
 *
 */
public class BeautyTipListableFragment extends ListableActivityListFragment {
    private BeautyTip mBeautyTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is chosen before super.onCreate runs.
        setFragmentLayout(R.layout.beauty_tip_listable_activity_list_fragment_layout);
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unused")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // When this argument is missing, mBeautyTip stays null and no root data is set. getTitle
        // relies on this argument being present.
        if (bundle != null && bundle.containsKey(BeautyTip.class.getSimpleName())) {
            mBeautyTip = bundle.getParcelable(BeautyTip.class.getSimpleName());
            super.setRootData(mBeautyTip);
        }

        setShowViewImmediately(true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public List<ListableBaseView> getListableViews(Context context, Object rootData) {
        // The rows are returned in the order they are added. Three of them take
        // article_detail_background_color, as a divider or as a background.
        List<ListableBaseView> list = new ArrayList<>();

        ListableUserInfoDetailView listableUserInfoDetailView = new ListableUserInfoDetailView();
        listableUserInfoDetailView.setDividerColorResourceId(R.color.article_detail_background_color);
        list.add(listableUserInfoDetailView);

        list.add(new ListableBeautyTipLikeCommentShare());

        ListableSmallAdsBanner smallAdsBanner = new ListableSmallAdsBanner(context);
        smallAdsBanner.setDividerColorResourceId(R.color.article_detail_background_color);
        list.add(smallAdsBanner);

        list.add(new ListableBeautyTipOtherReviewView());

        list.add(new ListableWritableCommentView(getListView()));

        ListableFooterView listableFooterView = new ListableFooterView();
        listableFooterView.setBackgroundColorResourceId(R.color.article_detail_background_color);
        list.add(listableFooterView);

        return list;
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    @Override
    public String getTitle(Object rootData) {
        // Reads the tip stored in onCreateView and ignores rootData.
        return mBeautyTip.getTitle();
    }
}
