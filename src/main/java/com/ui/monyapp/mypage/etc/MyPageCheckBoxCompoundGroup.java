/*
 * Lets each compound button in the group be checked on its own, with no effect on the others. The
 * constructor registers the group as every button's checked-change listener, and each change is
 * logged with its tag and state, then forwarded to the inherited listener if one is set.
 */
package com.ui.monyapp.mypage.etc;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.ui.monyapp.filter.CompoundButtonGroupController;

import me.velmevex.unpalibrary.implement.UserLog;

public class MyPageCheckBoxCompoundGroup extends CompoundButtonGroupController implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "MyPageCheckBoxCompoundGroup";

    public MyPageCheckBoxCompoundGroup(Builder builder) {
        super(builder);

        init();
    }

    /**
     * Relies on the base constructor having filled toggleButtons; if one button throws, the
     * buttons after it get no listener, and the error is only logged.
     */
    private void init() {
        try {
            for(CompoundButton b : toggleButtons) {
                b.setOnCheckedChangeListener(this);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            UserLog.d(TAG, "button view tag : " + (buttonView.getTag() != null && !TextUtils.isEmpty(buttonView.getTag().toString()) ? buttonView.getTag().toString() : "empty"));
            UserLog.d(TAG, "button view checked status : " + isChecked);

            if(listener != null)
                listener.onClick();
        } catch (Exception e) {
            UserLog.e(TAG, "on checked changed error !!", e);
        }
    }
}
