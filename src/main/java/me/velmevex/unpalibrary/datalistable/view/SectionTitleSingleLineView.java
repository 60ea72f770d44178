/*
 * Inflates a layout with a line view into itself and, on bind, colours the line and pads the root
 * on both sides from SectionTitleSingleLineData. An empty click listener makes the row consume
 * taps. Only the line reference is null-checked during a bind, and init errors propagate from the
 * constructor.
 */
package me.velmevex.unpalibrary.datalistable.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.datalistable.data.SectionTitleSingleLineData;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * The view to show the big section request
 * 
 */
public class SectionTitleSingleLineView extends RelativeLayout implements IItemView<SectionTitleSingleLineData> {

    private static final String TAG = "SectionTitleSingleLineView";

    // The layout.
    private View layout = null;

    private View view = null;

    public SectionTitleSingleLineView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // layout is the same object as this, because the inflater attaches to a non-null parent
        // and returns it.
        layout = LayoutInflater.from(getContext()).inflate(R.layout.section_title_single_line_view, this);
        // Found on this, which already holds the inflated children.
        view = this.findViewById(R.id.line);
        
        /*
         * 攔截點擊，避免點到底下的元件
         */   
        setOnClickListener(new View.OnClickListener() {

            // Does nothing; the listener exists only so the view counts as clickable.
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * {@inheritDoc}.
     */
    public void updateData(SectionTitleSingleLineData data) {
        try {
            // A null data throws on the getter and is logged by the catch below, leaving the row
            // unchanged.
            if (view != null) {
                view.setBackgroundResource(data.getBackgroundRes());
                // Left and right padding come from the data in pixels, and top and bottom are set
                // to 0.
                layout.setPadding(data.getPaddingInDp(), 0, data.getPaddingInDp(), 0);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "section title single line view update data error", e);
        }
    }
}
