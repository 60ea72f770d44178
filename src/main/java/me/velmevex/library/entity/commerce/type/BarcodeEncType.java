package me.velmevex.library.entity.commerce.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each constant is written to a Parcel as its name. Renaming one breaks reading parcels written
 * under the old name, while reordering or appending constants does not.
 */
public enum BarcodeEncType implements Parcelable{
    //0-9-A-Z-_-.-$-/-+-%
    CODE39,
    //ASCII 0 to 127
    CODE93,
    //ASCII 0 to 127
    //we Code Set A, B and C in Code128 to encode all of the 128 ASCII characters
    CODE128,
    KAN_13,
    KAN_8,
    //EUROPEAN ARTICLE NUMBER 0-9
    //""First two digits represent the country where the European Number (EUN-13) was assigned to
    //"the rest is like UPC
    EAN_13,
    //EAN-8 is like EAN-13 but is used for smaller labels.
    EAN_8,
    UPC_A,
    // 6 x 0 - 9
    UPC_E,
    //0-9
    ISBN,
    ISMN,
    ISSN,
    //0-9
    ITF_14,
    //Uses 2 numbers to encode and and decode
    //length must be even
    ITF,
    //0-9
    MSI,
    //0-9
    MSI10,
    //0-9
    MSI11,
    //0-9
    MSI1010,
    //0-9
    MSI1110,
    //positive numbers (range: 3 to 131070,)
    Pharmacode,
    CODABAR;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the name rather than the ordinal keeps the parcel form independent of
        // declaration order.
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BarcodeEncType> CREATOR = new Parcelable.Creator<BarcodeEncType>() {
        public BarcodeEncType createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // for a null string.
            return BarcodeEncType.valueOf(in.readString());
        }

        public BarcodeEncType[] newArray(int size) {
            return new BarcodeEncType[size];
        }
    };
}
