/*
 * Builds the JSON body sent when executing a plus module for a plus event. It carries the event
 * uuid, optional shipment info and an anonymous-user flag. NON_NULL drops any of these that are
 * left null.
 */
package me.velmevex.library.sns.plusevent.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

//{
//        "plusEventUuid" : "plusEventUuid",
//        "plusEventShipmentInfo" : {
//        }
//        }

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostExecutePlusModule {
    private String plusEventUuid;
    private PlusEventShipmentInfo plusEventShipmentInfo;
    /**
     * This field is boxed so it can be left unset and omitted. Jackson takes the key
     * isAnonymousUser from getIsAnonymousUser.
     */
    private Boolean isAnonymousUser;

    public RequestPostExecutePlusModule() {
    }

    public String getPlusEventUuid() {
        return plusEventUuid;
    }

    public void setPlusEventUuid(String plusEventUuid) {
        this.plusEventUuid = plusEventUuid;
    }

    public PlusEventShipmentInfo getPlusEventShipmentInfo() {
        return plusEventShipmentInfo;
    }

    public void setPlusEventShipmentInfo(PlusEventShipmentInfo plusEventShipmentInfo) {
        this.plusEventShipmentInfo = plusEventShipmentInfo;
    }

    public Boolean getIsAnonymousUser() {
        return isAnonymousUser;
    }

    public void setIsAnonymousUser(Boolean isAnonymousUser) {
        this.isAnonymousUser = isAnonymousUser;
    }
}
