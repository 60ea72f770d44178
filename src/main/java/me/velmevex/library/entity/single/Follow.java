/*
 * Wraps one nullable Boolean, isFollow, for Jackson; while it is null, NON_NULL leaves it out of
 * the JSON.
 */
package me.velmevex.library.entity.single;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Follow {

	private Boolean isFollow;

	public Follow() {
	}

	public Boolean getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(Boolean isFollow) {
		this.isFollow = isFollow;
	}

}
