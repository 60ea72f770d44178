/*
 * Runs the goods search screen: a category fragment sits in a base container, and a search
 * container above it holds either a search-entry fragment or a goods result fragment. A search box
 * in the toolbar's action view drives the switching: touching it opens the search-entry fragment,
 * and submitting a keyword opens or refreshes the result fragment. currentSearchStatus records
 * which of these is showing and is reset by the back key. Tag suggestions for the box are fetched
 * page by page through keywordAutoCompleteFunction, which keeps a paging cursor between calls. An
 * initial keyword in the launching intent opens results right away.
 */
package com.ui.monyapp.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenCommerceSearchMainActivity;
import com.ui.monyapp.main.etc.SaveSearchString;
import com.ui.monyapp.main.maintab.CommerceCategoryFragment;
import com.ui.monyapp.search.fragment.SearchMainFragment;
import com.ui.monyapp.search.fragment.SearchResultGoodsFragment;
import com.ui.monyapp.search.util.ISearchHandler;
import com.ui.monyapp.tag.utils.AutoCompleteData;
import com.ui.monyapp.tag.utils.HashTagAutoCompleteItemFactory;
import com.ui.monyapp.tag.utils.IUpdateCompleteFunction;
import com.ui.monyapp.tag.view.DefaultTagEditTextView;
import com.ui.monyapp.utils.TypefaceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.request.type.RequestGetTags;
import me.velmevex.library.entity.sns.Tag;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.TagManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class CommerceSearchMainActivity extends RecycledImageActivity
        implements ISearchHandler {

    private static final String TAG = "CommerceSearchMainActivity";

    /**
     * Set only in onCreate from the launching command, and read again each time the options menu
     * is prepared.
     */
    private String keyWord = null; // 초기 검색어

    /**
     * Stays null until onCreateOptionsMenu inflates the toolbar action view, so code that runs
     * earlier must tolerate null or rely on the surrounding catch.
     */
    private DefaultTagEditTextView searchBox = null;

    private SearchStatus currentSearchStatus = SearchStatus.GOODS_SEARCH_DEFAULT;

    /**
     * DEFAULT is set when no search fragment has been opened or the back key has closed one,
     * SEARCHING while the search-entry fragment is shown, and RESULT while the result fragment is
     * shown.
     */
    private enum SearchStatus {
        GOODS_SEARCH_DEFAULT,
        GOODS_SEARCHING,
        GOODS_SEARCH_RESULT,
    }

    /**
     * Supplies suggestions to the search box and keeps a paging cursor between calls, so a
     * follow-up call continues from where the previous reply ended.
     */
    private IUpdateCompleteFunction keywordAutoCompleteFunction
            = new IUpdateCompleteFunction() {

        // Shared by every call: cleared on a new search and replaced by the previous-cursor value
        // of each reply.
        private String cursor = null;

        @Override
        public List<AutoCompleteData> onUpdate(final String keyword, final int searchFunction,
                                               final boolean isNewSearch) {
            // Returns null both when no more pages remain and on any error, so a caller cannot
            // tell the two apart. For example, a new search for a keyword sends limit 10 without a
            // cursor; if the reply has a cursor, the next non-new call sends it, and if that reply
            // has an empty cursor, the call after that returns null without a request.
            try {
                List<AutoCompleteData> datas = new ArrayList<AutoCompleteData>();
                Map<RequestGetTags, Object> requestMap = new HashMap<RequestGetTags, Object>();
                requestMap.put(RequestGetTags.limit, 10);
                requestMap.put(RequestGetTags.tag, keyword);

                // A new keyword must not reuse the cursor of the previous keyword's pages.
                if (isNewSearch) {
                    cursor = null;
                }

                if (!TextUtils.isEmpty(cursor)) {
                    requestMap.put(RequestGetTags.cursor, cursor);
                }

                // 더 로드할 것이 없을 경우.
                if (!isNewSearch && TextUtils.isEmpty(cursor)) {
                    return null;
                }

                // The call returns its result directly, so the thread running onUpdate waits for
                // the network reply.
                GetResult<Tag> results = TagManager.getInstance().getTags(BasicDataManager.getInstance().getToken(), requestMap);
                if (results != null) {
                    List<Tag> sortedTags = results.getEntities();
                    cursor = results.getPreviousCursor();
                    // Only tag names are kept; each becomes one suggestion in the order the server
                    // returned them.
                    for (Tag item : sortedTags) {
                        datas.add(new AutoCompleteData(item.getTagName()));
                    }
                    return datas;
                }
                return null;
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "[SEARCH] search auto complete function network error", e);
            } catch (Exception e) {
                DLog.e(TAG, "[SEARCH] search auto complete function exception error !!", e);
            }
            return null;
        }
    };

    /**
     * Reads the optional initial keyword, adds the category fragment on a fresh start, and, if a
     * keyword was given, opens its result fragment straight away.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.commerce_search_result_activity_layout);
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // 초기 검색어 확인.
            Intent intent = getIntent();
            if (intent != null
                    && intent.hasExtra(CommandOpenCommerceSearchMainActivity.class.getSimpleName())) {
                // The extra is keyed by the command class's simple name and holds the command
                // object itself.
                keyWord = ((CommandOpenCommerceSearchMainActivity) intent.getParcelableExtra(CommandOpenCommerceSearchMainActivity.class.getSimpleName())).getKeyword();
            }

            // 기본 화면별 Fragment 추가.
            currentSearchStatus = SearchStatus.GOODS_SEARCH_DEFAULT;
            // The category fragment is never put on the back stack, so it stays under any search
            // fragment. On a recreation the restored fragments and back stack stay, and nothing is
            // added over them.
            if (savedInstanceState == null) {
                CommerceCategoryFragment commerceCategoryFragment = new CommerceCategoryFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.commerce_search_frame_base_container,
                        commerceCategoryFragment).commit();
            }

            // 초기 검색어가 있으면 해당 검색어로 검색 프래그먼트 추가.
            DLog.d(TAG, "[CMC] search keyword on creation intent : empty keyword");

            // The status is set on recreation too, where the fragments are restored rather than
            // added again below.
            if (!TextUtils.isEmpty(keyWord)) {
                currentSearchStatus = SearchStatus.GOODS_SEARCH_RESULT;
            }
            // Only a fresh start adds the result fragment, so a restored activity does not stack a
            // second copy on top of the restored one.
            if (!TextUtils.isEmpty(keyWord) && savedInstanceState == null) {
                Bundle bundle = new Bundle();
                // The result fragment reads its keyword from arguments stored under this
                // activity's simple name, the same key addGoodsSearchResultFragment uses.
                bundle.putString(CommerceSearchMainActivity.class.getSimpleName(), keyWord);
                SearchResultGoodsFragment searchResultGoodsFragment =
                        new SearchResultGoodsFragment();
                searchResultGoodsFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(
                        R.id.commerce_search_frame_search_container,
                        searchResultGoodsFragment).addToBackStack(null).commit();
                // search runs right after commit, which is applied asynchronously, so the fragment
                // may not be attached yet when it receives the keyword.
                searchResultGoodsFragment.search(keyWord);

                DLog.d(TAG, "[CMC] search keyword on creation intent : " + keyWord);
            }
        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] on create error", e);
        }
    }

    // 화면 이름 전달.
    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "CommerceSearchScreen");
    }

    /**
     * super runs first and pops the last back-stack entry, which removes the search fragment if
     * one is shown; the rest then brings the toolbar back to its default state.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try {
            if (currentSearchStatus == null) return;
            // DEFAULT has no case and stays as it is, so every path ends in DEFAULT.
            switch (currentSearchStatus) {
                case GOODS_SEARCHING:
                    currentSearchStatus = SearchStatus.GOODS_SEARCH_DEFAULT;
                    break;
                case GOODS_SEARCH_RESULT:
                    currentSearchStatus = SearchStatus.GOODS_SEARCH_DEFAULT;
                    break;
            }

            // Guarded because the menu, and with it the box, may not exist yet.
            if (searchBox != null) {
                searchBox.setText(null);
            }

            updateSearchView();
            hideKeyboard();
        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] on back pressed error", e);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // keyWord never changes after onCreate, so each menu preparation restores the initial
            // keyword rather than the last one searched.
            if (!TextUtils.isEmpty(keyWord)) {
                searchBox.setText(keyWord);
            }
        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] on prepare option menu error", e);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds the toolbar action view with a close button, the tag search box and a search button,
     * then wires the box's listeners; searchBox only gains a value here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.search_main_menu, menu);
            final MenuItem contentItem = menu.findItem(R.id.content);
            View view = MenuItemCompat.getActionView(contentItem);
            ImageView closeView = (ImageView) view.findViewById(R.id.close_popup_button);
            searchBox = (DefaultTagEditTextView) view.findViewById(R.id.search_box);
            searchBox.setTypeface(TypefaceUtil.getNotoSansMediumTypeface(CommerceSearchMainActivity.this));
            searchBox.setHint(R.string.goods_search_default_hint_text);
            ImageView searchButton = (ImageView) view.findViewById(R.id.search_button);

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close leaves the whole screen instead of stepping back through the
                    // fragments.
                    finish();
                }
            });

            // First setup with suggestions only; addGoodsSearchFragment runs init again with a
            // hashtag item factory once searching starts.
            searchBox.init(this, false, keywordAutoCompleteFunction);
            searchBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Reads the box text after the chosen suggestion has been put into it,
                        // rather than using the clicked row's data.
                        searchKeyword(searchBox.getText().toString());
                    } catch (Exception e) {
                        DLog.e(TAG, "search box on item click error", e);
                    }
                }
            });

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchKeyword(searchBox.getText().toString());
                }
            });

            searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId,
                                              KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchKeyword(searchBox.getText().toString());

                    }
                    // Returning false leaves the keyboard's own handling of the action in place
                    // after the search is started.
                    return false;
                }
            });

            searchBox.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        // Only the first touch of a gesture is examined, so a single tap opens the
                        // search-entry fragment at most once.
                        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                            DLog.d(TAG, "[SEARCH] search box click!!");

                            if (currentSearchStatus == null) return false;
                            switch (currentSearchStatus) {
                                case GOODS_SEARCH_DEFAULT:
                                case GOODS_SEARCH_RESULT:
                                    DLog.d(TAG, "[SEARCH] search goods search. (search box clicked)");
                                    // Returning true consumes the touch; focus and the keyboard
                                    // then come from showKeyboard inside addGoodsSearchFragment.
                                    // In SEARCHING the touch is not consumed and reaches the box
                                    // as normal editing.
                                    addGoodsSearchFragment();
                                    return true;
                            }
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "search box click error", e);
                    }
                    return false;
                }
            });
            updateSearchView();
        } catch (Exception e) {
            DLog.e(TAG, "on create option menu error", e);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every status currently sets the same hint, so the status does not yet change what the box
     * shows.
     */
    private void updateSearchView() {
        try {
            if (currentSearchStatus == null) return;

            switch (currentSearchStatus) {
                case GOODS_SEARCH_DEFAULT:
                    searchBox.setHint(R.string.goods_search_default_hint_text);
                    break;
                case GOODS_SEARCHING:
                    searchBox.setHint(R.string.goods_search_default_hint_text);
                    break;
                case GOODS_SEARCH_RESULT:
                    searchBox.setHint(R.string.goods_search_default_hint_text);
                    break;
            }
        } catch (Exception e) {
            DLog.e(TAG, "update view error", e);
        }
    }

    private void showKeyboard() {
        try {
            searchBox.requestFocus();
            // The keyboard is requested 300 ms after focus, on the thread's own looper; the null
            // check runs inside the delayed task.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (searchBox == null) return;
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        // SHOW_FORCED asks for the keyboard even though the focus did not come
                        // from a user tap on the box.
                        inputMethodManager.showSoftInput(searchBox, InputMethodManager.SHOW_FORCED);
                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard show error", e);
                    }
                }
            }, 300);
        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] show keyboard error", e);
        }
    }

    private void hideKeyboard() {
        try {
            // Uses the same 300 ms delay as showKeyboard, so a hide requested after a show is
            // handled after it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (searchBox == null) return;
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                        // Clearing focus stops the box from taking the keyboard back after it is
                        // hidden.
                        searchBox.clearFocus();
                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard hide error", e);
                    }
                }
            }, 300);
        } catch (Exception e) {
            DLog.e(TAG, "hide keyboard error", e);
        }
    }

    /**
     * Entry point for the search button, the keyboard action, suggestion clicks, and the
     * search-entry fragment through ISearchHandler.
     */
    @Override
    public void searchKeyword(final String keyword) {
        try {
            hideKeyboard();
            DLog.d(TAG, "[SEARCH] search request keyword : " + keyword);

            // 구글 애널리틱스 - 상품 데이터 검색 이벤트 전송
            UserLog.logEventIncreaseValueForGA("Search", "SearchGoods", keyword, false);

            if (!TextUtils.isEmpty(keyword)) {
                searchBox.setText(keyword);

                // The fragment in the search container decides the outcome: the entry fragment is
                // replaced by results, an existing result fragment searches again in place, and
                // with neither nothing changes apart from the box text.
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(
                        R.id.commerce_search_frame_search_container);
                if (currentFragment instanceof SearchMainFragment) {
                    List<SaveSearchString> saveSearchStrings = new ArrayList<SaveSearchString>();
                    saveSearchStrings.add(new SaveSearchString(keyword));
                    // The keyword goes into the recent search list as a one-element list before
                    // results are shown.
                    QoopicPreferences.addLatestTagList(getCurrentActivity(), saveSearchStrings);
                    addGoodsSearchResultFragment(keyword);
                } else if (currentFragment instanceof SearchResultGoodsFragment) {
                    List<SaveSearchString> saveSearchStrings = new ArrayList<SaveSearchString>();
                    saveSearchStrings.add(new SaveSearchString(keyword));
                    QoopicPreferences.addLatestTagList(getCurrentActivity(), saveSearchStrings);
                    ((SearchResultGoodsFragment) currentFragment).search(keyword);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "search button on click error", e);
        }
    }

    /**
     * Replaces whatever is in the search container with a new search-entry fragment and sets up
     * the box for typing.
     */
    private void addGoodsSearchFragment() {
        try {
            currentSearchStatus = SearchStatus.GOODS_SEARCHING;
            Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.commerce_search_frame_search_container);

            // The old fragment is removed and its back-stack entry popped before the new one is
            // added with its own entry. These operations run in the order they were queued, so the
            // search container keeps one back-stack entry and back returns to the category
            // fragment.
            if (searchFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(searchFragment).commit();
                getSupportFragmentManager().popBackStack();
            }

            SearchMainFragment goodsSearchMainFragment = new SearchMainFragment();
            goodsSearchMainFragment.setSearchHandler(this);
            getSupportFragmentManager().beginTransaction().add(
                    R.id.commerce_search_frame_search_container, goodsSearchMainFragment).addToBackStack(null).commit();

            // Runs init again, now with a hashtag item factory and this activity for recycled
            // images, which the suggestions shown while searching need.
            searchBox.init(this, false, keywordAutoCompleteFunction, new HashTagAutoCompleteItemFactory());
            searchBox.setRecycledImageUtils(this);
            updateSearchView();
            showKeyboard();
        } catch (Exception e) {
            DLog.e(TAG, "add product search fragment error", e);
        }
    }

    /**
     * Swaps the search container to a result fragment for the keyword, using the same
     * remove-and-pop steps as addGoodsSearchFragment.
     */
    private void addGoodsSearchResultFragment(final String keyword) {
        try {
            currentSearchStatus = SearchStatus.GOODS_SEARCH_RESULT;
            SearchResultGoodsFragment searchResultGoodsFragment =
                    new SearchResultGoodsFragment();
            Bundle bundle = new Bundle();
            // Here the fragment receives the keyword only through its arguments; no search call
            // follows.
            bundle.putString(CommerceSearchMainActivity.class.getSimpleName(), keyword);
            searchResultGoodsFragment.setArguments(bundle);

            Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.commerce_search_frame_search_container);
            if (searchFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(searchFragment).commit();
                getSupportFragmentManager().popBackStack();
            }

            getSupportFragmentManager().beginTransaction().add(
                    R.id.commerce_search_frame_search_container,
                    searchResultGoodsFragment).addToBackStack(null).commit();
            updateSearchView();
        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] add goods search result fragment error", e);
        }
    }
}
