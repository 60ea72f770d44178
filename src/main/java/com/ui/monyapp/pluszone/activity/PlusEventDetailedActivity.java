/*
 * Shows the detail screen for one plus event. onCreate reads the event uuid and an open-comment
 * flag from the launching command, sets up the toolbar and bottom bar, and then loads the event on
 * a background task. When the load returns, eventData is set, the bottom button is configured from
 * the event's status, and the list fragment starts. The fragment calls back for toolbar styling
 * and scroll direction. eventData is shared state read by every click listener, getData and
 * refreshData, and onActivityResult writes comment and participation results back into it or into
 * the bottom bar.
 */
package com.ui.monyapp.pluszone.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.brand.utility.ShareDialog;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventDetailedActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventModuleActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventPrizeWinnerActivity;
import com.ui.monyapp.event.activity.PlusEventModuleActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.manager.LikeRequestManager;
import com.ui.monyapp.pluszone.fragment.PlusEventDetailedFragment;
import com.ui.monyapp.pluszone.utils.WritableCommentControlManager;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.type.LikeType;
import me.velmevex.library.entity.type.ObjectStatus;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.entity.request.type.RequestGetPlusEvent;
import me.velmevex.library.sns.plusevent.manager.PlusEventManager;
import me.velmevex.library.sns.plusevent.type.PlusEventLabel;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datascroll.util.QueryController;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusEventDetailedActivity extends ListableActivity {
	
	private static final String TAG = "PlusEventDetailedActivity";
	
	/**
	 * Must stay different from the comment screen's COMMENT_ACTIVITY, because onActivityResult
	 * tells the two results apart by these values.
	 */
	private static final int PLUS_EVENT_MODULE_REQUEST_CODE = 1;

	/**
	 * Lets the detail fragment report its scroll position so the toolbar can be restyled: 0 gives
	 * the transparent look and any value of 1 or more gives the white one.
	 */
	public interface OnToolbarChangeListener {
		public void onToolbarChange(int position);
	}

	private ListableActivityListFragment plusEventFragment = null;
	/**
	 * Holds the loaded event and stays null until the background read succeeds; every click
	 * listener returns early while it is null.
	 */
	private PlusEvent eventData = null;
	/**
	 * Comes from the launch command; when true, finishing the load opens the comment screen
	 * instead of the winner page.
	 */
	private boolean isOpenComment = false;

	/**
	 * Bottom bar views, looked up once in onCreate. The point text is visible only for NORMAL
	 * events, and scrollAction fades it in and out.
	 */
	private TextView plusEventParticipation = null;
	private View plusEventParticipationSelector = null;
	private TextView participationPointText = null;
	private Animation animFadeIn = null;
	private Animation animFadeOut = null;

	/**
	 * Opens the share dialog for the loaded event and is attached to the toolbar's more-action
	 * button in both toolbar styles.
	 */
	private View.OnClickListener toolbarShareListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (eventData == null) {
					return;
				}

				ShareDialog shareDialog = new ShareDialog(PlusEventDetailedActivity.this);
				shareDialog.updateData(eventData);
				shareDialog.show();
			} catch (Exception e) {
				DLog.e(TAG, "on click error !!", e);
			}
		}
	};

	/**
	 * A position of 0 restores the transparent toolbar with white icons over the top content, a
	 * position of 1 or more gives a white background with dark icons, and a negative position
	 * changes nothing.
	 */
	private OnToolbarChangeListener toolbarChangeListener = new OnToolbarChangeListener() {
		@Override
		public void onToolbarChange(int value) {
			try {
				if (plusEventFragment == null) {
					DLog.d(TAG, "fragment is null");
				}
				if (plusEventFragment.getmAdapter() == null) {
					DLog.d(TAG, "adapter is null");
				}
				// Only a missing toolbar ends the update here; the two checks above only log.
				if (toolbar == null) {
					DLog.d(TAG, "tool bar view is null");
					return;
				}

				if (value == 0) {
					toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
					toolbar.setMoreActionImage(R.drawable.sns_white, toolbarShareListener);
					toolbar.setNavigationImage(R.drawable.prev_white);
				} else if (value >= 1) {
					toolbar.setBackgroundColor(getResources().getColor(R.color.white));
					toolbar.setMoreActionImage(R.drawable.sns, toolbarShareListener);
					toolbar.setNavigationImage(R.drawable.prev);
				}
			} catch (Exception e) {
				DLog.e(TAG, "on tool bar changed error !!", e);
			}
		}
	};

	/**
	 * Scrolling up shows the point text and scrolling down hides it. Clearing focus takes focus
	 * away from any focused view, such as a text field, while the list moves.
	 */
	private QueryController.IScrollEventListener scrollEventListener = new QueryController.IScrollEventListener() {
		@Override
		public void onScrollPositionChanged(boolean isGoingDown) {
			scrollAction(!isGoingDown);

			try {
				View view = getCurrentFocus();
				if (view != null) {
					view.clearFocus();
				}
			} catch (Exception e) {
				DLog.e(TAG, "clear focus error", e);
			}

		}
	};

	/**
	 * Serves as the bottom button's listener once the event is DONE or the user has just
	 * participated, and only shows a completion toast.
	 */
	private View.OnClickListener donePlusEventButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				Toast.makeText(PlusEventDetailedActivity.this, R.string.plus_event_completion_text, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				DLog.e(TAG, "done plus event button click listener error", e);
			}
		}
	};

	/**
	 * Opens the event module screen with PLUS_EVENT_MODULE_REQUEST_CODE so that its result comes
	 * back through onActivityResult, then sends a like request for the event.
	 */
	private View.OnClickListener eventButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (eventData == null) {
					return;
				}

				CommandOpenPlusEventModuleActivity command = new CommandOpenPlusEventModuleActivity(PlusEventDetailedActivity.this);
				command.setRequestCode(PlusEventDetailedActivity.PLUS_EVENT_MODULE_REQUEST_CODE);
				command.setPlusEvent(eventData);
				command.execute();


				// Users who are not logged in still reach the module screen but send no like
				// request.
				if (LoginProcessHelper.isLogin()) {
					DLog.d(TAG, "[PLUS] request to like, uuid : " + eventData.getUuid());

					LikeRequestManager.getInstance().requestLike(BasicDataManager.getInstance().getToken(), LikeType.plusevents,
							eventData.getUuid(), true);
				} else {
					DLog.d(TAG, "[PLUS] skip the like request, this is anonymous user");
				}
			} catch (Exception e) {
				DLog.e(TAG, "on click listener error !!", e);
			}
		}
	};


	/**
	 * Attached only when the status is neither NORMAL nor DONE and the event's label is winner.
	 */
	private View.OnClickListener eventPrizeWinnerListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (eventData == null) {
					return;
				}

				CommandOpenPlusEventPrizeWinnerActivity command = new CommandOpenPlusEventPrizeWinnerActivity(PlusEventDetailedActivity.this);
				command.setPlusEvent(eventData);
				command.execute();
			} catch (Exception e) {
				DLog.e(TAG, "on click listener error !!", e);
			}
		}
	};

	private UtilityClass utilityClass = new UtilityClass();

	/**
	 * Fades the point text in or out, but only for NORMAL events whose point text is not empty.
	 * The visibility checks stop repeated callbacks in the same direction from restarting the
	 * animation: after two downward scrolls in a row, only the first fades out, because the second
	 * finds the text already GONE.
	 */
	private void scrollAction(final boolean isShow) {
		try {
			if (eventData == null || participationPointText == null) {
				return;
			}

			ObjectStatus objectStatus = eventData.getPlusEventStatus();
			if (objectStatus == null) {
				return;
			}

			if (objectStatus.equals(ObjectStatus.NORMAL)) {
				// Empty text means setBottomTextViewStatus found no point description, so there is
				// nothing to reveal.
				if (TextUtils.isEmpty(participationPointText.getText())) {
					return;
				}

				if (isShow == true) {
					if (participationPointText.getVisibility() == View.GONE) {
						participationPointText.setVisibility(View.VISIBLE);
						participationPointText.startAnimation(animFadeIn);
					}

				} else {
					if (participationPointText.getVisibility() == View.VISIBLE) {
						participationPointText.startAnimation(animFadeOut);
						participationPointText.setVisibility(View.GONE);
					}
				}
			} else {
				return;
			}
		} catch (Exception e) {
			DLog.e(TAG, "on scroll action error", e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String eventUuid = null;

		try {
			/** plus event detail 화면으로 이동하기 위한 intent parcelable data 얻기 */
			Intent newIntent = getIntent();
			if (newIntent != null) {
				// The command was put into the intent under its class's simple name, so that same
				// key is used to read it back.
				CommandOpenPlusEventDetailedActivity command = newIntent.getParcelableExtra(CommandOpenPlusEventDetailedActivity.class
						.getSimpleName());

				eventUuid = command.getPlusEventUuid();
				isOpenComment = command.getIsOpenComment();
			}

			// With no uuid there is nothing to load, so the screen leaves through onBackPressed.
			if (eventUuid == null) {
				DLog.d(TAG, "command error, sale info uuid is empty!!");
				onBackPressed();
			}

			// The two animations load once and scrollAction reuses them on every scroll callback.
			if (animFadeIn == null) {
				animFadeIn = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in_fast);
			}
			if (animFadeOut == null) {
				animFadeOut = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out_fast);
			}

			// Starts in the same transparent style that toolbarChangeListener uses for position 0,
			// so the toolbar looks right before the first scroll callback.
			toolbar.setContentInsetsAbsolute(0, 0);
			toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
			toolbar.setMoreActionImage(R.drawable.sns_white, toolbarShareListener);
			toolbar.setNavigationImage(R.drawable.prev_white);

			/** 하단 버튼 참여하기 */
			plusEventParticipation = (TextView) findViewById(R.id.event_button_view);
			plusEventParticipationSelector = findViewById(R.id.event_button_selector);
			participationPointText = (TextView) findViewById(R.id.participation_point_text);

			/** 버튼이 가려지는 부분 IME를 띄웠을 때 가지고 있는 파라미터 */
			View contentView = findViewById(R.id.main_layout);

			// Registers the comment input control under a tag string. onDestroy releases it with
			// the same literal, so the two must change together.
			WritableCommentControlManager.getInstance().init(
					PlusEventDetailedActivity.this,
					"PLUS_EVENT_COMMENT_CONTROL_TAG", contentView);

			/** plus event detail 내용 가져오기 */
			requestPlusEventDetail(eventUuid);
		} catch (Exception e) {
			DLog.e(TAG, "on create error", e);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			Bundle bundle = new Bundle();
			bundle.putInt("INT_MAIN_TAB_POSITION", 1);
			bundle.putInt("INT_SUB_TAB_POSITION", 0);

			startActivityIfNotExist(MainActivity.class, bundle);
			finish();
		} catch (Exception e) {
			DLog.e(TAG, "on back pressed error !!", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		UserLog.sendCurrentScreenName(this, "PlusEventDetailScreen");
	}

	/**
	 * Sets up the bottom button from the event's status. NORMAL offers participation with
	 * highlighted point text. DONE shows the completed state. Any other status shows the winner
	 * link when the label is winner, or a finished message with no click handler otherwise. The
	 * point text is hidden for every status except NORMAL.
	 */
	private void setBottomTextViewStatus() {
		try {
			if (eventData == null || eventData.getPlusEventStatus() == null) {
				DLog.d(TAG, "data is null");
				return;
			}
			if (plusEventParticipation == null || plusEventParticipationSelector == null) {
				DLog.d(TAG, "bottom text view is null");
				return;
			}

			ObjectStatus objectStatus = eventData.getPlusEventStatus();
			if (objectStatus.equals(ObjectStatus.NORMAL)) {
				plusEventParticipation.setText(getResources().getString(R.string.event_button_join_text));
				plusEventParticipationSelector.setOnClickListener(eventButtonClickListener);

				/** 포인트 정보 설정하기 */
				String descStr = eventData.getPointDescription();
				if (participationPointText != null && !TextUtils.isEmpty(descStr)) {
					participationPointText.setVisibility(View.VISIBLE);

					SpannableString changedPointText = new SpannableString(descStr);

					// A missing participation point counts as 0, so the search below looks for the
					// formatted 0.
					int point = 0;
					if (eventData.getParticipationPoint() != null) {
						point = eventData.getParticipationPoint().intValue();
					}

					String pointFormat = getString(R.string.point_text_format_2);
					// For example, if the formatted string is 5 characters long and first appears
					// at index 10 of the description, characters 10 through 14 turn orange. If it
					// does not appear, indexOf returns -1 and the text is left uncolored.
					String targetPointString = String.format(pointFormat, point);

					int startPosition = descStr.indexOf(targetPointString);
					// The description is not empty here, so every non-negative index meets the
					// upper bound; in practice only a -1 from indexOf skips the span.
					if (startPosition >= 0 && startPosition <= descStr.length() - 1) {
						changedPointText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_ff5400)), startPosition,
								startPosition + targetPointString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					participationPointText.setText(changedPointText);
				}

			} else if (objectStatus.equals(ObjectStatus.DONE)) {
				// Matches the state that onActivityResult applies after a successful
				// participation.
				plusEventParticipation.setText(getResources().getString(R.string.done_plus_event_text_message));
				plusEventParticipation.setBackgroundColor(getResources().getColor(R.color.gray_666));
				plusEventParticipationSelector.setOnClickListener(donePlusEventButtonClickListener);

				/** 포인트 정보 설정하기 */
				if (participationPointText != null) {
					participationPointText.setVisibility(View.GONE);
				}
			} else {
				PlusEventLabel eventLabel = eventData.getPlusEventLabel();
				if (eventLabel != null && eventLabel.equals(PlusEventLabel.winner)) {
					plusEventParticipationSelector.setOnClickListener(eventPrizeWinnerListener);
					plusEventParticipation.setText(getResources().getString(R.string.confirm_plus_event_prize_winner));
					plusEventParticipation.setBackgroundColor(getResources().getColor(R.color.black_000));
				} else {
					plusEventParticipation.setText(getResources().getString(R.string.plus_event_finish_message));
					plusEventParticipation.setBackgroundColor(getResources().getColor(R.color.gray_666));
					/** 참여하기 버튼 비활성화 */
					plusEventParticipationSelector.setOnClickListener(null);
				}
				/** 포인트 정보 설정하기 */
				if (participationPointText != null) {
					participationPointText.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			DLog.e(TAG, "set bottom text view status error !!", e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Uses the same tag string that onCreate registered with.
		WritableCommentControlManager.getInstance().destroy(
				"PLUS_EVENT_COMMENT_CONTROL_TAG");
	}

	/**
	 * plus event detail 내용을 읽어오기 위한 AsyncTask
	 */
	private void requestPlusEventDetail(String eventUuid) {
		// Reads the event off the main thread and delivers it to onPostExecute on the main thread.
		// isNetworkError lets onPostExecute tell a network failure apart from an event that could
		// not be read.
		new AsyncTask<String, Void, PlusEvent>() {

			private boolean isNetworkError = false;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected PlusEvent doInBackground(String... params) {
				PlusEvent plusEvent = null;

				if (params == null || params.length < 1) {
					return plusEvent;
				}

				try {
					Token token = BasicDataManager.getInstance().getToken();

					String uuid = params[0];

					Map<RequestGetPlusEvent, Object> parameters = new HashMap<RequestGetPlusEvent, Object>();
					if (!TextUtils.isEmpty(token.getUserUuid())) {
						parameters.put(RequestGetPlusEvent.useruuid, token.getUserUuid());
					}
					parameters.put(RequestGetPlusEvent.commentcount, 5);

					plusEvent = PlusEventManager.getInstance().read(token, uuid, parameters);

					if (plusEvent == null) {
						DLog.d(TAG, "plus event read fail!!");
					}
				} catch (NetworkErrorException e) {
					isNetworkError = true;
					DLog.w(TAG, "plus event read NetworkErrorException error", e);
				} catch (ValidateTokenException e) {
					DLog.e(TAG, "plus event read ValidateTokenException error", e);
				} catch (NotFoundException e) {
					DLog.e(TAG, "plus event read NotFoundException error", e);
				} catch (Exception e) {
					DLog.e(TAG, "plus event read error", e);
				}

				return plusEvent;
			}

			@Override
			protected void onPostExecute(PlusEvent result) {
				super.onPostExecute(result);

				try {
					eventData = result;

					if (eventData == null) {
						if (isNetworkError) {
							getUtilityClass().showNetworkErrorDialog(PlusEventDetailedActivity.this, null, null);
						} else {
							getUtilityClass().showAlertDialog(getResources().getString(R.string.alerady_removed_contents),
									new UtilityClass.IAlertSingleFunction() {
										@Override
										public void onOk() {
											onBackPressed();
										}

										@Override
										public void onCancel() {
											onBackPressed();
										}
									}, PlusEventDetailedActivity.this);
						}
						return;
					} else {
						/** 하단 버튼 텍스트 정보 설정하기 */
						setBottomTextViewStatus();

						/** plus event detail 내용 설정하기 */
						setPlusEventDetailView();

						UserLog.logEventIncreaseValueForGA("PlusEvent", "Read", (eventData == null) ? null : eventData.getTitle(), false);
					}
				} catch (Exception e) {
					DLog.e(TAG, "on post execute error", e);
				}
			}
		}.execute(eventUuid);
	}

	/**
	 * plus event detail 내용을 설정함
	 */
	private void setPlusEventDetailView() {
		if (eventData == null) {
			return;
		}

		try {
			PlusEventLabel plusEventLabel = eventData.getPlusEventLabel();

			// When the screen was opened for comments, the comment screen opens here instead of
			// the winner page. COMMENT_ACTIVITY matches the case in onActivityResult that writes
			// comments and count back into eventData.
			if (isOpenComment == true) {
				CommandOpenCommentActivity commandOpenCommentActivity = new CommandOpenCommentActivity(
						PlusEventDetailedActivity.this, eventData);
				commandOpenCommentActivity.setTotalCount(eventData.getCommentCount());
				commandOpenCommentActivity.setFrom(BaseActivity.getCurrentActivity().getClass());
				commandOpenCommentActivity.setRequestCode(UnpaDef.COMMENT_ACTIVITY);
				commandOpenCommentActivity.execute();
			} else {
				if (plusEventLabel != null && plusEventLabel.equals(PlusEventLabel.winner)) {
					CommandOpenPlusEventPrizeWinnerActivity command = new CommandOpenPlusEventPrizeWinnerActivity(PlusEventDetailedActivity.this);
					command.setPlusEvent(eventData);
					command.execute();
				}
			}
		} catch (Exception e) {
			DLog.e(TAG, "open winner page error", e);
		}

		try {
			// Reuses a fragment already registered under fragment_tag instead of creating a second
			// one. The listeners are set in both cases so that they point at this activity's
			// listener objects.
			plusEventFragment = (ListableActivityListFragment) getSupportFragmentManager().findFragmentByTag("fragment_tag");

			/** 이전에 생성되었던 fragment가 없는 경우 */
			if (plusEventFragment == null) {
				plusEventFragment = new PlusEventDetailedFragment();
			}

			plusEventFragment.setOnToolbarChangeListener(toolbarChangeListener);
			plusEventFragment.setScrollEventListener(scrollEventListener);

			startList(plusEventFragment);
		} catch (Exception e) {
			DLog.e(TAG, "set plus event detail view error !!", e);
		}
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.plus_event_detailed_layout;
	}

	@Override
	protected Object getData() {
		return eventData;
	}

	@Override
	public Object refreshData() {
		return eventData;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
					case UnpaDef.COMMENT_ACTIVITY: {
						if (eventData == null || data == null) {
							break;
						}

						ArrayList<Comment> commentList = data.getParcelableArrayListExtra(Comment.class.getSimpleName());
						if (commentList != null) {
							eventData.setComments(commentList);
						}

						// The count is always overwritten, and a missing extra sets it to 0.
						int totalCount = data.getIntExtra("COMMENT_TOTAL_COUNT", 0);
						eventData.setCommentCount(totalCount);
					}
					break;
				}
			}

			// Only the bottom bar changes here; eventData keeps the status it was loaded with.
			if (requestCode == PLUS_EVENT_MODULE_REQUEST_CODE && resultCode == RESULT_OK) {
				if (plusEventFragment == null) {
					DLog.d(TAG, "target fragment is null");
					return;
				}

				if (data.getBooleanExtra(PlusEventModuleActivity.class.getSimpleName(), false) == true) {
					plusEventParticipation.setText(getResources().getString(R.string.done_plus_event_text_message));
					plusEventParticipation.setBackgroundColor(getResources().getColor(R.color.gray_666));
					plusEventParticipationSelector.setOnClickListener(donePlusEventButtonClickListener);

					/** 포인트 정보 설정하기 */
					if (participationPointText != null) {
						participationPointText.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			DLog.e(TAG, "on activity result error !!", e);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
