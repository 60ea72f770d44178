/*
 * Base for payment requests. It holds a list of CompositeGoods plus shipment, user, order,
 * platform, price and tracking fields, and derives totals by folding over the goods. calPrice and
 * calReservedPoint combine each group's own figures, and getGoods flattens the nested goods so
 * getGoodsByUuid can search them. getRequestForm copies the fields into a payment instance passed
 * in, replacing the goods with their request forms through the chained with* setters. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order.
 */
package me.velmevex.library.entity.commerce.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.library.entity.commerce.protocol.IPrice;
import me.velmevex.library.entity.commerce.protocol.IRequestForm;
import me.velmevex.library.entity.commerce.protocol.IReservedPoint;
import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.library.entity.type.PurchasingPlatform;

public abstract class AbstractPayment implements IPrice, IReservedPoint, IRequestForm<AbstractPayment>, Parcelable {
    /**
     * Both constructors overwrite this default, either from their argument or from the Parcel.
     */
    private String type = AbstractPayment.class.getSimpleName();
    /**
     * Starts as an empty list so that add, getGoods and the totals work on a new instance. If
     * setCompositeGoods is given null, those methods throw NullPointerException.
     */
    private List<CompositeGoods> compositeGoods = new ArrayList<>();
    private ShipmentInfo shipmentInfo;
    private String userUuid;
    private String orderNum;
    private String goodsName;
    private Integer goodsCount;
    private PurchasingPlatform purchasingPlatform;
    private PaymentPrice paymentPrice;
    private Boolean isAnoymousUser;
    private String trackingId;
    private Boolean isConversioned;
    private String trackingRequestId;

    /**
     * Subclasses pass their type string, which getType returns and writeToParcel writes first.
     */
    protected AbstractPayment(String type) {
        this.type = type;
    }

    public List<CompositeGoods> getCompositeGoods() {
        return compositeGoods;
    }

    public void setCompositeGoods(List<CompositeGoods> compositeGoods) {
        this.compositeGoods = compositeGoods;
    }

    @JsonIgnore
    public AbstractPayment withCompositeGoods(List<CompositeGoods> compositeGoods) {
        // Stores the caller's list itself, not a copy, so later add and remove calls change that
        // same list.
        this.compositeGoods = compositeGoods;
        return this;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public ShipmentInfo getShipmentInfo() {
        return shipmentInfo;
    }

    public void setShipmentInfo(ShipmentInfo shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
    }

    @JsonIgnore
    public AbstractPayment withShipmentInfo(ShipmentInfo shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
        return this;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    @JsonIgnore
    public AbstractPayment withUserUuid(String userUuid) {
        this.userUuid = userUuid;
        return this;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    @JsonIgnore
    public AbstractPayment withOrderNum(String orderNum) {
        this.orderNum = orderNum;
        return this;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    @JsonIgnore
    public AbstractPayment withGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public Integer getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    @JsonIgnore
    public AbstractPayment withGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
        return this;
    }

    /**
     * Flattens the goods of every group into one new list, keeping their order. For example,
     * groups of 2 and 3 goods give 5 entries. Changing the returned list does not affect the
     * payment.
     */
    @JsonIgnore
    public List<AbstractGoods> getGoods() {
        List<AbstractGoods> goodsList = new ArrayList<>();

        for (CompositeGoods compositeGoods : this.compositeGoods) {
            for (AbstractGoods goods : compositeGoods.getGoods()) {
                goodsList.add(goods);
            }
        }

        return goodsList;
    }

    @Override
    @JsonIgnore
    public Price calPrice() {
        Price p = new Price();
        for (CompositeGoods compositeGoods : this.compositeGoods) {
            p = p.sum(compositeGoods.calPrice());
        }
        return p;
    }

    @JsonIgnore
    public AbstractPayment add(CompositeGoods compositeGoods) {
        this.compositeGoods.add(compositeGoods);
        return this;
    }

    @JsonIgnore
    public AbstractPayment remove(CompositeGoods compositeGoods) {
        // List.remove uses CompositeGoods equality and drops only the first match; an absent group
        // leaves the list unchanged.
        this.compositeGoods.remove(compositeGoods);
        return this;
    }

    @JsonIgnore
    public AbstractGoods getGoodsByUuid(String uuid) {
        // Returns the first goods whose uuid equals the argument, or null if none matches. A goods
        // whose getUuid returns null throws NullPointerException here.
        for (AbstractGoods goods : getGoods()) {
            if (goods.getUuid().equals(uuid)) return goods;
        }
        return null;
    }

    @Override
    public Integer calReservedPoint() {
        int sum = 0;
        for (CompositeGoods compositeGoods : getCompositeGoods()) {
            sum += compositeGoods.calReservedPoint();
        }
        return sum;
    }

    /**
     * Fills the given payment with this one's fields. Groups whose getRequestForm returns null are
     * dropped, so three groups with one null form give two. The other fields are shared by
     * reference, not copied.
     */
    protected AbstractPayment getRequestForm(AbstractPayment payment) {
        List<CompositeGoods> requestFormCompositeGoods = new ArrayList<>();
        for (CompositeGoods compositeGoods : getCompositeGoods()) {
            CompositeGoods requestFormCompositeGoods_ = compositeGoods.getRequestForm();
            if (requestFormCompositeGoods_ != null) requestFormCompositeGoods.add(requestFormCompositeGoods_);
        }

        // Each with* call returns the same object, so the chain sets all twelve fields on payment.
        // type is not copied and keeps the value the target's constructor gave it.
        payment
            .withCompositeGoods(requestFormCompositeGoods)
            .withShipmentInfo(getShipmentInfo())
            .withUserUuid(getUserUuid())
            .withOrderNum(getOrderNum())
            .withGoodsName(getGoodsName())
            .withGoodsCount(getGoodsCount())
            .withPurchasingPlatform(getPurchasingPlatform())
            .withPaymentPrice(getPaymentPrice())
            .withIsAnoymousUser(getIsAnoymousUser())
            .withTrackingId(getTrackingId())
            .withIsConversioned(getIsConversioned())
            .withTrackingRequestId(getTrackingRequestId())
        ;

        return payment;
    }

    public PurchasingPlatform getPurchasingPlatform() {
        return purchasingPlatform;
    }

    public void setPurchasingPlatform(PurchasingPlatform purchasingPlatform) {
        this.purchasingPlatform = purchasingPlatform;
    }

    @JsonIgnore
    public AbstractPayment withPurchasingPlatform(PurchasingPlatform purchasingPlatform) {
        this.purchasingPlatform = purchasingPlatform;
        return this;
    }

    public PaymentPrice getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(PaymentPrice paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    @JsonIgnore
    public AbstractPayment withPaymentPrice(PaymentPrice paymentPrice) {
        this.paymentPrice = paymentPrice;
        return this;
    }

    @Override
    public void removeUnnecessaryData() {
        for (CompositeGoods compositeGoods : compositeGoods) {
            compositeGoods.removeUnnecessaryData();
        }
    }

    public Boolean getIsAnoymousUser() {
        return isAnoymousUser;
    }

    public void setIsAnoymousUser(Boolean anoymousUser) {
        isAnoymousUser = anoymousUser;
    }

    @JsonIgnore
    public AbstractPayment withIsAnoymousUser(Boolean anoymousUser) {
        isAnoymousUser = anoymousUser;
        return this;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public AbstractPayment withTrackingId(String trackingId) {
        this.trackingId = trackingId;
        return this;
    }

    public Boolean getIsConversioned() {
        return isConversioned;
    }

    public void setIsConversioned(Boolean conversioned) {
        isConversioned = conversioned;
    }

    @JsonIgnore
    public AbstractPayment withIsConversioned(Boolean conversioned) {
        isConversioned = conversioned;
        return this;
    }

    public String getTrackingRequestId() {
        return trackingRequestId;
    }

    public void setTrackingRequestId(String trackingRequestId) {
        this.trackingRequestId = trackingRequestId;
    }

    @JsonIgnore
    public AbstractPayment withTrackingRequestId(String trackingRequestId) {
        this.trackingRequestId = trackingRequestId;
        return this;
    }

    /**
     * Reads in the exact order writeToParcel writes. The list is created first because readList
     * fills an existing list.
     */
    protected AbstractPayment(Parcel in) {
        this.type = in.readString();
        this.compositeGoods = new ArrayList<>();
        in.readList(this.compositeGoods, CompositeGoods.class.getClassLoader());
        this.shipmentInfo = in.readParcelable(ShipmentInfo.class.getClassLoader());
        this.userUuid = in.readString();
        this.orderNum = in.readString();
        this.goodsName = in.readString();
        // readInt cannot yield null, so a goodsCount that was null comes back as 0 after a round
        // trip.
        this.goodsCount = in.readInt();
        this.purchasingPlatform = in.readParcelable(PurchasingPlatform.class.getClassLoader());
        this.paymentPrice = in.readParcelable(PaymentPrice.class.getClassLoader());
        // readValue keeps the Boolean flags nullable, unlike the count.
        this.isAnoymousUser = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.trackingId = in.readString();
        this.isConversioned = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.trackingRequestId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // writeList writes each element as a generic value, so every CompositeGoods must be a type
        // Parcel supports, such as a Parcelable.
        dest.writeList(this.compositeGoods);
        dest.writeParcelable(this.shipmentInfo, 0);
        dest.writeString(this.userUuid);
        dest.writeString(this.orderNum);
        dest.writeString(this.goodsName);
        // a missing count is written as 0
        dest.writeInt(this.goodsCount == null ? 0 : this.goodsCount);
        dest.writeParcelable(this.purchasingPlatform, 0);
        dest.writeParcelable(this.paymentPrice, 0);
        dest.writeValue(this.isAnoymousUser);
        dest.writeString(this.trackingId);
        dest.writeValue(this.isConversioned);
        dest.writeString(this.trackingRequestId);
    }
}
