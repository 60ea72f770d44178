/*
 * Wraps an optional ShipmentInfo, and NON_NULL inclusion leaves shipmentInfo out of the JSON
 * output when it is null, giving an empty object.
 */
package me.velmevex.library.entity.commerce.pg;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PGCustomData {
    private ShipmentInfo shipmentInfo;

    public ShipmentInfo getShipmentInfo() {
        return shipmentInfo;
    }

    public void setShipmentInfo(ShipmentInfo shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
    }
}
