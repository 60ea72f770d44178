/*
 * Result of CremaManager.updateUsers listing the user codes the update reported as failed; null
 * fields are skipped when serialized.
 */
package me.velmevex.library.thirdparty.crema.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CremaResponseUpdateUsers {
    private List<String> failed_user_codes;

    public List<String> getFailed_user_codes() {
        return failed_user_codes;
    }

    public void setFailed_user_codes(List<String> failed_user_codes) {
        this.failed_user_codes = failed_user_codes;
    }
}
