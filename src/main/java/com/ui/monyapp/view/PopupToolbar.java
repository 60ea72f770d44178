/*
 * Toolbar that inflates its own title text and popup image into itself; tapping the image acts as
 * a back press for the hosting activity.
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

import me.velmevex.unpalibrary.utils.DLog;

public class PopupToolbar extends Toolbar {

    private static final String TAG = "PopupToolbar";
    
    private TextView toolbarTitleText = null;
    private ImageView toolbarPopupImage = null;

    public PopupToolbar(Context context) {
        super(context);
        init();
    }

    public PopupToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopupToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Relies on init having found the title view; the field stays null if inflation failed.
     */
    public void setToolbarTitle(String title) {
        toolbarTitleText.setText(title);
    }

    private void init() {
        try {
            // Attaches the layout directly into this toolbar, so the returned view is the toolbar
            // itself and the lookups below search its new children.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_toolbar, PopupToolbar.this);

            toolbarTitleText = (TextView) view.findViewById(R.id.toolbar_title);

            toolbarPopupImage = (ImageView) view.findViewById(R.id.toolbar_popup_image);
            toolbarPopupImage.setOnClickListener(onClickListener);

        } catch(Exception e) {
            DLog.e(TAG, "init error !!", e);
        }


    }

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {

                ((Activity)view.getContext()).onBackPressed();

            } catch(Exception e) {
                DLog.e(TAG, "on click error", e);
            }

        }
    };
}
