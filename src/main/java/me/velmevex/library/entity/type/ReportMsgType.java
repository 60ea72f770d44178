/*
 * Reasons a user may pick when filing a report.
 */
package me.velmevex.library.entity.type;

public enum ReportMsgType {
	wrong_subject, spam, swear, copyright_danger, age_limited, repetition, etc
}
