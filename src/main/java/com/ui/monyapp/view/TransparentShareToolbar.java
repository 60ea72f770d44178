/*
 * Toolbar that inflates its own layout holding a back arrow, a title and a share icon. All three
 * constructors run init, which caches the inflated children. The background and title setters and
 * setOnClickListener then act on those cached children, so init must have found them first. Any
 * listener a caller sets goes to the share icon, and the back arrow is wired to the host
 * activity's back action.
 */
package com.ui.monyapp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

public class TransparentShareToolbar extends Toolbar {

    private static final String TAG = "ToolbarTansParent";

    /**
     * Toolbar found inside the inflated layout, not this view. It is the one that gets recolored.
     */
    private Toolbar toolbar = null;
    private ImageView toolbarNavigationImage = null;
    private TextView toolbarTitleText = null;
    private ImageView toolbarShareImage = null;

    public TransparentShareToolbar(Context context) {
        super(context);
        init();
    }

    public TransparentShareToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TransparentShareToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Takes a color value, as setBackgroundColor does, not a color resource id.
     */
    public void setToolbarBackground(int background) {
        toolbar.setBackgroundColor(background);
    }

    public void setToolbarTitle(String title) {
        toolbarTitleText.setText(title);
    }

    /**
     * Redirects caller click handlers to the share icon instead of the whole toolbar.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        toolbarShareImage.setOnClickListener(l);
    }

    private OnClickListener navigationListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((Activity)v.getContext()).onBackPressed();
        }
    };

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating with this as the root attaches the layout to this toolbar, so convertView
            // refers to this toolbar.
            View convertView = inflater.inflate(R.layout.transparent_share_toolbar, this);

            toolbar = (Toolbar) convertView.findViewById(R.id.toolbar_main);

            toolbarNavigationImage = (ImageView) convertView.findViewById(R.id.toolbar_navigation_image);
            toolbarNavigationImage.setOnClickListener(navigationListener);

            toolbarTitleText = (TextView) convertView.findViewById(R.id.toolbar_title);

            toolbarShareImage = (ImageView) convertView.findViewById(R.id.toolbar_share_image);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!",e);
        }
    }
}
