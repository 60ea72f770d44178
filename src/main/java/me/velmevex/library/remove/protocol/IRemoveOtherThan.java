/*
 * Declares a removal operation taking a user list and a list of objects to keep.
 */
package me.velmevex.library.remove.protocol;

import java.util.List;

public interface IRemoveOtherThan 
{
	void removeOtherThan(List<String> userList, List<String> keepObjectList);
}
