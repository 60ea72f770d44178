/*
 * Draws a translucent dark layer over the whole view and clears one rounded-rectangle hole in it,
 * so content behind the view shows through the hole. setCircle stores the hole's rect and corner
 * radius and requests a redraw. Until it is called, onDraw draws only the image itself.
 */
package com.ui.monyapp.utils.appcoach;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ui.monyapp.R;

public class OverlayWithHoleImageView extends AppCompatImageView {

    private static final String TAG = "OverlayWithHoleImageView";
    private Paint backgroundPaint = null;
    private RectF circleRect;
    private Paint holePaint = null;
    private int radius;

    public OverlayWithHoleImageView(Context context) {
        super(context);
        init(context);
    }

    public OverlayWithHoleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OverlayWithHoleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {
        // Draws into a software layer, so the CLEAR-mode hole makes pixels transparent within this
        // view's own bitmap and the views behind show through.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(this.getResources().getColor(R.color.black_d9000000));
        backgroundPaint.setStyle(Paint.Style.FILL);

        holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR ignores paint colour and zeroes every pixel the hole shape covers.
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * rect is in this view's pixel coordinates and rx is used for both corner radii; rx equal to
     * half the side gives a circle. postInvalidate can be called from any thread.
     */
    public void setCircle(RectF rect, int rx) {
        this.circleRect = rect;
        this.radius = rx;

        postInvalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The layer is filled first and the hole cleared after; in the reverse order the fill
        // would cover the hole.
        if(circleRect != null) {
            canvas.drawPaint(backgroundPaint);
            canvas.drawRoundRect(circleRect, radius, radius, holePaint);
        }
    }

}
