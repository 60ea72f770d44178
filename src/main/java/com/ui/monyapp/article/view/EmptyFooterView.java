/*
 * Inflates a fixed layout into itself from each of its three constructors, so it shows static
 * content with no data binding or public methods of its own; an inflation failure is caught and
 * logged, leaving the view empty.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

public class EmptyFooterView extends RelativeLayout{
    private static final String TAG = "EmptyFooterView";
    public EmptyFooterView(Context context) {
        super(context);
        init();
    }

    public EmptyFooterView (Context context,  AttributeSet attrs){
        super(context,attrs);
        init();
    }

    public EmptyFooterView (Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        try {
            // Passing this as the root attaches the layout's children directly to this view.
            LayoutInflater.from(getContext()).inflate(R.layout.empty_footer_view_layout,this);
        }catch (Exception e){
            UserLog.e(TAG, "init view error !!", e);
        }
    }
}
