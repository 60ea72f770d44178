/*
 * Builds a monthly attendance page with a Monday-first calendar grid, a check-in button,
 * attendance counters, a banner strip and pairs of native ads, all inside one scroll view.
 * onCreate wires the views, fills the grid for the current month, then starts four background
 * loads. These are the month's attendance record, the check-in call (started from the button), the
 * banners and the native ad list. Each load's result is applied on the UI thread in onPostExecute.
 * The grid adapter is shared state: initCalendar fills it with day cells first, and initView later
 * marks attended days in those same cells. A scroll listener drives the offerwall reward message
 * and the one-shot impression sending for the native ads.
 */
package com.ui.monyapp.menu.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.browserfragment.BrowserBannerView;
import com.ui.monyapp.filter.GridViewLib;
import com.ui.monyapp.homeview.data.BannerListData;
import com.ui.monyapp.menu.data.CalendarDayData;
import com.ui.monyapp.menu.view.AttendanceCheckView;
import com.ui.monyapp.menu.view.AttendanceCountView;
import com.ui.monyapp.menu.view.AttendanceNativeAdTwinView;
import com.ui.monyapp.menu.view.CalendarDayView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.entity.type.IssueType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.ad.manager.AdvertisementManager;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.request.type.RequestGetAdvertisements;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.ad.type.AdType;
import me.velmevex.library.sns.event.entity.Attendance;
import me.velmevex.library.sns.event.manager.AttenanceManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.adison.view.AdisonOfferwallButton;
import me.velmevex.unpalibrary.implement.adjust.AdjustManager;
import me.velmevex.unpalibrary.implement.advertisement.iface.IAdsImpressionSender;
import me.velmevex.unpalibrary.implement.advertisement.view.TnkBannerAdView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Every step in this activity catches its own exceptions and only logs them, so a failing part
 * leaves that part of the page empty instead of closing the screen.
 */
public class AttendanceActivity extends RecycledImageActivity {

    private static final String TAG = "AttendanceActivity";


    private ScrollView mainScrollView = null;
    private View progressbarLayout = null;
    private ImageView descriptionImageView = null;
    private TextView calendarMonthTextView = null;
    private AttendanceCountView attendanceCountView = null;
    /**
     * Holds one CalendarDayData per grid cell, including blank padding cells with day 0, so cell
     * positions line up with weekday columns.
     */
    private CalendarGridAdapter calendarGridAdapter = null;
    private ImageView noticeImageView = null;
    private BrowserBannerView bannerView = null;
    private AdisonOfferwallButton offerwallButton = null;
    /**
     * Receives the AttendanceNativeAdTwinView rows built from the ad list; its top edge is used
     * for impression detection and for the scroll after a check-in.
     */
    private LinearLayout attendanceNativeAdLayout = null;

    /**
     * Holds a TnkBannerAdView only when no server banner arrives; it is emptied whenever server
     * banners are shown.
     */
    private RelativeLayout tnkBannerAdLayout = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try
        {
            // Every findViewById below depends on this layout, so it must stay the first step in
            // the try block.
            setContentView(R.layout.attendance_activity_layout);

            toolbar = (UnpaToolbar)findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setToolbarTitle(R.string.attendance_title_text);

            mainScrollView = (ScrollView)findViewById(R.id.main_scroll_view);
            mainScrollView.getViewTreeObserver().addOnScrollChangedListener(mainScrollChangedListener);

            descriptionImageView = (ImageView)findViewById(R.id.attendance_description_image_view);
            calendarMonthTextView = (TextView)findViewById(R.id.calendar_month_text_view);

            AttendanceCheckView checkView = (AttendanceCheckView)findViewById(R.id.attendance_check_view);
            attendanceCountView = (AttendanceCountView)findViewById(R.id.attendance_count_view);
            GridViewLib calendarGridView = (GridViewLib)findViewById(R.id.calendar_grid_view);
            noticeImageView = (ImageView)findViewById(R.id.attendance_notice_image_view);
            attendanceNativeAdLayout = (LinearLayout)findViewById(R.id.attendance_native_ad_layout);

            bannerView = (BrowserBannerView)findViewById(R.id.attendance_banner_view);
            bannerView.setRecycledImageUtils(this);

            tnkBannerAdLayout = (RelativeLayout)findViewById(R.id.tnk_banner_ad_layout);

            // The adapter is attached before initCalendar runs, because initCalendar adds its
            // cells straight into this adapter.
            calendarGridAdapter = new CalendarGridAdapter(this, this);
            calendarGridView.setAdapter(calendarGridAdapter);
            calendarGridView.setHorizontalScrollBarEnabled(false);
            calendarGridView.setVerticalScrollBarEnabled(false);

            offerwallButton = (AdisonOfferwallButton)findViewById(R.id.adison_offerwall_button);

            progressbarLayout = findViewById(R.id.progress_layout);
            ProgressBar bar = (ProgressBar)findViewById(R.id.progressbar);
            // setIndeterminateTintMode exists only from API 21, so older devices keep the default
            // spinner colour.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                bar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                bar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            }
            checkView.setEventListener(new AttendanceCheckView.EventListener() {
                @Override
                public void onCheckButtonClick() {
                    requestAttendanceCheck();
                }
            });

            // Order matters here: initCalendar must fill the adapter before any attendance result
            // arrives, since initView only marks cells that already exist.
            initDescriptionImages();
            initCalendar();
            requestAttendanceData();
            requestBannerData();
            requestNativeAdListData();

            // Runs last so that the reset to the top is queued after all the views above have been
            // set up.
            scrollingToTop();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "on create error", e);
        }

    }


    public void scrollingToTop()
    {
        try {
            // The 200 ms delay lets the first layout pass finish; a scrollTo issued before
            // measurement could be overridden by the scroll view's own layout.
            Handler mHandle = new Handler();
            mHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(mainScrollView != null) mainScrollView.scrollTo(0, 0);
                    }
                    catch (Exception e) {}
                }
            }, 200);
        } catch (Exception e) {
            DLog.w(TAG, "on scrolling to top", e);

        }
    }

    /**
     * prevY and isShow live inside this listener, so the reward-message state persists across
     * scroll events without extra activity fields.
     */
    private ViewTreeObserver.OnScrollChangedListener mainScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

        private int prevY = 0;
        private boolean isShow = true;
        @Override
        public void onScrollChanged() {

            try {
                int yPosition = mainScrollView.getScrollY();
                // Negative offsets can appear briefly during overscroll; skipping them keeps prevY
                // from jumping.
                if(yPosition < 0) return;

                // Impressions are checked on every scroll event, even small ones that do not
                // toggle the reward message.
                checkNativeAdImpression(yPosition);

                // Only a single event that moves more than 10 px counts. prevY is updated on every
                // change, so many slow small steps never toggle the message. For example, going
                // from 100 to 120 hides it, while going from 100 to 105 does nothing.
                if(Math.abs(prevY - yPosition) > 10)
                {
                    if(yPosition - prevY > 0)
                    {
                        // isShow prevents repeated calls. Scrolling down hides the reward message
                        // once, and it stays hidden until a large enough upward move shows it
                        // again.
                        if(isShow)
                        {
                            isShow = false;
                            offerwallButton.showAvailableRewardMessage(isShow);
                        }
                    }
                    else if(yPosition - prevY < 0)
                    {
                        if(!isShow)
                        {
                            isShow = true;
                            offerwallButton.showAvailableRewardMessage(isShow);
                        }
                    }
                }

                if(prevY != yPosition)
                {
                    prevY = yPosition;
                }

            } catch (Exception e) {
                DLog.e(TAG, "on scroll changed error", e);
            }
        }
    };

    /**
     * Tracks whether the top of the ad list is inside the viewport, so impressions go out once per
     * entry and not on every scroll event.
     */
    private boolean isAdListVisible = false;
    /**
     * Uses content coordinates. The list counts as visible when its top lies above the viewport's
     * bottom edge, yPosition plus the scroll view height. For example, with top 2000, height 800
     * and scroll 1300, 1300 + 800 = 2100 > 2000, so every child implementing IAdsImpressionSender
     * gets sendImpression. Scrolling back until top exceeds the bottom edge clears the flag, so a
     * later re-entry sends impressions again.
     */
    private void checkNativeAdImpression(int yPosition)
    {
        try {
            int listTop = attendanceNativeAdLayout.getTop();
            int scrollViewHeight = mainScrollView.getHeight();

            if(!isAdListVisible && listTop < yPosition + scrollViewHeight)
            {
                isAdListVisible = true;
                int count = attendanceNativeAdLayout.getChildCount();
                for(int i=0;i<count;i++)
                {
                    View v = attendanceNativeAdLayout.getChildAt(i);
                    if(v instanceof IAdsImpressionSender) ((IAdsImpressionSender) v).sendImpression();
                }
            }
            else if(isAdListVisible && listTop > yPosition + scrollViewHeight)
            {
                isAdListVisible = false;
            }

        } catch (Exception e) {
            DLog.e(TAG, "check native ad impression error", e);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reward availability is refreshed on every resume, so values changed while the user
            // was on another screen show up on return.
            if(offerwallButton != null) offerwallButton.refreshAvailableReward();
        } catch (Exception e) {
            DLog.e(TAG, "on resume error", e);
        }
    }

    /**
     * Loads the two fixed images by their cache keys. It then fixes each view's height from its
     * layout width, so the scroll view knows the full content height before the images arrive.
     */
    private void initDescriptionImages()
    {
        try {
            showImage(new PhotoToLoad(ImageCacheTag.mid, "e1cad1db-2a13-48b6-97d3-cf4cb6db37ce",
                    descriptionImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.default_color));

            // A positive width is an explicit pixel width. The height comes from SizeUtilClass for
            // a 960 by 1240 source fitted to that width.
            if(descriptionImageView.getLayoutParams().width > 0)
            {
                SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(960, 1240, descriptionImageView.getLayoutParams().width, SizeUtilClass.Criteria.WIDTH_FULL);
                descriptionImageView.getLayoutParams().height = (int)size.getHeight();
            }
            else if(descriptionImageView.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT)
            {
                int width = getResources().getDisplayMetrics().widthPixels;
                SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(960, 1240, width, SizeUtilClass.Criteria.WIDTH_FULL);
                descriptionImageView.getLayoutParams().width = width;
                descriptionImageView.getLayoutParams().height = (int)size.getHeight();
            }

            showImage(new PhotoToLoad(ImageCacheTag.mid, "5b93dbb6-3ace-47fb-b53a-9c5367f3fe47",
                    noticeImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.default_color));

            // Same sizing as the description image, but for a 960 by 600 source.
            if(noticeImageView.getLayoutParams().width > 0)
            {
                SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(960, 600, noticeImageView.getLayoutParams().width, SizeUtilClass.Criteria.WIDTH_FULL);
                noticeImageView.getLayoutParams().height = (int)size.getHeight();
            }
            else if(noticeImageView.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT)
            {
                int width = getResources().getDisplayMetrics().widthPixels;
                SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(960, 600, width, SizeUtilClass.Criteria.WIDTH_FULL);
                noticeImageView.getLayoutParams().width = width;
                noticeImageView.getLayoutParams().height = (int)size.getHeight();
            }
        } catch (Exception e) {
            DLog.e(TAG, "init description images error", e);
        }
    }

    /**
     * Builds the grid in three runs: leading blanks up to the first weekday, one cell per day of
     * the month, then trailing blanks to finish the last row of seven. Only the current month is
     * shown, and attendance flags start as false until initView sets them.
     */
    private void initCalendar()
    {
        try {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);

            //현재 월 표시 (월은 0부터 시작하므로 1을 더한다.)
            calendarMonthTextView.setText(getString(R.string.month_format, (currentMonth+1)));

            // getActualMaximum gives the real month length, 28 to 31, taking leap years into
            // account.
            int lastDay = calendar.getActualMaximum(Calendar.DATE);
            int firstDayOfWeek = getDayOfWeekFirstDay(currentYear, currentMonth);

            int sundayNum = 0;
            int blankNum = 0;
            // Columns start on Monday, so a month that begins on Sunday needs six blanks and has
            // its first Sunday on day 1.
            if (firstDayOfWeek == Calendar.SUNDAY) {
                blankNum = 6;
                sundayNum = 1;
            }
            else
            {
                // Calendar numbers Sunday as 1 and Saturday as 7. For a month starting on
                // Wednesday (4), blankNum is 2, and sundayNum is 7 - 2 = 5: Wed 1, Thu 2, Fri 3,
                // Sat 4, Sun 5.
                blankNum = firstDayOfWeek - 2;  // 월요일부터 시작하기 때문에 calendar 의 dayOfWeek 값에서 -2를 해준다.
                sundayNum = (Calendar.SATURDAY - blankNum);
            }

            // 첫 번째 주 시작 빈 달의 앞쪽 days index
            for (int i = 0; i < blankNum; i++) {
                // Day value 0 marks a padding cell that belongs to no date.
                calendarGridAdapter.add(new CalendarDayData(0, false, false));
            }

            // 현재 달 days
            for (int i = 0; i < lastDay; i++) {
                // A day is a Sunday when its distance from the first Sunday is a multiple of
                // seven. With sundayNum 5, days 5, 12, 19 and 26 match. Earlier days give a
                // negative remainder that is not zero, so they never match.
                boolean isSunday = (i+1-sundayNum) % 7 == 0;
                calendarGridAdapter.add(new CalendarDayData(i+1, isSunday, false));
            }

            // 마지막 주인 빈칸
            int blankTail = 7 - (calendarGridAdapter.getCount() % 7);
            // Example: 2 blanks plus 31 days make 33 cells; 33 % 7 = 5, so 2 blanks are added to
            // reach 35 cells, five full rows.
            for (int i = 0; i < blankTail; i++) {
                calendarGridAdapter.add(new CalendarDayData(0, false, false));
            }

            // The cells are added one by one, so a single refresh at the end redraws the grid
            // once.
            calendarGridAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            DLog.e(TAG, "init calendar error", e);
        }
    }

    /**
     * Gives the weekday of the 1st of the month as a Calendar constant, 1 for Sunday through 7 for
     * Saturday. If an error occurs it returns MONDAY, which makes initCalendar add no leading
     * blanks.
     */
    private int getDayOfWeekFirstDay(int year, int month)
    {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, 1);
            return calendar.get(Calendar.DAY_OF_WEEK);
        } catch (Exception e) {
            DLog.e(TAG, "get day of week first day error", e);
        }
        return Calendar.MONDAY;
    }

    /**
     * Sends the check-in for the current user in the background and shows the spinner while it
     * runs. The result is a Boolean, and isError records whether the call threw.
     */
    private void requestAttendanceCheck()
    {
        try {
            AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

                // Set on the worker thread and read in onPostExecute. This lets a thrown failure
                // be told apart from a normal false or null result, since all of these reach
                // onPostExecute without an exception.
                boolean isError = false;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    startProgress();
                }

                @Override
                protected Boolean doInBackground(Void... voids) {

                    try {
                        Token token = BasicDataManager.getInstance().getToken();
                        // True is treated as a new check-in for today; any other returned value
                        // leads to the already-checked dialog below.
                        return AttenanceManager.getInstance().attendance(token);
                    }
                    catch (NetworkErrorException e)
                    {
                        DLog.w(TAG, "attendance NetworkErrorException error", e);
                        isError = true;
                    }
                    catch (ValidateTokenException e)
                    {
                        DLog.e(TAG, "attendance ValidateTokenException error", e);
                        isError = true;
                    }
                    catch (NotFoundException e)
                    {
                        DLog.e(TAG, "attendance NotFoundException error", e);
                        isError = true;
                    }
                    catch (Exception e)
                    {
                        DLog.e(TAG, "attendance error", e);
                        isError = true;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    stopProgress();
                    try {
                        // Only true triggers a reload of the month data, so the new day is marked
                        // in the calendar and the counters update. Errors show the load-fail toast
                        // and no dialog.
                        if(isError)
                        {
                            Toast.makeText(AttendanceActivity.this, R.string.attendance_load_fail_message, Toast.LENGTH_SHORT).show();
                        }
                        else if(aBoolean != null && aBoolean == true)
                        {
                            showAttendanceResultAlertDialog(true);
                            requestAttendanceData();
                        }
                        else
                        {
                            showAttendanceResultAlertDialog(false);
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            };
            task.execute();
        } catch (Exception e) {
            DLog.e(TAG, "request attendance check error", e);
        }
    }


    /**
     * Picks the success or the already-checked message. Pressing OK on the dialog scrolls to the
     * native ads. The method also reports a reward event to Adjust either way.
     */
    private void showAttendanceResultAlertDialog(boolean isSuccess)
    {
        int message = isSuccess ? R.string.attendance_success_message : R.string.attendance_already_message;
        try {
            UtilityClass.showAlertDialog(message, new UtilityClass.IAlertSingleFunction() {
                @Override
                public void onOk() {
                    scrollToNativeAd();
                }

                @Override
                public void onCancel() {
                }
            }, AttendanceActivity.this);

            //리워드 이벤트 기록
            //리워드양, 리워드타입, 참여였는지
            int rewardAmount = 30;
            String rewardType = "check_attendance";
            // is_participated is sent as 1 when the user had already checked in (isSuccess false)
            // and 0 for a new check-in; point_amount is always 30.
            boolean isParticipate = !isSuccess;//이미 출석을 완료 했을 때
            AdjustManager.getInstance().sendAdjustEvent("YOUR_ADJUST_EVENT_TOKEN",
                    new AdjustManager.ParameterBuilder().addParameter("reward_type", rewardType).addParameter("point_amount", String.valueOf(rewardAmount)).addParameter("is_participated", String.valueOf(isParticipate ? 1 : 0)).build());

        } catch (Exception e) {
            DLog.e(TAG, "show alert dialog error", e);
        }
    }

    /**
     * Scrolls by the distance from the current offset to the ad list's top, so the ads land at the
     * top of the viewport. For example, with top 2000 and scroll 500 it scrolls by 1500. Posted to
     * the UI thread because it is called from a dialog callback.
     */
    private void scrollToNativeAd()
    {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int top = attendanceNativeAdLayout.getTop();
                        int scroll = mainScrollView.getScrollY();
                        int amount = top - scroll;
                        mainScrollView.smoothScrollBy(0, amount);
                    } catch (Exception e) {
                        DLog.e(TAG, "run on ui thread error", e);
                    }
                }
            });
        } catch (Exception e) {
            DLog.e(TAG, "scroll to native ad error", e);
        }
    }

    /**
     * Loads the current month's attendance record and passes it to initView. A null result, from
     * any failure, shows the load-fail toast instead.
     */
    private void requestAttendanceData()
    {
        try {
            AsyncTask<Void, Void, Attendance> task = new AsyncTask<Void, Void, Attendance>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    startProgress();
                }

                @Override
                protected Attendance doInBackground(Void... voids) {

                    try {
                        Token token = BasicDataManager.getInstance().getToken();
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        // The month key is a four-digit year followed by a two-digit month from 01
                        // to 12; Calendar.MONTH is zero-based, so index 0 becomes 01.
                        String yearMonth = String.format("%04d%02d", year, (month+1));
                        return AttenanceManager.getInstance().getAttendance(token, yearMonth);
                    }
                    catch (NetworkErrorException e)
                    {
                        DLog.w(TAG, "get attendance data NetworkErrorException error", e);
                    }
                    catch (ValidateTokenException e)
                    {
                        DLog.e(TAG, "get attendance data ValidateTokenException error", e);
                    }
                    catch (NotFoundException e)
                    {
                        DLog.e(TAG, "get attendance data NotFoundException error", e);
                    }
                    catch (Exception e)
                    {
                        DLog.e(TAG, "get attendance data error", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Attendance attendance) {
                    super.onPostExecute(attendance);
                    // The spinner is hidden before the result is checked, so it goes away on both
                    // success and failure.
                    stopProgress();
                    try {
                        if(attendance != null)
                        {
                            initView(attendance);
                        }
                        else
                        {
                            Toast.makeText(AttendanceActivity.this, R.string.attendance_load_fail_message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            };
            task.execute();
        } catch (Exception e) {
            DLog.e(TAG, "request attendance data error", e);
        }
    }


    /**
     * Marks each grid cell whose day number is in the server's attendance list, then passes the
     * total, goal and remaining-step values to the counter view. Marks are only ever set to true,
     * so a reload after a check-in just adds the new day.
     */
    private void initView(Attendance attendanceData)
    {
        if(attendanceData == null) return;

        try {
            List<Integer> attendanceDays = attendanceData.getAttendanceDays();
            int count = calendarGridAdapter.getCount();
            for(int i=0;i<count;i++)
            {
                CalendarDayData dayItem = calendarGridAdapter.getItem(i);
                // getItem can return null, so null cells are skipped instead of stopping the loop.
                if(dayItem == null) continue;
                boolean attendance = attendanceDays.contains(dayItem.getDay());
                if(attendance)
                {
                    dayItem.setAttendance(true);
                }
            }
            calendarGridAdapter.notifyDataSetChanged();

            attendanceCountView.setAttendanceData(attendanceData.getSumOfAttenance(), attendanceData.getGoalStepDays(), attendanceData.getRemainNextStep());

        } catch (Exception e) {
            DLog.e(TAG, "init view error", e);
        }
    }


    /**
     * Asks for up to 10 banner-type ads in the home banner area. The server banners are shown in
     * the auto-paging banner view when at least one arrives; otherwise a TnkBannerAdView fills the
     * fallback layout.
     */
    private void requestBannerData()
    {
        try {
            AsyncTask<Void, Integer, List<IAdvertisement>> task = new AsyncTask<Void, Integer, List<IAdvertisement>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected List<IAdvertisement> doInBackground(Void... voids) {

                    try {
                        Token token = BasicDataManager.getInstance().getToken();
                        Map<RequestGetAdvertisements, Object> params = new HashMap<>();
                        params.put(RequestGetAdvertisements.adAreaType, AdAreaType.homeBanner);
                        params.put(RequestGetAdvertisements.adType, AdType.banner);
                        params.put(RequestGetAdvertisements.limit, 10);

                        GetResult<IAdvertisement> result = AdvertisementManager.getInstance().list(token, params);
                        if (result == null) {
                            DLog.d(TAG, "[ADS] get category ad banner fail..");
                            return null;
                        }

                        // The entities may include other IAdvertisement types; they are filtered
                        // to Banner instances in onPostExecute.
                        return result.getEntities();
                    }
                    catch (NetworkErrorException e)
                    {
                        DLog.w(TAG, "[ADS] get category ad banner NetworkErrorException error", e);
                    }
                    catch (ValidateTokenException e)
                    {
                        DLog.e(TAG, "[ADS] get category ad banner ValidateTokenException error", e);
                    }
                    catch (UnauthorizedException e)
                    {
                        DLog.e(TAG, "[ADS] get category ad banner UnauthorizedException error", e);
                    }
                    catch (BadRequestException e)
                    {
                        DLog.e(TAG, "[ADS] get category ad banner BadRequestException error", e);
                    }
                    catch (Exception e)
                    {
                        DLog.e(TAG, "[ADS] get category ad banner error", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(List<IAdvertisement> advertisements) {
                    super.onPostExecute(advertisements);
                    try {
                        List<Banner> bannerList = new ArrayList<>();
                        // A failed request and an empty result both end in an empty bannerList, so
                        // both take the fallback branch below.
                        if(advertisements == null)
                        {
                            DLog.d(TAG, "[ADS] category banner is empty..");
                        }
                        else
                        {
                            for(IAdvertisement advertisement : advertisements)
                            {
                                if(advertisement instanceof Banner)
                                {
                                    bannerList.add((Banner)advertisement);
                                }
                            }
                        }

                        BannerListData bannerListData = new BannerListData(BrowserBannerView.BannerLocation.CONTENT_HOME);

                        if(bannerList.size() > 0) {
                            bannerView.setVisibility(View.VISIBLE);
                            bannerListData.setBannerList(bannerList);
                            UserLog.d(TAG, "[ADS] update category banner.");
                            bannerView.updateBaseData(bannerListData);
                            bannerView.startAutoPaging();
                            // Clears any fallback ad left from an earlier load, so only one banner
                            // source is visible at a time.
                            tnkBannerAdLayout.removeAllViews();
                        }
                        else
                        {
                            bannerView.setVisibility(View.GONE);
                            TnkBannerAdView tnkBannerAdView = new TnkBannerAdView(AttendanceActivity.this);
                            // removeAllViews runs before addView, so repeated loads never stack
                            // several fallback banners.
                            tnkBannerAdLayout.removeAllViews();
                            tnkBannerAdLayout.addView(tnkBannerAdView);
                        }

                        DLog.d(TAG, "[ADS] category ad banner add success, banner size : " + bannerList.size());


                    } catch (Exception e) {
                        DLog.e(TAG, "[ADS] get category ad banner on post execute error", e);
                    }
                }
            };

            task.execute();
        } catch (Exception e) {
            DLog.e(TAG, "get banner data error", e);
        }
    }


    /**
     * Asks for up to 20 issue-type ads for the attendance page, keeps only the Issue instances,
     * and lays them out two per row in AttendanceNativeAdTwinView rows.
     */
    private void requestNativeAdListData()
    {
        try {
            AsyncTask<Void, Void, List<IAdvertisement>> task = new AsyncTask<Void, Void, List<IAdvertisement>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected List<IAdvertisement> doInBackground(Void... voids) {

                    try {
                        Token token = BasicDataManager.getInstance().getToken();

                        Map<RequestGetAdvertisements, Object> params = new HashMap<>();
                        params.put(RequestGetAdvertisements.adType, AdType.issue);
                        params.put(RequestGetAdvertisements.adAreaType, AdAreaType.attendancePage);
                        params.put(RequestGetAdvertisements.limit, 20);

                        GetResult<IAdvertisement> result = AdvertisementManager.getInstance().list(token, params);
                        List<IAdvertisement> adList = null;
                        if (result != null) {
                            DLog.d(TAG, "[PLUS_REVIEW] get issue ad list success!!");
                            adList = result.getEntities();
                        }
                        return adList;
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "request data bad request error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "request data validate token error", e);
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "request data network error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "request data error", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(List<IAdvertisement> advertisements) {
                    super.onPostExecute(advertisements);
                    try {
                        List<Issue> adList = new ArrayList<>();
                        if(advertisements == null)
                        {
                            DLog.d(TAG, "[ADS] issue ad list is empty..");
                        }
                        else
                        {
                            for(IAdvertisement advertisement : advertisements)
                            {
                                if(advertisement instanceof Issue)
                                {
                                    adList.add((Issue)advertisement);
                                }
                            }
                        }

                        if(adList.size() > 0) {
                            // Steps by two to fill each twin row. With an odd count the last row's
                            // second slot gets a new Issue of type daAd. For example, 5 ads give
                            // rows (0,1), (2,3) and (4, daAd).
                            for (int i = 0; i < adList.size(); i+=2) {
                                Issue ad1 = adList.get(i);
                                Issue ad2 = new Issue(IssueType.daAd);
                                if((i+1) < adList.size())
                                {
                                    ad2 = adList.get(i+1);
                                }

                                AttendanceNativeAdTwinView twinView = new AttendanceNativeAdTwinView(AttendanceActivity.this);
                                // The recycled-image helper is set before setIssueAd, so image
                                // loading for the two ads can use it.
                                twinView.setRecycledImageUtils(AttendanceActivity.this);
                                twinView.setIssueAd(ad1, ad2);
                                attendanceNativeAdLayout.addView(twinView);
                            }
                        }

                        // 마지막에 daAd 두 개짜리 뷰를 항상 추가한다.
                        AttendanceNativeAdTwinView twinView = new AttendanceNativeAdTwinView(AttendanceActivity.this);
                        twinView.setRecycledImageUtils(AttendanceActivity.this);
                        twinView.setIssueAd(new Issue(IssueType.daAd), new Issue(IssueType.daAd));
                        attendanceNativeAdLayout.addView(twinView);

                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            };
            task.execute();
        } catch (Exception e) {
            DLog.e(TAG, "request native ad list data error", e);
        }
    }

    /**
     * The spinner is made invisible, not gone, so the space it occupies in the layout stays the
     * same.
     */
    private void stopProgress()
    {
        try {
            if(progressbarLayout != null) progressbarLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "stop progress error", e);
        }
    }

    private void startProgress()
    {
        try {
            if(progressbarLayout != null) progressbarLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "start progress error", e);
        }
    }

    /**
     * Builds each calendar cell as a CalendarDayView in code, which is why the super constructor
     * gets -1 and no layout resource.
     */
    private static class CalendarGridAdapter extends ArrayAdapter<CalendarDayData>
    {
        private IRecycleUtils recycleUtils = null;
        public CalendarGridAdapter(Context context, IRecycleUtils recycledImageUtils) {
            super(context, -1);
            recycleUtils = recycledImageUtils;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                CalendarDayData dayItem = getItem(position);

                // A recycled view is reused only if it is already a CalendarDayView. Anything else
                // is replaced by a new one, which gets the shared recycle utils when it supports
                // them.
                if(!(convertView instanceof CalendarDayView))
                {
                    convertView = new CalendarDayView(getContext());
                    if(convertView instanceof IRecycleUtilsSetter) ((CalendarDayView) convertView).setRecycledImageUtils(recycleUtils);
                }

                // Every reused cell is rebound to the day data at this position, so a blank cell's
                // view can later show a date and the other way round.
                if(convertView instanceof IItemView) ((IItemView)convertView).updateData(dayItem);

                return convertView;
            }catch (Exception e)
            {
                DLog.e(TAG, "calendar grid adapter get view error", e);
            }
            // Reached only after an exception; it returns the view from
            // StaticUtils.getEmptyGoneView so the grid still gets a view for this position.
            return StaticUtils.getEmptyGoneView(getContext());
        }
    }
}
