/*
 * A RoundedImageView that takes its size from PortraitBaseSizeUtil when both ratioWidth and
 * ratioHeight attributes are set. init reads them at construction. onMeasure asks that utility for
 * a size, using the full-width call when ratioWidth is -1. If either ratio is 0, or no size comes
 * back, normal measuring is used.
 */
package me.velmevex.unpalibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ui.monyapp.R;
import com.ui.monyapp.utils.size.PortraitBaseSizeUtil;

import me.velmevex.unpalibrary.utils.DLog;

public class RatioRoundedImageView extends RoundedImageView {

    private static final String TAG = RatioRoundedImageView.class.getSimpleName();

    /**
     * A ratioWidth of -1 selects full-width sizing, in which only ratioHeight is passed on.
     */
    private static final int FULL_WIDTH_RATIO = -1;

    /**
     * 0 for either value turns ratio sizing off.
     */
    private static final int RATIO_NOT_SET = 0;

    private float ratioWidth = RATIO_NOT_SET;
    private float ratioHeight = RATIO_NOT_SET;

    public RatioRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public RatioRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioRoundedImageView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * ratioWidth is read first as a dimension and, if that throws, as an integer, so the attribute
     * can hold either kind. If reading ratioHeight throws, it stays 0 and ratio sizing is
     * disabled.
     */
    private void init(Context context, AttributeSet attrs) {
        // Read ratio attributes
        if(attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioRoundedImageView);

                try {
                    ratioWidth = a.getDimension(R.styleable.RatioRoundedImageView_ratioWidth, RATIO_NOT_SET);
                } catch(Exception e) {
                    ratioWidth = a.getInt(R.styleable.RatioRoundedImageView_ratioWidth, RATIO_NOT_SET);
                }

                ratioHeight = a.getDimension(R.styleable.RatioRoundedImageView_ratioHeight, RATIO_NOT_SET);

            } catch(Exception e) {
                DLog.e(TAG, "get attributes error", e);
            }
        }

        if(isRatioSet()) {
            DLog.d(TAG, "[VIEW] ratio rounded image view set with rw:" + ratioWidth + ", rh:" + ratioHeight);
        }
    }

    /**
     * When a size is found, both incoming specs are ignored, so parent constraints do not shrink
     * the view. The float sizes are truncated, so 320.7 by 180.2 becomes 320 by 180.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!isRatioSet()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            DLog.d(TAG, "[VIEW] resize view, width : "+ratioWidth+", height : "+ratioHeight);

            PortraitBaseSizeUtil.Size size = null;

            if(ratioWidth == FULL_WIDTH_RATIO) {
                size = PortraitBaseSizeUtil.getInstance().getFullWidthViewSizeByPixels(ratioHeight);
            } else {
                size = PortraitBaseSizeUtil.getInstance().getViewSizeByPixels(ratioWidth, ratioHeight);
            }

            if (size != null) {
                setMeasuredDimension((int)size.getWidth(), (int)size.getHeight());
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    private boolean isRatioSet() {
        return (ratioWidth != RATIO_NOT_SET &&
                ratioHeight != RATIO_NOT_SET);
    }

}
