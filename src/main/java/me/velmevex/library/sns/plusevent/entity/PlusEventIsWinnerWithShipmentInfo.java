/*
 * Pairs a winner flag with shipment info. The primitive isWinner defaults to false and is always
 * written to JSON, while null shipment info is left out because of NON_NULL.
 */
package me.velmevex.library.sns.plusevent.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.sns.plusevent.entity.request.PlusEventShipmentInfo;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlusEventIsWinnerWithShipmentInfo {
    private boolean isWinner;
    private PlusEventShipmentInfo plusEventShipmentInfo;

    public boolean isWinner() {
        return isWinner;
    }

    public void setWinner(boolean winner) {
        isWinner = winner;
    }

    public PlusEventShipmentInfo getPlusEventShipmentInfo() {
        return plusEventShipmentInfo;
    }

    public void setPlusEventShipmentInfo(PlusEventShipmentInfo plusEventShipmentInfo) {
        this.plusEventShipmentInfo = plusEventShipmentInfo;
    }
}
