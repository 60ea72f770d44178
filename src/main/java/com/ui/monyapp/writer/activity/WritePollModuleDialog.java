/*
 * Collects a poll from the user in a dialog and hands it to a listener as ArticlePollData. The
 * poll has a title, two to five answer rows, an optional multiple-choice flag and an optional
 * closing date and time. onCreateView wires every control to two shared listeners, adds three
 * empty SinglePollItemView rows and sets the deadline fields to the moment one day from now. The
 * date and time pickers write into the selected* fields, which createPollButtonClick later
 * combines into one timestamp. Activity results that reach the dialog are passed on to the rows,
 * which are given this fragment through setFragment.
 */
package com.ui.monyapp.writer.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.sns.etc.ArticlePollData;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.writer.view.SinglePollItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.velmevex.unpalibrary.utils.DLog;

public class WritePollModuleDialog extends DialogFragment {

    private static final String TAG = WritePollModuleDialog.class.getSimpleName();

    /**
     * Milliseconds in 24 hours; 86,400,000 fits in an int, so no long literal is needed. It is
     * used to push the default deadline one day forward.
     */
    private static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;

    /**
     * Receives the finished poll; it is called only when a listener has been set through
     * setEventListener, just before the dialog dismisses itself.
     */
    public interface EventListener {
        void onPollCreated(ArticlePollData pollData);
    }

    /**
     * Bounds on answer rows: creation is refused with fewer than MIN filled rows, and the add-row
     * button is hidden once the layout holds MAX children.
     */
    private static final int MIN_POLL_ITEM_COUNT = 2;
    private static final int MAX_POLL_ITEM_COUNT = 5;

    private EditText titleEditText = null;
    private LinearLayout pollItemListLayout = null;
    private View morePollItemButton = null;
    private CheckBox multiplePollCheckBox = null;

    private CheckBox untilAtCheckBox = null;
    private View untilAtDateLayout = null;
    private TextView dateTextView = null;
    private TextView timeTextView = null;

    /**
     * Deadline parts as last chosen, in Calendar units: selectedMonth is zero-based (0 is
     * January), matching what DatePickerDialog reports and expects, and selectedHourOfDay runs
     * from 0 to 23.
     */
    private int selectedYear = 0;
    private int selectedMonth = 0;
    private int selectedDate = 0;
    private int selectedHourOfDay = 0;
    private int selectedMin = 0;

    private EventListener eventListener = null;

    /**
     * Shared by both check boxes, but only the deadline box changes the layout, by showing or
     * hiding the date and time row; toggling the multiple-choice box only hides the keyboard.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                hideKeyboard();
                switch (buttonView.getId()) {
                    case R.id.poll_until_at_check_box:
                        untilAtDateLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        break;
                }
            } catch (Exception e) {
                DLog.e(TAG, "on checked changed error", e);
            }
        }
    };

    /**
     * Routes each clickable control by view id; every click first schedules the keyboard to close.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyboard();
            switch (v.getId()) {
                case R.id.cancel_button:
                    closeDialog();
                    break;
                case R.id.create_poll_button:
                    createPollButtonClick();
                    break;
                case R.id.more_poll_item_button:
                    morePollItemButtonClick();
                    break;
                case R.id.poll_until_date_text_view:
                    showDatePicker();
                    break;
                case R.id.poll_until_time_text_view:
                    showTimePicker();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The no-title feature has to be requested before the window gets content, so it comes
            // before inflation.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);

            View view = inflater.inflate(R.layout.write_poll_module_dialog_layout, container, false);

            setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);

            View cancelButton = view.findViewById(R.id.cancel_button);
            View createPollButton = view.findViewById(R.id.create_poll_button);

            titleEditText = (EditText) view.findViewById(R.id.poll_title_edit_text);
            pollItemListLayout = (LinearLayout) view.findViewById(R.id.poll_item_list_layout);
            morePollItemButton = view.findViewById(R.id.more_poll_item_button);

            untilAtCheckBox = (CheckBox) view.findViewById(R.id.poll_until_at_check_box);
            untilAtDateLayout = view.findViewById(R.id.poll_until_at_date_layout);
            dateTextView = (TextView) view.findViewById(R.id.poll_until_date_text_view);
            timeTextView = (TextView) view.findViewById(R.id.poll_until_time_text_view);

            multiplePollCheckBox = (CheckBox) view.findViewById(R.id.multiple_poll_check_box);

            titleEditText.setTypeface(TypefaceUtil.getNotoSansMediumTypeface(getContext()));
            untilAtCheckBox.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            multiplePollCheckBox.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));

            cancelButton.setOnClickListener(buttonClickListener);
            createPollButton.setOnClickListener(buttonClickListener);
            morePollItemButton.setOnClickListener(buttonClickListener);
            dateTextView.setOnClickListener(buttonClickListener);
            timeTextView.setOnClickListener(buttonClickListener);

            untilAtCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            multiplePollCheckBox.setOnCheckedChangeListener(checkedChangeListener);

            // 기본 아이템 3개 생성
            SinglePollItemView itemView0 = new SinglePollItemView(getContext());
            itemView0.setFragment(WritePollModuleDialog.this);
            pollItemListLayout.addView(itemView0);

            SinglePollItemView itemView1 = new SinglePollItemView(getContext());
            itemView1.setFragment(WritePollModuleDialog.this);
            pollItemListLayout.addView(itemView1);

            SinglePollItemView itemView2 = new SinglePollItemView(getContext());
            itemView2.setFragment(WritePollModuleDialog.this);
            pollItemListLayout.addView(itemView2);

            // Matches the date row to the box's initial checked state, since the change listener
            // only fires on later toggles.
            untilAtDateLayout.setVisibility(untilAtCheckBox.isChecked() ? View.VISIBLE : View.GONE);

            // Example: opened at 14:05 on the 3rd, the pickers start at the 4th, 14:05. Seconds
            // are dropped because only hour and minute are stored.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(calendar.getTimeInMillis() + ONE_DAY_MILLIS); // 기본 시간 선택 + 1day

            setDateMessage(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            setTimeMessage(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on createView inflate error !!", e);
        }

        // Reached only when setup threw; the dialog then has no content view.
        return null;
    }

    /**
     * Size is set here, after super.onStart, because the dialog's window exists by then. The
     * dialog spans the full width and grows only as tall as its content.
     */
    @Override
    public void onStart() {
        super.onStart();

        try {
            Dialog d = getDialog();

            if (d != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                d.getWindow().setLayout(width, height);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on start error", e);
        }
    }

    /**
     * Stores the day and shows it formatted. The Calendar keeps the current time of day and is
     * used only to build the label.
     */
    private void setDateMessage(int year, int month, int date) {
        try {
            selectedYear = year;
            selectedMonth = month;
            selectedDate = date;

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, date);

            dateTextView.setText(UtilityClass.getStringWithDateFormat(getString(R.string.poll_date_format), new Date(calendar.getTimeInMillis())));
        } catch (Exception e) {
            DLog.e(TAG, "set date message error", e);
        }
    }

    /**
     * Same for the time: the Calendar keeps today's date and only serves to format the label with
     * poll_time_format.
     */
    private void setTimeMessage(int hourOfDay, int min) {
        try {
            selectedHourOfDay = hourOfDay;
            selectedMin = min;

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, min);

            timeTextView.setText(UtilityClass.getStringWithDateFormat(getString(R.string.poll_time_format), new Date(calendar.getTimeInMillis())));
        } catch (Exception e) {
            DLog.e(TAG, "set time message error", e);
        }
    }

    /**
     * Every SinglePollItemView child gets each result unfiltered; deciding whether a result
     * belongs to a given row is left to the row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            int childCount = pollItemListLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = pollItemListLayout.getChildAt(i);
                if (v instanceof SinglePollItemView) {
                    SinglePollItemView pollItemView = (SinglePollItemView) v;
                    pollItemView.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "on activity result error", e);
        }
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Opens the picker at the stored date. A chosen date goes back through setDateMessage, so the
     * stored fields and the label change together. Cancelling leaves both as they were.
     */
    private void showDatePicker() {
        try {
            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    try {
                        setDateMessage(year, month, dayOfMonth);
                    } catch (Exception e) {
                        DLog.e(TAG, "on date set error", e);
                    }
                }
            };

            DatePickerDialog dialog = new DatePickerDialog(getContext(), dateSetListener, selectedYear, selectedMonth, selectedDate);
            dialog.show();
        } catch (Exception e) {
            DLog.e(TAG, "show date picker error", e);
        }
    }

    private void showTimePicker() {
        try {
            TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    setTimeMessage(hourOfDay, minute);
                }
            };

            // The false argument selects a 12-hour clock face; the chosen hour still arrives as 0
            // to 23.
            TimePickerDialog dialog = new TimePickerDialog(getContext(), listener, selectedHourOfDay, selectedMin, false);
            dialog.show();

        } catch (Exception e) {
            DLog.e(TAG, "show time picker error", e);
        }
    }

    /**
     * The hide runs 300 ms later on a Handler tied to the calling thread, using whichever view has
     * focus in the dialog's window at that moment. If nothing has focus it does nothing. Focus is
     * also cleared, so the text cursor goes away.
     */
    private void hideKeyboard() {
        try {
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        View view = getDialog().getCurrentFocus();
                        if (view == null) return;

                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        view.clearFocus();
                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard hide error", e);
                    }
                }
            };
            handler.postDelayed(r, 300);
        } catch (Exception e) {
            DLog.e(TAG, "hide keyboard error", e);
        }
    }

    private void closeDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            DLog.e(TAG, "close dialog error", e);
        }
    }

    /**
     * Builds the poll from the form. Rows with neither text nor image are skipped, so blank rows
     * between filled ones are allowed. Three rows with the middle one empty give two items and
     * pass the minimum check. One filled row shows a toast and keeps the dialog open.
     */
    private void createPollButtonClick() {
        try {
            // An empty title stays null rather than becoming an empty string.
            String title = null;
            if (titleEditText != null && !TextUtils.isEmpty(titleEditText.getText())) {
                title = titleEditText.getText().toString();
            }

            List<ArticlePollData.ArticlePollItem> pollItemList = new ArrayList<>();

            /**
             * 설문조사 항목 처리
             */
            if (pollItemListLayout != null && pollItemListLayout.getChildCount() > 0) {
                int count = pollItemListLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = pollItemListLayout.getChildAt(i);
                    if (view instanceof SinglePollItemView) {
                        SinglePollItemView itemView = (SinglePollItemView) view;

                        String textPollItem = itemView.getTextPollItem();
                        String imagePollItemPath = itemView.getImagePollItemPath();

                        if (!TextUtils.isEmpty(textPollItem) || !TextUtils.isEmpty(imagePollItemPath)) {
                            // Each item starts unselected (false).
                            pollItemList.add(new ArticlePollData.ArticlePollItem(textPollItem, imagePollItemPath, false));
                        }
                    }
                }
            }

            // 설문조사 항목 체크
            if (pollItemList.size() < MIN_POLL_ITEM_COUNT) {
                String errorMessage = getString(R.string.min_poll_item_error_message_foramt, MIN_POLL_ITEM_COUNT);
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                return;
            }

            // 중복 선택 여부
            boolean isMultiPoll = multiplePollCheckBox.isChecked();
            // 0 means no deadline; it stays 0 unless the deadline box is checked.
            long pollUntilTimeMillis = 0;

            // 까지 시간 체크
            if (untilAtCheckBox.isChecked()) {
                // Only the fields set here change, so seconds and milliseconds come from the
                // moment of the click. For example, a deadline of 18:30 pressed at 10:12:45 gives
                // 18:30:45.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDate);

                calendar.set(Calendar.HOUR_OF_DAY, selectedHourOfDay);
                calendar.set(Calendar.MINUTE, selectedMin);

                pollUntilTimeMillis = calendar.getTimeInMillis();
            }

            // 설문조사 설정 정보 전달
            if (eventListener != null) {
                ArticlePollData pollData = new ArticlePollData(title, pollItemList, isMultiPoll, pollUntilTimeMillis);
                eventListener.onPollCreated(pollData);
            }

            closeDialog();
        } catch (Exception e) {
            DLog.e(TAG, "create poll button click error", e);
        }
    }

    /**
     * Adds one empty row. Starting from three, the first press makes four and the second makes
     * five, which hides the button. The count covers all children of the layout, not only poll
     * rows.
     */
    private void morePollItemButtonClick() {
        try {
            SinglePollItemView itemView = new SinglePollItemView(getContext());
            itemView.setFragment(WritePollModuleDialog.this);
            pollItemListLayout.addView(itemView);

            if (pollItemListLayout.getChildCount() >= MAX_POLL_ITEM_COUNT) {
                morePollItemButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "more poll item button click error", e);
        }
    }

}
