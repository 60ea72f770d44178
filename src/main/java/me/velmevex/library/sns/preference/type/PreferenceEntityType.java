/*
 * The two value types, string and integer, that a preference entry can declare.
 */
package me.velmevex.library.sns.preference.type;

public enum PreferenceEntityType {
    string,
    integer
}
