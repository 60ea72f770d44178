/*
 * A clickable toggle drawn as two layouts placed in the same view, one for the deselected look and
 * one for the selected look. It starts deselected, and setSelected swaps which layout is visible
 * while still passing the state on to the standard View selection.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class RepresentButtonView extends RelativeLayout {

    private static final String TAG = RepresentButtonView.class.getSimpleName();

    private View deselectedLayout = null;
    private View selectedLayout = null;

    public RepresentButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RepresentButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public RepresentButtonView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With this view as the root, both layouts become direct children of this view.
            RelativeLayout mainLayout =  (RelativeLayout) inflater.inflate(R.layout.represent_button_view_layout, this);

            deselectedLayout = mainLayout.findViewById(R.id.deselected_layout);
            selectedLayout = mainLayout.findViewById(R.id.selected_layout);

            // The starting look matches View's default unselected state.
            deselectedLayout.setVisibility(View.VISIBLE);
            selectedLayout.setVisibility(View.INVISIBLE);

            // Makes the view clickable without a click listener of its own; any listener has to be
            // set from outside.
            setClickable(true);
        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first, so View's selected state updates even if the swap below fails.
        super.setSelected(selected);

        try {
            // INVISIBLE keeps both layouts' space, so the size stays the same when toggling.
            deselectedLayout.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
            selectedLayout.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "set selected error", e);
        }
    }
}
