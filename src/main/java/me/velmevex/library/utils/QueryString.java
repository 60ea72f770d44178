/*
 * Builds URL query strings of the form key=value joined by &, either from a map keyed by enum
 * constants or from any object Jackson can turn into a map. Both paths format values the same way:
 * integers in decimal, strings and JSON-encoded lists through HttpUtils.convertStringToQuery, and
 * anything else by toString(). A null input gives null, while an empty map gives an empty string.
 */
package me.velmevex.library.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.security.util.HttpUtils;

public class QueryString {
    /**
     * Keys are written with the enum's toString(), which is the constant name unless overridden;
     * entry order follows the map's iteration order.
     */
    public static <T extends Enum<T>> String fromMap(Map<T, Object> param) {
        if(param != null){
            StringBuilder builder = new StringBuilder();
            for(Map.Entry<T, Object> entry : param.entrySet()) {
                // The separator goes before every entry but the first, so {limit=20, cursor=abc}
                // yields limit=20&cursor= followed by the converted abc, given that iteration
                // order.
                if(builder.length() != 0)
                    builder.append("&");

                if(entry.getValue() instanceof Integer)
                    builder.append(String.format("%s=%d", entry.getKey().toString(), entry.getValue()));
                else if(entry.getValue() instanceof String)
                    builder.append(String.format("%s=%s", entry.getKey().toString(), HttpUtils.convertStringToQuery((String)entry.getValue())));
                else if(entry.getValue() instanceof List){
                    // A List is serialized to JSON text first, so a list of 1 and 2 becomes [1,2]
                    // before conversion.
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        String listToJson = objectMapper.writeValueAsString(entry.getValue());
                        builder.append(String.format("%s=%s", entry.getKey().toString(), HttpUtils.convertStringToQuery(listToJson)));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }else builder.append(String.format("%s=%s", entry.getKey().toString(), entry.getValue().toString()));
            }

            return builder.toString();
        }

        return null;
    }

    /**
     * Converts the object through Jackson into a HashMap of its properties and reuses fromObject,
     * so parameter order follows HashMap iteration and is not fixed.
     */
    public static <T extends Enum<T>> String fromMap(Object from){
        if(from != null){
            ObjectMapper objectMapper = new ObjectMapper();
            Map<String, Object> param = objectMapper.convertValue(from, new TypeReference<HashMap<String, Object>>(){});

            return fromObject(param);
        }

        return null;
    }

    /**
     * Same formatting rules as the enum-keyed version, applied to string keys.
     */
    public static String fromObject(Map<String, Object> param){
        if(param != null){
            StringBuilder builder = new StringBuilder();
            for(Map.Entry<String, Object> entry : param.entrySet()) {
                if(builder.length() != 0)
                    builder.append("&");

                if(entry.getValue() instanceof Integer)
                    builder.append(String.format("%s=%d", entry.getKey().toString(), entry.getValue()));
                else if(entry.getValue() instanceof String)
                    builder.append(String.format("%s=%s", entry.getKey().toString(), HttpUtils.convertStringToQuery((String)entry.getValue())));
                else if(entry.getValue() instanceof List){
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        String listToJson = objectMapper.writeValueAsString(entry.getValue());
                        builder.append(String.format("%s=%s", entry.getKey().toString(), HttpUtils.convertStringToQuery(listToJson)));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }else builder.append(String.format("%s=%s", entry.getKey().toString(), entry.getValue().toString()));
            }

            return builder.toString();
        }

        return null;
    }
}
