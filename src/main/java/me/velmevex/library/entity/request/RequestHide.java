/*
 * Request to hide one item, naming only its uuid. When hideUuid is null, Jackson writes an empty
 * object.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 숨김 요청
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestHide {

    /**
     * 숨기고자 하는 uuid
     */
    private String hideUuid;

    public String getHideUuid() {
        return hideUuid;
    }

    public void setHideUuid(String hideUuid) {
        this.hideUuid = hideUuid;
    }

}
