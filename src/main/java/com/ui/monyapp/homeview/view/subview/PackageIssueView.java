/*
 * Adds no fields or overrides of its own. Each of the three standard view constructors (code, XML,
 * and XML with style) forwards unchanged to HomeIssueSubView, so creating the view from code and
 * from layout XML both work.
 */
package com.ui.monyapp.homeview.view.subview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One issue slot of a TwinIssueView row; a null issue keeps the slot's last content. Shows and opens the issue as HomeIssueSubView does.
 */
public class PackageIssueView extends HomeIssueSubView {

    public PackageIssueView(Context context) {
        super(context);
    }

    public PackageIssueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageIssueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
