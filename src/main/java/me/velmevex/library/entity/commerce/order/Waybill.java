/*
 * Holds a waybill number, a LogisFirm with a separate name string, a URL string and three nullable
 * Long timestamps for the prepare, begin and complete shipment steps. It is a plain bean that
 * Jackson serialises and that Android parcels field by field. writeToParcel and the Parcel
 * constructor must keep the same field order, because a Parcel carries no field names.
 */
package me.velmevex.library.entity.commerce.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * NON_NULL leaves unset fields out of the JSON, so a waybill with no timestamps serialises without
 * those keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Waybill implements Parcelable {
    private String waybillNumber;
    private LogisFirm logisFirm;
    private String logisFirmName;
    private String waybillUrl;
    private Long prepareShipmentAt;
    private Long beginShipmentAt;
    private Long completeShipmentAt;

    /**
     * Every field starts null; Jackson uses this no-argument constructor to create instances.
     */
    public Waybill() {}

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public LogisFirm getLogisFirm() {
        return logisFirm;
    }

    public void setLogisFirm(LogisFirm logisFirm) {
        this.logisFirm = logisFirm;
    }

    public String getLogisFirmName() {
        return logisFirmName;
    }

    public void setLogisFirmName(String logisFirmName) {
        this.logisFirmName = logisFirmName;
    }

    public String getWaybillUrl() {
        return waybillUrl;
    }

    public void setWaybillUrl(String waybillUrl) {
        this.waybillUrl = waybillUrl;
    }

    public Long getCompleteShipmentAt() {
        return completeShipmentAt;
    }

    public void setCompleteShipmentAt(Long completeShipmentAt) {
        this.completeShipmentAt = completeShipmentAt;
    }

    public Long getPrepareShipmentAt() {
        return prepareShipmentAt;
    }

    public void setPrepareShipmentAt(Long prepareShipmentAt) {
        this.prepareShipmentAt = prepareShipmentAt;
    }

    public Long getBeginShipmentAt() {
        return beginShipmentAt;
    }

    public void setBeginShipmentAt(Long beginShipmentAt) {
        this.beginShipmentAt = beginShipmentAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.waybillNumber);
        // writeParcelable records the class name before the data, so a null logisFirm is written
        // as a null marker and read back as null.
        dest.writeParcelable(this.logisFirm, 0);
        dest.writeString(this.logisFirmName);
        dest.writeString(this.waybillUrl);
        // writeValue tags each Long with its type, so a null timestamp survives the round trip,
        // which writeLong could not do.
        dest.writeValue(this.prepareShipmentAt);
        dest.writeValue(this.beginShipmentAt);
        dest.writeValue(this.completeShipmentAt);
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them; any mismatch shifts every
     * field after it.
     */
    protected Waybill(Parcel in) {
        this.waybillNumber = in.readString();
        this.logisFirm = in.readParcelable(LogisFirm.class.getClassLoader());
        this.logisFirmName = in.readString();
        this.waybillUrl = in.readString();
        this.prepareShipmentAt = (Long) in.readValue(Long.class.getClassLoader());
        this.beginShipmentAt = (Long) in.readValue(Long.class.getClassLoader());
        this.completeShipmentAt = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<Waybill> CREATOR = new Parcelable.Creator<Waybill>() {
        @Override
        public Waybill createFromParcel(Parcel source) {
            return new Waybill(source);
        }

        @Override
        public Waybill[] newArray(int size) {
            return new Waybill[size];
        }
    };
}
