/*
 * Inflates a layout with a root container and a line, and on each bind colours both from
 * SectionSingleLineData and insets the root horizontally. The two colour ids are resolved to
 * actual colours through getResources. The container and the line are checked separately, so a
 * layout missing one of them still updates the other. init has no try, so an inflation failure or
 * a failed cast propagates out of the constructor.
 */
package me.velmevex.unpalibrary.datalistable.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * The view to show the big section request
 * 
 */
public class SectionSingleLineView extends RelativeLayout implements IItemView<SectionSingleLineData> {

    private static final String TAG = "SectionSingleLineView";

    // The layout.
    private View view = null;

    private View lineView = null;

    private RelativeLayout rootLayout = null;

    public SectionSingleLineView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // view is this same object, since the inflater attaches to and returns the non-null
        // parent.
        view = LayoutInflater.from(getContext()).inflate(R.layout.section_single_line_view, this);
        lineView = view.findViewById(R.id.line);
        // The cast expects the element with id root_layout to be a RelativeLayout.
        rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
        
        /*
         * 攔截點擊，避免點到底下的元件
         */   
        setOnClickListener(new View.OnClickListener() {
            // An empty body is enough, because registering the listener is what makes the row
            // clickable and stops taps passing through.
            @Override
            public void onClick(View v) {
            
            }
        });
    }

    /**
     * {@inheritDoc}.
     */
    public void updateData(SectionSingleLineData data) {
        try {
            // A null data throws on the first getter, and the catch below logs it, so nothing is
            // applied.
            if (rootLayout != null) {
                // getColor turns the resource id into a colour value, and setBackgroundColor then
                // paints it flat; the padding goes on the inner container, not on this view.
                rootLayout.setBackgroundColor(getResources().getColor(data.getBackgroundColorResId()));
                rootLayout.setPadding(data.getPaddingInDp(), 0, data.getPaddingInDp(), 0);
            }
            if (lineView != null) {
                // The line is coloured separately, so the row and the line can differ, for example
                // transparent behind a grey line.
                lineView.setBackgroundColor(getResources().getColor(data.getLineColorResId()));
            }
        } catch (Exception e) {
            DLog.e(TAG, "section single line view update data error", e);
        }
    }
}
