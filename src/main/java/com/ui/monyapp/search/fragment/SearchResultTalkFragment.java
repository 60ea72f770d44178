/*
 * Searches talk and question posts by keyword and shows them in a pull-to-refresh list, with one
 * placeholder row when a load leaves the list empty. The keyword comes from the fragment arguments
 * in onCreateView, or later from setKeyWord or search, and search also starts a refresh. The
 * updatePullToRefresh callback is handed to initPullViewLatest together with the adapter, list and
 * swipe layout. Its onWhatShouldDo builds a request from the current keyword and paging cursor,
 * and onAfterShouldDo adjusts the list after a load. TalkAdapter picks either a placeholder view
 * or a post view for each row.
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
import com.ui.monyapp.article.combinedview.NewQuestionCommunityView;
import com.ui.monyapp.search.iface.ISearchKeyword;
import com.ui.monyapp.search.view.SearchNoResultView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.FeedManager;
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
 * 검색어로 말하기를 검색한다.
 */
public class SearchResultTalkFragment extends BaseListFragment<Feed, ListView> implements ISearchKeyword {
    private static final String TAG = "SearchResultTalkFragment";
    /**
     * Argument key for the initial search keyword, read in onCreateView.
     */
    public static final String KEY_WORD = "key_word";


    private ListView listView = null;
    private TalkAdapter adapter = null;
    /**
     * Read by updatePullToRefresh each time it builds a request, so a change made through
     * setKeyWord or search is used by the next load; null or empty means no request is sent.
     */
    private String keyWord = null;


    private View emptyViewLayout = null;
    private TextView emptyViewTextView = null;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            Bundle bundle = getArguments();
            // When arguments exist they overwrite any keyword set earlier through setKeyWord, and
            // a missing key leaves it null, which makes the first load send no request.
            if (bundle != null) this.keyWord = bundle.getString(KEY_WORD);

            View view = inflater.inflate(R.layout.search_result_talk_fragment, container, false);

            listView = view.findViewById( R.id.list_view );
            // The fragment itself is passed as the IRecycleUtils for row views, and the adapter
            // holds it only weakly.
            adapter = new TalkAdapter(getActivity(), this);


            // An empty header row is added before setAdapter, because on older platform versions
            // ListView headers must be added before an adapter is set, so this order should be
            // kept.
            listView.addHeaderView( new View(getContext()) );

            listView.setAdapter(adapter);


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
            // Any failure while building the view is logged and null is returned, so the fragment
            // then has no view.
            DLog.e(TAG, "on create view error !!", e);
        }
        return null;
    }

    @Override
    public void setKeyWord(String keyWord) {
        // Only stores the keyword; nothing reloads until search or another update call.
        this.keyWord = keyWord;
    }

    @Override
    public void search(String keyWord) {
        try {
            // The keyword is stored before update so that the refresh it starts builds its request
            // from the new keyword.
            this.keyWord = keyWord;
            update(LoadListObjectType.REFRESH);
        } catch (Exception e) {
            DLog.e(TAG, "search error !!", e);
        }
    }

    /**
     * Created along with the fragment instance, so it is already set when onCreateView passes it
     * on; it reads keyWord and adapter from the fragment at each call.
     */
    private IUpdatePullToRefresh<Feed> updatePullToRefresh = new IUpdatePullToRefresh<Feed>() {

        // Set when a fetch fails with NetworkErrorException, and read in onAfterShouldDo to pick
        // the network error text.
        private boolean isNetworkError = false;

        @Override
        public GetResult<Feed> onWhatShouldDo(String cursor, boolean isFirst) {

            try{
                // 검색어가 없으면 요청하지 않는다
                if (TextUtils.isEmpty(keyWord) == true) return null;

                Map<RequestGetArticles, Object> requestMap = new HashMap<RequestGetArticles, Object>();

                // The user uuid is added only when the token holds a non-empty one, and the
                // request is still sent without it.
                final String userUuid = BasicDataManager.getInstance().getToken().getUserUuid();
                //사용자 번호가 있으면 set한다.
                if (TextUtils.isEmpty(userUuid) == false) requestMap.put(RequestGetArticles.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());
                //검색을 타입을 설정, 현재는 말과 질문이 있다.
                requestMap.put(RequestGetArticles.verb, FeedType.talk.name() + "," + FeedType.question.name());
                //검색어를 설정한다.
                requestMap.put(RequestGetArticles.search, keyWord);
                //한번에 몇개의 데이터를 받아올 것인지, ( 10 개 )
                requestMap.put(RequestGetArticles.limit, 10);
                // The cursor is sent only when non-empty, so a null or empty cursor is left out of
                // the request.
                if (TextUtils.isEmpty(cursor) == false) requestMap.put(RequestGetArticles.cursor, cursor);

                // The token is passed alongside the map and the manager's result is returned as it
                // is; any exception other than NetworkErrorException is logged and also ends in
                // null, as with an empty keyword.
                GetResult<Feed> feedGetResult = FeedManager.getInstance().getFeeds(BasicDataManager.getInstance().getToken(), requestMap);;

                return feedGetResult;

            } catch (NetworkErrorException ne) {
                DLog.w(TAG, "get feeds network error", ne);
                isNetworkError = true;
            } catch (Exception e) {
                DLog.e(TAG, "on what should do error !!", e);
            }
            return null;
        }

        @Override
        public void onAfterShouldDo() {
            try {
                // If the list is still empty after a load, exactly one NoResultData row is added
                // so the adapter shows the no-result view instead of nothing; the progress bar is
                // then turned off.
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
        // Drops the fragment's reference to the callback before the base class runs its own
        // destroy handling.
        if (updatePullToRefresh != null) updatePullToRefresh = null;
        super.onDestroy();
    }


    /**
     * no result 때문에, feed 만 저장할 수 없다.
     */
    private static class TalkAdapter extends ArrayAdapter<Feed> {
        /**
         * Held weakly so the adapter does not keep the fragment alive; getView checks get() for
         * null before using it.
         */
        private WeakReference<IRecycleUtils> recycleUtils = null;

        public TalkAdapter(Context context, IRecycleUtils recycleUtils) {
            // The -1 resource is never inflated, because getView builds its own row views and
            // never calls the ArrayAdapter implementation.
            super(context, -1);
            this.recycleUtils = new WeakReference<IRecycleUtils>(recycleUtils);
        }


        @Override
        public int getItemViewType(int position) {
            // Types are 0 for the placeholder and 1 for a post, inside the range 0 to
            // getViewTypeCount() - 1 that ListView requires; ListView then hands back only
            // recycled views of the same type.
            if (getItem(position) instanceof NoResultData) return 0;
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        private View createView(int position) {
            View v;
            // Example: after an empty load the adapter holds just the NoResultData at position 0,
            // which gets a SearchNoResultView, and every other item gets a
            // NewQuestionCommunityView.
            if (getItem(position) instanceof NoResultData) {
                v = new SearchNoResultView(getContext());
            }
            else {
                v = new NewQuestionCommunityView(getContext(), true);
            }
            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // Views are built only when none can be recycled. A reused view already matches
                // this position's type, so only updateData is needed.
                // A bare View is the placeholder of a failed bind: it is replaced, not reused.
                if (convertView == null || convertView.getClass() == View.class) {

                    convertView = createView(position);

                    // Only views that implement IRecycleUtilsSetter get the recycle utils, and
                    // only while the fragment is still reachable through the weak reference.
                    if (convertView instanceof IRecycleUtilsSetter) {
                        if (recycleUtils != null && recycleUtils.get() != null) { ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(recycleUtils.get()); }
                    }
                }

                // Rows are bound through IItemView.updateData, and the placeholder row is bound
                // too, receiving the NoResultData item.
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
     * Marker row type: it is a Talk and therefore a Feed, so it fits in ArrayAdapter<Feed>, and
     * instanceof checks tell it apart from real posts; as an inner class, each instance also
     * refers to the fragment.
     */
    private class NoResultData extends Talk {
    }

}
