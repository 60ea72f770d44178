/*
 * Shows one StoryContent passed in the launching intent inside a StoryContentFragment placed in
 * content_layout. onCreate inflates the layout, takes the content out of the
 * CommandOpenStoryContentActivity parcel and, when it is present, builds the fragment with the
 * content as a parcelable argument and the scroll listener attached. The listener switches the
 * toolbar between a transparent, untitled look at the top of the list and its default look with
 * the content's title once scrolled.
 */
package com.ui.monyapp.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenStoryContentActivity;
import com.ui.monyapp.main.fragment.StoryContentFragment;

import me.velmevex.library.entity.home.story.StoryContent;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Story Content 상세보기
 */
public class StoryContentActivity extends RecycledImageActivity {
    private static final String                          TAG                    = "StoryContentActivity";
    /**
     * story data
     */
    private              StoryContent                    storyContentData       = null;
    /**
     * Visible Item Listener
     */
    private StoryContentFragment.IVisibleItemChangeListener visibleItemChangeListener = new StoryContentFragment
            .IVisibleItemChangeListener() {
        @Override
        public void OnFirstVisibleItemChanged(int position) {
            try {
                UnpaToolbar toolbar = getToolbar();
                if (position <= 0) {
                    if (toolbar != null) {
                        toolbar.setTransparentBackground();
                        toolbar.setToolbarTitle(null);
                    }
                } else {
                    if (toolbar != null) {
                        toolbar.setDefaultBackground();
                        // Without content data the default background is set but the title is left
                        // unchanged.
                        if (storyContentData != null) {
                            toolbar.setToolbarTitle(storyContentData.getTitle());
                        }
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "on first visible item changed error", e);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.story_activity_layout);

            // 프로그램 ToolBar 틀을 생성하여 준다.
            toolbar = findViewById(R.id.toolbar);

            Intent intent = getIntent();
            if (intent != null) {
                // The cast assumes the extra is a CommandOpenStoryContentActivity. A missing extra
                // or another type throws, the exception is caught below, and the layout stays
                // empty.
                Parcelable p = intent.getParcelableExtra(CommandOpenStoryContentActivity.class
                        .getSimpleName());
                storyContentData = ((CommandOpenStoryContentActivity) p).getStoryContentData();
            }

            if (storyContentData != null) {
                initView(storyContentData);
            }
        } catch (Exception e) {
            DLog.e(TAG, "story content activity error", e);
        }
    }

    /**
     * view 셋팅
     */
    private void initView(StoryContent storyData) {
        try {
            StoryContentFragment fragment = new StoryContentFragment();

            // fragment 에 전달할 데이터 번들
            Bundle bundle = new Bundle();
            // The content reaches the fragment only through this argument key, so the fragment
            // must read the same key.
            bundle.putParcelable("PARCELABLE_STORY_CONTENT_DATA", storyData);
            fragment.setArguments(bundle);
            fragment.setVisibleItemChangeListener(visibleItemChangeListener);

            // fragment 를 팝업한다.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_layout,
                    fragment).commit();

        } catch (Exception e) {
            // Exception 발생시.
            DLog.e(TAG, "init view error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 화면 기록
        UserLog.sendCurrentScreenName(this, "StoryContentsDetailScreen");
    }
}
