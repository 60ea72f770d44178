/*
 * Ties a row's data to the class of the view that shows it. DisplayItemListAdapter reads
 * getViewClass to pick the row's view type, and it calls createView when no fitting view can be
 * reused. The view built last is held only weakly, so the data never keeps a view alive.
 */
package me.velmevex.unpalibrary.datascroll.iface;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * One row of a DataScrollFragment list: names the view class that shows it and builds that view.
 */
public abstract class IBaseHomeData<VIEW extends View> {
    private static final String TAG = "IBaseHomeData";

    private final Class<VIEW> viewClass;
    /** The view createView built last, held weakly. */
    private WeakReference<VIEW> createdView = null;

    public IBaseHomeData(Class<VIEW> viewClass) {
        this.viewClass = viewClass;
    }

    public Class<VIEW> getViewClass() {
        return viewClass;
    }

    /**
     * The view createView built last, or null (none built yet, or no longer in use).
     */
    public VIEW getCreatedView() {
        return createdView != null ? createdView.get() : null;
    }

    /**
     * Builds the row view through its (Context) constructor; null when that fails.
     */
    public VIEW createView(Context context) {
        try {
            // getConstructor finds only a public (Context) constructor. A view class without one,
            // or one whose constructor throws, lands in the catch and yields null.
            VIEW view = viewClass.getConstructor(Context.class).newInstance(context);
            // This reference is replaced on each successful build. A failed build leaves the
            // earlier reference in place.
            createdView = new WeakReference<VIEW>(view);
            return view;
        } catch (Exception e) {
            DLog.e(TAG, "create view error, class : " + (viewClass != null ? viewClass.getSimpleName() : null), e);
        }
        return null;
    }
}
