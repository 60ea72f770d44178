/*
 * Extracts hashtag and mention words from text by regex and returns them without the leading
 * marker; null or empty input gives an empty list.
 */
package me.velmevex.library.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringParser {
    public static ArrayList<String> parseHashtags(String input){
        ArrayList<String> list = new ArrayList<>();
        if(!TextUtils.isEmpty(input)){
            try{
                Matcher mat = TagMatcher.getHashtagMatcher(input);
                while(mat.find()){
                    // substring(1) drops the marker, so "go #fun_1 #x!" yields [fun_1, x].
                    list.add(mat.group().substring(1));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return list;
    }

    public static ArrayList<String> parseReferrs(String input){
        ArrayList<String> list = new ArrayList<>();
        if(!TextUtils.isEmpty(input)){
            try{
                Matcher mac = TagMatcher.getUserTagMatcher(input);
                while(mac.find()){
                    list.add(mac.group().substring(1));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return list;
    }

    public static class TagMatcher {
        public static Matcher getHashtagMatcher(final CharSequence str){
            // \w matches ASCII letters, digits and underscore by default, so a tag ends at the
            // first other character; for example @user.name matches only @user.
            final Pattern pattern = Pattern.compile("#\\w+");
            return pattern.matcher(str);
        }

        public static Matcher getUserTagMatcher(final CharSequence str){
            final Pattern pattern = Pattern.compile("@\\w+");
            return pattern.matcher(str);
        }
    }
}
