package me.velmevex.library.entity.commerce.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Delivery company codes.
 */
public enum LogisFirm implements Parcelable{
    // 우체국 택배
    post,

    daetong,
    // 한진택배
    hanjin,
    // 로젠택배
    logen,
    hlc,
    kgb,

    // EMS
    ems,
    // DHL
    dhl,
    // FEDEX
    fedex,
    kglogis,
    // UPS
    ups,
    daesin,
    // 경동회물
    kyeongdong,
    // 일양로지스
    ilyang,
    // CVSnet 편의점택배
    cvs,
    // TNT
    tnt,
    // GTX로지스
    gtx,

    // 합동택배
    hapdong,
    // 건영택배
    kunyoung,
    // 천일택배
    chunil,
    // 한의사랑택배
    hanips,
    // US Postal Service
    usps,
    // IParcel
    iparcel,
    // DHL Global
    dhlglobal,
    // 판토스
    pantos,
    // 에어보이특송
    airboy,
    gsmnton,
    // KGL 네트웍스
    kglnetworks;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcelled by constant name, so renaming a constant breaks reading an older parcel.
        // valueOf throws for a name it does not know.
        parcel.writeString(name());
    }

    public static final Creator<LogisFirm> CREATOR = new Creator<LogisFirm>() {
        @Override
        public LogisFirm createFromParcel(Parcel in) {
            return LogisFirm.valueOf(in.readString());
        }

        @Override
        public LogisFirm[] newArray(int size) {
            return new LogisFirm[size];
        }
    };

}
