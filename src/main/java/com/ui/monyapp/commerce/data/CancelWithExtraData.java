/*
 * Pairs a cancel record with the order goods it concerns and makes the pair Parcelable, so it can
 * be written to and rebuilt from a Parcel. writeToParcel and the private Parcel constructor must
 * handle the two fields in the same order, cancel first and goods second.
 */
package com.ui.monyapp.commerce.data;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Cancel;

public class CancelWithExtraData implements Parcelable {
    private Cancel cancel = null;
    private OrderGoods cancelOrderGoods = null;

    public CancelWithExtraData(){

    }

    /**
     * Reads cancel first and then cancelOrderGoods, matching the write order; a field written as
     * null reads back as null.
     */
    private CancelWithExtraData(Parcel in){
        cancel = in.readParcelable(Cancel.class.getClassLoader());
        cancelOrderGoods = in.readParcelable(OrderGoods.class.getClassLoader());
    }

    public Cancel getCancel() {
        return cancel;
    }

    public void setCancel(Cancel mCancel) {
        cancel = mCancel;
    }

    public void setCancelOrderGoods(OrderGoods mOrderGoods) {
        cancelOrderGoods = mOrderGoods;
    }

    public OrderGoods getCancelOrderGoods() {
        return cancelOrderGoods;
    }

    public static final Parcelable.Creator<CancelWithExtraData> CREATOR = new Parcelable.Creator<CancelWithExtraData>() {
        @Override
        public CancelWithExtraData createFromParcel(Parcel in) {
            return new CancelWithExtraData(in);
        }

        @Override
        public CancelWithExtraData[] newArray(int size) {
            return new CancelWithExtraData[size];
        }
    };


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the Parcel constructor; swapping these two lines would
        // put each value into the wrong field.
        dest.writeParcelable(cancel != null ? cancel : null, 0);
        dest.writeParcelable(cancelOrderGoods != null ? cancelOrderGoods : null, 0);
    }
}
