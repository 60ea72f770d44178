/*
 * Declares one callback, saveTempFeedData, with no arguments and no result.
 */
package com.ui.monyapp.writer.iface;

public interface ITempFeedSaveHandler {
	void saveTempFeedData();
}
