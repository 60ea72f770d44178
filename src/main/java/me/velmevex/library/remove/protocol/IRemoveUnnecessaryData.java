/*
 * Declares a single no-argument operation for removing unneeded data.
 */
package me.velmevex.library.remove.protocol;

public interface IRemoveUnnecessaryData 
{
	
	void removeUnnecessaryData();
}
