/*
 * Declares constants whose name() text keeps mixed casing, so withResources and useruuid differ in
 * style.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetArticles {
    withcount, useruuid, search, order, limit, cursor, verb, filterType, category, language, onlyPhotoContained, attachedTo, withResources, uuids, postCategory, createdBy, firstCategory, secondCategory, brandUuid, tag
}
