/*
 * Single-method contract for objects that can build an IFeedItem when asked.
 */
package me.velmevex.library.create.protocol;

import me.velmevex.library.entity.protocol.IFeedItem;

public interface ICreateStoryIFeedItem {
	IFeedItem	createStoryIFeedItem();
}
