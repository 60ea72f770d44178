/*
 * Shows a pull-to-refresh list of users whose source depends on the MyPageDetailedType in the
 * arguments: the accounts a target user follows, that user's followers, or the users who upvoted
 * an item identified by the same target uuid. onCreateView reads the arguments, wires the adapter
 * and list into the base class's pull-to-refresh setup, and starts a REFRESH load. The nested
 * UpdatePullToRefreshView fetches each page through a weak reference to the fragment, reading its
 * mType and targetUUID. It hides the progress bar when a load finishes. Tapping a row opens the
 * profile page of that row's user.
 */
package com.ui.monyapp.mypage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.view.FollowListItemView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.FollowManager;
import me.velmevex.library.network.manager.LikeManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

public class MyPageDetailedFollowingFragment extends BaseListFragment<User, ListView> {
    private static final String TAG = "MyPageDetailedFollowingFragment";

    /**
     * Created with the fragment as an instance field, so it exists before onCreateView passes it
     * to initPullViewLatest; it holds the fragment only weakly.
     */
    private final UpdatePullToRefreshView mUpdatePullToRefreshView = new UpdatePullToRefreshView(this);

    private ListView mListView = null;
    private SwipeRefreshLayout swipeLayout = null;
    private MyPageDetailedFollowingsListAdapter mAvailableAdapter = null;

    /**
     * Overwritten from the arguments in onCreateView; Bundle.getString yields null there when the
     * key is absent, replacing this empty default.
     */
    private String targetUUID = "";
    /**
     * Stays null without arguments, in which case onWhatShouldDo matches no branch and returns
     * null.
     */
    private MyPageDetailedType mType = null;


    @Override
    public void onResume() {
        // Rebinds visible rows whenever the fragment resumes; the adapter is null only before the
        // view is created or after onDestroy.
        if(mAvailableAdapter != null) {
            mAvailableAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy; empties the adapter, detaches the click listener and drops
        // view references so none outlive the fragment.
        try {
            if(mAvailableAdapter != null) {
                mAvailableAdapter.clear();
                mAvailableAdapter = null;
            }
            if(mListView != null) {
                mListView.setOnItemClickListener(null);
                mListView = null;
            }
            swipeLayout = null;
        }
        catch (Exception e) {
            DLog.e(TAG, "on destroy error !!", e);
        }
    }

    public MyPageDetailedFollowingFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if(getArguments() != null) {
                mType = (MyPageDetailedType) getArguments().getParcelable(MyPageDetailedType.class.getSimpleName());
                targetUUID = getArguments().getString("targetUserUUID");
            }
            ViewGroup v = (ViewGroup) inflater.inflate(R.layout.my_page_detailed_follwing_fragment_layout, container, false);
            // The freshly inflated layout is passed as the container argument to the base
            // implementation, and the swipe layout and list are looked up in the view it returns,
            // which is also what this method returns.
            ViewGroup inflated = (ViewGroup) super.onCreateView(inflater, v, savedInstanceState);
            swipeLayout = (SwipeRefreshLayout) inflated.findViewById(R.id.swipe_layout);
            mListView = (ListView) inflated.findViewById(R.id.list_view);

            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            // The resource id -1 is never inflated because getView builds its own
            // FollowListItemView rows.
            mAvailableAdapter = new MyPageDetailedFollowingsListAdapter(this, -1);
            mAvailableAdapter.clear();
            mListView.setAdapter(mAvailableAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Row positions include list headers, so they are shifted to adapter
                        // indexes: with one header, tapping position 3 opens item 2. An
                        // out-of-range index throws and is only logged.
                        int mClickIndex = i - mListView.getHeaderViewsCount();
                        User user = mAvailableAdapter.getItem(mClickIndex);
                        new CommandOpenMyPageFakeActivity(getContext(), user.getUuid()).execute();
                    } catch (Exception e) {
                        DLog.e(TAG, "list view item click error !!", e);
                    }
                }
            });

            initPullViewLatest(mAvailableAdapter, swipeLayout, mListView, null, mUpdatePullToRefreshView, true, true, false);
            mListView.setHorizontalScrollBarEnabled(false);
            mListView.setVerticalScrollBarEnabled(false);

            // The spinner shown here is hidden by onAfterShouldDo once the refresh started on the
            // next line completes.
            togglePrgressBar(true);
            update(LoadListObjectType.REFRESH);
            return inflated;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error !!", e);
            return null;
        }
    }

    /**
     * Static and holding a WeakReference, so the loader does not keep the fragment alive. If the
     * fragment has been collected, get() returns null and the resulting exception is caught in
     * onWhatShouldDo.
     */
    private static class UpdatePullToRefreshView implements IUpdatePullToRefresh<User> {

        private final WeakReference<MyPageDetailedFollowingFragment> mContext;

        public UpdatePullToRefreshView(MyPageDetailedFollowingFragment activity) {
            this.mContext = new WeakReference<MyPageDetailedFollowingFragment>(activity);
        }

        @Override
        public GetResult<User> onWhatShouldDo(String cursor, boolean isNotNowPage) {
            try {

                if (mContext.get().mType == MyPageDetailedType.FOLLOW) {
                    Map<RequestGetDefault, Object> map = new HashMap<>();
                    // A null cursor means the first page, so no cursor parameter is sent; later
                    // pages pass the cursor from the previous result.
                    if (cursor != null) {
                        map.put(RequestGetDefault.cursor, cursor);
                    }
                    // Each page asks for at most 10 users.
                    map.put(RequestGetDefault.limit, 10);

                    // The viewer's own uuid is added only when the stored token has a non-empty
                    // one, e.g. cursor null and token uuid "u1" gives {limit=10, useruuid=u1}.
                    if(!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid()))
                        map.put(RequestGetDefault.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());

                    // Lists the accounts that targetUUID follows.
                    return FollowManager.getInstance().getFollows(BasicDataManager.getInstance().getToken(), mContext.get().targetUUID, map);
                }
                else if (mContext.get().mType == MyPageDetailedType.FOLLOWER) {
                    Map<RequestGetDefault, Object> map = new HashMap<>();
                    if (cursor != null) {
                        map.put(RequestGetDefault.cursor, cursor);
                    }
                    map.put(RequestGetDefault.limit, 10);

                    if(!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid()))
                        map.put(RequestGetDefault.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());

                    // Lists the accounts following targetUUID; the request map is built exactly as
                    // in the FOLLOW branch.
                    return FollowManager.getInstance().getFollowers(BasicDataManager.getInstance().getToken(), mContext.get().targetUUID, map);
                }
                else if (mContext.get().mType == MyPageDetailedType.UPVOTE_FOR_FEED) {
                    Map<RequestGetDefault, Object> map = new HashMap<>();
                    if (cursor != null) {
                        map.put(RequestGetDefault.cursor, cursor);
                    }
                    map.put(RequestGetDefault.limit, 10);

                    if(!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid()))
                        map.put(RequestGetDefault.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());

                    // Here targetUUID names the liked item rather than a user.
                    return LikeManager.getInstance().getLikedUsers(BasicDataManager.getInstance().getToken(), mContext.get().targetUUID, map);
                }
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "on what should do network error", e);
            } catch (Exception e) {
                DLog.e(TAG, " on what should do error !!", e);
            }
            // Reached for an unmatched type or any caught failure; network errors are logged as
            // warnings, everything else as errors.
            return null;
        }

        @Override
        public void onAfterShouldDo() {
            // Called after each load, hiding the spinner shown before the first refresh.
            mContext.get().togglePrgressBar(false);
        }
    }

    /**
     * Row adapter whose rows receive the fragment as their image recycling helper.
     */
    public static class MyPageDetailedFollowingsListAdapter extends ArrayAdapter<User> {
        private final static String TAG = "MyPageDetailedFollowingsListAdapter";

        private IRecycleUtils iRecycleUtils = null;

        public MyPageDetailedFollowingsListAdapter(MyPageDetailedFollowingFragment fragment, int resource) {
            super(fragment.getContext(), resource);
            iRecycleUtils = fragment;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // Reuses a recycled row when one is offered; only new rows need the recycle helper
                // set.
                if(convertView == null) {
                    FollowListItemView view = new FollowListItemView(getContext());
                    view.setRecycledImageUtils(iRecycleUtils);
                    convertView = view;
                }
                FollowListItemView showItemView = (FollowListItemView) convertView;
                showItemView.updateData(getItem(position));
            }
            catch (Exception e) {
                DLog.e(TAG, "get view error !!", e);
                // A failed bind yields an empty hidden view instead of crashing the list.
                return StaticUtils.getEmptyGoneView(getContext());
            }
            return convertView;
        }
    }


}
