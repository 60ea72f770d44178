package com.ui.monyapp.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenUserSearchActivity;
import com.ui.monyapp.search.fragment.SearchResultUserFragment;
import com.ui.monyapp.search.fragment.ShowLatestSearchUserListFragment;
import com.ui.monyapp.tag.utils.AutoCompleteData;
import com.ui.monyapp.tag.utils.IUpdateCompleteFunction;
import com.ui.monyapp.tag.view.DefaultTagEditTextView;
import com.ui.monyapp.utils.TypefaceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.type.RequestGetUsers;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class UserSearchListActivity extends RecycledImageActivity {

    private static final String TAG = "UserSearchListActivity";

    private String keyWord = null;
    private ImageView closeButton = null;
    private DefaultTagEditTextView searchBox = null;
    private ImageView searchButton = null;

    private IUpdateCompleteFunction searchUserFunction = new IUpdateCompleteFunction() {

        private String cursor = null;

        @Override
        public List<AutoCompleteData> onUpdate(String search, int limit, boolean isRefresh) {
            try {
                List<AutoCompleteData> autoCompleteData = new ArrayList<>();
                Map<RequestGetUsers, Object> data = new HashMap<>();
                data.put(RequestGetUsers.limit, 10);
                data.put(RequestGetUsers.search, search);
                if (isRefresh) {
                    cursor = null;
                }
                if (!TextUtils.isEmpty(cursor)) {
                    data.put(RequestGetUsers.cursor, cursor);
                }
                if (!isRefresh && TextUtils.isEmpty(cursor)) {
                    return null;
                }

                GetResult<User> result = AccountManager.getInstance().
                        getUsers(BasicDataManager.getInstance().getToken(), data);
                List<User> userList = null;
                if (result != null) {
                    userList = result.getEntities();
                    cursor = result.getPreviousCursor();
                }

                if (userList != null) {
                    for (User user : userList) {
                        autoCompleteData.add(new AutoCompleteData(user.getNickname(), user.getImage()));
                    }

                    return autoCompleteData;
                }
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "[SEARCH] get user auto complete function network error", e);
            } catch (Exception e) {
                DLog.e(TAG, "[SEARCH] user auto complete function error !!", e);
            }

            return null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.user_search_list_activity_layout);

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            Intent intent = getIntent();
            if (intent != null && intent.hasExtra(CommandOpenUserSearchActivity.class.getSimpleName())) {
                CommandOpenUserSearchActivity command = intent.getParcelableExtra(CommandOpenUserSearchActivity.class.getSimpleName());
                command.getType();
            }

            ShowLatestSearchUserListFragment fragment = new ShowLatestSearchUserListFragment();
            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putBoolean("BOOLEAN_IS_MESSAGE_MODE", true);
            fragment.setArguments(fragmentBundle);
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.content_search_frame_search_container, fragment).commit();

        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        UserLog.sendCurrentScreenName(this, "MessageUserSearchScreen");
    }

    @Override
    protected void onPause() {
        super.onPause();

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == UnpaDef.REQUEST_CODE_MESSAGE_DETAIL_SCREEN) {
            boolean needToRefresh = false;
            try {
                if (data != null) {
                    needToRefresh = data.getBooleanExtra("DATA_KEY_BOOLEAN_NEED_TO_REFRESH", false);
                }

                DLog.d(TAG, "need to refresh : " + needToRefresh);

                Intent intent = new Intent();
                intent.putExtra("DATA_KEY_BOOLEAN_NEED_TO_REFRESH", needToRefresh);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                DLog.e(TAG, "on activity result error", e);
            }
        }
    }

    private void addUserSearchResultFragment(String keyWord) {
        try {
            SearchResultUserFragment fragment = new SearchResultUserFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_word", keyWord);
            bundle.putBoolean("BOOLEAN_IS_MESSAGE_MODE", true);
            fragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.content_search_frame_search_container, fragment).commit();
        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] add user search result fragment error", e);
        }
    }

    private void showKeyboard() {
        try {
            searchBox.requestFocus();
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
            }, 300);
        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] show keyboard error", e);
        }
    }

    private void hideKeyboard() {
        try {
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            if (!TextUtils.isEmpty(keyWord)) {
                searchBox.setText(keyWord);
            }
        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] on prepare option menu error", e);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.user_search_menu, menu);

            View view = MenuItemCompat.getActionView(menu.findItem(R.id.content));
            closeButton = view.findViewById(R.id.close_button);
            searchBox = view.findViewById(R.id.search_box);
            searchBox.setTypeface(TypefaceUtil.getNotoSansMediumTypeface(this));
            searchButton = view.findViewById(R.id.search_button);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            searchBox.init(this, false, searchUserFunction);
            searchBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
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

                    return false;
                }
            });

            showKeyboard();

        } catch (Exception e) {
            DLog.e(TAG, "on create option menu error", e);
        }

        return super.onCreateOptionsMenu(menu);
    }

    public void searchKeyword(String keyword) {
        try {
            hideKeyboard();
            DLog.d(TAG, "[SEARCH] search request keyword : " + keyword);

            if (!TextUtils.isEmpty(keyword)) {
                searchBox.setText(keyword);

                FragmentManager fm = getSupportFragmentManager();
                Fragment fragment = fm.findFragmentById(R.id.content_search_frame_search_container);

                if (fragment instanceof ShowLatestSearchUserListFragment) {
                    addUserSearchResultFragment(keyword);
                } else if (fragment instanceof SearchResultUserFragment) {
                    ((SearchResultUserFragment) fragment).search(keyword);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "search button on click error", e);
        }
    }
}
