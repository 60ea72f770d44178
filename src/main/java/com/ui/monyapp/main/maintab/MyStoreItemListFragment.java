/*
 * Shows a list screen holding one store menu section, built on the listable list fragment base
 * class with the cached current user as its root data. onCreateView gives the base class the
 * cached user, the layout and a refresh listener before the base class builds the view, then turns
 * on nested scrolling for the list. The refresh listener uses the uiRefresh flag to choose between
 * the cached user and a fresh server fetch. refresh() sets the flag, so the next reload reuses the
 * cached user, while a reload without the flag fetches the user and stores it back in
 * BasicDataManager. Fetch failures are logged and fall back to the cached user.
 */
package com.ui.monyapp.main.maintab;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.main.listable.ListableMenuStoreSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.type.RequestGetUser;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class MyStoreItemListFragment
        extends ListableActivityListFragment
        implements IGAScreenNameSender, ISubTab, IRefreshHandler {
    private static final String TAG = MyStoreItemListFragment.class.getSimpleName();

    /**
     * Set by refresh() and cleared by the next refreshData call, so it affects only one reload.
     */
    private boolean uiRefresh = false;

    /**
     * Supplies the object that becomes the list's data; every path returns the current User,
     * either freshly fetched or the cached one.
     */
    private OnRefreshDataListener refreshDataListener = new OnRefreshDataListener() {
        @Override
        public Object refreshData() {
            try {
                if (uiRefresh) {
                    // Cleared before returning so a later reload that did not come from refresh()
                    // goes to the server again.
                    uiRefresh = false;

                    return BasicDataManager.getInstance().getCurrentUser();
                } else {
                    Token token = BasicDataManager.getInstance().getToken();
                    Map<RequestGetUser, Object> requestParams = new HashMap<>();
                    // Asks for the user with the withCount option switched on.
                    requestParams.put(RequestGetUser.withCount, true);

                    // If no token is stored, the call on token throws and the generic catch below
                    // falls back to the cached user.
                    User user = AccountManager.getInstance()
                            .getUser(token, token.getUserUuid(), requestParams);

                    // Storing the fetched user keeps the cached copy current for the uiRefresh
                    // branch and for onCreateView, which both read it.
                    BasicDataManager.getInstance().setCurrentUser(user);

                    return user;
                }
            } catch (NetworkErrorException e) {
                DLog.e(TAG, "get user NetworkErrorException error", e);
            } catch (ValidateTokenException e) {
                DLog.e(TAG, "get user ValidateTokenException error", e);
            } catch (UnauthorizedException e) {
                DLog.e(TAG, "get user UnauthorizedException error", e);
            } catch (NotFoundException e) {
                DLog.e(TAG, "get user NotFoundException error", e);
            } catch (Exception e) {
                DLog.e(TAG, "get user error", e);
            }

            // Reached only after a caught exception, so the list keeps showing the last cached
            // user.
            return BasicDataManager.getInstance().getCurrentUser();
        }
    };

    @Override
    public void onTabSelected() {

    }

    @Override
    public void setFirstLoadTab() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            UserLog.sendCurrentScreenName(getActivity(), "MainMenuTabScreen");

            // These settings are made before the base class builds the view below, so it starts
            // with the cached user and this listener.
            super.setRootData(BasicDataManager.getInstance().getCurrentUser());
            setFragmentLayout(R.layout.my_store_item_list_fragment_layout);
            setShowViewImmediately(true);
            setOnRefreshDataListener(refreshDataListener);

            View root = super.onCreateView(inflater, container, savedInstanceState);
            ListView listView = (ListView) root.findViewById(R.id.list_view);
            // View.setNestedScrollingEnabled exists only from API 21 (Lollipop), so older devices
            // skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listView.setNestedScrollingEnabled(true);
            }

            return root;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        // Any failure while building the view leaves the fragment with a null view.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    @Override
    public void refresh() {
        try {
            // The flag is set before updateWithoutProgressbar so that, when the refresh listener
            // next runs, it returns the cached user instead of fetching.
            uiRefresh = true;
            updateWithoutProgressbar();
        } catch (Exception e) {
            DLog.e(TAG, "refresh error", e);
        }
    }

    @Override
    public void sendScreenName() {
        UserLog.sendCurrentScreenName(getActivity(), "MainMenuTabScreen");
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object data) {
        List<ListableBaseView> listableBaseViewList = new ArrayList<>();

        ListableMenuStoreSection listableMenuStoreSection = new ListableMenuStoreSection(getContext());
        listableBaseViewList.add(listableMenuStoreSection);

        return listableBaseViewList;
    }

    @Override
    public String getTitle(Object data) {
        return null;
    }
}
