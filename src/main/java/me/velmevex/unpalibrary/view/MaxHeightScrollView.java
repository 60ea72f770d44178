/*
 * A ScrollView whose height can be capped by the scrollMaxHeight attribute. init reads the value
 * once at construction. onMeasure then replaces the parent's height spec with an AT_MOST spec of
 * that size before normal measuring.
 */
package me.velmevex.unpalibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class MaxHeightScrollView extends ScrollView {

    private static final String TAG = "MaxHeightScrollView";

    /**
     * Sentinel meaning no cap; any real pixel size read from the attribute is 0 or more.
     */
    private static final int NOT_SET_HEIGHT = -1;

    private int maxHeight = NOT_SET_HEIGHT;

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MaxHeightScrollView(Context context) {
        super(context);
        init(null);
    }

    /**
     * With null attrs, as from the one-argument constructor, maxHeight keeps -1 and no cap
     * applies.
     */
    protected void init(AttributeSet attrs) {
        if(attrs != null) {
            try {
                TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
                // If scrollMaxHeight is absent the value stays -1, meaning no cap.
                maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_scrollMaxHeight, NOT_SET_HEIGHT);
            } catch(Exception e) {
                DLog.e(TAG, "init error", e);
            }
        }

    }

    /**
     * Example: with maxHeight 300 px the spec becomes AT_MOST 300, so taller content scrolls
     * inside 300 px while shorter content stays smaller. The incoming height spec, even an EXACTLY
     * one, is discarded.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            if(maxHeight > NOT_SET_HEIGHT) {
                int newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                heightMeasureSpec = newHeightSpec;
            }
        } catch(Exception e) {
            DLog.e(TAG, "on measure error", e);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
