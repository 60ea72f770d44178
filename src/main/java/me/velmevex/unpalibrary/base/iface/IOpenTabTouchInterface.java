/*
 * Callback that reports touch handling as one enabled or disabled flag.
 */
package me.velmevex.unpalibrary.base.iface;

public interface IOpenTabTouchInterface {
	public void onTouch(final boolean enabled);
}
