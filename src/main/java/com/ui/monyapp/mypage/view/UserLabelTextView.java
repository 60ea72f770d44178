/*
 * Turns a LabelType into a rounded text badge. updateData picks the label's string and background
 * drawable and gives every matched type the same 8dp by 2dp padding. A null or unmatched type
 * falls through every branch and leaves the badge as it was. Ranking types top1 to top10 share a
 * black background, top100 uses gray, and the remaining branches use their own backgrounds.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.type.LabelType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class UserLabelTextView extends RelativeLayout implements IItemView<LabelType> {
    /**
     * Derived from the class name, so it follows a rename of the class.
     */
    private final String TAG = UserLabelTextView.class.getSimpleName();

    private TextView label = null;

    public UserLabelTextView(Context context) {
        super(context);
        init();
    }

    public UserLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.user_talent_view, this);
            // Looks up R.id.talent inside the user_talent_view layout inflated just above.
            label = (TextView) findViewById(R.id.talent);
        } catch (Exception e) {
            UserLog.e(TAG, " init()", e);
        }
    }

    @Override
    public void updateData(LabelType labelType) {
        try {
            // Both paddings are converted from dp once, before branching, and are shared by every
            // branch.
            int dp8 = SizeUtilClass.getInstance().getDp(8);
            int dp2 = SizeUtilClass.getInstance().getDp(2);

            // Enum identity comparison; null matches no branch and is not an error.
            if (labelType == LabelType.editor_recommendation) {
                label.setText(getResources().getString(R.string.user_label_editor_recommendataion));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_pink);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.top1) {
                label.setText(getResources().getString(R.string.user_label_top1));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_black);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.top2) {
                label.setText(getResources().getString(R.string.user_label_top2));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_black);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.top3) {
                label.setText(getResources().getString(R.string.user_label_top3));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_black);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.top4) {
                label.setText(getResources().getString(R.string.user_label_top4));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_black);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.top5) {
                label.setText(getResources().getString(R.string.user_label_top5));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_black);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.top6) {
                label.setText(getResources().getString(R.string.user_label_top6));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_black);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.top7) {
                label.setText(getResources().getString(R.string.user_label_top7));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_black);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.top8) {
                label.setText(getResources().getString(R.string.user_label_top8));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_black);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.top9) {
                label.setText(getResources().getString(R.string.user_label_top9));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_black);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.top10) {
                label.setText(getResources().getString(R.string.user_label_top10));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_black);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.top100) {
                label.setText(getResources().getString(R.string.user_label_top100));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_gray);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.unpa_cc) {
                label.setText(getResources().getString(R.string.user_label_unpa_cc));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_black);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.unpa_certification) {
                label.setText(getResources().getString(R.string.user_label_unpa_certification));
                label.setTextColor(getResources().getColor(R.color.black_87p_000000));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_mint);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.sos) {
                label.setText(getResources().getString(R.string.user_label_unpa_sos));
                label.setTextColor(getResources().getColor(R.color.white));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_red);
                label.setPadding(dp8, dp2, dp8, dp2);
            } else if (labelType == LabelType.md) {
                label.setText(getResources().getString(R.string.user_label_unpa_md));
                label.setTextColor(getResources().getColor(R.color.black_000000));
                label.setBackgroundResource(R.drawable.rounded_rect_fill_mint);
                label.setPadding(dp8, dp2, dp8, dp2);
            }
        } catch (Exception e) {
            UserLog.e(TAG, " updateData()", e);
        }
    }
}
