/*
 * Draws a crop rectangle over an image area and lets the user drag it by its four corner handles
 * or by its interior. The corners live in a list of four PointBall objects: index 0 is top-left, 1
 * bottom-left, 2 bottom-right and 3 top-right. Touch handling moves them, then resizeToValidSize
 * enforces the minimum size, the optional fixed aspect ratio and the image bounds, while
 * moveToValidPosition shifts the whole box back inside. setImageRect must be called first, since
 * onDraw and both validators return early while imageRect is null; getCurrentRect then reads the
 * result from corners 0 and 2.
 */
package com.ui.monyapp.utils.takeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ui.monyapp.R;

import java.util.ArrayList;

public class CropRectView extends View {
    /**
     * Minimum crop width and height in pixels. resizeToValidSize grows a smaller box up to these,
     * but a later clamp to imageRect can shrink it again.
     */
    private static final int DEFAULT_WIDTH = 200;
    private static final int DEFAULT_HEIGHT = 200;

    private ArrayList<PointBall> pointBalls = new ArrayList<>();
    /**
     * Which handle the current gesture holds: -1 is none, 0 to 3 is a corner index, and 4 means
     * the whole rectangle is being moved. resizeToValidSize reads it to decide which edges to
     * adjust.
     */
    private int pointId = -1;
    /**
     * Last touch position while moving the whole box. Each ACTION_MOVE shifts by the difference
     * from it and then updates it, so the box follows the finger step by step.
     */
    private int moveStartX = 0;
    private int moveStartY = 0;
    /**
     * init overwrites this with the orange color resource, which onDraw uses for the border.
     */
    private int strokeColor = 0x00000000;

    Paint paint = new Paint();

    public enum Mode {
        FREE,
        FIX_RATIO
    }

    private Mode mode = Mode.FREE;
    /**
     * Width divided by height, used only in FIX_RATIO mode. For example, ratio 1.5 with width 300
     * gives a target height of 200.
     */
    private float ratio = 1.0f;

    private Rect imageRect = null;

    Canvas canvas;

    public CropRectView(Context context) {
        super(context);
        this.setFocusable(true);
        canvas = new Canvas();
        init();
    }

    public CropRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(true);
        canvas = new Canvas();
        init();
    }

    public CropRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setFocusable(true);
        canvas = new Canvas();
        init();
    }

    /**
     * The four handles start at (0,0) with ids equal to their list positions. onTouchEvent uses
     * getID() as a list index, so the order of the adds must match the ids.
     */
    private void init() {
        pointId = -1;
        strokeColor = getResources().getColor(R.color.orange_ff5400);
        pointBalls.add(new PointBall(this.getContext(), 0, R.drawable.thumbnail_crop, new Point()));
        pointBalls.add(new PointBall(this.getContext(), 1, R.drawable.thumbnail_crop, new Point()));
        pointBalls.add(new PointBall(this.getContext(), 2, R.drawable.thumbnail_crop, new Point()));
        pointBalls.add(new PointBall(this.getContext(), 3, R.drawable.thumbnail_crop, new Point()));
    }

    /**
     * A null mode is ignored, and a non-positive ratio becomes 1, so the division by ratio in
     * resizeToValidSize is never by zero or by a negative value. The current box is re-validated
     * afterwards.
     */
    public void setMode(Mode mode, float ratio) {
        if (mode == null) {
            return;
        }
        this.mode = mode;

        if (ratio <= 0) {
            this.ratio = 1.f;
        } else {
            this.ratio = ratio;
        }

        resizeToValidSize();
    }

    /**
     * Resets the crop box to cover the whole image area and then clamps it. imageRect is assigned
     * before setPosition because setPosition calls resizeToValidSize, which does nothing while
     * imageRect is null.
     */
    public void setImageRect(Rect imageRect) {
        if (imageRect == null) {
            return;
        }
        this.imageRect = imageRect;
        setPosition(imageRect.left, this.imageRect.top, this.imageRect.width(), this.imageRect.height());
        moveToValidPosition();
    }

    /**
     * Corners 1 and 3 always mirror corners 0 and 2 after every update, so these two corners fully
     * describe the box.
     */
    public Rect getCurrentRect() {
        int left = pointBalls.get(0).getX();
        int top = pointBalls.get(0).getY();
        int right = pointBalls.get(2).getX();
        int bottom = pointBalls.get(2).getY();

        return new Rect(left, top, right, bottom);
    }

    /**
     * Places the corners counter-clockwise from the top-left. For example, x=10, y=20, w=300,
     * h=200 gives (10,20), (10,220), (310,220) and (310,20).
     */
    private void setPosition(int x, int y, int width, int height) {
        pointBalls.get(0).setX(x);
        pointBalls.get(0).setY(y);
        pointBalls.get(1).setX(x);
        pointBalls.get(1).setY(y + height);
        pointBalls.get(2).setX(x + width);
        pointBalls.get(2).setY(y + height);
        pointBalls.get(3).setX(x + width);
        pointBalls.get(3).setY(y);

        resizeToValidSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pointBalls == null || pointBalls.size() != 4) {
            return;
        }

        // Nothing is drawn until setImageRect has supplied the bounds.
        if (imageRect == null) {
            return;
        }

        int left = pointBalls.get(0).getX();
        int top = pointBalls.get(0).getY();
        int right = pointBalls.get(2).getX();
        int bottom = pointBalls.get(2).getY();

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(4.0f);

        canvas.drawRect(left, top, right, bottom, paint);

        canvas.save();
        // Clips to everything outside the box grown by 2 px, half the 4 px stroke, so the dim
        // layer does not cover the border. drawARGB then paints about 50% black there. restore
        // removes the clip so the handles are drawn unclipped.
        canvas.clipRect(left - 2, top - 2, right + 2, bottom + 2, Region.Op.DIFFERENCE);
        canvas.drawARGB(127, 0, 0, 0);
        canvas.restore();

        paint.setStrokeWidth(0.0f);

        for (PointBall pointBall : pointBalls) {
            // Each handle bitmap is centered on its corner by subtracting half its width and half
            // its height.
            canvas.drawBitmap(pointBall.getBitmap(),
                    pointBall.getX() - pointBall.getWidthOfBall() / 2,
                    pointBall.getY() - pointBall.getHeightOfBall() / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int tempColor = 0x0000FFFF;
        int alphaColor = 0xFF000000;

        int action = event.getAction();

        int x = (int) event.getX();
        int y = (int) event.getY();

        // On touch down, the first handle whose center lies within twice its bitmap width of the
        // touch is picked (<< 1 doubles). For example, a 40 px bitmap gives an 80 px radius.
        if (action == MotionEvent.ACTION_DOWN) {
            pointId = -1;
            for (PointBall pointBall : pointBalls) {
                int pointBallX = pointBall.getX();
                int pointBallY = pointBall.getY();

                paint.setColor(alphaColor | tempColor);

                double dist = Math.sqrt((pointBallX - x) * (pointBallX - x) + (pointBallY - y) * (pointBallY - y));
                if (dist < pointBall.getWidthOfBall() << 1) {
                    pointId = pointBall.getID();
                    invalidate();
                    break;
                }
                invalidate();
            }

            // if press on rect but not on point ball
            if ((pointId == -1 || pointId == 4) &&
                    pointBalls.get(3).getX() > x && x > pointBalls.get(0).getX() &&
                    pointBalls.get(1).getY() > y && y > pointBalls.get(0).getY()) {

                // A touch strictly inside the box, between corners 0 and 3 horizontally and
                // corners 0 and 1 vertically, starts a move. The anchor is recorded so ACTION_MOVE
                // can apply deltas.
                moveStartX = x;
                moveStartY = y;
                pointId = 4;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {

            // Adds the same delta to every corner, then moveToValidPosition translates the box
            // back inside, so its size is kept.
            if (pointId == 4) { // move the rect

                for (PointBall pointBall : pointBalls) {
                    pointBall.increaseX(x - moveStartX);
                    pointBall.increaseY(y - moveStartY);
                }

                moveStartX = x;
                moveStartY = y;

                moveToValidPosition();
            } else if (pointId > -1) {
                // The dragged corner follows the finger, then the other pair is rebuilt from a
                // diagonal pair. For example, dragging 0 to (50,60) with 2 at (300,400) gives 1 at
                // (50,400) and 3 at (300,60). A corner dragged past its opposite gives a negative
                // width, which the minimum-width step treats like any width below 200.
                pointBalls.get(pointId).setX(x);
                pointBalls.get(pointId).setY(y);
                int alpha = 0xFF000000;
                int color = 0x0000FFFF;
                paint.setColor(alpha | color);

                if (pointId == 0 || pointId == 2) {
                    pointBalls.get(1).setX(pointBalls.get(0).getX());
                    pointBalls.get(1).setY(pointBalls.get(2).getY());
                    pointBalls.get(3).setX(pointBalls.get(2).getX());
                    pointBalls.get(3).setY(pointBalls.get(0).getY());
                } else {
                    pointBalls.get(0).setX(pointBalls.get(1).getX());
                    pointBalls.get(0).setY(pointBalls.get(3).getY());
                    pointBalls.get(2).setX(pointBalls.get(3).getX());
                    pointBalls.get(2).setY(pointBalls.get(1).getY());
                }

                resizeToValidSize();
            }
        }
        // Redraws after every event. Returning true consumes the gesture, so the MOVE events that
        // follow are delivered here.
        invalidate();

        return true;
    }

    /**
     * This method is called in 3 cases:
     * - When Mode is changed.
     * - When change image rect.
     * - While dragging a point ball.
     */
    private void resizeToValidSize() {
        if (imageRect == null) {
            return;
        }

        // Width is measured from corner 0 to corner 3 and height from corner 0 to corner 1, which
        // assumes the corners already form a consistent rectangle.
        int width = pointBalls.get(3).getX() - pointBalls.get(0).getX();
        int height = pointBalls.get(1).getY() - pointBalls.get(0).getY();

        // adjust rect's width if necessary
        if (width < DEFAULT_WIDTH) {
            // The dragged side is pushed outward. For example, width 150 while dragging corner 0
            // gives delta 50, and the left edge moves 50 left. With no corner held, including a
            // whole-box move, the right side grows instead.
            int delta = DEFAULT_WIDTH - width;

            if (pointId == 0 || pointId == 1) { // adjust based on left points
                pointBalls.get(0).decreaseX(delta);
                pointBalls.get(1).decreaseX(delta);
            } else if (pointId == 2 || pointId == 3) { // adjust based on right points
                pointBalls.get(2).increaseX(delta);
                pointBalls.get(3).increaseX(delta);
            } else {
                pointBalls.get(2).increaseX(delta);
                pointBalls.get(3).increaseX(delta);
            }
        }

        // re-get updated points left/right
        int left = pointBalls.get(0).getX();
        int right = pointBalls.get(2).getX();

        // Check if current left is out of crop-image bound -> adjust
        if (left < imageRect.left) {
            // Only the left corners move here, so the box narrows instead of shifting. For
            // example, left -30 with imageRect.left 0 gives delta 30.
            int delta = -(left - imageRect.left);

            pointBalls.get(0).increaseX(delta);
            pointBalls.get(1).increaseX(delta);
        }

        // Check if current right is out of crop-image bound -> adjust
        if (right > imageRect.right) {
            // Pulls only the right corners back, narrowing the box by the overshoot.
            int delta = right - imageRect.right;

            pointBalls.get(2).decreaseX(delta);
            pointBalls.get(3).decreaseX(delta);
        }

        // adjust rect's height to the ratio or the minimum height
        if (Mode.FIX_RATIO.equals(mode)) {
            // Target height is the current width divided by ratio, truncated to int. delta can be
            // negative, so the box can also shrink. For example, width 300, ratio 1.5 and height
            // 250 give delta -50, and dragging corner 2 raises the bottom by 50. DEFAULT_HEIGHT is
            // not applied in this mode.
            int delta = (int) ((pointBalls.get(3).getX() - pointBalls.get(0).getX()) / ratio) - height;

            // The top edge moves when corner 0 or 3 is held, and the bottom edge moves otherwise.
            if (pointId == 0 || pointId == 3) {
                pointBalls.get(0).decreaseY(delta);
                pointBalls.get(3).decreaseY(delta);
            } else if (pointId == 1 || pointId == 2) {
                pointBalls.get(1).increaseY(delta);
                pointBalls.get(2).increaseY(delta);
            } else {
                pointBalls.get(1).increaseY(delta);
                pointBalls.get(2).increaseY(delta);
            }
        } else {
            // adjust rect's height if necessary
            if (height < DEFAULT_HEIGHT) {
                // In free mode, height is only raised to the minimum, using the same edge choice
                // as the ratio branch.
                int delta = DEFAULT_HEIGHT - height;

                if (pointId == 0 || pointId == 3) {
                    pointBalls.get(0).decreaseY(delta);
                    pointBalls.get(3).decreaseY(delta);
                } else if (pointId == 1 || pointId == 2) {
                    pointBalls.get(1).increaseY(delta);
                    pointBalls.get(2).increaseY(delta);
                } else {
                    pointBalls.get(1).increaseY(delta);
                    pointBalls.get(2).increaseY(delta);
                }
            }
        }

        // re-get updated points top/bottom
        int top = pointBalls.get(0).getY();
        int bottom = pointBalls.get(2).getY();

        // Check if current top is out of crop-image bound -> adjust
        if (top < imageRect.top) {
            // Moves only the top corners down, which shortens the box. In FIX_RATIO mode, width is
            // then recomputed as the clamped height times ratio, truncated. The left side adjusts
            // only when corner 0 is held, and the right side adjusts otherwise.
            int delta = -(top - imageRect.top);

            pointBalls.get(0).increaseY(delta);
            pointBalls.get(3).increaseY(delta);

            // adjust x
            if (Mode.FIX_RATIO.equals(mode)) {
                int xLength = pointBalls.get(3).getX() - pointBalls.get(0).getX();
                int yLength = pointBalls.get(1).getY() - pointBalls.get(0).getY();

                int delta1 = (int) (yLength * ratio) - xLength;
                if (pointId == 0) { // adjust left point
                    pointBalls.get(0).decreaseX(delta1);
                    pointBalls.get(1).decreaseX(delta1);
                } else { // adjust right point
                    pointBalls.get(2).increaseX(delta1);
                    pointBalls.get(3).increaseX(delta1);
                }
            }
        }

        // Check if current bottom is out of crop-image bound -> adjust
        if (bottom > imageRect.bottom) {
            // Same as the top clamp, but for the bottom edge. Here the left side adjusts only when
            // corner 1 is held.
            int delta = bottom - imageRect.bottom;

            pointBalls.get(1).decreaseY(delta);
            pointBalls.get(2).decreaseY(delta);

            // adjust x
            if (Mode.FIX_RATIO.equals(mode)) {
                int xLength = pointBalls.get(3).getX() - pointBalls.get(0).getX();
                int yLength = pointBalls.get(1).getY() - pointBalls.get(0).getY();

                int delta1 = (int) (yLength * ratio) - xLength;
                if (pointId == 1) { // adjust left point
                    pointBalls.get(0).decreaseX(delta1);
                    pointBalls.get(1).decreaseX(delta1);
                } else { // adjust right point
                    pointBalls.get(2).increaseX(delta1);
                    pointBalls.get(3).increaseX(delta1);
                }
            }
        }
        // Requests a redraw so the corrected corners are shown.
        invalidate();
    }

    /**
     * Translates all four corners together, so the size never changes. Each check compares the
     * edge values read at the start, not the values after earlier shifts. For example, left -20
     * with imageRect.left 0 moves every corner right by 20.
     */
    private void moveToValidPosition() {
        if (imageRect == null) {
            return;
        }

        int left = pointBalls.get(0).getX();
        int top = pointBalls.get(0).getY();
        int right = pointBalls.get(2).getX();
        int bottom = pointBalls.get(2).getY();

        if (left < imageRect.left) {
            int delta = -(left - imageRect.left);

            for (PointBall pointBall : pointBalls) {
                pointBall.increaseX(delta);
            }
        }

        if (top < imageRect.top) {
            int delta = -(top - imageRect.top);

            for (PointBall pointBall : pointBalls) {
                pointBall.increaseY(delta);
            }
        }

        if (right > imageRect.right) {
            int delta = right - imageRect.right;

            for (PointBall pointBall : pointBalls) {
                pointBall.decreaseX(delta);
            }
        }

        if (bottom > imageRect.bottom) {
            int delta = bottom - imageRect.bottom;

            for (PointBall pointBall : pointBalls) {
                pointBall.decreaseY(delta);
            }
        }

        invalidate();
    }


    /**
     * One of the 4 corner points of the crop rect.
     * <p/>
     * 0.......3
     * .       .
     * .       .
     * 1.......2
     */
    public static class PointBall {
        /**
         * Decoded once per handle. Its size sets both the drawing offset and the touch radius.
         */
        private Bitmap bitmap;
        private int id;
        /**
         * Mutated in place by every setter, increase and decrease call.
         */
        private Point point;

        public PointBall(Context context,
                         int id,
                         int drawableID, Point point) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawableID);
            this.id = id;
            this.point = point;
        }

        public int getWidthOfBall() {
            return bitmap.getWidth();
        }

        public int getHeightOfBall() {
            return bitmap.getHeight();
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getX() {
            return this.point.x;
        }

        public int getY() {
            return this.point.y;
        }

        public int getID() {
            return this.id;
        }

        public void setX(int x) {
            this.point.x = x;
        }

        public void setY(int y) {
            this.point.y = y;
        }

        /**
         * A negative argument moves the point the other way. resizeToValidSize relies on this when
         * its deltas are negative.
         */
        public void increaseX(int x) {
            this.point.x += x;
        }

        public void increaseY(int y) {
            this.point.y += y;
        }

        public void decreaseX(int x) {
            this.point.x -= x;
        }

        public void decreaseY(int y) {
            this.point.y -= y;
        }
    }

}
