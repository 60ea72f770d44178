/*
 * Groups several goods into one unit with a payment price, a shipment coupon, a shipment fee, the
 * coupons that can be used, and admin user fields. calPrice and calReservedPoint add up the
 * members. calShipmentFee picks one member's fee and waives it when the group's total meets that
 * fee's condition. getRequestForm and removeOtherThan give trimmed versions of the group. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package me.velmevex.library.entity.commerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.payment.PaymentPrice;
import me.velmevex.library.entity.commerce.protocol.IPrice;
import me.velmevex.library.entity.commerce.protocol.IRequestForm;
import me.velmevex.library.entity.commerce.protocol.IReservedPoint;
import me.velmevex.library.entity.commerce.protocol.IShipmentFee;
import me.velmevex.library.entity.commerce.shipment.ShipmentFee;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.library.remove.protocol.IRemoveOtherThan;
import me.velmevex.library.remove.protocol.IRemoveUnnecessaryData;

public class CompositeGoods implements IPrice, IRequestForm<CompositeGoods>, IShipmentFee, IReservedPoint, IRemoveUnnecessaryData, IRemoveOtherThan, Parcelable {

    /**
     * The public constructor starts this as an empty list. setGoods can replace it with null,
     * which getGoodsByUuid and removeOtherThan check for; add, remove, calPrice and
     * removeUnnecessaryData use it directly and need it non-null.
     */
    private List<AbstractGoods> goods;
    private PaymentPrice paymentPrice;

    private Coupon useShipmentCoupon;
    private List<Coupon> availableCoupons;
    private ShipmentFee shipmentFee;

    private String adminUserCode;
    private String adminUserName;

    /**
     * Unlike BrandShop's type, this one is parceled, so a value set with setType survives a round
     * trip.
     */
    private String type = CompositeGoods.class.getSimpleName();

    public CompositeGoods() {
        this.goods = new ArrayList<AbstractGoods>();
    }

    public List<AbstractGoods> getGoods() {
        return this.goods;
    }

    public void setGoods(List<AbstractGoods> goods) {
        this.goods = goods;
    }

    @JsonIgnore
    public CompositeGoods withGoods(List<AbstractGoods> goods) {
        this.goods = goods;
        return this;
    }

    @JsonIgnore
    public CompositeGoods add(AbstractGoods good) {
        this.goods.add(good);
        return this;
    }

    @JsonIgnore
    public CompositeGoods remove(AbstractGoods good) {
        // Removes the first element that is equal to good; if there is no such element, the list
        // is left as it was.
        this.goods.remove(good);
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

    public PaymentPrice getPaymentPrice() {
        return this.paymentPrice;
    }

    public void setPaymentPrice(PaymentPrice paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    @JsonIgnore
    public CompositeGoods withPaymentPrice(PaymentPrice paymentPrice) {
        this.paymentPrice = paymentPrice;
        return this;
    }

    /**
     * Starts from an empty Price and assigns the result of sum back each time, so it keeps the
     * running total. An empty goods list gives an empty Price.
     */
    @Override
    public Price calPrice() {
        Price result = new Price();
        for (AbstractGoods good : this.goods)
            result = result.sum(good.calPrice());

        return result;
    }

    @Override
    public Price calShipmentFee() {
        // Only goods whose calShipmentFee is non-null take part, but the fee kept is the stored
        // getShipmentFee. The held fee is replaced only when comparing the two condition values
        // gives exactly 1, so equal values keep the earlier good. With a compare that returns 1
        // for greater, values 50, 30, 30 end with the first 30.
        ShipmentFee validShipmentFee = null;
        for (AbstractGoods good : this.getGoods()) {
            if (good.calShipmentFee() == null)
                continue;

            if (validShipmentFee == null) {
                validShipmentFee = good.getShipmentFee();
                continue;
            }

            if (validShipmentFee.getCondition().getCompareValue()
                    .compare(good.getShipmentFee().getCondition().getCompareValue()) == 1) {
                validShipmentFee = good.getShipmentFee();
            }
        }

        if (validShipmentFee != null) {
            Price goodsPrice = this.calPrice();

            if (goodsPrice != null) {
                // If the group's total price meets the chosen fee's condition, shipping is free
                // (an empty Price); otherwise the fee's own price is charged.
                boolean satisfied = validShipmentFee.getCondition().compare(goodsPrice);
                return satisfied ? new Price() : validShipmentFee.calPrice();
            }
        }

        // no applicable shipment fee: charge nothing
        return new Price();
    }

    /**
     * Each good's points are unboxed into an int, so every good must return a non-null value. An
     * empty group gives 0.
     */
    @Override
    public Integer calReservedPoint() {
        int sum = 0;
        for (AbstractGoods good : this.getGoods())
            sum += good.calReservedPoint();

        return sum;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CompositeGoods getRequestForm() {
        List<AbstractGoods> requestFormGoods = new ArrayList<AbstractGoods>();
        for (AbstractGoods good : this.getGoods()) {
            AbstractGoods requestFormGood = good.getRequestForm();
            if (requestFormGood == null)
                continue;

            requestFormGoods.add(requestFormGood);
        }

        return requestFormGoods.size() > 0 ? new CompositeGoods()
                .withGoods(requestFormGoods)
                .withPaymentPrice(this.getPaymentPrice())

                .withUseShipmentCoupon(this.getUseShipmentCoupon())
                .withAvailableCoupons(this.getAvailableCoupons())
                .withShipmentFee(this.getShipmentFee())

                .withAdminUserName(this.getAdminUserName())
                .withAdminUserCode(this.getAdminUserCode()) : null;
    }

    public Coupon getUseShipmentCoupon() {
        return this.useShipmentCoupon;
    }

    public void setUseShipmentCoupon(Coupon useShipmentCoupon) {
        this.useShipmentCoupon = useShipmentCoupon;
    }

    @JsonIgnore
    public CompositeGoods withUseShipmentCoupon(Coupon useShipmentCoupon) {
        this.useShipmentCoupon = useShipmentCoupon;
        return this;
    }

    public ShipmentFee getShipmentFee() {
        return this.shipmentFee;
    }

    public void setShipmentFee(ShipmentFee shipmentFee) {
        this.shipmentFee = shipmentFee;
    }

    @JsonIgnore
    public CompositeGoods withShipmentFee(ShipmentFee shipmentFee) {
        this.shipmentFee = shipmentFee;
        return this;
    }

    public List<Coupon>  getAvailableCoupons() {
        return this.availableCoupons;
    }

    public void setAvailableCoupons(List<Coupon> availableCoupons) {
        this.availableCoupons = availableCoupons;
    }

    @JsonIgnore
    public CompositeGoods withAvailableCoupons(List<Coupon> availableCoupons) {
        this.availableCoupons = availableCoupons;
        return this;
    }

    @Override
    public void removeUnnecessaryData() {
        if (this.useShipmentCoupon != null)
            this.useShipmentCoupon.removeUnnecessaryData();

        if (this.availableCoupons != null) {
            for (Coupon coupon : this.availableCoupons)
                coupon.removeUnnecessaryData();
        }

        for (AbstractGoods goods : this.goods)
            goods.removeUnnecessaryData();
    }

    public String getAdminUserCode() {
        return adminUserCode;
    }

    public void setAdminUserCode(String adminUserCode) {
        this.adminUserCode = adminUserCode;
    }

    @JsonIgnore
    public CompositeGoods withAdminUserCode(String adminUserCode) {
        this.adminUserCode = adminUserCode;
        return this;
    }

    public String getAdminUserName() {
        return adminUserName;
    }

    public void setAdminUserName(String adminUserName) {
        this.adminUserName = adminUserName;
    }

    @JsonIgnore
    public CompositeGoods withAdminUserName(String adminUserName) {
        this.adminUserName = adminUserName;
        return this;
    }

    /**
     * A linear search that returns the first good with a matching uuid. Each good needs a non-null
     * uuid, because equals is called on it.
     */
    public AbstractGoods getGoodsByUuid(String uuid) {
        if (this.goods == null)
            return null;

        for (AbstractGoods good : this.goods) {
            if (good.getUuid().equals(uuid))
                return good;
        }

        return null;
    }

    /**
     * Rebuilds goods in the order of goodsUuids. For example, goods A, B, C with the list [C, A,
     * X] become [C, A]: X matches nothing and B is dropped. A uuid listed twice adds the same item
     * twice. A null list leaves goods untouched.
     */
    @Override
    public void removeOtherThan(List<String> goodsUuids, List<String> optionUuids) {
        if (goodsUuids == null)
            return;

        if (this.getGoods() == null)
            return;

        List<AbstractGoods> goods = new ArrayList<AbstractGoods>();
        for (String goodsUuid : goodsUuids) {
            AbstractGoods item = this.getGoodsByUuid(goodsUuid);
            if (item == null)
                continue;

            // Only OrderGoods trims its own options; it gets both id lists.
            if (item instanceof OrderGoods) {
                OrderGoods orderGoods = (OrderGoods)item;
                orderGoods.removeOtherThan(goodsUuids, optionUuids);
            }

            // Goods left with null or empty options are dropped, so trimming can remove a good
            // entirely.
            if (item.getOptions() != null && item.getOptions().size() > 0)
                goods.add(item);
        }

        this.setGoods(goods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must match the Parcel constructor. A null parcelable written here comes
        // back as null.
        parcel.writeList(this.goods);

        parcel.writeString(this.type);
        parcel.writeParcelable(this.paymentPrice, 0);
        parcel.writeParcelable(this.useShipmentCoupon, 0);
        parcel.writeList(this.availableCoupons);
        parcel.writeParcelable(this.shipmentFee, 0);

        parcel.writeString(this.adminUserCode);
        parcel.writeString(this.adminUserName);
    }

    protected CompositeGoods(Parcel parcel) {
        this.goods = new ArrayList<AbstractGoods>();
        parcel.readList(this.goods, AbstractGoods.class.getClassLoader());

        this.type = parcel.readString();
        this.paymentPrice = parcel.readParcelable(PaymentPrice.class.getClassLoader());

        this.useShipmentCoupon = parcel.readParcelable(Coupon.class.getClassLoader());
        // availableCoupons comes back as a non-null list, which readList fills.
        this.availableCoupons = new ArrayList<Coupon>();
        parcel.readList(this.availableCoupons, Coupon.class.getClassLoader());
        this.shipmentFee = parcel.readParcelable(ShipmentFee.class.getClassLoader());

        this.adminUserCode = parcel.readString();
        this.adminUserName = parcel.readString();
    }

    public static final Creator<CompositeGoods> CREATOR = new Creator<CompositeGoods>() {
        @Override
        public CompositeGoods createFromParcel(Parcel parcel) {
            return new CompositeGoods(parcel);
        }

        @Override
        public CompositeGoods[] newArray(int i) {
            return new CompositeGoods[i];
        }
    };
}
