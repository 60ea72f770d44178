/*
 * Carries a single nullable isLike Boolean; Jackson omits it from output whenever it is null.
 */
package me.velmevex.library.entity.single;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Like {

	private Boolean isLike;

	public Like() {
	}

	public Boolean getIsLike() {
		return isLike;
	}

	public void setIsLike(Boolean isLike) {
		this.isLike = isLike;
	}

}
