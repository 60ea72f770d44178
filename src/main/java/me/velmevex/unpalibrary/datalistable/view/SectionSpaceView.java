/*
 * Inflates a layout with a line view into itself, sets a click listener so the row takes taps, and
 * on bind applies background and side padding from SectionSpaceData. The background is skipped
 * when its resource id is not positive. Failures in init or bind are logged rather than thrown. A
 * null data or a missing line returns early.
 */
package me.velmevex.unpalibrary.datalistable.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * The view to show the big section request
 * 
 */
public class SectionSpaceView extends RelativeLayout implements IItemView<SectionSpaceData> {

    private static final String TAG = "SectionSpaceView";

    // The layout.
    private View view = null;

    private View line = null;

    public SectionSpaceView(Context context) {
        super(context);
        init();
    }

    private void init() {
        try {
            // The inflater returns this object, because it attaches to a non-null parent.
            view = LayoutInflater.from(getContext()).inflate(R.layout.section_space_view, this);
            line = view.findViewById(R.id.line);
            /*
             * 攔截點擊，避免點到底下的元件
             */
            setOnClickListener(new View.OnClickListener() {

                // The body is empty; registering the listener is what makes the view clickable.
                @Override
                public void onClick(View v) {
             
                }
            });
        } catch (Exception e) {
            // Because the listener is set inside the same try, a failed inflation also leaves the
            // row without a click listener.
            UserLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public void updateData(SectionSpaceData data) {
        try {
            // Null data or a missing line leaves the row as it was.
            if (data == null) {
                UserLog.d(TAG, "section space data is null");
                return;
            }
            if (line == null) {
                UserLog.d(TAG, "line view is null");
                return;
            }
            // An id of 0 or less skips the call, so the line keeps the layout's colour, or on a
            // reused row the colour from its last bind.
            if (data.getBackgroundRes() > 0) {
                line.setBackgroundResource(data.getBackgroundRes());
            }
            // Padding is still applied when the background is skipped, with 0 at top and bottom.
            view.setPadding(data.getPaddingInDp(), 0, data.getPaddingInDp(), 0);
        } catch (Exception e) {
            UserLog.e(TAG, "section space view update data error", e);
        }
    }
}
