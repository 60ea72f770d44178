// Stand-in for the TNK ad SDK (com.tnkfactory.ad.rwd, not served): one campaign of an ad: its action type, descriptions, point unit and amount.
package com.tnkfactory.ad.rwd;

import android.os.Parcel;

public class AdCampaignItem {
    /** action type */
    public int d;
    /** action description */
    public String e;
    /** user description */
    public String f;
    /** point unit */
    public String g;
    /** point amount */
    public long h;

    public AdCampaignItem() {
    }

    public AdCampaignItem(Parcel in) {
        this.d = in.readInt();
        this.e = in.readString();
        this.f = in.readString();
        this.g = in.readString();
        this.h = in.readLong();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.d);
        dest.writeString(this.e);
        dest.writeString(this.f);
        dest.writeString(this.g);
        dest.writeLong(this.h);
    }
}
