/*
 * Inflates a layout containing a line view into itself and, on bind, applies the background
 * resource and side padding from SectionNormalBlockSpaceData. Errors are reported through DLog. A
 * failure in init or a null argument leaves the view unchanged instead of throwing. Unlike its
 * sibling views it sets no click listener, so taps are not consumed here.
 */
package me.velmevex.unpalibrary.datalistable.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.datalistable.data.SectionNormalBlockSpaceData;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * The view to show the big section request
 * 
 */
public class SectionNormalBlockSpaceView extends RelativeLayout implements IItemView<SectionNormalBlockSpaceData> {

    private static final String TAG = "SectionNormalBlockSpaceView";

    // The layout.
    private View view = null;

    private View line = null;

    public SectionNormalBlockSpaceView(Context context) {
        super(context);
        init();
    }

    private void init() {
        try {
            // Attaching to this makes the returned root this same RelativeLayout.
            view = LayoutInflater.from(getContext()).inflate(R.layout.section_normal_block_space_view, this);
            line = view.findViewById(R.id.line);
        } catch (Exception e) {
            // The exception is swallowed after logging, leaving line null, which makes every later
            // bind return early.
            DLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public void updateData(SectionNormalBlockSpaceData data) {
        try {
            // A null data or a missing line returns without touching the current background or
            // padding.
            if (data == null) {
                DLog.d(TAG, "section space data is null");
                return;
            }
            if (line == null) {
                DLog.d(TAG, "line view is null");
                return;
            }
            // The background resource is applied first, then the pixel padding on the left and
            // right only.
            line.setBackgroundResource(data.getBackgroundRes());
            // Top and bottom padding are reset to 0.
            view.setPadding(data.getPaddingInDp(), 0, data.getPaddingInDp(), 0);
        } catch (Exception e) {
            DLog.e(TAG, "section space view update data error", e);
        }
    }
}
