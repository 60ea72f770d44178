/*
 * Lists app store kinds, Android and iOS alike.
 */
package me.velmevex.library.entity.type;

public enum StoreType {
	play_store,
	samsung_apps,
	t_store,
	n_store,
	one_store,
	apple_store,
	store_play_store,
	store_one_store,
}
