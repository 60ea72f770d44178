/*
 * Makes a checked compound button clear the other buttons in the group, like a radio group. The
 * constructor registers the group as each button's checked-change listener. When a button turns
 * on, every button is turned off and the ones sharing its view id are turned back on; every
 * change, on or off, is logged and forwarded to the inherited listener if one is set.
 */
package com.ui.monyapp.mypage.etc;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.ui.monyapp.filter.CompoundButtonGroupController;

import me.velmevex.unpalibrary.implement.UserLog;

public class MyPageToggleCompoundGroup extends CompoundButtonGroupController implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "MyPageToggleCompoundGroup";

    public MyPageToggleCompoundGroup(Builder builder) {
        super(builder);

        init();
    }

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

            // Only a button turning on resets the group, so unchecking one leaves the group with
            // none checked. Matching is by getId, so buttons sharing an id are all checked
            // together.
            if(isChecked) {
                // 모든 토글 끄기
                for(CompoundButton b : toggleButtons) {
                    // Unchecking a sibling that was on runs this method for that sibling with
                    // isChecked false, which only logs and notifies, so one tap can reach the
                    // listener twice.
                    b.setChecked(!isChecked);
                }

                // 토글 켜기 (view id 일치하는 녀석으로 켜기)
                for(CompoundButton b : toggleButtons) {
                    if(b.getId() == buttonView.getId())
                        b.setChecked(isChecked);
                }
            }

            if(listener != null)
                listener.onClick();
        } catch (Exception e) {
            UserLog.e(TAG, "on checked changed error !!", e);
        }
    }

}
