/*
 * Adds no fields or overrides. Each of the three standard view constructors (code, XML, and XML
 * with style) forwards unchanged to HomeIssueSubView, so creating the view from code and from
 * layout XML both work.
 */
package com.ui.monyapp.homeview.view.subview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One post issue in the home post row. Shows and opens the issue as HomeIssueSubView does.
 */
public class HomeUnpaPostSubView extends HomeIssueSubView {

    public HomeUnpaPostSubView(Context context) {
        super(context);
    }

    public HomeUnpaPostSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeUnpaPostSubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
