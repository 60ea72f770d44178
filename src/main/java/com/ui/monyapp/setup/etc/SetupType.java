/*
 * Lists the screens the setup activity can open and converts them to and from strings and parcels.
 * ToString and ToType map each constant to its exact name and back. The parcel form also uses
 * name(), so a value written by writeToParcel is read back by CREATOR as the same constant.
 */
package com.ui.monyapp.setup.etc;

import android.os.Parcel;
import android.os.Parcelable;

public enum SetupType implements Parcelable {
    SETUP,
    VERSION,
    CUSTOMER_CENTER,
    PUSH,
    COMPANY_INFO,
    ALLIANCE_REQUEST,
    ACCESS_TERMS,
    PRIVACY_POLICY,
    PRIVATE_THIRD_PARTY,
    MESSAGE_SETUP,
    SETTINGS_MENU,
    ACCOUNT;

    /**
     * Returns the same text as name() for every listed constant. A null argument throws when
     * switched on, and the trailing null is reached only by a constant with no case.
     */
    public static String ToString(SetupType type){

        switch (type) {
            case SETUP:
                return "SETUP";
            case VERSION:
                return "VERSION";
            case CUSTOMER_CENTER:
                return "CUSTOMER_CENTER";
            case PUSH:
                return "PUSH";
            case COMPANY_INFO:
                return "COMPANY_INFO";
            case ALLIANCE_REQUEST:
                return "ALLIANCE_REQUEST";
            case ACCESS_TERMS:
                return "ACCESS_TERMS";
            case PRIVACY_POLICY:
                return "PRIVACY_POLICY";
            case PRIVATE_THIRD_PARTY:
                return "PRIVATE_THIRD_PARTY";
            case MESSAGE_SETUP:
                return "MESSAGE_SETUP";
            case SETTINGS_MENU:
                return "SETTINGS_MENU";
            case ACCOUNT:
                return "ACCOUNT";
        }

        return null;
    }

    /**
     * Matching is exact and case-sensitive, since compareTo returns 0 only for equal strings, so
     * "push" yields null rather than PUSH. Unknown text gives null, and str must not be null
     * because compareTo is called on it.
     */
    public static SetupType ToType(String str){

        if(str.compareTo("SETUP") == 0){
            return SetupType.SETUP;
        }

        if(str.compareTo("VERSION") == 0){
            return SetupType.VERSION;
        }

        if(str.compareTo("CUSTOMER_CENTER") == 0){
            return SetupType.CUSTOMER_CENTER;
        }

        if(str.compareTo("PUSH") == 0){
            return SetupType.PUSH;
        }

        if(str.compareTo("COMPANY_INFO") == 0){
            return SetupType.COMPANY_INFO;
        }

        if(str.compareTo("ALLIANCE_REQUEST") == 0){
            return SetupType.ALLIANCE_REQUEST;
        }

        if(str.compareTo("ACCESS_TERMS") == 0){
            return SetupType.ACCESS_TERMS;
        }

        if(str.compareTo("PRIVACY_POLICY") == 0){
            return SetupType.PRIVACY_POLICY;
        }

        if(str.compareTo("PRIVATE_THIRD_PARTY") == 0){
            return SetupType.PRIVATE_THIRD_PARTY;
        }

        if(str.compareTo("MESSAGE_SETUP") == 0){
            return SetupType.MESSAGE_SETUP;
        }

        if(str.compareTo("SETTINGS_MENU") == 0){
            return SetupType.SETTINGS_MENU;
        }

        if(str.compareTo("ACCOUNT") == 0){
            return SetupType.ACCOUNT;
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the constant's name, which CREATOR turns back into the constant with valueOf.
        dest.writeString(this.name());
    }

    public static final Creator<SetupType> CREATOR = new Creator<SetupType>() {
        @Override
        public SetupType createFromParcel(Parcel source) {
            // valueOf throws IllegalArgumentException when the read name matches no constant, and
            // NullPointerException when the name is null.
            return SetupType.valueOf(source.readString());
        }

        @Override
        public SetupType[] newArray(int size) {
            return new SetupType[size];
        }
    };
}
