/*
 * Title row that grays out everything from the first "(" to the end and leaves the rest in the
 * normal title color. It replaces the base title setup with a white background color and wider
 * side padding, so setBackgroundResId has no effect here. The more link and the rest of the bind
 * flow come from the base class.
 */
package com.ui.monyapp.view.card;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

/**
 * title whose part from "(" on is shown in gray
 */
public class PlusTitleView extends AbstractCardTitleView {


    private final String TAG = "PlusTitleView";

    private boolean isMoreView = false;

    private View.OnClickListener onMoreClickListener = null;

    public PlusTitleView(Context context) {
        super(context);
    }

    @Override
    protected boolean isNewHome() {
        return false;
    }

    @Override
    protected boolean isMoreView() {
        return isMoreView;
    }

    @Override
    protected boolean isSecondTitle() {
        return false;
    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        return onMoreClickListener;
    }

    public void setIsMoreView(boolean isMore) {
        this.isMoreView = isMore;
    }

    public void setOnMoreClickListener(View.OnClickListener moreClickListener) {
        this.onMoreClickListener = moreClickListener;
    }

    /**
     * Same id assignment, text style and add as the base version; only the container styling
     * differs, with margin_object_large on the left and right and margin_blue on the top and
     * bottom.
     */
    @Override
    protected void initTitleView() {
        try {
            titleView = new TextView(getContext());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) titleView.setId(generateViewIdForLowVersion());
            else titleView.setId(generateViewId());

            int margin = (int) MonyApplication.getThis().getResources().getDimension(R.dimen.margin_blue);
            int paddingSide = (int) MonyApplication.getThis().getResources().getDimension(R.dimen.margin_object_large);
            setPadding(paddingSide, margin, paddingSide, margin);
            // A plain color replaces the base drawable, so no rounded border is drawn.
            setBackgroundColor(getResources().getColor(R.color.white));

            titleView.setTextColor(getResources().getColor(R.color.black_87p_000000));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MonyApplication.getThis().getResources().getDimension(R.dimen.text_size_medium));

            addView(titleView);

        } catch (Exception e) {
            UserLog.e(TAG, "init title view error !!", e);
        }
    }

    @Override
    public void updateData(CardTitleData item) {


        try {
            initializeView();

            String str = item.getTitle();

            // Unlike the comment-count title, the span includes the parentheses: for "Plus (3)"
            // the "(" is at 5, so indexes 5 to 8 cover "(3)".
            int start = str.indexOf("(");
            // Without a "(", the title is set as plain text, so an empty title or one without
            // brackets never reaches setSpan.
            if (start == -1) {
                titleView.setText(str);

            } else {
                final Spannable strTemp = new SpannableString(str);
                // The span ends at the string length, so any text after ")" is grayed as well.
                strTemp.setSpan(new ForegroundColorSpan(MonyApplication.getThis().getResources().getColor(R.color.gray_999999)), start, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(strTemp);
            }
            super.updateData(item);
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
