/*
 * Fetches one page for a next-page key and first-load flag, then runs follow-up work.
 */
package me.velmevex.unpalibrary.base.iface;

import me.velmevex.library.network.result.GetResult;

public interface IUpdatePullToRefresh<DATA> {
	public GetResult<DATA> onWhatShouldDo(final String nextPage, final boolean first);
	public void onAfterShouldDo();
}
