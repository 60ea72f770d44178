/*
 * Listable categories; each name() becomes the path segment after /listables/.
 */
package me.velmevex.library.sns.list.type;

public enum ListType {
    award_year,
    unpa_post_category,
    popular_tag,
}
