/*
 * Searches users by keyword and lists them with pull to refresh, using message-style or
 * follow-style rows depending on the BOOLEAN_IS_MESSAGE_MODE argument. onCreateView reads the
 * keyword and the mode from the arguments and builds UserAdapter. It then hands the adapter, the
 * swipe layout and the updatePullToRefresh callback to initPullViewLatest and asks for a refresh.
 * onWhatShouldDo turns the current keyword and paging cursor into a user request, and
 * onAfterShouldDo inserts a single placeholder row when the list is empty after a load. setKeyWord
 * only stores a keyword, while search stores it and also refreshes.
 */
package com.ui.monyapp.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.message.view.MessageUserListItemView;
import com.ui.monyapp.search.iface.ISearchKeyword;
import com.ui.monyapp.search.view.SearchNoResultView;
import com.ui.monyapp.view.FollowListItemView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.type.RequestGetUsers;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 검색어로 사용자를 검색한다.
 */
public class SearchResultUserFragment extends BaseListFragment<User, ListView> implements ISearchKeyword {
    private static final String TAG = "SearchResultUserFragment";
    public static final String KEY_WORD = "key_word";
    /**
     * Argument key for the row style; when it is absent getBoolean yields false, so follow-style
     * rows are used.
     */
    public static final String BOOLEAN_IS_MESSAGE_MODE = "BOOLEAN_IS_MESSAGE_MODE";


    private ListView listView = null;
    private UserAdapter adapter = null;
    /**
     * Read at request time by updatePullToRefresh, so keywords changed through setKeyWord or
     * search are used by the next load; null or empty means no request.
     */
    private String keyWord = null;


    private View emptyViewLayout = null;
    private TextView emptyViewTextView = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {

            boolean isMessageMode = false;

            Bundle bundle = getArguments();
            if (bundle != null) {
                // Arguments overwrite a keyword set earlier by setKeyWord, and a missing KEY_WORD
                // leaves it null, so no request is made.
                this.keyWord = bundle.getString(KEY_WORD);
                isMessageMode = bundle.getBoolean(BOOLEAN_IS_MESSAGE_MODE);
            }

            View view = inflater.inflate(R.layout.search_result_user_fragment, container, false);

            listView = view.findViewById( R.id.list_view );
            // The mode is fixed for the adapter's lifetime here and decides the row view type of
            // every user item.
            adapter = new UserAdapter(getActivity(), this, isMessageMode);
            listView.setAdapter(adapter);

            listView.addFooterView( new View(getContext()) );


            SwipeRefreshLayout swipeLayout = view.findViewById(R.id.swipe_layout);
            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);


            emptyViewLayout = view.findViewById(R.id.empty_view_layout);
            emptyViewTextView = view.findViewById(R.id.empty_view_text_view);


            // Hands the adapter, swipe layout, list and fetch callback to the base list fragment,
            // then asks for the first load with LoadListObjectType.REFRESH.
            initPullViewLatest(adapter, swipeLayout, listView, null, updatePullToRefresh, true, true, false);
            update(LoadListObjectType.REFRESH);

            return view;
        } catch (Exception e) {
            // A failure while building the view is logged and null is returned, leaving the
            // fragment without a view.
            DLog.e(TAG, "on create view error !!", e);
        }
        return null;
    }

    @Override
    public void setKeyWord(String keyWord) {
        // Only stores the keyword; no reload happens until search or another update call.
        this.keyWord = keyWord;
    }

    @Override
    public void search(String keyWord) {
        try {
            // Stored before update so that the refresh it starts uses the new keyword.
            this.keyWord = keyWord;
            update(LoadListObjectType.REFRESH);
        } catch (Exception e) {
            DLog.e(TAG, "search error !!", e);
        }
    }

    /**
     * Created with the fragment instance, so it is set before onCreateView passes it to
     * initPullViewLatest; it reads keyWord and adapter from the fragment on each call.
     */
    private IUpdatePullToRefresh<User> updatePullToRefresh = new IUpdatePullToRefresh<User>() {

        // Set when a fetch fails with NetworkErrorException, and checked in onAfterShouldDo to
        // choose the network error text.
        private boolean isNetworkError = false;

        @Override
        public GetResult<User> onWhatShouldDo(String cursor, boolean isFirst) {

            try{
                // 검색어가 없다면 요청하지 않는다.
                if (TextUtils.isEmpty(keyWord) == true) return null;

                Map<RequestGetUsers, Object> requestMap = new HashMap<RequestGetUsers, Object>();

                // Unlike the talk search, any non-null cursor is sent, so an empty string cursor
                // is put into the request as it is.
                if (cursor != null) {
                    requestMap.put(RequestGetUsers.cursor, cursor);
                }

                // 리미트는 10으로 고정한다.
                requestMap.put(RequestGetUsers.limit, 10);

                requestMap.put(RequestGetUsers.search, keyWord);

                // The user uuid is included only when the token has a non-empty one.
                if (TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid()) == false ) requestMap.put(RequestGetUsers.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());

                // Returns the AccountManager result directly; any exception other than
                // NetworkErrorException is logged and falls through to null.
                return AccountManager.getInstance().getUsers(BasicDataManager.getInstance().getToken(), requestMap);

            }
            catch (NetworkErrorException ne) {
                DLog.w(TAG, "get users network error", ne);
                isNetworkError = true;
            }
            catch (Exception e) {
                DLog.e(TAG, " on what should do error !!", e);
            }
            return null;
        }

        @Override
        public void onAfterShouldDo() {
            try {
                // When the list is still empty after a load, exactly one NoResultData row is added
                // so the no-result view shows, and the progress bar is then turned off.
                if (adapter != null && adapter.getCount() == 0) adapter.add( new NoResultData() );

                togglePrgressBar(false);

                if (adapter != null && adapter.getCount() <= 0) {
                    if (emptyViewLayout != null) emptyViewLayout.setVisibility(View.VISIBLE);
                    if (isNetworkError == true) {
                        if (emptyViewTextView != null) emptyViewTextView.setText(R.string.network_error_exception_message);
                    } else {
                        if (emptyViewTextView != null) emptyViewTextView.setText(R.string.search_no_result);
                    }
                } else {
                    if (emptyViewLayout != null) emptyViewLayout.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                DLog.e(TAG, "on after should do error", e);
            }
        }
    };


    @Override
    public void onDestroy() {
        // Drops the fragment's reference to the callback before the base destroy handling runs.
        if (updatePullToRefresh != null) updatePullToRefresh = null;
        super.onDestroy();
    }


    /**
     * 사용자 찾기 입니다.
     */
    private static class UserAdapter extends ArrayAdapter<User> {
        /**
         * Held weakly so the adapter does not keep the fragment alive; getView checks get() for
         * null before use.
         */
        private WeakReference<IRecycleUtils> recycleUtils = null;
        private boolean isMessageMode = false;

        public UserAdapter(Context context, IRecycleUtils recycleUtils, boolean isMessageMode) {
            // The -1 resource is never inflated, because getView creates every row view itself.
            super(context, -1);
            this.recycleUtils = new WeakReference<IRecycleUtils>(recycleUtils);
            this.isMessageMode = isMessageMode;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with isMessageMode true a user row gets type 1, and with it false type 2,
            // while the placeholder is always 0; one adapter uses only one of 1 or 2, but the
            // count reserves all three.
            if (getItem(position) instanceof NoResultData) return 0;
            else {
                if (isMessageMode == true) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            // Covers types 0, 1 and 2, since ListView needs every returned type to be below this
            // count.
            return 3;
        }

        private View createView(int position) {
            View v;
            if (getItem(position) instanceof NoResultData) {
                v = new SearchNoResultView(getContext());
            }
            else {

                if (isMessageMode == true) {
                    MessageUserListItemView messageUserListItemView = new MessageUserListItemView(getContext());
                    // Search history saving is switched on only here, when the row is first
                    // created, not again when a recycled row is rebound.
                    messageUserListItemView.enableSaveSearchHistory(true);

                    v = messageUserListItemView;
                } else {
                    FollowListItemView userItemView = new FollowListItemView(getContext());
                    userItemView.enableSaveSearchHistory(true);

                    v = userItemView;
                }
            }
            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // Views are built only when none can be recycled. A reused view already matches
                // the row type, so only updateData is needed.
                // A bare View is the placeholder of a failed bind: it is replaced, not reused.
                if (convertView == null || convertView.getClass() == View.class) {

                    convertView = createView(position);

                    if (convertView instanceof IRecycleUtilsSetter) {
                        // Recycle utils are given only to IRecycleUtilsSetter views, and only
                        // while the fragment is still reachable through the weak reference.
                        if (recycleUtils != null && recycleUtils.get() != null) { ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(recycleUtils.get()); }
                    }
                }

                // Binds through IItemView.updateData, also for the placeholder row, which receives
                // the NoResultData item.
                if (convertView instanceof IItemView) {
                    ((IItemView)convertView).updateData( getItem(position) );
                }

                return convertView;
            } catch (Exception e) {
                DLog.e(TAG, "get view error !!", e);
                return StaticUtils.getEmptyGoneView(getContext());
            }
        }
    }

    /**
     * Marker placeholder row: as a User subclass it fits in ArrayAdapter<User>, and the adapter
     * recognises it only by instanceof.
     */
    private class NoResultData extends User {
    }

}
