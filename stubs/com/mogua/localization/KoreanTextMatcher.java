// Stand-in for the Korean text matcher (com.mogua.localization): substring search where an initial consonant matches any syllable starting with it.
package com.mogua.localization;

public final class KoreanTextMatcher {

    private static final char HANGUL_BASE = '\uAC00';
    private static final char HANGUL_LAST = '\uD7A3';
    /** Compatibility jamo of the 19 initial consonants, in syllable order. */
    private static final String INITIALS = "\u3131\u3132\u3134\u3137\u3138\u3139\u3141\u3142\u3143\u3145\u3146\u3147\u3148\u3149\u314A\u314B\u314C\u314D\u314E";

    private KoreanTextMatcher() {
    }

    public static boolean isMatch(String text, String pattern) {
        if (text == null || pattern == null) {
            return false;
        }
        if (pattern.isEmpty()) {
            return true;
        }
        for (int start = 0; start + pattern.length() <= text.length(); start++) {
            int i = 0;
            while (i < pattern.length() && charMatches(text.charAt(start + i), pattern.charAt(i))) {
                i++;
            }
            if (i == pattern.length()) {
                return true;
            }
        }
        return false;
    }

    private static boolean charMatches(char c, char p) {
        if (c == p) {
            return true;
        }
        int initial = INITIALS.indexOf(p);
        if (initial >= 0 && c >= HANGUL_BASE && c <= HANGUL_LAST) {
            return (c - HANGUL_BASE) / (21 * 28) == initial;
        }
        return false;
    }
}
