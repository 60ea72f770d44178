/*
 * Inflates a layout holding a view with id line into itself, then on each bind paints that line
 * with the data's background resource and pads the root on the left and right. Both references
 * come from inflation in the constructor, so updateData depends on init having succeeded. A null
 * data or a missing line makes a bind do nothing except log.
 */
package me.velmevex.unpalibrary.datalistable.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * The view to show the big section request
 * 
 */
public class SectionBlockSpaceView extends RelativeLayout implements IItemView<SectionBlockSpaceData> {

    private static final String TAG = "SectionBlockSpaceView";

    // The layout.
    private View view = null;

    private View line = null;

    public SectionBlockSpaceView(Context context) {
        super(context);
        init();
    }

    private void init() {
        try {
            // With a non-null parent the inflater attaches the layout and returns that parent, so
            // view refers to this same RelativeLayout.
            view = LayoutInflater.from(getContext()).inflate(R.layout.section_block_space_view, this);
            line = view.findViewById(R.id.line);
        } catch (Exception e) {
            // Only logged, so the object is still constructed with line left null, and updateData
            // then returns early.
            UserLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public void updateData(SectionBlockSpaceData data) {
        try {
            // Null data leaves the previous colour and padding in place.
            if (data == null) {
                UserLog.d(TAG, "section space data is null");
                return;
            }
            if (line == null) {
                UserLog.d(TAG, "line view is null");
                return;
            }
            // Top and bottom padding are forced to 0, replacing any vertical padding the layout
            // declared; the pixel value goes on both sides, for example 32 px left and 32 px
            // right.
            line.setBackgroundResource(data.getBackgroundRes());
            view.setPadding(data.getPaddingInDp(), 0, data.getPaddingInDp(), 0);
        } catch (Exception e) {
            UserLog.e(TAG, "section space view update data error", e);
        }
    }
}
