/*
 * Two notification scopes: me or common.
 */
package me.velmevex.library.entity.type;

public enum NotifyType {
	me, common
}
