/*
 * Shows an award emblem as a text label. init inflates the layout and finds its text view, and
 * updateData writes the emblem's title there and gives it a fixed pink rounded background. Only
 * the title is read from the emblem, and a null emblem leaves the label unchanged.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.product.award.AwardEmblem;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class ProductAwardLabelView extends RelativeLayout
        implements IItemView<AwardEmblem> {

    private final String TAG = "ProductAwardLabelView";

    private TextView awardTextView = null;

    public ProductAwardLabelView(Context context) {
        super(context);
        init();
    }

    public ProductAwardLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductAwardLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            View parentView = LayoutInflater.from(getContext()).inflate(R.layout.product_award_label_view_layout, this);

            // If this lookup fails, awardTextView stays null and every later updateData call
            // throws and is only logged.
            awardTextView = (TextView)parentView.findViewById(R.id.award_text_view);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(AwardEmblem awardEmblem) {
        if (awardEmblem == null) {
            return;
        }

        try {
            awardTextView.setText(awardEmblem.getTitle());
            // The background is the same for every emblem and is reapplied on each update rather
            // than once in init.
            awardTextView.setBackgroundResource(R.drawable.rounded_rect_fill_pink_ff0080);
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }
}
