/*
 * Shows a dismissible notice that invites the user to write a question, and decides once per
 * calendar day whether it should appear. checkAndShowNotice reads the last show and close times
 * from QoopicPreferences, passes them to checkNeedToShow, and records a new show time only when
 * the view becomes visible. Tapping the body opens the question editor and then closes the notice.
 * Closing stores a close time, which hides the notice for the rest of the day it was shown. After
 * that the notice stays hidden until at least five days have passed since that day.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.utils.DLog;

public class QuestionHomeNoticeView extends RelativeLayout {
	
	private static final String TAG = QuestionHomeNoticeView.class.getSimpleName();

	/**
	 * Both message views are looked up in init; checkAndShowNotice always hides the first-user
	 * view and shows the normal one.
	 */
	private View	firstUserNoticeMessageView = null;
	private View	normalUserNoticeMessageView = null;
	
	public QuestionHomeNoticeView(Context context) {
		super(context);
		init(context);
	}
	
	public QuestionHomeNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public QuestionHomeNoticeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Inflates the layout into this view and starts it GONE, so nothing appears until
	 * checkAndShowNotice decides otherwise. Any failure is only logged and leaves the fields null.
	 */
	private void init(Context context) {
		try {
			int layoutRexId = R.layout.question_home_notice_view_layout;
			View rootView = LayoutInflater.from(context).inflate(layoutRexId, this);
			
			firstUserNoticeMessageView = rootView.findViewById(R.id.first_user_notice_message_view);
			normalUserNoticeMessageView = rootView.findViewById(R.id.normal_user_notice_message_view);
			
			// The body and the close button share one listener, which dispatches on the clicked
			// view's id.
			rootView.findViewById(R.id.main_layout).setOnClickListener(buttonClickListener);
			rootView.findViewById(R.id.close_button).setOnClickListener(buttonClickListener);
			
			setVisibility(View.GONE);
		} catch (Exception e) {
			DLog.e(TAG, "package header view init error", e);
		}
	}
	
	private OnClickListener buttonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			final int id = v.getId();
			switch (id) {
			case R.id.main_layout:
				openQuestionWriteActivity();
				break;
				
			case R.id.close_button:
				closeNoticeView();
				break;
			}
		}
	};

	/**
	 * Closing after opening the editor stores a close time on the same day as the show time, so
	 * the notice stays hidden for the rest of that day.
	 */
	private void openQuestionWriteActivity() {
		try {
			new CommandOpenArticleWriteActivity(getContext(), FeedType.question).execute();
			closeNoticeView();
		} catch (Exception e) {
			DLog.e(TAG, "open question write activity error", e);
		}
	}
	
	/**
	 * Each visible call re-stamps the show time to now, so the five-day wait counts from the last
	 * day the notice was actually shown.
	 */
	public void checkAndShowNotice() {
		try {
			long showTimeMillis = QoopicPreferences.getQuestionNoticeShowTimeMillis(getContext());
			long closeTimeMillis = QoopicPreferences.getQuestionNoticeCloseTimeMillis(getContext());

			boolean needToShow = checkNeedToShow(1, showTimeMillis, closeTimeMillis);
			
			setVisibility(needToShow ? View.VISIBLE : View.GONE);
			firstUserNoticeMessageView.setVisibility(View.GONE);
			normalUserNoticeMessageView.setVisibility(View.VISIBLE);
			
			if (needToShow) {
				QoopicPreferences.setQuestionNoticeShowTimeMillis(getContext(), System.currentTimeMillis());
			}
		} catch (Exception e) {
			DLog.e(TAG, "check and show notice error", e);
		}
	}

	/**
	 * Returns true when nothing was ever shown (stored time <= 0). On the show day it returns true
	 * unless a close was recorded that same day. On later days it needs a gap of five or more
	 * days, because the only caller passes question = 1. Errors return false, which hides the
	 * notice.
	 */
	private boolean checkNeedToShow(int question, long showTimeMillis, long closeTimeMillis) {
		if (showTimeMillis <= 0) {
			return true;
		}
		
		try {
			TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");
			
			Calendar nowCalendar = Calendar.getInstance();
			nowCalendar.setFirstDayOfWeek(Calendar.MONDAY);
			nowCalendar.setTimeInMillis(removeTime(System.currentTimeMillis()));
			nowCalendar.setTimeZone(timeZone);
			
			Calendar showTimeCalendar = Calendar.getInstance();
			showTimeCalendar.setFirstDayOfWeek(Calendar.MONDAY);
			showTimeCalendar.setTimeInMillis(removeTime(showTimeMillis));
			showTimeCalendar.setTimeZone(timeZone);
			
			Calendar closeTimeCalendar = Calendar.getInstance();
			closeTimeCalendar.setFirstDayOfWeek(Calendar.MONDAY);
			closeTimeCalendar.setTimeInMillis(removeTime(closeTimeMillis));
			closeTimeCalendar.setTimeZone(timeZone);
			
			// Both values are truncated to midnight by removeTime, so the gap counts whole days.
			// For example, a notice shown 3 days ago gives 3, which is below 5, so the notice
			// stays hidden.
			int gapDay = gapDay(showTimeCalendar.getTimeInMillis(), nowCalendar.getTimeInMillis());
			if (gapDay == 0) {
				// A close time <= 0 means the notice was never closed, so it stays visible all
				// through its show day.
				if (closeTimeMillis <= 0) {
					return true;
				}
				
				// hidden if it was already closed on the day it was shown
				int closeGap = gapDay(showTimeCalendar.getTimeInMillis(), closeTimeCalendar.getTimeInMillis());
				return closeGap != 0;
			} else {
				if (question > 0) {
					return gapDay >= 5;
				} else {
					return true;
				}
			}
		} catch (Exception e) {
			DLog.e(TAG, "check need to show error", e);
			return false;
		}
	}
	
	/**
	 * Integer division by 86,400,000 ms drops any partial day. A negative difference gives a
	 * negative gap, which fails the >= 5 check.
	 */
	private int gapDay(long prevMillis, long lastMillis) {
		try {
			long gapTime = lastMillis - prevMillis;
			return (int) (gapTime / (1000 * 60 * 60 * 24));
		} catch (Exception e) {
			DLog.e(TAG, "gap day error", e);
			return 0;
		}
	}
	
	/**
	 * Round-trips the time through a yyyyMMdd string in the formatter's default time zone, which
	 * yields midnight of that day. It returns 0 if formatting or parsing fails.
	 */
	private long removeTime(long timeMillis) {
		try {
			final String format = "yyyyMMdd";
			SimpleDateFormat shortFormat = new SimpleDateFormat(format);
			
			String formattedTime = shortFormat.format(new Date(timeMillis));
			return shortFormat.parse(formattedTime).getTime();
		} catch (Exception e) {
			DLog.e(TAG, "remove time error", e);
			return 0;
		}
	}
	
	/**
	 * Hides the view and records now as the close time; checkNeedToShow compares that time with
	 * the show time.
	 */
	private void closeNoticeView() {
		try {
			setVisibility(View.GONE);
			QoopicPreferences.setQuestionNoticeCloseTimeMillis(getContext(), System.currentTimeMillis());
		} catch (Exception e) {
			DLog.e(TAG, "close notice view error", e);
		}
	}
	
}
