/*
 * A string-keyed map of preference entries, read from JSON through its getter and setter. setData
 * and getPreferenceEntity are lookup helpers that Jackson ignores.
 */
package me.velmevex.library.sns.preference.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Preference {
    private Map<String, PreferenceEntity> preferenceMap = new HashMap<>();

    @JsonIgnore
    public void setData(String key, PreferenceEntity preferenceEntity) {
        // put replaces any entry already stored under the same key.
        preferenceMap.put(key, preferenceEntity);
    }

    @JsonIgnore
    public PreferenceEntity getPreferenceEntity(String key) {
        // Returns null both for a missing key and for a key stored with a null value.
        if (preferenceMap.containsKey(key))
            return preferenceMap.get(key);
        return null;
    }

    public Preference() {
    }

    public Map<String, PreferenceEntity> getPreferenceMap() {
        return preferenceMap;
    }

    public void setPreferenceMap(Map<String, PreferenceEntity> preferenceMap) {
        this.preferenceMap = preferenceMap;
    }
}
