/*
 * Compound view that shows a custom caption over a layout whose click opens the current Kakao
 * session with KakaoTalk authentication. The caller must first set an Activity or a Fragment. If
 * both are set, the Activity is used, and if neither is set a click does nothing. The caption
 * comes from the first styled attribute, or from a default string resource when that attribute is
 * missing or empty.
 */
package com.ui.monyapp.utils.link;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kakao.auth.AuthType;
import com.kakao.auth.Session;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class KakaoTalkLoginButton extends RelativeLayout {

    private static final String TAG = "KakaoTalkLoginButton";

    /**
     * Host for the login flow. Both start as null until set through the setters below.
     */
    private Activity callerActivity = null;
    private Fragment callerFragment = null;

    /*--------------
     * Constructors
     *--------------*/

    public KakaoTalkLoginButton(Context context) {
        super(context);

        this.init(context, null);
    }

    public KakaoTalkLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context, attrs);
    }

    public KakaoTalkLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.init(context, attrs);
    }

    /*---------------
     * Inner Methods
     *---------------*/

    private void init(Context context, AttributeSet attrs) {

        try {

            String title = null;

            if ( attrs != null ) {
                // Index 0 of the styleable array is read as the caption text.
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KakaoTalkLoginButton);

                title = typedArray.getString(0);
            }

            // The layout's children are attached directly to this view.
            View view = LayoutInflater.from(context).inflate(R.layout.kakao_login_button_layout, this);

            TextView buttonTextView = view.findViewById(R.id.button_title_text_view);
            View mainLayout = view.findViewById(R.id.main_layout);

            mainLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {

                        // The Activity is checked first, so a Fragment set alongside it is
                        // ignored.
                        if ( callerActivity != null ) {
                            Session.getCurrentSession().open(AuthType.KAKAO_TALK, callerActivity);
                        } else if ( callerFragment != null ) {
                            Session.getCurrentSession().open(AuthType.KAKAO_TALK, callerFragment);
                        }

                    } catch ( Exception e ) {
                        // A failure to open the session is logged, and the view stays as it was.
                        DLog.e(TAG, "on click error", e);
                    }
                }
            });

            // An empty caption counts the same as a missing one and gets the default text.
            if ( !TextUtils.isEmpty(title) ) {

                if ( buttonTextView != null ) {
                    buttonTextView.setText(title);
                }

            } else {

                if ( buttonTextView != null ) {
                    buttonTextView.setText(R.string.kakao_registration_button_text);
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * This must be called before the first click, or the click has no effect unless a Fragment was
     * set instead.
     */
    public void setCallerActivity(Activity callerActivity) {
        this.callerActivity = callerActivity;
    }

    public void setCallerFragment(Fragment callerFragment) {
        // The Fragment is used only when no Activity has been set.
        this.callerFragment = callerFragment;
    }
}
