/*
 * Shows the account settings list. onCreateView gives the listable base class the cached current
 * user and the settings menu layout before the base class builds the view. getListableViews then
 * supplies one account menu section, which is given this fragment's fragment manager. The
 * screen-name and refresh callbacks are empty, and any failure while creating the view is logged
 * and leaves a null view.
 */
package com.ui.monyapp.main.maintab.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.main.listable.ListableAccountMenuSection;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class AccountSettingFragment
        extends ListableActivityListFragment
        implements IGAScreenNameSender, IRefreshHandler {
    private static final String TAG = AccountSettingFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.setRootData(BasicDataManager.getInstance().getCurrentUser());
            setFragmentLayout(R.layout.settings_menu_fragment_layout);
            setShowViewImmediately(true);
            
            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return null;
    }

    @Override
    public void sendScreenName() {

    }

    @Override
    public void refresh() {

    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object data) {
        List<ListableBaseView> listableBaseViewList = new ArrayList<>();

        ListableAccountMenuSection listableAccountMenuSection = new ListableAccountMenuSection(getActivity());
        // The fragment manager is set before the section is added, so the section has it when the
        // list is built.
        listableAccountMenuSection.setFragmentManager(getFragmentManager());
        listableBaseViewList.add(listableAccountMenuSection);

        return listableBaseViewList;
    }

    @Override
    public String getTitle(Object data) {
        // No title is provided for any data.
        return null;
    }
}
