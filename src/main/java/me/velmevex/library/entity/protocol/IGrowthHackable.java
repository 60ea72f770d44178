/*
 * Read-only view of a growth hacking type and the IsOnGH and IsCanOffGH flags.
 */
package me.velmevex.library.entity.protocol;

import me.velmevex.library.entity.type.GrowthHackingType;

public interface IGrowthHackable {
	GrowthHackingType getGrowthHackingType();
	Boolean getIsOnGH(); 
	Boolean getIsCanOffGH(); 
}
