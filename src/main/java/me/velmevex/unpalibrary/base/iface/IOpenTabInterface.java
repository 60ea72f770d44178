/*
 * Contract for something that can open and close a tab on demand.
 */
package me.velmevex.unpalibrary.base.iface;

public interface IOpenTabInterface {
	void openTab();
	void closeTab();
}
