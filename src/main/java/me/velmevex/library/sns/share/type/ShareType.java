/*
 * Enumeration of share kinds, holding the single constant articles.
 */
package me.velmevex.library.sns.share.type;

public enum ShareType {
    articles
}
