/*
 * A key with a PreferenceEntityType and an untyped value, held as JSON gives it; getAsInteger
 * reads that value as a whole number.
 */
package me.velmevex.library.sns.preference.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.sns.preference.type.PreferenceEntityType;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PreferenceEntity {
    private String key;
    private PreferenceEntityType preferenceEntityType;
    /**
     * Jackson fills an Object field with whatever the JSON holds, e.g. an Integer, String,
     * Boolean, Map or List.
     */
    private Object value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public PreferenceEntityType getPreferenceEntityType() {
        return preferenceEntityType;
    }

    public void setPreferenceEntityType(PreferenceEntityType preferenceEntityType) {
        this.preferenceEntityType = preferenceEntityType;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** The value as a whole number, whether it came as a number or as text; null when it is neither. */
    @JsonIgnore
    public Integer getAsInteger() {
        // Numbers are truncated, e.g. 3.9 gives 3. Text must be digits with an optional sign: "12"
        // gives 12, while " 12" and "abc" give null, as do Boolean and null values.
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) {
            try {
                return Integer.valueOf((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
