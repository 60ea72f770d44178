/*
 * Supplies tags as a list, with shared limit and separator constants.
 */
package me.velmevex.library.entity.protocol;

import java.util.List;

public interface IHasTags {
	int MAX_TAGS  = 5;
	String TAG_SEPERATOR = ",";
	List<String> getTagsAsList();
}
