/*
 * Adapts a list of IBaseLoadingData items to list rows, where each item names its own view class
 * and builds its own view. The position of that class in the given class list is the row's view
 * type, so the list view only hands an item a convertView of the same class. New views get the
 * weakly held recycle utility if they implement IBaseLoadingView, and every shown view is then
 * filled with the item's data. A null item, a null view or any exception yields the empty gone
 * view from StaticUtils instead.
 */
package me.velmevex.unpalibrary.base.etc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ui.monyapp.StaticUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.unpalibrary.base.iface.IBaseLoadingData;
import me.velmevex.unpalibrary.base.iface.IBaseLoadingView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 초기에 가볍게 보여질 아이템 LIST에 대한 아답터<br>
 * 업데이트 아답터.<br>
 * 
 * 
 */
public class BaseDataItemListAdapter extends ArrayAdapter<IBaseLoadingData> {
	private static final String TAG = "BaseDataItemListAdapter";

	/**
	 * Ordered view classes, where an index in this list is the view type reported to the list
	 * view, so the order must not change while the adapter is shown.
	 */
	private List<Class<? extends View>> viewTypeList = null;
	/**
	 * Held weakly, so the owner of the recycle utility must keep its own reference or new views
	 * silently go without it.
	 */
	protected WeakReference<IRecycleUtils> mRecycledUtils = null;

	/**
	 * 
	 * @param context
	 * @param resource
	 * @param viewList
	 *            뷰 클래스 타입이 들어감. 값이 필요함.<br>
	 *            만약에 없다면 -1만 던져줌.<br>
	 */
	public BaseDataItemListAdapter(Context context, int resource, List<Class<? extends View>> viewList) {
		super(context, resource);
		this.viewTypeList = viewList;
	}

	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		this.mRecycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}

	@Override
	public int getViewTypeCount() {
		// Returns 1 when no view class list was given, as well as when the list is empty.
		return viewTypeList != null && !viewTypeList.isEmpty() ? viewTypeList.size() : 1;
	}

	@Override
	public int getItemViewType(int position) {
		// With no class list, -1 is returned, which the list view treats as a type whose views are
		// not recycled.
		if (viewTypeList == null || viewTypeList.isEmpty())
			return -1;

		Class<? extends View> findClass = getItem(position).getViewClass();
		// For example, with the list [A, B], an item whose view class is B gets type 1, and a
		// class not in the list gives -1.
		int returnValue = viewTypeList.indexOf(findClass);

		if (returnValue < 0 || returnValue > viewTypeList.size() - 1)
			returnValue = -1;

		return returnValue;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rView = convertView;

		try {
			IBaseLoadingData data = getItem(position);
			
			if(data == null)
				return StaticUtils.getEmptyGoneView(getContext());
			
			if (rView == null) {
				// The item builds the view only when nothing is recycled; a recycled view keeps
				// its earlier recycle utility and is just refilled below.
				rView = data.getView(getContext());
				
				if(rView != null && rView instanceof IBaseLoadingView) {
					if(mRecycledUtils != null && mRecycledUtils.get() != null) {
						((IBaseLoadingView)rView).setRecycledImageUtils(mRecycledUtils.get());
					}
				}
			}
			
			if(rView == null)
				return StaticUtils.getEmptyGoneView(getContext());

			if (rView instanceof IBaseLoadingView)
				((IBaseLoadingView) rView).updateDataObject(data);

		} catch (Exception e) {
			UserLog.e(TAG, "get view error", e);
			return StaticUtils.getEmptyGoneView(getContext());
		}

		return rView;
	}
}
