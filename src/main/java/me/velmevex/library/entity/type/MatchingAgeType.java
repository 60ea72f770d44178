/*
 * Sorts a birth year into age groups, with age counted as the current year minus the birth year
 * plus one.
 */
package me.velmevex.library.entity.type;

import java.util.Calendar;
import java.util.Date;

public enum MatchingAgeType {
	teenage, mid_twenty, late_twenty, thirty, etc;
	
	public static MatchingAgeType getMatchingAgeType(int birthYear) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// With this count, age 25 maps to mid_twenty and age 26 to late_twenty.
		int age = cal.get(Calendar.YEAR) - birthYear + 1;
		if (age < 20) {
			return teenage;
		} else if (age < 26) {
			return mid_twenty;
		} else if (age < 30) {
			return late_twenty;
		} else if (age < 40) {
			return thirty;
		} else {
			return etc;
		}
	}
}
