/*
 * Adds no fields or overrides. Each of the three standard view constructors (code, XML, and XML
 * with style) forwards unchanged to HomeIssueSubView, so creating the view from code and from
 * layout XML both work.
 */
package com.ui.monyapp.homeview.view.subview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One event issue in the home event row. Shows and opens the issue as HomeIssueSubView does.
 */
public class HomeUnpaEventSubView extends HomeIssueSubView {

    public HomeUnpaEventSubView(Context context) {
        super(context);
    }

    public HomeUnpaEventSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeUnpaEventSubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
