/*
 * Shows the current user's links as a single editable section and reloads it when a detail edit
 * screen returns with RESULT_OK. The user held by BasicDataManager is bound as root data both at
 * view creation and on every refresh. Whether a reload happened is recorded in isMyInfoUpdated and
 * reported through isMyInfoChanged.
 */
package com.ui.monyapp.mypage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.mypage.iface.IMyInfoRefreshHandler;
import com.ui.monyapp.mypage.listableview.ListableEditSnsLinkSection;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class MyPageSnsLinkEditListFragment extends ListableActivityListFragment implements IMyInfoRefreshHandler {

    private static final String TAG = MyPageSnsLinkEditListFragment.class.getSimpleName();

    /**
     * Set to true after a successful return from an edit screen. Nothing here sets it back to
     * false, so it stays true for this fragment's life.
     */
    private boolean isMyInfoUpdated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Root data, layout and show-immediately flag are set before the super call that
            // builds the view. Any exception makes this method return null.
            super.setRootData(BasicDataManager.getInstance().getCurrentUser());
            super.setFragmentLayout(R.layout.my_page_edit_list_fragment_layout);
            super.setShowViewImmediately(true);

            return super.onCreateView(inflater, container, savedInstanceState);

        } catch(Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code 7: detailed edit screen finished
        if (7 == requestCode && Activity.RESULT_OK == resultCode) {
            try {
                // The flag is set before refreshing, so the change is still reported even if the
                // refresh throws.
                this.isMyInfoUpdated = true;

                this.refresh(null);

            } catch (Exception e) {
                DLog.e(TAG, " onActivityResult()", e);
            }
        }
    }

    @Override
    public Intent getResultIntentData() {
        return null;
    }

    @Override
    public void refresh(Intent intentData) {
        try {
            setRootData(BasicDataManager.getInstance().getCurrentUser());
            updateWithoutProgressbar();

        } catch(Exception e) {
            DLog.e(TAG, "refresh error", e);
        }
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    @Override
    public String getTitle(Object rootData) {
        return null;
    }

    @Override
    public boolean isMyInfoChanged() {
        return this.isMyInfoUpdated;
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object rootData) {
        List<ListableBaseView> views = new ArrayList<>();

        ListableEditSnsLinkSection snsLinkSection = new ListableEditSnsLinkSection(context);
        snsLinkSection.setParentFragment(this);
        views.add(snsLinkSection);

        return views;
    }
}
