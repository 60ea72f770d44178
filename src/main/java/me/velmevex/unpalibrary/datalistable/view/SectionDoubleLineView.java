/*
 * Inflates a layout with a line view into itself and, on bind, colours that line and pads the root
 * on both sides from SectionDoubleLineData. A do-nothing click listener makes the row consume
 * taps. init has no try, so an inflation error propagates out of the constructor.
 */
package me.velmevex.unpalibrary.datalistable.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.datalistable.data.SectionDoubleLineData;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * The view to show the big section request
 * 
 */
public class SectionDoubleLineView extends RelativeLayout implements IItemView<SectionDoubleLineData> {

    private static final String TAG = "SectionDoubleLineView";

    // The layout.
    private View layout = null;

    private View view = null;

    public SectionDoubleLineView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The returned view is this object, because the inflater attaches to a non-null parent.
        layout = LayoutInflater.from(getContext()).inflate(R.layout.section_double_line_view, this);
        // The lookup works on this because the inflated children are already attached.
        view = this.findViewById(R.id.line);

        /*
         * 攔截點擊，避免點到底下的元件
         */
        setOnClickListener(new View.OnClickListener() {

            // The body does nothing; registering any listener marks the view clickable, and that
            // is what makes it take the touch.
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * {@inheritDoc}.
     */
    public void updateData(SectionDoubleLineData data) {
        try {
            // Only the line reference is checked; a null data throws inside the try and is logged
            // below with nothing changed.
            if (view != null) {
                view.setBackgroundResource(data.getBackgroundRes());
                // Vertical padding is reset to 0, and the side padding is already in pixels.
                layout.setPadding(data.getPaddingInDp(), 0, data.getPaddingInDp(), 0);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "sction double line view update data error", e);
        }
    }
}
