/*
 * Holds one nullable isSaleAlarm Boolean for Jackson, which skips the field on output while it is
 * unset.
 */
package me.velmevex.library.entity.single;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SaleAlarm {

	private Boolean isSaleAlarm;

	public SaleAlarm() {
	}

	public Boolean getIsSaleAlarm() {
		return isSaleAlarm;
	}

	public void setIsSaleAlarm(Boolean isSaleAlarm) {
		this.isSaleAlarm = isSaleAlarm;
	}
}
