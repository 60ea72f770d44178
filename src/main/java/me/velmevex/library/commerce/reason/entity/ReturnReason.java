/*
 * A Reason for a return request. It holds a ReturnReasonType, stored in refundReasonType, plus
 * optional free text. The free text takes priority as the reason, and the enum is the fallback.
 * Parcelling adds the enum after the base strings and restores it in the same order.
 */
package me.velmevex.library.commerce.reason.entity;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.commerce.reason.entity.type.ReturnReasonType;
import me.velmevex.library.utils.TextUtils;

public class ReturnReason extends Reason implements Parcelable {
    private ReturnReasonType refundReasonType;

    public ReturnReason() {
        super(ReturnReason.class.getSimpleName());
    }

    public ReturnReasonType getRefundReasonType() {
        return refundReasonType;
    }

    public void setRefundReasonType(ReturnReasonType refundReasonType) {
        this.refundReasonType = refundReasonType;
    }

    @Override
    public String getReason() {
        // Gives etcReason when TextUtils.isEmpty reports text. Otherwise it uses
        // refundReasonType's string form, so that field must be set whenever no free text exists.
        return TextUtils.isEmpty(super.getEtcReason()) ? getRefundReasonType().toString() : super.getEtcReason();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base strings. The Parcel constructor reads it back at the same
        // position.
        dest.writeParcelable(this.refundReasonType, 0);
    }

    public static final Parcelable.Creator<ReturnReason> CREATOR = new Parcelable.Creator<ReturnReason>() {
        @Override
        public ReturnReason createFromParcel(Parcel in) {
            return new ReturnReason(in);
        }

        @Override
        public ReturnReason[] newArray(int size) {
            return new ReturnReason[size];
        }
    };

    protected ReturnReason(Parcel in) {
        super(in);
        // Follows super(in), which has already consumed etcReason and type, keeping the read order
        // equal to the write order.
        this.refundReasonType = in.readParcelable(ReturnReasonType.class.getClassLoader());
    }
}
