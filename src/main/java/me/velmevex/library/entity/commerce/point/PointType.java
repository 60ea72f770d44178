/*
 * Names the kinds of point transaction in lower case, and these exact spellings are what valueOf
 * accepts.
 */
package me.velmevex.library.entity.commerce.point;

public enum PointType {
    use,
    reward,
    expect,
    delete,
    restore
}
