/*
 * Holds one nullable isScrap Boolean; Jackson leaves it out of JSON while it is null.
 */
package me.velmevex.library.entity.single;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Scrap {

	private Boolean isScrap;

	public Scrap() {
	}

	public Boolean getIsScrap() {
		return isScrap;
	}

	public void setIsScrap(Boolean isScrap) {
		this.isScrap = isScrap;
	}
}
