/*
 * Opens a question feed, optionally scoped to a keyword carried by the launch command. When
 * present, the keyword becomes the toolbar title and is passed to a new MainQuestionFragment as
 * its question tag, with popular tags turned off. Without it the default question title is shown
 * and a null tag is passed.
 */
package com.ui.monyapp.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenQuestionFeedActivity;
import com.ui.monyapp.main.fragment.MainQuestionFragment;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class QuestionFeedActivity extends RecycledImageActivity {

	private static final String TAG = QuestionFeedActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.question_feed_activity_layout);

			toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);

			String keyWord = null;
			Intent intent = getIntent();

			if (intent != null) {

				// An intent without the command leaves keyWord null, which selects the default
				// title below.
				if (intent.hasExtra(CommandOpenQuestionFeedActivity.class.getSimpleName())) {
					CommandOpenQuestionFeedActivity command =
							(CommandOpenQuestionFeedActivity) intent.getParcelableExtra(CommandOpenQuestionFeedActivity.class.getSimpleName());
					keyWord = command.getKeyWord();
				}
			}

			if (!TextUtils.isEmpty(keyWord)) {
				toolbar.setToolbarTitle(keyWord);
			} else {
				toolbar.setToolbarTitle(getString(R.string.activity_mony_actionbar_title_question));
			}

			MainQuestionFragment questionFragment = new MainQuestionFragment();
			// Set up before the fragment is committed, like its arguments below.
			questionFragment.setFirstLoadTab();

			Bundle b = new Bundle();
			// Popular tags are turned off on every launch; the tag is the keyword, or null when
			// there is none.
			b.putBoolean("KEY_BOOL_IS_SHOW_POPULAR_TAGS", false);
			b.putString("KEY_STRING_QUESTION_TAG", keyWord);
			questionFragment.setArguments(b);

			getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, questionFragment).commit();

			DLog.d(TAG, "[SEARCH] search keyword on creation intent : empty keyword");
		} catch (Exception e) {
			DLog.e(TAG, "[SEARCH] on create error", e);
		}
	}
}
