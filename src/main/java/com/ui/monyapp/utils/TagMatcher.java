/*
 * Returns regex Matchers for hashtags, @-mentions, site URLs, bracketed or braced text, digit runs
 * and Latin letter runs. Each call compiles a fresh Pattern, and the caller drives find() or
 * matches().
 */
package com.ui.monyapp.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagMatcher {
    /**
     * Without the UNICODE_CHARACTER_CLASS flag, \w covers only ASCII letters, digits and
     * underscore, so "#abc_1" matches whole but a hashtag in non-Latin script does not match.
     */
    public static Matcher getHashtagMatcher(CharSequence s) {
        Pattern p = Pattern.compile("#\\w+");
        return p.matcher(s);
    }

    public static Matcher getUserTagMatcher(CharSequence s) {
        Pattern p = Pattern.compile("@\\w+");
        return p.matcher(s);
    }

    public static Matcher getUnpaUrlMatcher(CharSequence s) {
        Pattern p = Pattern.compile("(http://www.app.example/|http://app.example/|https://www.app.example/|https://app.example/)([A-z0-9_]|-|/)*");
        return p.matcher(s);
    }
    
    /**
     * The lazy .*? stops at the first closing bracket. "[a] x [b]" therefore gives two finds, with
     * group 1 equal to "a" and then "b", rather than one find spanning both.
     */
    public static Matcher getIssueTitle(CharSequence s) {
        Pattern p = Pattern.compile("\\[(.*?)\\]");
    	return p.matcher(s);
    }

    public static Matcher getNumberMatcher(CharSequence s) {
        Pattern p = Pattern.compile("\\d+");
        return p.matcher(s);
    }

    public static Matcher getCharactersMatcher(CharSequence s) {
        Pattern p = Pattern.compile("[a-zA-Z]+");
        return p.matcher(s);
    }

    public static Matcher getBracedStringMatcher(CharSequence s) {
        Pattern p = Pattern.compile("\\{(.*?)\\}");
        return p.matcher(s);
    }
}
