/*
 * Hosts a question feed fragment under a toolbar with a floating write button. onCreate gives the
 * fragment a default question category and registers this activity as its scroll listener, so
 * scrolling shows or hides the write button with an animation. Tapping the button opens the
 * question editor for a logged-in user or the login start screen otherwise. A local broadcast
 * receiver, registered at the end of onCreate and unregistered in onDestroy, listens for article
 * write and delete actions and only continues for Question feeds.
 */
package com.ui.monyapp.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.main.fragment.MainQuestionFragment;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class QnAListActivity extends RecycledImageActivity implements OnScrollActionListener {

	private static final String TAG = QnAListActivity.class.getSimpleName();

	private View writeIcon = null;
	/**
	 * The fragment reports scrolling back through onScrollAction.
	 */
	private MainQuestionFragment mainQuestionFragment = null;
	/**
	 * Loaded on the first scroll event and reused afterwards.
	 */
	private Animation animShow = null;
	private Animation animHide = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.qna_listable_activity_layout);

			toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			toolbar.setToolbarTitle(R.string.activity_mony_actionbar_title_question);

			writeIcon = findViewById(R.id.write_button);

			// The button is sized, shown and wired only if the layout has it.
			if (writeIcon != null) {
				SizeUtilClass.getInstance().setViewSize(writeIcon, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
				writeIcon.setVisibility(View.VISIBLE);
				writeIcon.setOnClickListener(writeIconClick);
			}

			mainQuestionFragment = new MainQuestionFragment();

			CategoryDefaultArticle defaultArticle = new CategoryDefaultArticle();
			defaultArticle.init(CategoryDefaultArticle.CategoryDefaultType.defaultCategory,
					FeedType.question, this);

			Bundle b = new Bundle();
			b.putParcelable(CategoryDefaultArticle.class.getSimpleName(), defaultArticle);
			mainQuestionFragment.setArguments(b);

			// Arguments, first-load state and scroll listener are all set before the transaction
			// commits, so the fragment has them when it attaches.
			mainQuestionFragment.setFirstLoadTab();
			mainQuestionFragment.setScrollActionListener(this);
			getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, mainQuestionFragment).commit();

			// Registration comes last, so an exception earlier in onCreate skips it.
			registerArticleEventReceiver();
		} catch (Exception e) {
			DLog.e(TAG, "on create error", e);
		}
	}

	private View.OnClickListener writeIconClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			try {
				// Logged-out users get the login start screen instead of the editor.
				if (LoginProcessHelper.isLogin()) {
					CommandOpenArticleWriteActivity command = new CommandOpenArticleWriteActivity(BaseActivity.getCurrentActivity(), FeedType.question);
					command.setRequestCode(19);
					command.execute();
				} else {
					LoginProcessHelper.openStartScreenWithDialog(view.getContext());
				}
			} catch (Exception e) {
				DLog.e(TAG, "write icon click error !!", e);
			}
		}
	};

	/**
	 * Actions are matched as literal strings; senders must use exactly these names, and onReceive
	 * compares the same literals.
	 */
	private void registerArticleEventReceiver() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_WRITE_SUCCESS");
			filter.addAction("com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_DELETE_SUCCESS");
			LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
		} catch (Exception e) {
			DLog.e(TAG, "register article event receiver error", e);
		}
	}

	private void unregisterArticleEventReceiver() {
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
		} catch (Exception e) {
			DLog.e(TAG, "on destroy error", e);
		}
	}

	/**
	 * Returns early on a null intent, a null action, a missing KEY_PARCELABLE_FEED extra, or a
	 * feed that is not a Question.
	 */
	private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent data) {
			try {
				if (data == null) {
					return;
				}

				String action = data.getAction();
				if (action == null) {
					return;
				}

				if ("com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_WRITE_SUCCESS".equals(action)) {
					Feed articleItem = (Feed) data.getParcelableExtra("KEY_PARCELABLE_FEED");
					if (articleItem == null) {
						return;
					}

					if (!(articleItem instanceof Question)) {
						return;
					}
				} else if ("com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_DELETE_SUCCESS".equals(action)) {
					Feed articleItem = (Feed) data.getParcelableExtra("KEY_PARCELABLE_FEED");
					if (articleItem == null) {
						return;
					}

					if (!(articleItem instanceof Question)) {
						return;
					}
				}
			} catch (Exception e) {
				DLog.e(TAG, "broadCastReceiver error !!", e);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// Sent on every resume, so returning from the editor reports the screen again.
		UserLog.sendCurrentScreenName(this, "MainQnATabScreen");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregistering here stops the receiver from outliving the activity.
		unregisterArticleEventReceiver();
	}

	@Override
	public void onScrollAction(boolean isShow) {
		try {
			if (animShow == null) {
				animShow = AnimationUtils.loadAnimation(this, R.anim.anim_show);
			}

			if (animHide == null) {
				animHide = AnimationUtils.loadAnimation(this, R.anim.anim_hide);
			}

			if (isShow && writeIcon.getVisibility() == View.GONE) {
				writeIcon.setVisibility(View.VISIBLE);
				writeIcon.startAnimation(animShow);
			} else if (!isShow && writeIcon.getVisibility() == View.VISIBLE) {
				writeIcon.startAnimation(animHide);
				writeIcon.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			DLog.e(TAG, "on scroll action error !!", e);
		}
	}
}
