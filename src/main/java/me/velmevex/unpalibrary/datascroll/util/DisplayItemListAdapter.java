/*
 * Turns IBaseHomeData rows into views for a ListView. The view class list given to the constructor
 * fixes the view types: a row's type is the index of its view class in that list. getView reuses a
 * convertView only when its class equals the row's view class exactly; otherwise the row data
 * builds a new view. Every returned row view that is an IBaseHomeView receives its data through
 * updateBaseData.
 */
package me.velmevex.unpalibrary.datascroll.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.ui.monyapp.StaticUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Adapter of a DataScrollFragment list: each row data builds the view of its own class, and the
 * list's view classes give the view types, in their order.
 */
public class DisplayItemListAdapter extends ArrayAdapter<IBaseHomeData> {
    private static final String TAG = "DisplayItemListAdapter";

    private List<Class<? extends View>> viewTypeList = null;
    /**
     * Held weakly so the adapter does not keep the utils alive.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;

    /**
     * resource only goes to ArrayAdapter, because getView is overridden and never inflates it. The
     * rows themselves come from ArrayAdapter's own add methods.
     */
    public DisplayItemListAdapter(Context context, int resource, List<Class<? extends View>> viewList) {
        super(context, resource);
        this.viewTypeList = viewList;
    }

    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
    }

    @Override
    public int getViewTypeCount() {
        // A ListView needs at least one view type.
        return viewTypeList != null && !viewTypeList.isEmpty() ? viewTypeList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with the list [A, B], a row whose view class is B gets type 1, and
        // getViewTypeCount is 2.
        IBaseHomeData data = getItem(position);
        if (viewTypeList == null || data == null) {
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
        // A class missing from the list gets -1 (ITEM_VIEW_TYPE_IGNORE): its views are not reused.
        return viewTypeList.indexOf(data.getViewClass());
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            IBaseHomeData data = getItem(position);
            if (data == null) {
                return StaticUtils.getEmptyGoneView(getContext());
            }

            View view = convertView;
            // The class test keeps a convertView of another class from being bound to this row's
            // data, since one ListView can hold several row view classes.
            if (view == null || !view.getClass().equals(data.getViewClass())) {
                view = data.createView(getContext());
                if (view == null) {
                    return StaticUtils.getEmptyGoneView(getContext());
                }
                // Only newly built views get the utils; a reused view keeps the ones it got when
                // it was built. If the weak reference is already cleared, no utils are set.
                if (view instanceof IRecycleUtilsSetter && recycledUtils != null && recycledUtils.get() != null) {
                    ((IRecycleUtilsSetter) view).setRecycledImageUtils(recycledUtils.get());
                }
            }

            if (view instanceof IBaseHomeView) {
                ((IBaseHomeView) view).updateBaseData(data);
            }
            return view;
        } catch (Exception e) {
            // One bad row is hidden rather than stopping the whole list.
            DLog.e(TAG, "get view error", e);
            return StaticUtils.getEmptyGoneView(getContext());
        }
    }
}
