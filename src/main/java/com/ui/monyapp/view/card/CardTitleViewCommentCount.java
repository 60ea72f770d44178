/*
 * Title row that shows the text inside the first parentheses in a lighter color. It never shows a
 * second line, and it uses the base more link when that is enabled.
 */
package com.ui.monyapp.view.card;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Comment count title view
 */
public class CardTitleViewCommentCount extends AbstractCardTitleView {


    private final String TAG = "CardTitleViewCommentCount";

    /**
     * initializeView reads this on each bind, so set it before calling updateData.
     */
    private boolean isMoreView = false;

    private View.OnClickListener onMoreClickListener = null;


    public CardTitleViewCommentCount(Context context) {
        super(context);
    }

    @Override
    protected boolean isNewHome() {
        return false;
    }

    @Override
    protected boolean isMoreView() {
        return this.isMoreView;
    }

    @Override
    protected boolean isSecondTitle() {
        return false;
    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        return this.onMoreClickListener;
    }

    public void setIsMoreView(boolean isMore) {
        this.isMoreView = isMore;
    }

    public void setOnMoreClickListener(View.OnClickListener clickListener) {
        this.onMoreClickListener = clickListener;
    }

    @Override
    public void updateData(CardTitleData item) {
        try {
            initializeView();

            String str = item.getTitle();

            // The span runs from just after "(" to one before the last character: for "Comments
            // (12)" the "(" is at 9, so indexes 10 to 12 cover "12" and both parentheses keep the
            // title color. With no "(", start is -1 and the span begins at 0. An empty title gives
            // an end of -1, setSpan throws, and the catch logs it.
            int start = str.indexOf("(");
            final Spannable strTemp = new SpannableString(str);
            strTemp.setSpan(new ForegroundColorSpan(MonyApplication.getThis().getResources().getColor(R.color.black_54p_000000)), start + 1, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(strTemp);

            super.updateData(item);
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
