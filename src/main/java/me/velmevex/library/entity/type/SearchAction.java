/*
 * Three search actions: create, delete or update.
 */
package me.velmevex.library.entity.type;

public enum SearchAction {
	create, delete, update;
}
