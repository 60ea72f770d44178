/*
 * One category inside a special deal, holding a name, a sort number, a UUID and a default goods
 * order. It is a Jackson bean with null fields omitted, and also an Android Parcelable.
 * writeToParcel writes the four fields in a fixed order, and the private Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package me.velmevex.library.commerce.deal.entity.request.specialdeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.request.type.RequestGoodsOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SpecialDealCategory implements Parcelable {
    private String categoryName;
    private Integer orderNum;
    private String uuid;
    private RequestGoodsOrder defaultOrder;

    public SpecialDealCategory() {
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public RequestGoodsOrder getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(RequestGoodsOrder defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryName);
        // A null orderNum is written as 0, so after a parcel round trip null comes back as 0 and
        // the two cannot be told apart.
        dest.writeInt(this.orderNum == null ? 0 : this.orderNum);
        dest.writeString(this.uuid);
        // Parcel.writeParcelable accepts null, and the matching readParcelable then returns null.
        dest.writeParcelable(this.defaultOrder, 0);
    }

    private SpecialDealCategory(Parcel in) {
        this.categoryName = in.readString();
        // The reads must follow the write order exactly: string, int, string, parcelable. Changing
        // one side without the other corrupts every field after the change.
        this.orderNum = in.readInt();
        this.uuid = in.readString();
        this.defaultOrder = in.readParcelable(RequestGoodsOrder.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel, and calls
     * newArray to rebuild arrays of them.
     */
    public static final Creator<SpecialDealCategory> CREATOR = new Creator<SpecialDealCategory>() {
        @Override
        public SpecialDealCategory createFromParcel(Parcel source) {
            return new SpecialDealCategory(source);
        }

        @Override
        public SpecialDealCategory[] newArray(int size) {
            return new SpecialDealCategory[size];
        }
    };
}
