/*
 * Runs a tag search screen. A category list fragment sits in a base container, and a search
 * container above it switches between a typing page (SearchMainFragment) and a results page
 * (SearchResultTagFragment). The search box in the toolbar's action view drives the flow: touching
 * it opens the typing page. Submitting through the search button, the keyboard search action or an
 * autocomplete item calls searchKeyword, which saves the keyword as a recent tag and then either
 * re-runs the current results page or replaces the typing page with a new results page. A
 * SearchStatus field tracks which page is showing, and back press resets it to the default.
 * Autocomplete suggestions come from a paged tag request whose cursor is kept between calls.
 */
package com.ui.monyapp.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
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
import com.ui.monyapp.command.openactivity.CommandOpenContentSearchMainActivity;
import com.ui.monyapp.main.etc.SaveSearchString;
import com.ui.monyapp.main.maintab.ContentCategoryFragment;
import com.ui.monyapp.search.fragment.SearchMainFragment;
import com.ui.monyapp.search.fragment.SearchResultTagFragment;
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

public class ContentSearchMainActivity extends RecycledImageActivity implements ISearchHandler {

    private static final String TAG = ContentSearchMainActivity.class.getSimpleName();

    /**
     * Keyword read from the launch intent. When it is non-empty, onCreate opens results straight
     * away, and onPrepareOptionsMenu writes it into the search box each time the menu is prepared.
     */
    private String keyWord = null;
    /**
     * Stays null until onCreateOptionsMenu finds it in the action view. The delayed keyboard
     * runnables and onBackPressed check for null because they can run before that.
     */
    private DefaultTagEditTextView searchBox = null;
    private SearchStatus currentSearchStatus = SearchStatus.PRODUCT_SEARCH_DEFAULT;

    /**
     * enum for current activity status
     */
    private enum SearchStatus {
        /**
         * DEFAULT is set when no search page is open, SEARCHING when SearchMainFragment is added,
         * and RESULT when SearchResultTagFragment is added. The touch listener and onBackPressed
         * branch on these values.
         */
        PRODUCT_SEARCH_DEFAULT, PRODUCT_SEARCHING, PRODUCT_SEARCH_RESULT
    }

    /**
     * fixed Function for auto complete (tag)
     */
    private IUpdateCompleteFunction keywordAutoCompleteFunction = new IUpdateCompleteFunction() {

        // Paging cursor from the last tag response. It is cleared on a first search, and an empty
        // value on a follow-up call means there are no more pages.
        private String cursor = null;

        // Builds a tag request with a fixed size of 10 and the typed keyword, plus the stored
        // cursor when there is one. Each returned tag name becomes one AutoCompleteData. Any
        // exception, or a null response, ends in a null return. If the response has no entity
        // list, the loop throws, the generic catch handles it, and the method returns null.
        @Override
        public List<AutoCompleteData> onUpdate(String keyword, int limit, boolean isFirstSearch) {

            try {
                List<AutoCompleteData> result = new ArrayList<AutoCompleteData>();
                Map<RequestGetTags, Object> parameter = new HashMap<RequestGetTags, Object>();

                parameter.put(RequestGetTags.limit, 10);
                parameter.put(RequestGetTags.tag, keyword);

                // The cursor is cleared before it is read, so a new first search never carries the
                // cursor of an older query.
                if (isFirstSearch) {
                    cursor = null;
                }

                if (!TextUtils.isEmpty(cursor)) {
                    parameter.put(RequestGetTags.cursor, cursor);
                }

                // A follow-up call with no stored cursor returns null without any network request.
                // For example, typing "ca" stores cursor X; the next page sends X. If that
                // response has no previous cursor, the call after it stops here.
                if (!isFirstSearch && TextUtils.isEmpty(cursor)) {
                    return null;
                }

                GetResult<Tag> response = TagManager.getInstance().getTags(BasicDataManager.getInstance().getToken(), parameter);

                if (response != null) {

                    List<Tag> tags = response.getEntities();
                    // The previous cursor of this page is stored for the next follow-up call.
                    cursor = response.getPreviousCursor();

                    for (Tag data : tags) {
                        result.add(new AutoCompleteData(data.getTagName()));
                    }

                    return result;
                }

            } catch (NetworkErrorException e) {
                DLog.w(TAG, "[SEARCH] search auto complete function network error", e);
            } catch (Exception e) {
                DLog.e(TAG, "[SEARCH] search auto complete function exception error !!", e);
            }

            return null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every step below is in one try block, so a failure is logged and leaves the screen only
        // partly set up.
        super.onCreate(savedInstanceState);

        // SET CONTENT VIEW
        try {

            setContentView(R.layout.content_search_result_activity_layout);
            // toolbar is an inherited field, and the search box is later taken from this toolbar's
            // menu.
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // EXTRAS
            Intent intent = getIntent();

            // The command parcelable is stored under its own simple class name as the extra key.
            if (intent != null && intent.hasExtra(CommandOpenContentSearchMainActivity.class.getSimpleName())) {
                CommandOpenContentSearchMainActivity data = intent.getParcelableExtra(CommandOpenContentSearchMainActivity.class.getSimpleName());
                keyWord = data.getKeyWord();
            }

            currentSearchStatus = SearchStatus.PRODUCT_SEARCH_DEFAULT;

            // The category list always goes in the base container, so it stays under anything
            // added to the search container. On a recreation the restored fragments and back stack
            // stay, and nothing is added over them.
            if (savedInstanceState == null) {
                ContentCategoryFragment contentCategoryFragment = new ContentCategoryFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.content_search_frame_base_container, contentCategoryFragment).commit();
            }
            DLog.d(TAG, "[SEARCH] search keyword on creation intent : empty keyword");

            // A launch keyword skips the typing page and opens results directly. The back stack
            // entry means one back press returns to the category list.
            if (!TextUtils.isEmpty(keyWord)) {
                currentSearchStatus = SearchStatus.PRODUCT_SEARCH_RESULT;

                if (savedInstanceState == null) {
                    SearchResultTagFragment searchResultTagFragment = new SearchResultTagFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.content_search_frame_search_container, searchResultTagFragment).addToBackStack(null).commit();
                    // FragmentTransaction.commit is asynchronous, so search is called on the
                    // fragment before it is attached.
                    searchResultTagFragment.search(keyWord);
                }
                DLog.d(TAG, "[SEARCH] search keyword on creation intent : " + keyWord);
            }
        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] on create error", e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // SEND GA
        UserLog.sendCurrentScreenName(this, "SearchScreen");

    }

    @Override
    public void onBackPressed() {

        try {
            // super pops the top search page from the back stack, or finishes the activity when
            // the stack is empty. The status reset and clearing below run in both cases.
            super.onBackPressed();

            if (currentSearchStatus == null) {
                return;
            }

            // SET FLAG TO DEFAULT
            switch (currentSearchStatus) {

                // Both non-default states fall back to DEFAULT. DEFAULT itself is left unchanged.
                case PRODUCT_SEARCHING:
                    currentSearchStatus = SearchStatus.PRODUCT_SEARCH_DEFAULT;
                    break;

                case PRODUCT_SEARCH_RESULT:
                    currentSearchStatus = SearchStatus.PRODUCT_SEARCH_DEFAULT;
                    break;
            }

            if (searchBox != null) {
                searchBox.setText(null);
            }

            // HIDE KEYBOARD
            hideKeyboard();

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the steps above is treated as the activity already
            // closing and only logged as a warning.
            DLog.w(TAG, "activity already close...", e);
        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] on back pressed error", e);
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        try {
            // The launch keyword is written again on every menu preparation, so it replaces any
            // text typed in the box at that time. If searchBox is still null, the exception is
            // caught and logged.
            if (!TextUtils.isEmpty(keyWord)) {
                searchBox.setText(keyWord);
            }
        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] on prepare option menu error", e);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Custom Action Bar (SEARCH BOX)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // HANDLE ACTIONBAR
        try {

            getMenuInflater().inflate(R.menu.search_main_menu, menu);
            // The search box, close button and search button all live in the action view of the
            // content menu item, not in the activity layout.
            View actionbarView = MenuItemCompat.getActionView(menu.findItem(R.id.content));

            // BUTTONS
            ImageView changeButton = (ImageView) actionbarView.findViewById(R.id.close_popup_button);
            searchBox = (DefaultTagEditTextView) actionbarView.findViewById(R.id.search_box);
            searchBox.setTypeface(TypefaceUtil.getNotoSansMediumTypeface(this));

            searchBox.setHint(R.string.product_search_default_hint_text);
            final ImageView searchButton = (ImageView) actionbarView.findViewById(R.id.search_button);
            DLog.d(TAG, "[SEARCH] current search mode : " + ((currentSearchStatus != null) ? currentSearchStatus.name() : "empty"));
            // The close button finishes the activity whatever the current search state.
            changeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        DLog.e(TAG, "[SEARCH] change button onclick error", e);
                    }
                }
            });

            // This first init uses the default item layout. addProductSearchFragment later
            // re-inits the box with a hash tag item factory.
            searchBox.init(this, false, keywordAutoCompleteFunction);

            searchBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        // Searches with the box's whole current text, not the data of the clicked
                        // suggestion.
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
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchKeyword(searchBox.getText().toString());
                    }

                    // Returning false leaves the default editor action handling in place after the
                    // search.
                    return false;
                }
            });

            searchBox.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    try {
                        // Only ACTION_DOWN is examined. Other touch phases return false and pass
                        // through to the box.
                        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {

                            DLog.d(TAG, "[SEARCH] search box click!!");
                            if (currentSearchStatus == null) {
                                return false;
                            }

                            switch (currentSearchStatus) {
                                // DEFAULT has no break and falls into the RESULT case. Both open
                                // the typing page and consume the touch by returning true. In
                                // SEARCHING, the switch matches nothing and the method returns
                                // false, so the box handles the touch normally.
                                case PRODUCT_SEARCH_DEFAULT:
                                    // ON DEFAULT

                                case PRODUCT_SEARCH_RESULT:
                                    // ON RESULT
                                    DLog.d(TAG, "[SEARCH] search product mode status (search box clicked)");
                                    addProductSearchFragment();
                                    return true;
                            }

                        }

                    } catch (Exception e) {
                        DLog.e(TAG, "search box click error", e);
                    }

                    return false;
                }
            });
        } catch (Exception e) {
            DLog.e(TAG, "on create option menu error", e);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * when user search keyword
     *
     * @param inputKeyword keyword
     */
    @Override
    public void searchKeyword(String inputKeyword) {

        // The keyboard is hidden even when the keyword is empty. A non-empty keyword is saved and
        // searched only when the search container holds a results page (search again in place) or
        // a typing page (replace it with a results page). With any other content, only the box
        // text changes.
        try {
            hideKeyboard();

            DLog.d(TAG, "[SEARCH] search request keyword : " + inputKeyword);

            if (!TextUtils.isEmpty(inputKeyword)) {

                searchBox.setText(inputKeyword);

                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_search_frame_search_container);

                if (currentFragment instanceof SearchResultTagFragment) {

                    List<SaveSearchString> save = new ArrayList<SaveSearchString>();
                    save.add(new SaveSearchString(inputKeyword));
                    // The keyword is saved to preferences as a one-item list of recent tags before
                    // the search runs.
                    QoopicPreferences.addLatestTagList(getCurrentActivity(), save);

                    ((SearchResultTagFragment) currentFragment).search(inputKeyword);
                    UserLog.logEventIncreaseValueForGA("Search", "SearchKeyword", inputKeyword, false);
                } else if (currentFragment instanceof SearchMainFragment) {

                    List<SaveSearchString> save = new ArrayList<SaveSearchString>();
                    save.add(new SaveSearchString(inputKeyword));
                    QoopicPreferences.addLatestTagList(getCurrentActivity(), save);

                    addProductSearchResultFragment(inputKeyword);
                    UserLog.logEventIncreaseValueForGA("Search", "SearchKeyword", inputKeyword, false);
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, "search button on click error", e);
        }

    }

    /**
     * function for show keyboard (delay with handler for smooth UI)
     */
    private void showKeyboard() {
        try {

            searchBox.requestFocus();
            // Focus is taken at once, but the keyboard is requested 300 ms later through a Handler
            // on the calling thread's looper. The null check covers the box going away in that
            // gap.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (searchBox == null) {
                            return;
                        }

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchBox, InputMethodManager.SHOW_FORCED);

                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard show error", e);
                    }

                }
            }, 300L);
        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] show keyboard error", e);
        }
    }

    /**
     * action for hide keyboard (delay with handler)
     */
    private void hideKeyboard() {
        try {
            // Hiding the keyboard and clearing focus both wait 300 ms. A showKeyboard posted later
            // runs after this one, so the keyboard ends up shown.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    try {

                        if (searchBox == null) {
                            return;
                        }

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                        searchBox.clearFocus();

                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard hide error", e);
                    }

                }
            }, 300L);
        } catch (Exception e) {
            DLog.e(TAG, "hide keyboard error", e);
        }
    }

    /**
     * action for set fragment on main search mode
     */
    private void addProductSearchFragment() {
        try {

            // The status is set before the fragment swap, so a touch that arrives while the swap
            // is pending already sees SEARCHING and is not consumed.
            currentSearchStatus = SearchStatus.PRODUCT_SEARCHING;

            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_search_frame_search_container);

            // Any page in the search container is removed and its back stack entry popped before
            // the new page is added. This keeps one entry for the container, so one back press
            // returns to the category list.
            if (currentFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                getSupportFragmentManager().popBackStack();
            }

            SearchMainFragment newFragment = new SearchMainFragment();
            // The new page gets this activity as its ISearchHandler, through which it can call
            // searchKeyword.
            newFragment.setSearchHandler(this);

            getSupportFragmentManager().beginTransaction().add(R.id.content_search_frame_search_container, newFragment).addToBackStack(null).commit();

            // The box is re-initialised with the hash tag item factory and this activity's image
            // recycling for the typing page.
            searchBox.init(this, false, keywordAutoCompleteFunction, new HashTagAutoCompleteItemFactory());
            searchBox.setRecycledImageUtils(this);

            // SHOW KEYBOARD
            showKeyboard();

        } catch (Exception e) {
            DLog.e(TAG, "add product search fragment error", e);
        }
    }

    /**
     * when result page call this function
     */
    private void addProductSearchResultFragment(String keyword) {
        try {

            // Uses the same remove, pop and add sequence as addProductSearchFragment, leaving the
            // results page as the container's only back stack entry.
            currentSearchStatus = SearchStatus.PRODUCT_SEARCH_RESULT;

            SearchResultTagFragment newFragment = new SearchResultTagFragment();
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_search_frame_search_container);

            if (currentFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                getSupportFragmentManager().popBackStack();
            }

            getSupportFragmentManager().beginTransaction().add(R.id.content_search_frame_search_container, newFragment).addToBackStack(null).commit();

            // The keyword is passed right after the asynchronous commit, before the fragment is
            // attached.
            newFragment.search(keyword);

        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] app product search result fragment error", e);
        }
    }
}
