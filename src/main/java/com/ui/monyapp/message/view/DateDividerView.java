/*
 * Row view showing a date header between chat messages, filled from the messageAt of a
 * DateDividerData. Each constructor inflates the layout into this view, and updateBaseData formats
 * the timestamp as year, month, day and weekday.
 */
package com.ui.monyapp.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.message.data.DateDividerData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class DateDividerView extends RelativeLayout implements IBaseHomeView<DateDividerData> {
    private static final String TAG = DateDividerView.class.getSimpleName();

    private TextView dateDividerTextView = null;

    public DateDividerView(Context context) {
        super(context);
        init();
    }

    public DateDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateDividerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            // Because this view is passed as the root, inflate attaches the layout here and
            // returns this view itself.
            View view = inflate(getContext(), R.layout.date_divider_view_layout, this);
            dateDividerTextView = view.findViewById(R.id.date_divider_text_view);
        }
        catch(Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * Left empty because the divider loads no images, so the image helper is not kept.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {

    }

    @Override
    public void updateBaseData(DateDividerData data) {
        // Null data leaves the previous text in place, which can show on a recycled row.
        if(data == null) return;
        try {
            Long messageAt = data.getMessageAt();
            // If init failed, the text view is null. The resulting exception is then logged by the
            // catch below.
            dateDividerTextView.setText(UtilityClass.getDateStringByCreatedAt(messageAt, "yyyy년 MM월 dd일. E"));
        }
        catch(Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }
}
