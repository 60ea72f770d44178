// Stand-in for the Kakao SDK (com.kakao.usermgmt): the Kakao login button; a tap asks the (stand-in) session to open, which fails.
package com.kakao.usermgmt;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kakao.auth.AuthType;
import com.kakao.auth.Session;

public class LoginButton extends FrameLayout {

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        label.setText("카카오 로그인");
        label.setTextColor(0xFF3C1E1E);
        label.setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFEE500);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, (Activity) getContext());
                }
            }
        });
    }
}
