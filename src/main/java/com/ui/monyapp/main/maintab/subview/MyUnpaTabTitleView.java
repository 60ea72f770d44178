/*
 * A tab title cell whose look follows its selected state. setSelected switches the title between a
 * bold and a medium Noto Sans typeface and shows or hides an indicator view. init inflates the
 * layout into the view itself and runs from every constructor. setTitleText fills the title from a
 * string resource id.
 */
package com.ui.monyapp.main.maintab.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.unpalibrary.utils.DLog;

public class MyUnpaTabTitleView extends RelativeLayout {
    private static final String TAG = MyUnpaTabTitleView.class.getSimpleName();
    private TextView titleTextView = null;
    /**
     * This view is only made visible or invisible by setSelected, never removed from the layout.
     */
    private View titleIndicator = null;

    public MyUnpaTabTitleView(Context context) {
        super(context);
        init(context);
    }

    public MyUnpaTabTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyUnpaTabTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.my_unpa_tab_title_view_layout, this);
            titleTextView = (TextView) rootView.findViewById(R.id.title_text_view);
            titleIndicator = rootView.findViewById(R.id.title_indicator);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * If init failed, titleTextView is null and the exception is logged instead of thrown.
     */
    public void setTitleText(int resId) {
        try {
            titleTextView.setText(resId);
        } catch (Exception e) {
            DLog.e(TAG, "set title text error", e);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The superclass call runs first, so the view's own selected state updates even if the
        // restyling below fails and is only logged.
        super.setSelected(selected);
        try {
            if (selected) {
                titleTextView.setTypeface(TypefaceUtil.getNotoSansBoldTypeface(getContext()));
            } else {
                titleTextView.setTypeface(TypefaceUtil.getNotoSansMediumTypeface(getContext()));
            }
            // INVISIBLE rather than GONE keeps the indicator's space reserved, so the title does
            // not shift when the selection changes.
            titleIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "set selected error", e);
        }
    }
}
