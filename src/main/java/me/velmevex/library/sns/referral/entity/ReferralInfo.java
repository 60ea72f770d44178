/*
 * Holds one referral record (a code, a link and two integer counts) that Jackson can serialize
 * with null fields dropped, and that Android can pass between components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order: two strings, then two
 * ints.
 */
package me.velmevex.library.sns.referral.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReferralInfo implements Parcelable {
    private String code;
    private String link;
    private Integer numOfReferral;
    private Integer benefitOfReferral;

    /**
     * Rebuilds instances through the protected Parcel constructor, as the Parcelable contract
     * requires for unparcelling.
     */
    public static final Parcelable.Creator<ReferralInfo> CREATOR = new Parcelable.Creator<ReferralInfo>() {
        public ReferralInfo createFromParcel(Parcel parcel) {
            return new ReferralInfo(parcel);
        }

        public ReferralInfo[] newArray(int i) {
            return new ReferralInfo[i];
        }
    };

    public ReferralInfo() {

    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Integer getNumOfReferral() {
        return numOfReferral;
    }

    public void setNumOfReferral(Integer numOfReferral) {
        this.numOfReferral = numOfReferral;
    }

    public Integer getBenefitOfReferral() {
        return benefitOfReferral;
    }

    public void setBenefitOfReferral(Integer benefitOfReferral) {
        this.benefitOfReferral = benefitOfReferral;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(link);
        // A null count is written as 0, so after a round trip through a Parcel a missing value
        // reads back as 0, not null.
        parcel.writeInt(numOfReferral != null ? numOfReferral : 0);
        parcel.writeInt(benefitOfReferral != null ? benefitOfReferral : 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side would
     * shift every value into the wrong field.
     */
    protected ReferralInfo(Parcel parcel) {
        code = parcel.readString();
        link = parcel.readString();
        numOfReferral = parcel.readInt();
        benefitOfReferral = parcel.readInt();
    }
}
