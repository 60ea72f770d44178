/*
 * Togglable contract whose follow state is a nullable Boolean with a getter and setter.
 */
package me.velmevex.android;

import me.velmevex.library.entity.protocol.ITogglable;

public interface IFollowable extends ITogglable {
	public Boolean getIsFollow();
	public void setIsFollow(Boolean isFollow);
}
