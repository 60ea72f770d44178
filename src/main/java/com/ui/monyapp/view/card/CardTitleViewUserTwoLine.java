/*
 * Nickname-and-title row like the single-line user title, plus a second line shown below the title
 * when the item has one. The second-line flag comes from each item rather than from callers. The
 * view that holds the second line is created on the first item that needs it, then kept and shown
 * or hidden per item.
 */
package com.ui.monyapp.view.card;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

/**
 * nickname title and optional second title line
 */
public class CardTitleViewUserTwoLine extends AbstractCardTitleView {

    private final String TAG = "CardTitleViewUserTwoLine";

    /**
     * Has no setter; updateData sets it from the item before initializeView reads it.
     */
    private boolean isSecondTitle = false;
    private boolean isMoreView = false;

    private View.OnClickListener onMoreClickListener = null;

    public CardTitleViewUserTwoLine(Context context) {
        super(context);
    }

    @Override
    protected boolean isNewHome() {
        return false;
    }

    @Override
    protected boolean isSecondTitle() {
        return this.isSecondTitle;
    }

    @Override
    protected boolean isMoreView() {
        return isMoreView;
    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        return this.onMoreClickListener;
    }

    public void setIsMoreView(boolean isMoreView) {
        this.isMoreView = isMoreView;
    }

    public void setOnMoreClickListener(View.OnClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    @Override
    public void updateData(CardTitleData item) {
        try {
            // Must come before initializeView, which creates secondTitleView only when this flag
            // is true.
            this.isSecondTitle = !TextUtils.isEmpty(item.getSecondTitle());

            initializeView();

            String title = item.getTitle();
            String nickName = item.getUserName();

            // Example: "Lee" + " commented" gives "Lee commented", with indexes 0 to 3 in orange.
            String str = nickName + title;
            Spannable strTemp = new SpannableString(str);
            strTemp.setSpan(new ForegroundColorSpan(MonyApplication.getThis().getResources().getColor(R.color.orange_ff5400)), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(strTemp);

            String secondTitle = item.getSecondTitle();
            // Once created, secondTitleView stays in the layout. A later item with an empty second
            // title clears and hides it.
            if (!TextUtils.isEmpty(secondTitle)) {
                // Needs no null check: a non-empty second title set the flag, so initializeView
                // has just created the view.
                secondTitleView.setText(secondTitle);
                secondTitleView.setVisibility(View.VISIBLE);
            } else if (secondTitleView != null) {
                secondTitleView.setText("");
                secondTitleView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }

        // Runs outside the try, so it still executes when binding throws.
        super.updateData(item);
    }
}
