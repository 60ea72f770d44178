/*
 * Lets an object report a reserved point count as an Integer, excluded from JSON.
 */
package me.velmevex.library.entity.commerce.protocol;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public interface IReservedPoint {
	@JsonIgnore
	public abstract Integer calReservedPoint();
}
