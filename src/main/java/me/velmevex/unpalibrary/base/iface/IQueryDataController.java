/*
 * Contract for a controller that pages typed data into an AbsListView, set up either with a footer
 * view or with a SwipeRefreshLayout, and fetches each page through an IUpdatePullToRefresh
 * callback. Callers start loads by passing a LoadListObjectType to update. They can change the
 * loaded items by position or by value, and ask whether the end of the list is reached or a load
 * is running. They can also switch refresh on or off and forward the host's start, stop and
 * selection events.
 */
package me.velmevex.unpalibrary.base.iface;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import me.velmevex.unpalibrary.type.LoadListObjectType;

public interface IQueryDataController<DATA, VIEW extends View>{
	public void initPullView(final ArrayAdapter<DATA> adapter, final AbsListView listView, final View footerView, final IUpdatePullToRefresh<DATA> controller, final boolean isList, boolean autoRefresh, final boolean refreshed);
	public void initPullViewLatest(final ArrayAdapter<DATA> adapter, final SwipeRefreshLayout swipeLayout, final AbsListView listView, final View footerView, final IUpdatePullToRefresh<DATA> controller, final boolean isList, boolean autoRefresh, final boolean refreshed);
	public DATA getItem(int position);
	public void update(final LoadListObjectType type);
	public void setAutoRefresh(final boolean autoRefresh);
	public void setLastItem();
	public void setFirst();	
	public boolean getFirst();
	public boolean setData(final int position, final DATA data);
	public boolean addedData(final DATA data);
	public boolean addedDataLast(final DATA data);
	public boolean removedData(final DATA data);
	public boolean isEndList();
	public boolean isProgress();
	public void setRefreshEnable(final boolean enable);
	public void onStart();
	public void onStop();
	public void onSelected();
	public void callAfterUpdate(final List<DATA> list);
	public int getCount();
}
