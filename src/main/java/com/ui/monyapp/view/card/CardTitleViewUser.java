/*
 * Title row that puts the user's nickname in front of the title and colors the nickname orange. It
 * has no second line and an optional more link.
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

public class CardTitleViewUser extends AbstractCardTitleView {


    private final String TAG = "CardTitleViewUser";

    private boolean isMoreView = false;

    private View.OnClickListener onMoreClickListener = null;

    public CardTitleViewUser(Context context) {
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

    public void setOnMoreClickListener(View.OnClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public void setIsMoreView(boolean isMoreView) {
        this.isMoreView = isMoreView;
    }

    @Override
    public void updateData(CardTitleData item) {
        try {
            initializeView();

            String title = item.getTitle();
            String nickName = item.getUserName();

            // No separator is inserted, so any space must already be part of the title: nickname
            // "Kim" and title " liked this" give "Kim liked this".
            String str = nickName +  title;
            Spannable strTemp = new SpannableString(str);
            // The span covers indexes 0 up to the nickname length, here 0 to 3, so only "Kim" is
            // orange.
            strTemp.setSpan(new ForegroundColorSpan(MonyApplication.getThis().getResources().getColor(R.color.orange_ff5400)), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(strTemp);

            super.updateData(item);
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
