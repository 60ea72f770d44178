/*
 * Lets a component receive the image-recycling helper it should use.
 */
package me.velmevex.unpalibrary.base.iface;

public interface IRecycleUtilsSetter {
	void setRecycledImageUtils(IRecycleUtils recycledImageUtils);
}
