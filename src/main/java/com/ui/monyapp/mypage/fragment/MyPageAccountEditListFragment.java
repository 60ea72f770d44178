/*
 * Shows the signed-in user's account editing screen as a single listable section. It sets the
 * current user as root data, along with a layout and an immediate-show flag, on the
 * ListableActivityListFragment base class before that class builds the view. Refresh requests are
 * ignored, no title is given and the toolbar is not animated.
 */
package com.ui.monyapp.mypage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.mypage.listableview.ListableEditUserAccountSection;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class MyPageAccountEditListFragment extends ListableActivityListFragment implements IRefreshHandler {

    private static final String TAG = "MyPageAccountEditListFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Root data, layout and the show-immediately flag are all set before
            // super.onCreateView builds the view.
            super.setRootData(BasicDataManager.getInstance().getCurrentUser());
            super.setFragmentLayout(R.layout.my_page_edit_list_fragment_layout);
            super.setShowViewImmediately(true);
            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            // Any failure is logged and null is returned, so no view is shown.
            DLog.e(TAG, "on create view error", e);
            return null;
        }
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object rootData) {
        // Returns exactly one section. The rootData argument is not passed to it.
        List<ListableBaseView> viewList = new ArrayList<>();
        viewList.add(new ListableEditUserAccountSection(context));
        return viewList;
    }

    /**
     * {@link IRefreshHandler} 인터페이스 구현
     */
    @Override
    public void refresh() {
        // do nothing
    }

    @Override
    public String getTitle(Object rootData) {
        // No title is supplied for any root data.
        return null;
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }


}
