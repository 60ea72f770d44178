/*
 * Gives an object a request-form view of type TYPE, kept out of JSON output.
 */
package me.velmevex.library.entity.commerce.protocol;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public interface IRequestForm<TYPE> {
	@JsonIgnore
	public abstract TYPE getRequestForm();
}
