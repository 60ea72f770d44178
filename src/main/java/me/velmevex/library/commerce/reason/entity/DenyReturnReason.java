/*
 * A Reason for a denied return. It holds a DenyReturnReasonType, optional free text, and the
 * isPreviousPreparingStatus flag. The free text takes priority as the reason, and the enum's
 * string form is the fallback. writeToParcel and the Parcel constructor must keep the same field
 * order: base strings, then the enum, then the flag byte.
 */
package me.velmevex.library.commerce.reason.entity;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.commerce.reason.entity.type.DenyReturnReasonType;
import me.velmevex.library.utils.TextUtils;

public class DenyReturnReason extends Reason implements Parcelable {
    private DenyReturnReasonType denyReturnReasonType;
    /**
     * Defaults to false. Only the setter or Parcel restoring changes it.
     */
    private boolean isPreviousPreparingStatus = false;

    public DenyReturnReason() {
        super(DenyReturnReason.class.getSimpleName());
    }

    public DenyReturnReasonType getDenyReturnReasonType() {
        return denyReturnReasonType;
    }

    public void setDenyReturnReasonType(DenyReturnReasonType denyReturnReasonType) {
        this.denyReturnReasonType = denyReturnReasonType;
    }

    @Override
    public String getReason() {
        // Free text wins, for example a given etcReason is returned as is. If TextUtils.isEmpty
        // reports it empty, denyReturnReasonType must not be null, because its toString supplies
        // the text.
        return TextUtils.isEmpty(super.getEtcReason()) ? getDenyReturnReasonType().toString() : super.getEtcReason();
    }

    public boolean isPreviousPreparingStatus() {
        return isPreviousPreparingStatus;
    }

    public void setPreviousPreparingStatus(boolean previousPreparingStatus) {
        isPreviousPreparingStatus = previousPreparingStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.denyReturnReasonType, 0);
        // Written as one byte, 1 or 0, since the reader treats any non-zero byte as true.
        dest.writeByte((byte) (this.isPreviousPreparingStatus ? 1 : 0));
    }

    public static final Creator<DenyReturnReason> CREATOR = new Creator<DenyReturnReason>() {
        @Override
        public DenyReturnReason createFromParcel(Parcel in) {
            return new DenyReturnReason(in);
        }

        @Override
        public DenyReturnReason[] newArray(int size) {
            return new DenyReturnReason[size];
        }
    };

    protected DenyReturnReason(Parcel in) {
        super(in);
        // Reads in the same order the fields were written, after the base constructor has taken
        // the two strings.
        this.denyReturnReasonType = in.readParcelable(DenyReturnReasonType.class.getClassLoader());
        this.isPreviousPreparingStatus = in.readByte() != 0;
    }
}
