/*
 * Compound view that hides the Facebook SDK LoginButton behind a custom clickable layout with its
 * own caption. init reads the first styled attribute as the caption and inflates the layout into
 * this view. It then forwards clicks on the main layout to the inner button through performClick,
 * so login runs through the SDK button's own click handling. getLoginButton exposes that inner
 * button.
 */
package com.ui.monyapp.utils.link;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class FacebookLoginButton extends RelativeLayout {

    private static final String TAG = "FacebookLoginButton";

    private LoginButton loginButton = null;

    public FacebookLoginButton(Context context) {
        super(context);

        this.init(context, null);
    }

    public FacebookLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context, attrs);
    }

    public FacebookLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        try {

            String title = null;

            if ( attrs != null ) {
                // Index 0 of the styleable array is used as the caption. A missing or empty value
                // falls back to the default string resource below.
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FacebookLoginButton);

                title = typedArray.getString(0);
            }

            // Inflating with this as the root attaches the layout's children to this view, and the
            // returned view is this view.
            View view = LayoutInflater.from(context).inflate(R.layout.facebook_login_button_layout, this);

            TextView buttonTextView = view.findViewById(R.id.title_text_button);
            RelativeLayout mainLayout = view.findViewById(R.id.main_layout);

            // This may be null if the layout lacks the id, and the click forwarder checks for
            // that.
            loginButton = view.findViewById(R.id.internal_facebook_button);

            mainLayout.setOnClickListener(this.layoutClickListener);

            if ( !TextUtils.isEmpty(title) ) {

                if ( buttonTextView != null ) {
                    buttonTextView.setText(title);
                }

            } else {

                if ( buttonTextView != null ) {
                    buttonTextView.setText(R.string.facebook_login_button_text);
                }
            }

        } catch (Exception e) {
            // Any failure is only logged, which can leave the view partly set up.
            DLog.e(TAG, "init error !!", e);
        }
    }

    private OnClickListener layoutClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if ( loginButton != null ) {
                // The synthetic click runs whatever click logic the SDK button has.
                loginButton.performClick();
            }
        }
    };

    public LoginButton getLoginButton() {
        return loginButton;
    }
}
