/*
 * Contract for a view that takes an image-recycling helper and a data object.
 */
package me.velmevex.unpalibrary.base.iface;

public interface IBaseLoadingView {
	void setRecycledImageUtils(IRecycleUtils recycledImageUtils);
	void updateDataObject(Object obj);
}
