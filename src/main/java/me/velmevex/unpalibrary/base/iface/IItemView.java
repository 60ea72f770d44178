/*
 * Contract for an item view that refreshes itself from one typed data value.
 */
package me.velmevex.unpalibrary.base.iface;

public interface IItemView<DATA> {
	public void updateData(DATA data);
}
