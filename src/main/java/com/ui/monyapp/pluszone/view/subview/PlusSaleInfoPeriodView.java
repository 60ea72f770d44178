/*
 * A centered gray text view that shows a sale period as one line of text built by
 * UtilityClass.getPeriodText. Every constructor applies the styling once through init(), and
 * updateData only replaces the text.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class PlusSaleInfoPeriodView extends AppCompatTextView implements IItemView<Period> {
    private static final String TAG = "PlusSaleInfoPeriodView";

    public PlusSaleInfoPeriodView(Context context) {
        super(context);
        init();
    }

    public PlusSaleInfoPeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlusSaleInfoPeriodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        try{
            setGravity(Gravity.CENTER);
            setTextColor(getResources().getColor(R.color.gray_999999));
            // getDimension returns pixels, so the size is set in px units to avoid scaling it a
            // second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
        }catch(Exception e){
            UserLog.e(TAG, "goods info view init error", e);
        }
    }

    @Override
    public void updateData(Period period) {
        // Null is not filtered here but handed straight to getPeriodText; any exception is logged
        // and the text is left as it was.
        try{
            String periodStr = UtilityClass.getPeriodText(getContext(), period);
            this.setText(periodStr);
        }catch(Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
