/*
 * Builds the forum screen from the command carried by the Intent. The talk category sets the
 * toolbar title and goes into a CategoryDefaultArticle. That article and the optional notice map
 * become the arguments of a MainTalkFragment placed in the content area. Each resume reports the
 * screen name to UserLog.
 */
package com.ui.monyapp.sns.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenForumShowActivity;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.main.fragment.MainTalkFragment;
import com.ui.monyapp.sns.fragment.PostFragment;
import com.ui.monyapp.utils.TypeConverter;

import java.util.HashMap;

import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Shows the talks of one forum (talk category) with its notices. The category and the notice map
 * come from CommandOpenForumShowActivity.
 */
public class ForumShowActivity extends BaseActivity {
    private static final String TAG = ForumShowActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.base_listable_activity_layout);
            // toolbar is a field inherited from BaseActivity, so other BaseActivity code sees the
            // same instance.
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            TalkCategory talkCategory = null;
            HashMap<TalkCategory, Notice> noticeMap = null;
            Intent intent = getIntent();
            // The command is stored under its class's simple name. Without that extra, the
            // category and map stay null and the screen opens with no title.
            if (intent != null && intent.hasExtra(CommandOpenForumShowActivity.class.getSimpleName())) {
                CommandOpenForumShowActivity command = intent.getParcelableExtra(CommandOpenForumShowActivity.class.getSimpleName());
                talkCategory = command.getTalkCategory();
                noticeMap = command.getNoticeMap();
            }

            if (talkCategory != null) {
                toolbar.setToolbarTitle(TypeConverter.getTalkCategoryString(this, talkCategory));
            }

            // Only on first creation, since after a recreation the FragmentManager restores the
            // earlier fragment with its arguments.
            if (savedInstanceState == null) {
                CategoryDefaultArticle defaultArticle = new CategoryDefaultArticle();
                defaultArticle.init(CategoryDefaultArticle.CategoryDefaultType.defaultCategory, FeedType.talk, this);
                defaultArticle.setTalkCategory(talkCategory);

                Bundle args = new Bundle();
                args.putParcelable(CategoryDefaultArticle.class.getSimpleName(), defaultArticle);
                // The notice map is put under PostFragment's key only when present, so the
                // fragment finds no entry rather than a null one.
                if (noticeMap != null) {
                    args.putSerializable(PostFragment.BUNDLE_NOTICE_MAP, noticeMap);
                }

                MainTalkFragment fragment = new MainTalkFragment();
                // Called before the arguments are set and before the transaction commits.
                fragment.setFirst();
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, fragment).commit();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning to this screen reports it again.
        UserLog.sendCurrentScreenName(this, "ForumScreen");
    }
}
