/*
 * Shows a vertical list of issues that is loaded ten at a time and filtered by the type and
 * category passed in the fragment arguments. onCreateView wires the list, the adapter and the
 * non-static inner UpdatePullToRefreshView into the base fragment's initPullViewLatest. It then
 * always starts a refresh. The helper reads the fragment's type and category fields directly and
 * fetches each page through IssueManager with the session token. A tap on a hot issue opens a page
 * by its connected uuid. Any other tap records an analytics event and opens the article detail
 * screen for the feed type derived from the issue's connected type. Rows are ShowIssueItemView
 * instances whose card background depends on their position in the list.
 */
package com.ui.monyapp.sns.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPageActivity;
import com.ui.monyapp.utils.TypeConverter;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.entity.request.type.RequestGetIssues;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.IssueCategory;
import me.velmevex.library.entity.type.IssueType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.IssueManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class ShowIssueListFragment extends BaseListFragment<Issue, ListView> {
    private static final String TAG = ShowIssueListFragment.class.getSimpleName();
    /**
     * Created when the fragment is constructed, before onCreateView runs. As an inner class, it
     * reaches the fragment's fields through the enclosing instance, not through its weak
     * reference.
     */
    private UpdatePullToRefreshView updatePullToRefresh = new UpdatePullToRefreshView(ShowIssueListFragment.this);
    private AvailableListAdapter mAvailableAdapter = null;
    private SwipeRefreshLayout swipeLayout = null;
    private ListView mListView = null;
    /**
     * Both filters stay null unless the arguments carry them; null values are still put into the
     * request map.
     */
    private IssueCategory issueCategory = null;
    private IssueType issueType = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {

            Bundle arg = getArguments();
            if (arg != null) {
                // Only keys that are present are read; a key that maps to null also sets the field
                // to null.
                if (arg.containsKey(IssueType.class.getSimpleName()))
                    issueType = (IssueType) arg.getParcelable(IssueType.class.getSimpleName());
                if (arg.containsKey(IssueCategory.class.getSimpleName()))
                    issueCategory = (IssueCategory) arg.getParcelable(IssueCategory.class.getSimpleName());
            }

            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.pager_child_fragment_layout, container, false);
            rootView = (ViewGroup) super.onCreateView(inflater, rootView, savedInstanceState);

            swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
            // The list is found under the platform content id inside the inflated layout.
            mListView = (ListView) rootView.findViewById(android.R.id.content);
            mAvailableAdapter = new AvailableListAdapter(this);
            mListView.setAdapter(mAvailableAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        Issue item = mAvailableAdapter.getItem(position);
                        // An empty slot in the adapter is ignored.
                        if (item == null) return;
                        IssueType type = item.getIssueType();
                        if (type != null && type.equals(IssueType.hot)) {
                            new CommandOpenPageActivity(getActivity(), item.getConnectedUuid()).execute();
                        } else {
                            // An issue without a type is logged under the recommend-review action
                            // with its title; a typed issue is logged under read-review with the
                            // type's enum name, a hyphen, and the title.
                            if (item.getIssueType() == null) {
                                UserLog.logEventIncreaseValueForGA("Home",
                                        "ReadModule-RecommendReview",
                                        String.valueOf(item.getTitle()),
                                        false);
                            } else {
                                UserLog.logEventIncreaseValueForGA("Home",
                                        "ReadReview",
                                        item.getIssueType().name() + "-" + item.getTitle(),
                                        false
                                );
                            }

                            // The connected type string picks the article screen's feed type; when
                            // no feed type matches, only a debug line is logged and nothing opens.
                            FeedType itemFeedType = TypeConverter.getFeedTypeFromConnectedTypeString(item.getConnectedType());
                            if (itemFeedType != null) {
                                ArticleListableActivity.startArticleDetailedActivity(ShowIssueListFragment.this.getActivity(),
                                        item.getConnectedUuid(),
                                        itemFeedType,
                                        null);
                            } else {
                                UserLog.d(TAG, "type is empty!!");
                            }
                        }
                    } catch (Exception ex) {
                        UserLog.e(TAG, "on item click error", ex);
                    }
                }
            });
            // No progress bar view is passed, so loads here have no separate progress indicator
            // from this layout.
            initPullViewLatest(mAvailableAdapter, swipeLayout, mListView, null, updatePullToRefresh, true, true, false);
            mListView.setHorizontalScrollBarEnabled(false);
            mListView.setVerticalScrollBarEnabled(false);
            togglePrgressBar(false);
            // Unlike the grid fragment, this one refreshes on every view creation without checking
            // for a first load.
            update(LoadListObjectType.REFRESH);
            return rootView;
        } catch (Exception ex) {
            UserLog.e(TAG, " onCreateView()", ex);
        }
        // Reached only when setup throws, in which case the fragment has no view.
        return null;
    }


    //UpdatePullToRefresh class if you want to use the UpdatePullToRefresh , you must implement the IUpdatePullToRefresh<T> and implement the onWhatShouldDo (), onAfterShouldDo () the two methods.
    private class UpdatePullToRefreshView implements IUpdatePullToRefresh<Issue> {
        /**
         * Used only to switch off the progress bar after a load; the request parameters come from
         * the enclosing fragment.
         */
        private final WeakReference<ShowIssueListFragment> mContext;

        public UpdatePullToRefreshView(ShowIssueListFragment context) {
            mContext = new WeakReference<ShowIssueListFragment>(context);
        }

        //Perform actions.
        @Override
        public GetResult<Issue> onWhatShouldDo(String cursor, boolean isRefresh) {
            try {
                Map<RequestGetIssues, Object> parameters = new HashMap<RequestGetIssues, Object>();
                parameters.put(RequestGetIssues.issueType, issueType);
                parameters.put(RequestGetIssues.issueCategory, issueCategory);
                parameters.put(RequestGetIssues.limit, 10);
                if (!TextUtils.isEmpty(cursor)) parameters.put(RequestGetIssues.cursor, cursor);
                return IssueManager.getInstance().getIssues(BasicDataManager.getInstance().getToken(), parameters);
            } catch (NetworkErrorException ne) {
                UserLog.w(TAG, "network error", ne);
            } catch (Exception ex) {
                UserLog.e(TAG, " onWhatShouldDo()", ex);
            }
            return null;
        }

        //Like closing the progress bar ....
        @Override
        public void onAfterShouldDo() {
            // Called when a load finishes, to hide the progress state.
            mContext.get().togglePrgressBar(false);
        }
    }

    private static class AvailableListAdapter extends ArrayAdapter<Issue> {
        private static final String TAG = AvailableListAdapter.class.getSimpleName();
        private final WeakReference<ShowIssueListFragment> mContext;

        public AvailableListAdapter(ShowIssueListFragment c) {
            // Built with the application context rather than the activity, so rows are inflated
            // with the application's context; the -1 resource is never used because getView builds
            // the rows.
            super(MonyApplication.getThis(), -1);
            mContext = new WeakReference<ShowIssueListFragment>(c);
        }

        @Override
        public void clear() {
            super.clear();
        }

        @Override
        public void add(Issue object) {
            super.add(object);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public Issue getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                if (!(convertView instanceof ShowIssueItemView)) {
                    convertView = new ShowIssueItemView(getContext());
                    ((ShowIssueItemView) convertView).setRecycledImageUtils(mContext.get());
                }

                ((ShowIssueItemView) convertView).updateData(getItem(position));
                // The card background is chosen from the row's position within the range from 0 to
                // the last index; with five items the range is 0 to 4.
                CardBackgroundUtil.getInstance().setBackgroundCard(convertView, 0, getCount() - 1, position);
            } catch (Exception ex) {
                UserLog.e(TAG, "show issue list fragment get view error", ex);
                // When binding fails, an empty hidden view takes the row's place.
                convertView = StaticUtils.getEmptyGoneView(getContext());
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so an id is tied to where an issue sits, not to the
            // issue itself.
            return position;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAvailableAdapter != null) {
            mAvailableAdapter.clear();
            mAvailableAdapter = null;
        }
    }

}
