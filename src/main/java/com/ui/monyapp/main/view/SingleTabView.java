/*
 * Tab-bar item made of an icon, a title and a notification dot. The host sets the icon and title
 * by resource id and toggles the dot, which starts hidden. Each setter logs instead of throwing,
 * for example when init could not find its view.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class SingleTabView extends RelativeLayout {

    private static final String TAG = SingleTabView.class.getSimpleName();
    private ImageView tabIconImageView = null;
    private TextView tabTitleTextView = null;
    private View notificationDotView = null;

    public SingleTabView(Context context) {
        super(context);
        init(context);
    }

    public SingleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.single_tab_view_layout, this);
            tabIconImageView = view.findViewById(R.id.tab_icon_image_view);
            tabTitleTextView = view.findViewById(R.id.tab_title_text_view);
            notificationDotView = view.findViewById(R.id.notification_dot_view);
            // INVISIBLE rather than GONE, so showing the dot later does not change the space the
            // layout reserves for it.
            notificationDotView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "single tab view error", e);
        }
    }

    public void setIconResource(int resId) {
        try {
            // resId must name a drawable resource. A bad id is caught and logged.
            tabIconImageView.setImageResource(resId);
        } catch (Exception e) {
            DLog.e(TAG, "set icon resource error", e);
        }
    }

    public void setTitleTextResource(int resId) {
        try {
            // setText(int) looks resId up as a string resource. A bad id is caught and logged.
            tabTitleTextView.setText(resId);
        } catch (Exception e) {
            DLog.e(TAG, "set title text resource error", e);
        }
    }

    public void setNotificationVisible(boolean visible) {
        try {
            // Hiding uses INVISIBLE, matching the initial state set in init.
            notificationDotView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "set notification visible error", e);
        }
    }
}
