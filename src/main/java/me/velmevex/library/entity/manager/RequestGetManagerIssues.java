/*
 * A fixed set of two constants, issueType and sort.
 */
package me.velmevex.library.entity.manager;

public enum RequestGetManagerIssues {
	issueType, sort
}
