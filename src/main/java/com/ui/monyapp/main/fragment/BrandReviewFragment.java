/*
 * Shows a pull-to-refresh list of feed items for one brand, fetched in pages of ten with the
 * powerreview verb and sorted by score or by creation time. onCreateView reads the brand uuid and
 * name from the arguments, builds the list, adapter and sort spinner, passes iUpdatePullToRefresh
 * to initPullViewLatest and requests the first refresh. iUpdatePullToRefresh supplies a fetch
 * step, onWhatShouldDo, which takes the previous cursor, and a follow-up step, onAfterShouldDo,
 * which hides the progress bar and shows either the empty message or the list. The spinner
 * listener and the fetch share sortString, so a new selection changes the order of the next
 * request.
 */
package com.ui.monyapp.main.fragment;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.filter.CategoryArticle;
import com.ui.monyapp.main.adapter.FeedItemDetailAdapter;

import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.MonyException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

public class BrandReviewFragment extends BaseListFragment<IFeedItem, ListView> {

    private static final String TAG = "BrandReviewFragment";

    /**
     * Argument keys: the uuid narrows the request to one brand, and the name is shown as the
     * title.
     */
    public static final String KEY_STRING_BRAND_UUID = "KEY_STRING_BRAND_UUID";
    public static final String KEY_STRING_BRAND_NAME = "KEY_STRING_BRAND_NAME";

    private TextView categoryTitleTextView = null;
    private Spinner sortCategorySpinner = null;

    private View emptyViewLayout = null;
    private TextView emptyViewTextView = null;
    private ProgressBar progressbar = null;

    private String brandUuid = null;
    private FeedItemDetailAdapter adapter = null;

    /**
     * Holds the name of the enum constant rather than the constant itself. onWhatShouldDo turns it
     * back with valueOf, so it must always be a name of RequestArticleOrder. It starts at score,
     * which matches spinner position 0.
     */
    private String sortString = RequestArticleOrder.score.name();

    private IUpdatePullToRefresh iUpdatePullToRefresh = new IUpdatePullToRefresh() {

        // Set by the fetch on a NetworkErrorException and read by onAfterShouldDo to choose the
        // network message over the empty-feed message. It is reset at the start of each fetch so
        // that an earlier failure does not linger.
        private boolean isNetworkError = false;
        @Override
        public GetResult onWhatShouldDo(String previousCursor, boolean isLast) {
            // Builds the request map from the current sort order, a page size of ten and the brand
            // uuid if one was given, then adds the verb and, for later pages, the cursor. Returns
            // null on any failure after logging it.
            try {
                isNetworkError = false;
                CategoryArticle categoryRequest = new CategoryArticle();
                categoryRequest.setRequestArticleOrder(RequestArticleOrder.valueOf(sortString));

                int limit = 10;
                categoryRequest.setLimit(limit);
                // A null or empty uuid leaves the brand filter unset, so the request is not
                // narrowed to one brand.
                if (!TextUtils.isEmpty(brandUuid)) {
                    categoryRequest.setBrandUuid(brandUuid);
                }

                Map<RequestGetArticles, Object> map = categoryRequest.getMap();
                // The verb and cursor are written straight into the map; if getMap returns null
                // they are skipped and the null map is passed on to getIFeedItems.
                if (map != null) {
                    map.put(RequestGetArticles.verb, FeedType.powerreview);
                    // With no cursor the request asks for the first page; a non-empty cursor
                    // continues after the items already loaded.
                    if (!TextUtils.isEmpty(previousCursor)) {
                        map.put(RequestGetArticles.cursor, previousCursor);
                    }
                }

                Token token = BasicDataManager.getInstance().getToken();
                return FeedManager.getInstance().getIFeedItems(token, map);
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "network error", e);
                isNetworkError = true;
            } catch (MonyException e) {
                DLog.e(TAG, "error code : " + e.getErrorCode() + " desc : " + e.getDescription(), e);
            } catch (Exception e) {
                DLog.e(TAG, "on what should do error !!", e);
            }

            return null;
        }

        @Override
        public void onAfterShouldDo() {

            try {

                // Hidden first so the bar stops whatever the outcome of the checks below.
                togglePrgressBar(false);
                DLog.d(TAG, "on after should do");
                // The empty view appears only when the adapter holds no items; a null adapter also
                // falls to the else branch, which hides it.
                if (adapter != null && adapter.getCount() <= 0) {
                    if (emptyViewLayout != null) {
                        emptyViewLayout.setVisibility(View.VISIBLE);
                    }

                    if (isNetworkError) {
                        if (emptyViewTextView != null) {
                            emptyViewTextView.setText(R.string.network_error_exception_message);
                        }
                    } else {
                        if (emptyViewTextView != null) {
                            emptyViewTextView.setText(R.string.empty_feed_list_item_message);
                        }
                    }
                } else {
                    if (emptyViewLayout != null) {
                        emptyViewLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "on after should do error", e);
            }

        }
    };

    private AdapterView.OnItemSelectedListener sortCategoryItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        // One-shot flag. Without it, the first callback would issue a second REFRESH on top of the
        // one onCreateView already starts.
        private boolean isSortFirst = true;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // Ignore the initial selection callback fired when the spinner is set up
            if (isSortFirst) {
                isSortFirst = false;
                return;
            }

            // Position 0 maps to score and position 1 to createdAt, in the order of the spinner's
            // string array. Any other position keeps the previous sortString but still reloads the
            // list.
            RequestArticleOrder order = null;
            if (position == 0) {
                order = RequestArticleOrder.score;
            } else if (position == 1) {
                order = RequestArticleOrder.createdAt;
            }

            if (order != null) {
                sortString = order.name();
            }

            // Reloads the list so that it reflects the newly chosen order.
            update(LoadListObjectType.REFRESH);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {

            // Stays null when no arguments were passed, which leaves the title empty.
            String brandName = null;
            Bundle bundle = getArguments();
            if (bundle != null) {
                brandUuid = bundle.getString(KEY_STRING_BRAND_UUID);
                brandName = bundle.getString(KEY_STRING_BRAND_NAME);
            }

            View view = inflater.inflate(R.layout.brand_review_fragment_layout, container, false);
            categoryTitleTextView = (TextView) view.findViewById(R.id.category_title_text);

            ListView listView = (ListView) view.findViewById(R.id.list_view);
            adapter = new FeedItemDetailAdapter(getContext(), this);
            listView.setAdapter(adapter);

            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            emptyViewLayout = view.findViewById(R.id.empty_view_layout);
            emptyViewTextView = (TextView) view.findViewById(R.id.empty_view_text_view);

            progressbar = (ProgressBar) view.findViewById(R.id.progressbar);

            // The tint mode call needs API 21; on older versions the bar keeps its default color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressbar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressbar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);

            }
            // Wires the adapter, swipe layout, list and fetch callbacks into the base class before
            // the first update is requested.
            initPullViewLatest(adapter, swipeRefreshLayout, listView, null, iUpdatePullToRefresh, true, true, false);

            sortCategorySpinner = (Spinner) view.findViewById(R.id.sort_category_spinner);
            initSortCategory();

            categoryTitleTextView.setText(brandName);


            // Starts the first load right away; the spinner's first selection callback is skipped,
            // so this is the only initial load.
            update(LoadListObjectType.REFRESH);

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        // Reached only when setup threw; the fragment then has no view.
        return null;
    }

    private void initSortCategory() {
        try {

            // Created empty. Items are added only after the listener is attached, and each string
            // becomes one sort option by its position.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.category_order_spinner_text);
            arrayAdapter.setDropDownViewResource(R.layout.category_order_drop_down_text);

            sortCategorySpinner.setAdapter(arrayAdapter);
            // The listener is attached before any items are added, so the first selection it
            // reports is the one that isSortFirst discards.
            sortCategorySpinner.setOnItemSelectedListener(sortCategoryItemSelectedListener);
            arrayAdapter.addAll(getResources().getStringArray(R.array.category_recommended_product));
        } catch (Exception e) {
            DLog.e(TAG, "init sort category error", e);
        }
    }
}
