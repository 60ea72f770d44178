/*
 * Null-or-empty check; a string of only whitespace counts as non-empty.
 */
package me.velmevex.library.utils;

public class TextUtils {
    public static boolean isEmpty(String value){
        return (value == null || value.equals(""));
    }
}
