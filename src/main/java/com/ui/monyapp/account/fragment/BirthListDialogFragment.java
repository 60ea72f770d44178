/*
 * Shows a list dialog for picking one part of a birth date (year, month or day) and reports the
 * picked string to a listener. The caller puts the part name in the arguments under the BirthType
 * simple name, and the year and month ints under their enum names, then sets the listener and
 * shows the dialog. onCreateView builds the list from those arguments; a tap passes the part name
 * and value to IBirthSelectListener and then dismisses.
 */
package com.ui.monyapp.account.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.AccountRuleUtil;

public class BirthListDialogFragment extends DialogFragment {
    private static final String TAG = "BirthListDialogFragment";

    /**
     * The part name read from the arguments; it is also passed back to the listener, so one
     * listener can tell the three lists apart.
     */
    private String type = null;
    /**
     * Must be set before the user taps an item; if it is null, the tap throws, the error is logged
     * and the dialog still dismisses.
     */
    private IBirthSelectListener iBirthSelectListener = null;

    public void setBirthSelectListener(IBirthSelectListener iBirthSelectListener) {
        this.iBirthSelectListener = iBirthSelectListener;
    }

    public interface IBirthSelectListener {
        void onBirthSelect(String birthType, String value);
    }

    /**
     * The enum names serve both as values for type and, for year and month, as argument keys.
     */
    public enum BirthType {
        year,
        month,
        day;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Without the type key, the method logs and returns null, so no list view is built.
            if(getArguments() != null && getArguments().containsKey(BirthType.class.getSimpleName())) {

                type = getArguments().getString(BirthType.class.getSimpleName());
                if(TextUtils.isEmpty(type)) {
                    UserLog.d(TAG, "type string is null");
                    return null;
                }
                // Bundle.getInt returns 0 for a missing key; the day branch treats only -1 as
                // unknown.
                int year = getArguments().getInt(BirthType.year.name());
                int month = getArguments().getInt(BirthType.month.name());

                Dialog dialog = getDialog();
                if(dialog != null) {
                    // The window feature is requested here, before the returned view is set as the
                    // dialog's content.
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // The width wraps the list content, and the height is fixed by a dimension
                    // resource.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.hot_issue_thumb_image_size));
                    dialog.setCanceledOnTouchOutside(true);
                }

                View view = inflater.inflate(R.layout.birth_list, container, false);
                final ListView birth_list = (ListView) view.findViewById(R.id.birth_list);

                ArrayList data = new ArrayList();

                if(type.equals(BirthType.year.name())) {

                    // The list runs upward from the year for age 50 to the year for age 14. For
                    // example, if these return 1975 and 2011, the list holds 1975 to 2011, which
                    // is 37 entries. If the first is larger than the second, the list is empty.
                    int minYear = AccountRuleUtil.calculateYearOfBirth(14);
                    int maxYear = AccountRuleUtil.calculateYearOfBirth(50);
                    for(int i=maxYear;i<=minYear;i++) {
                        data.add(String.valueOf(i));
                    }

                } else if(type.equals(BirthType.month.name())) {

                    for(int i=1;i<=12;i++) {
                        data.add(String.valueOf(i));
                    }

                } else if(type.equals(BirthType.day.name())) {
                    // When year or month is unknown, the list holds one hint string, and tapping
                    // it passes the hint text as the value.
                    if(year == -1 || month == -1) {
                        data.add(getResources().getString(R.string.join_birth_day_description));
                    } else {
                        // Month arrives 1-based while Calendar is 0-based, hence month-1.
                        // getActualMaximum gives 29 for February 2000 and 28 for February 2001.
                        Calendar calendar = new GregorianCalendar(year, month-1, 1);
                        int dayCount = calendar.getActualMaximum(Calendar.DATE);

                        for(int i=1;i<=dayCount;i++) {
                            data.add(String.valueOf(i));
                        }

                    }
                }


                final ArrayAdapter categoryAdapter = new ArrayAdapter(getActivity(), R.layout.email_text_view, data);
                birth_list.setAdapter(categoryAdapter);
                birth_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id)
                    {
                        try {

                            // The adapter is raw, so each item is cast back to the String that was
                            // added.
                            iBirthSelectListener.onBirthSelect(type, (String) categoryAdapter.getItem(position));

                        } catch (Exception e) {
                            UserLog.e(TAG, " list item click error !!", e);
                        }
                        // dismiss runs after the listener call even when that call throws.
                        dismiss();
                    }
                });

                return view;
            }

            UserLog.d(TAG, "argument is null");

        } catch(Exception e) {
            UserLog.e(TAG, "on create view error !!", e);
        }

        // Reached for missing arguments or an exception; an empty type has already returned null
        // above.
        return null;
    }
}
