/*
 * Builds the JSON body that asks whether a plus module can run for one plus event. The event is
 * given by its uuid, and a null uuid is left out.
 */
package me.velmevex.library.sns.plusevent.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

//{
//        "plusEventUuid" : "plusEventUuid",
//        }

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestCanExecutePlusModule {
    private String plusEventUuid;

    public RequestCanExecutePlusModule() {
    }

    public String getPlusEventUuid() {
        return plusEventUuid;
    }

    public void setPlusEventUuid(String plusEventUuid) {
        this.plusEventUuid = plusEventUuid;
    }
}
