/*
 * A list of preference entries to look up, each with a key and a type. Callers add entries one at
 * a time. PreferenceManager.getPreference posts the list to /preferences and gets back a
 * Preference.
 */
package me.velmevex.library.sns.preference.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.sns.preference.entity.PreferenceEntity;
import me.velmevex.library.sns.preference.type.PreferenceEntityType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPreferences {

    /**
     * getPreferences returns this same list, so changes made through it change the request.
     */
    private List<PreferenceEntity> preferences = new ArrayList<>();

    public List<PreferenceEntity> getPreferences() {
        return preferences;
    }

    @JsonIgnore
    public void addPreferences(String key, PreferenceEntityType type) {
        PreferenceEntity preferenceEntity = new PreferenceEntity();
        preferenceEntity.setKey(key);
        preferenceEntity.setPreferenceEntityType(type);
        preferences.add(preferenceEntity);
    }
}
