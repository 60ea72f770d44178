/*
 * Inflates a fixed layout about points for anonymous users, with no data binding or listeners;
 * each constructor runs the same inflation.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

public class AnonymousPointInfoView extends RelativeLayout {
    /*------------ Variables --------------*/
    private static final String TAG = "AnonymousPointInfoView";
    private View rootView = null;

    /*------------ constructors -------------*/

    public AnonymousPointInfoView(Context context) {
        super(context);
        init();
    }

    public AnonymousPointInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnonymousPointInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /*------------- methods ---------------*/

    private void init() {
        try {
            // Inflating with this view as the root attaches the layout directly as its children; a
            // failure is logged and leaves the view empty.
            rootView = LayoutInflater.from(getContext())
                    .inflate(R.layout.anonymous_point_info_view, this);

        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }
}
