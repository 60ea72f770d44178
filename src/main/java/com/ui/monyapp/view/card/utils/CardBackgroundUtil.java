/*
 * Gives list item views card-style backgrounds and horizontal padding, and wraps item views in a
 * padded container. Each background setter saves the view's four paddings, swaps the background
 * drawable, then writes the paddings back, because setting a background resource may replace the
 * view's padding with the drawable's own. setBackgroundCard and setBackgroundAlertCard choose one
 * of four shapes from where an item sits between the first and last positions of its group.
 * WrapperLayout adds an 8dp side inset around an IItemView and forwards updateData to it.
 */
package com.ui.monyapp.view.card.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.base.iface.IItemView;

public class CardBackgroundUtil {


    /**
     * The shared instance, built on the first getInstance call and reused after that.
     */
    private static CardBackgroundUtil instance;

    private CardBackgroundUtil(){}

    /**
     * Returns the shared instance and creates it if none exists yet.
     */
    public static CardBackgroundUtil getInstance(){
        if(instance == null){
            instance = new CardBackgroundUtil();
        }
        return instance;
    }

    /**
     * Changes padding rather than layout margins: left and right become the margin_red dimension,
     * while top and bottom stay as they were. The float pixel size is truncated by the int cast.
     */
    public void setLeftRightMargin(View view){
        int margin = (int)MonyApplication.getThis().getResources().getDimension(R.dimen.margin_red);
        view.setPadding(margin, view.getPaddingTop(), margin, view.getPaddingBottom());
    }

    /**
     * Sets top padding to 0 and bottom padding to margin_red, and keeps the existing left and
     * right padding.
     */
    public void setTopBottomMargin(View view){
        int margin = (int)MonyApplication.getThis().getResources().getDimension(R.dimen.margin_red);
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), margin);
    }

    /**
     * Shape for a middle item in a group, with a border on the left and right sides only.
     */
    public void setBackgroundSide(View view){
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();

        view.setBackgroundResource(R.drawable.border_right_left_gray_d5d5d5);

        view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    /**
     * Shape for the last item in a group, with a bottom outline.
     */
    public void setBackgroundUnder(View view){
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();

        view.setBackgroundResource(R.drawable.browser_bottom_outline);

        view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    /**
     * Shape for the first item in a group, with rounded top corners.
     */
    public void setBackgroundUpper(View view){
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();

        view.setBackgroundResource(R.drawable.rounded_top_border_gray_d5d5d5_background_white);

        view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    /**
     * Shape for an item that stands alone, with a full rounded rectangle.
     */
    public void setBackgroundRect(View view){
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();

        view.setBackgroundResource(R.drawable.rounded_rect_back_white_border_d5d5d5);

        view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

    }

    /**
     * Returns without change on null. The View-taking setters above have no such check and would
     * throw.
     */
    public void setBackgroundGrayOutlineRect(RelativeLayout backgroundLayout){
        if (backgroundLayout == null){
            return;
        }
        int paddingStart = backgroundLayout.getPaddingLeft();
        int paddingEnd = backgroundLayout.getPaddingRight();
        int paddingTop = backgroundLayout.getPaddingTop();
        int paddingBottom = backgroundLayout.getPaddingBottom();

        backgroundLayout.setBackgroundResource(R.drawable.gray_outline_rect_background);

        backgroundLayout.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }


    /**
     * Same save, swap and restore sequence as above, using an outline drawable without a top edge.
     */
    public void setBackgroundGrayOutlineWithoutTopRect(RelativeLayout backgroundLayout){
        if (backgroundLayout == null){
            return;
        }
        int paddingStart = backgroundLayout.getPaddingLeft();
        int paddingEnd = backgroundLayout.getPaddingRight();
        int paddingTop = backgroundLayout.getPaddingTop();
        int paddingBottom = backgroundLayout.getPaddingBottom();

        backgroundLayout.setBackgroundResource(R.drawable.gray_outline_without_top_rect_background);

        backgroundLayout.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }


    /**
     * The first == last test runs before any position test, so a one-item group always gets the
     * rectangle. Example: first=0 and last=3 gives upper at 0, under at 3, and side at 1 or 2. A
     * position outside the range also falls through to side.
     */
    public void setBackgroundCard(View view, int first, int last, int myPosition){
        if(first == last){
            setBackgroundRect(view);

        }else if(myPosition == first){
            setBackgroundUpper(view);

        }else if(myPosition == last){
            setBackgroundUnder(view);

        }else {
            setBackgroundSide(view);
        }
    }


    /**
     * Alert variants of the four card shapes, using selector drawables, with the same padding save
     * and restore.
     */
    public void setBackgroundAlertSide(View view){
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();

        view.setBackgroundResource(R.drawable.alert_selector_side);

        view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    public void setBackgroundAlertUnder(View view){
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();

        view.setBackgroundResource(R.drawable.alert_selector_bottom_outline);

        view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    public void setBackgroundAlertUpper(View view){
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();

        view.setBackgroundResource(R.drawable.alert_selector_upper_outline);

        view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    public void setBackgroundAlertRect(View view){
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();

        view.setBackgroundResource(R.drawable.alert_selector_rect);

        view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

    }

    /**
     * Same position rules as setBackgroundCard, applied to the alert drawables.
     */
    public void setBackgroundAlertCard(View view, int first, int last, int myPosition){
        if(first == last){
            setBackgroundAlertRect(view);

        }else if(myPosition == first){
            setBackgroundAlertUpper(view);

        }else if(myPosition == last){
            setBackgroundAlertUnder(view);

        }else {
            setBackgroundAlertSide(view);
        }
    }



    /**
     * v must implement IItemView. If it does not, the cast throws before any wrapper is built.
     */
    public View wrapWithLayout(Context context, View v) {
        return new WrapperLayout(context, (IItemView)v);
    }

    /**
     * A RelativeLayout that holds one item view and passes data updates through to it.
     */
    public class WrapperLayout extends RelativeLayout implements IItemView<Object> {
        /**
         * Weak reference to the child. The child is also held in this layout's own child list once
         * added.
         */
        private WeakReference<IItemView<Object>> child = null;

        /**
         * View 를 한번더 감싸주는 레이아웃
         */
        public WrapperLayout( Context context, IItemView<Object> child) {
            super(context);
            try {
                this.child = new WeakReference<IItemView<Object>>(child);

                // Converts 8dp to pixels for the current screen density. For example, density 2.0
                // gives 16 px on the left and right, and no top or bottom padding.
                int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
                setPadding(padding, 0, padding, 0);

                // The child is cast to View and fills the width at its own height. If anything in
                // the constructor throws, the error is printed and the wrapper may be left without
                // its child.
                addView((View)child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateData(Object item) {
            // The update is forwarded only while the child is still reachable; otherwise it is
            // silently dropped.
            if (child != null && child.get() != null) {
                child.get().updateData(item);
            }
        }
    }

}
