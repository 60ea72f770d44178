package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * Description : 할인 정보 이미지 뷰
 */
public class PlusSaleInfoFeedImageView extends AppCompatImageView{
    /**
     * Only onMeasure differs from AppCompatImageView. The width spec is passed through unchanged,
     * and the height is set from its size at 360:275, so a 275px width gives a 360px height.
     */
    private static final String TAG = "PlusSaleInfoFeedImageView";

    public PlusSaleInfoFeedImageView(Context context) {
        super(context);
    }

    public PlusSaleInfoFeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlusSaleInfoFeedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = 360 * MeasureSpec.getSize(widthMeasureSpec);
        double measuredHeight = measuredWidth / 275.0;

        // Any exception from measuring is logged and not rethrown.
        try {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) measuredHeight, MeasureSpec.EXACTLY));
        }catch(Exception e){
            DLog.e(TAG, "on measure error", e);
        }
    }
}
