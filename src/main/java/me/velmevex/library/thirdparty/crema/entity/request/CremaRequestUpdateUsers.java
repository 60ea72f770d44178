/*
 * Request body for CremaManager.updateUsers carrying the user codes to update; a null list is
 * omitted from the JSON.
 */
package me.velmevex.library.thirdparty.crema.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CremaRequestUpdateUsers {
    private List<String> user_codes;

    public List<String> getUser_codes() {
        return user_codes;
    }

    public void setUser_codes(List<String> user_codes) {
        this.user_codes = user_codes;
    }
}
