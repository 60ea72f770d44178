/*
 * Opens a single story whose UUID comes from the launching intent, loads it in the background, and
 * then shows it in a StoryFragment hosted by ListableActivity. onCreate reads the UUID from the
 * CommandOpenStoryActivity parcel and calls requestStoryData. Its AsyncTask fetches the page,
 * keeps it in storyData when it is a Story, and calls initView; on failure it shows a network
 * error dialog or a removed-content alert. getData and refreshData both return storyData, and
 * comment results change its comment count before the fragment is redrawn. The toolbar is
 * transparent and untitled at the top of the list and switches to its default look and title once
 * the list is scrolled.
 */
package com.ui.monyapp.main.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenStoryActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.main.fragment.StoryFragment;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Page;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.home.story.Story;
import me.velmevex.library.entity.request.type.RequestGetPage;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.PageManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class StoryActivity extends ListableActivity {
    private final static String TAG = "StoryActivity";

    /**
     * story data
     */
    private Story storyData = null;

    /**
     * story fragment
     */
    private StoryFragment fragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            String uuid = null;

            Intent intent = getIntent();
            if (intent != null) {
                // The cast assumes the extra is a CommandOpenStoryActivity. A missing extra throws
                // on getStoryUuid, and another type throws on the cast. Both are caught below, and
                // no load is started.
                Parcelable p = intent.getParcelableExtra(CommandOpenStoryActivity.class.getSimpleName());
                uuid = ((CommandOpenStoryActivity) p).getStoryUuid();
            }

            // With a null or empty UUID nothing is requested, so no fragment is ever added.
            if (!TextUtils.isEmpty(uuid)) {
                requestStoryData(uuid);
            }
        } catch (Exception e) {
            DLog.e(TAG, "story activity error", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (resultCode) {
                case RESULT_OK:
                    switch (requestCode) {
                        // Only COMMENT_ACTIVITY with RESULT_OK is handled. A result without
                        // COMMENT_TOTAL_COUNT sets the comment count to 0.
                        case UnpaDef.COMMENT_ACTIVITY:
                            // storyData stays null until the load finishes, so a result that
                            // arrives earlier is dropped. The count is written into the same
                            // object that getData and refreshData return, which lets the fragment
                            // redraw show it.
                            if (storyData != null && data != null) {
                                // 코멘트에서 변화가 있을 경우 수신하는 부분
                                int totalCount = data.getIntExtra("COMMENT_TOTAL_COUNT", 0);
                                storyData.setCommentCount(totalCount);
                                if (fragment != null) {
                                    fragment.updateWithoutProgressbar();
                                }
                            }
                            break;
                    }
                    break;
                case RESULT_CANCELED:
                    // 아무것도 수행하지 않는다.
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            DLog.e(TAG, "on activity result error", e);
        }

        // The super call comes after the handling and outside the try, so the base class still
        // receives every result even when the handling above threw.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * story id 를 이용하여 데이터를 가져옴
     *
     * @param uuid : story uuid
     */
    private void requestStoryData(String uuid) {
        // This guard repeats the check in onCreate, so any call with an empty UUID starts no task.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        new AsyncTask<String, Void, Page>() {
            // This flag is set in doInBackground and read in onPostExecute. It separates a network
            // failure from the other ways of getting null. AsyncTask runs onPostExecute after
            // doInBackground returns, so the write is visible there.
            private boolean isNetworkError = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Page doInBackground(String... params) {
                try {
                    Token token = BasicDataManager.getInstance().getToken();
                    String id = params[0];

                    Map<RequestGetPage, Object> param = new HashMap<>();
                    param.put(RequestGetPage.commentcount, 0);

                    // Any Page subtype can come back here, but only a Story is later kept in
                    // storyData.
                    Page p = PageManager.getInstance().getPage(token, id, param);

                    // A null page is returned as is and ends in the removed-content alert, the
                    // same as a not-found error.
                    if (p == null) {
                        DLog.d(TAG, "story empty..");
                    }
                    return p;
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "get page NetworkErrorException error", e);
                    isNetworkError = true;
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "get page ValidateTokenException error", e);
                } catch (NotFoundException e) {
                    DLog.e(TAG, "get page NotFoundException error", e);
                } catch (Exception e) {
                    DLog.e(TAG, "get page error", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Page entityPageAuthorUsers) {
                super.onPostExecute(entityPageAuthorUsers);

                // A non-null page that is not a Story still calls initView, with storyData left as
                // before.
                if (entityPageAuthorUsers != null) {
                    if (entityPageAuthorUsers instanceof Story) {
                        storyData = (Story) entityPageAuthorUsers;
                    }
                    initView();
                } else if (isNetworkError) {
                    // The network error dialog gets no callbacks, so the activity stays open
                    // without a fragment.
                    getUtilityClass().showNetworkErrorDialog(StoryActivity.this, null, null);
                } else {
                    // Both OK and cancel call onBackPressed, which opens MainActivity on tab 0 and
                    // finishes this screen.
                    getUtilityClass().showAlertDialog(getResources().getString(R.string.alerady_removed_contents),
                            new UtilityClass.IAlertSingleFunction() {
                                @Override
                                public void onOk() {
                                    // 화면을 날려버린다.
                                    onBackPressed();
                                }

                                @Override
                                public void onCancel() {
                                    // 화면을 날려버린다.
                                    onBackPressed();
                                }
                            }, StoryActivity.this);
                }
            }
        }.execute(uuid);
    }

    @Override
    protected Object getData() {
        return storyData;
    }

    /**
     * No refetch is done here: a refresh returns the in-memory story, including any comment count
     * set in onActivityResult.
     */
    @Override
    public Object refreshData() {
        return storyData;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.story_detailed_activity_layout;
    }

    /**
     * Back always opens MainActivity through startActivityIfNotExist with tab position 0 in the
     * bundle, then finishes. The default back handling is never called.
     */
    @Override
    public void onBackPressed() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("INT_MAIN_TAB_POSITION", 0);
            startActivityIfNotExist(MainActivity.class, bundle);
            finish();
        } catch (Exception e) {
            DLog.e(TAG, "on back pressed error !!", e);
        }
    }

    /**
     * view 셋팅
     */
    private void initView() {
        try {
            // The fragment is kept in a field so that onActivityResult can ask it to redraw after
            // comment changes.
            fragment = new StoryFragment();

            // fragment 에 전달할 데이터 번들
            Bundle bundle = new Bundle();
            // The bundle is empty, so no arguments carry the story to the fragment.
            fragment.setArguments(bundle);

            // Visible Item Listener 설정
            fragment.setVisibleItemChangeListener(visibleItemChangeListener);

            // fragment 를 팝업한다.
            startList(fragment);

        } catch (Exception e) {
            // Exception 발생시.
            DLog.e(TAG, "init view error", e);
        }
    }

    /**
     * Visible Item Change Listener
     */
    private ListableActivityListFragment.IVisibleItemChangeListener visibleItemChangeListener =
            new ListableActivityListFragment.IVisibleItemChangeListener() {
                @Override
                public void OnFirstVisibleItemChanged(int position) {
                    try {
                        UnpaToolbar toolbar = getToolbar();
                        // Positions of zero or below give the transparent, untitled toolbar. Any
                        // later first-visible position restores the default background and the
                        // story title. A null toolbar skips both.
                        if (position <= 0) {
                            if (toolbar != null) {
                                toolbar.setTransparentBackground();
                                toolbar.setToolbarTitle(null);
                            }
                        } else {
                            if (toolbar != null) {
                                toolbar.setDefaultBackground();
                                toolbar.setToolbarTitle(R.string.story_title_text);
                            }
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on first visible item changed error", e);
                    }
                }
            };

    @Override
    protected void onResume() {
        super.onResume();

        // 화면 기록
        UserLog.sendCurrentScreenName(this, "StoryDetailScreen");
    }
}
