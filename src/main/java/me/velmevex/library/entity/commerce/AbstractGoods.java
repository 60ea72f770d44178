/*
 * Holds one purchasable product (its prices, options, shipment fee, coupons and purchase limits)
 * and derives per-item totals from its options: calPrice adds up a unit price for each purchasable
 * option, calShipmentFee and calReservedPoint build on the same selling-state and option checks,
 * and calQuantity, getPurchasedCount and getCanceledCount add up option counts. toGoods copies
 * every field into a fresh subclass instance through the chained with-setters, so the same data
 * can become an order or a cart item. Setting the selling state or the max count also writes a
 * deprecated field, so those setters keep two fields in step. The object crosses process
 * boundaries as a Parcelable, whose write and read orders must stay identical.
 */
package me.velmevex.library.entity.commerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velmevex.library.admin.commerce.goods.type.GoodsSellingState;
import me.velmevex.library.entity.commerce.payment.PaymentPrice;
import me.velmevex.library.entity.commerce.protocol.IPrice;
import me.velmevex.library.entity.commerce.protocol.IRequestForm;
import me.velmevex.library.entity.commerce.protocol.IReservedPoint;
import me.velmevex.library.entity.commerce.protocol.IShipmentFee;
import me.velmevex.library.entity.commerce.shipment.ShipmentFee;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.library.remove.protocol.IRemoveUnnecessaryData;

/**
 * Concrete subclasses pass their type string to the protected constructor; every with-method
 * mutates this instance and returns it, so chains act on one object rather than building copies.
 */
abstract public class AbstractGoods implements IPrice, IRequestForm<AbstractGoods>, IShipmentFee, IReservedPoint, IRemoveUnnecessaryData, Parcelable {

    private String type;
    private String uuid;
    private String name;

    private Price purchasedPrice;
    private Price originPrice;

    private Integer rateOfDiscount;
    private List<Option> options;

    private ShipmentFee shipmentFee;

    private String mainImage;
    private List<String> goodsLabels;

    /**
     * Derived from sellingState by setSellingState and withSellingState; it is not copied on its
     * own in toGoods.
     */
    @Deprecated private Boolean isSoldout;

    private GoodsSellingState sellingState;
    private String goodsCode;

    private String adminUserCode;
    private String adminUserName;

    private BrandShop brandShop;

    @Deprecated
    private Integer rewardPoint;

    private Integer minPurchasableCount;
    private Integer maxPurchasableCount;

    /**
     * Copied by toGoods and written to the parcel as a nullable Boolean, so null survives a round
     * trip unlike the int counts.
     */
    private Boolean isGlobalMaxPurchasableCount;

    /**
     * Overwritten whenever maxPurchasableCount is set, so it mirrors the max unless set directly
     * afterwards.
     */
    @Deprecated private Integer availablePurchaseCount;

    private Coupon coupon;
    private Coupon additionalCoupon;
    private PaymentPrice paymentPrice;
    private Coupon useCoupon;

    private Boolean isExposed;
    private Period sellingPeriod;

    private Integer rateOfMargin;

    /**
     * Only subclasses call this; the type string later comes back from getType and is written
     * first to the parcel.
     */
    protected AbstractGoods(String type) { this.type = type; }

    public String getUuid() { return this.uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    @JsonIgnore
    public AbstractGoods withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getName() { return this.name; }
    public void setName(String name) { this.name = name; }

    public BrandShop getBrandShop() { return this.brandShop; }
    public void setBrandShop(BrandShop brandShop) { this.brandShop = brandShop; }
    @JsonIgnore
    public AbstractGoods withBrandShop(BrandShop brandShop) {
        this.brandShop = brandShop;
        return this;
    }

    @JsonIgnore
    public AbstractGoods withName(String name) {
        this.name = name;
        return this;
    }

    public Price getPurchasedPrice() { return this.purchasedPrice; }
    public void setPurchasedPrice(Price purchasedPrice) { this.purchasedPrice = purchasedPrice; }
    @JsonIgnore
    public AbstractGoods withPurchasedPrice(Price purchasedPrice) {
        this.purchasedPrice = purchasedPrice;
        return this;
    }

    public Price getOriginPrice() { return this.originPrice; }
    public void setOriginPrice(Price originPrice) { this.originPrice = originPrice; }
    @JsonIgnore
    public AbstractGoods withOriginPrice(Price originPrice) {
        this.originPrice = originPrice;
        return this;
    }

    public Integer getRateOfDiscount() { return this.rateOfDiscount; }
    public void setRateOfDiscount(Integer rateOfDiscount) { this.rateOfDiscount = rateOfDiscount; }
    @JsonIgnore
    public AbstractGoods withRateOfDiscount(Integer rateOfDiscount) {
        this.rateOfDiscount = rateOfDiscount;
        return this;
    }

    public String getMainImage() { return this.mainImage; }
    public void setMainImage(String mainImage) { this.mainImage = mainImage; }
    @JsonIgnore
    public AbstractGoods withMainImage(String mainImage) {
        this.mainImage = mainImage;
        return this;
    }

    public List<String> getGoodsLabels() { return this.goodsLabels; }
    public void setGoodsLabels(List<String> goodsLabels) { this.goodsLabels = goodsLabels; }
    @JsonIgnore
    public AbstractGoods withGoodsLabels(List<String> goodsLabels) {
        this.goodsLabels = goodsLabels;
        return this;
    }

    public List<Option> getOptions() { return this.options; }
    public void setOptions(List<Option> options) { this.options = options; }
    @JsonIgnore
    public AbstractGoods withOptions(List<Option> options) {
        this.options = options;
        return this;
    }

    public ShipmentFee getShipmentFee() { return this.shipmentFee; }
    public void setShipmentFee(ShipmentFee shipmentFee) { this.shipmentFee = shipmentFee; }
    @JsonIgnore
    public AbstractGoods withShipmentFee(ShipmentFee shipmentFee) {
        this.shipmentFee = shipmentFee;
        return this;
    }

    @Deprecated public Boolean getIsSoldout() { return this.isSoldout; }
    @Deprecated public void setIsSoldout(Boolean isSoldout) { this.isSoldout = isSoldout; }
    @Deprecated
    @JsonIgnore
    public AbstractGoods withIsSoldout(Boolean isSoldout) {
        this.isSoldout = isSoldout;
        return this;
    }

    public GoodsSellingState getSellingState() { return this.sellingState; }
    /**
     * Any state other than onSale, including null, marks the deprecated isSoldout flag true, so
     * readers of the old flag see the new state.
     */
    public void setSellingState(GoodsSellingState sellingState) {
        this.sellingState = sellingState;
        if(sellingState == GoodsSellingState.onSale) {
            isSoldout = false;
        } else {
            isSoldout = true;
        }
    }

    /**
     * Same side effect on isSoldout as setSellingState, so chained copies in toGoods also derive
     * the flag from the state.
     */
    @JsonIgnore
    public AbstractGoods withSellingState(GoodsSellingState sellingState) {
        this.sellingState = sellingState;
        if(sellingState == GoodsSellingState.onSale) {
            isSoldout = false;
        } else {
            isSoldout = true;
        }
        return this;
    }

    public String getGoodsCode() { return this.goodsCode; }
    public void setGoodsCode(String goodsCode) { this.goodsCode = goodsCode; }
    @JsonIgnore
    public AbstractGoods withGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
        return this;
    }

    public String getAdminUserCode() { return this.adminUserCode; }
    public void setAdminUserCode(String adminUserCode) { this.adminUserCode = adminUserCode; }
    @JsonIgnore
    public AbstractGoods withAdminUserCode(String adminUserCode) {
        this.adminUserCode = adminUserCode;
        return this;
    }

    public String getAdminUserName() { return this.adminUserName; }
    public void setAdminUserName(String adminUserName) { this.adminUserName = adminUserName; }
    @JsonIgnore
    public AbstractGoods withAdminUserName(String adminUserName) {
        this.adminUserName = adminUserName;
        return this;
    }

    @Override
    public String getType() { return this.type; }
    @Override
    public void setType(String type) { this.type = type; }

    @Deprecated
    public Integer getRewardPoint() { return this.rewardPoint; }
    @Deprecated
    public void setRewardPoint(Integer rewardPoint) { this.rewardPoint = rewardPoint; }
    @Deprecated
    @JsonIgnore
    public AbstractGoods withRewardPoint(Integer rewardPoint) {
        this.rewardPoint = rewardPoint;
        return this;
    }

    public Integer getMinPurchasableCount() { return this.minPurchasableCount; }
    public void setMinPurchasableCount(Integer minPurchasableCount) { this.minPurchasableCount = minPurchasableCount; }
    @JsonIgnore
    public AbstractGoods withMinPurchasableCount(Integer minPurchasableCount) {
        this.minPurchasableCount = minPurchasableCount;
        return this;
    }

    public Integer getMaxPurchasableCount() { return this.maxPurchasableCount; }
    /**
     * The deprecated availablePurchaseCount is given the same value, so older readers see the max
     * as the available count.
     */
    public void setMaxPurchasableCount(Integer maxPurchasableCount) {
        this.maxPurchasableCount = maxPurchasableCount;
        this.availablePurchaseCount = maxPurchasableCount;
    }
    @JsonIgnore
    public AbstractGoods withMaxPurchasableCount(Integer maxPurchasableCount) {
        this.maxPurchasableCount = maxPurchasableCount;
        this.availablePurchaseCount = maxPurchasableCount;
        return this;
    }

    @Deprecated
    public Integer getAvailablePurchaseCount() { return this.availablePurchaseCount; }
    @Deprecated
    public void setAvailablePurchaseCount(Integer availablePurchaseCount) { this.availablePurchaseCount = availablePurchaseCount; }
    @Deprecated
    @JsonIgnore
    public AbstractGoods withAvailablePurchaseCount(Integer availablePurchaseCount) {
        this.availablePurchaseCount = availablePurchaseCount;
        return this;
    }

    public Boolean getIsExposed() { return this.isExposed; }
    public void setIsExposed(Boolean isExposed) { this.isExposed = isExposed; }
    @JsonIgnore
    public AbstractGoods withIsExposed(Boolean isExposed) {
        this.isExposed = isExposed;
        return this;
    }

    public Period getSellingPeriod() { return this.sellingPeriod; }
    public void setSellingPeriod(Period sellingPeriod) { this.sellingPeriod = sellingPeriod; }
    @JsonIgnore
    public AbstractGoods withSellingPeriod(Period sellingPeriod) {
        this.sellingPeriod = sellingPeriod;
        return this;
    }

    public Integer getRateOfMargin() { return this.rateOfMargin; }
    public void setRateOfMargin(Integer rateOfMargin) { this.rateOfMargin = rateOfMargin; }
    @JsonIgnore
    public AbstractGoods withRateOfMargin(Integer rateOfMargin) {
        this.rateOfMargin = rateOfMargin;
        return this;
    }

    public Coupon getCoupon() { return this.coupon; }
    public void setCoupon(Coupon coupon) { this.coupon = coupon; }
    @JsonIgnore
    public AbstractGoods withCoupon(Coupon coupon) {
        this.coupon = coupon;
        return this;
    }

    public Coupon getAdditionalCoupon() { return this.additionalCoupon; }
    public void setAdditionalCoupon(Coupon additionalCoupon) { this.additionalCoupon = additionalCoupon; }
    @JsonIgnore
    public AbstractGoods withAdditionalCoupon(Coupon additionalCoupon) {
        this.additionalCoupon = additionalCoupon;
        return this;
    }

    public Coupon getUseCoupon() { return this.useCoupon; }
    public void setUseCoupon(Coupon coupon) { this.useCoupon = coupon; }
    public AbstractGoods withUseCoupon(Coupon coupon) {
        this.useCoupon = coupon;
        return this;
    }

    public PaymentPrice getPaymentPrice() { return this.paymentPrice; }
    public void setPaymentPrice(PaymentPrice paymentPrice) { this.paymentPrice = paymentPrice; }
    @JsonIgnore
    public AbstractGoods withPaymentPrice(PaymentPrice paymentPrice) {
        this.paymentPrice = paymentPrice;
        return this;
    }

    /**
     * Copies this product's fields into o and returns o, which lets callers cast the result to o's
     * own class. Object fields and lists are assigned by reference, so the copy shares the same
     * options list, coupons and prices; merging options into the copy with sum also changes this
     * object's list. Order matters: withSellingState sets isSoldout, and withMaxPurchasableCount
     * runs after withAvailablePurchaseCount, so the copied available count is replaced by the max
     * count. For example, a max of 5 and an available count of 3 leave the copy with 5 for both.
     */
    protected AbstractGoods toGoods(AbstractGoods o) {
        return o.withRateOfMargin(this.getRateOfMargin())
                .withBrandShop(this.getBrandShop())
                .withShipmentFee(this.getShipmentFee())
                .withSellingState(this.getSellingState())
                .withGoodsCode(this.getGoodsCode())
                .withAdminUserCode(this.getAdminUserCode())
                .withAdminUserName(this.getAdminUserName())
                .withPurchasedPrice(this.getPurchasedPrice())
                .withMainImage(this.getMainImage())
                .withUuid(this.getUuid())
                .withOptions(this.getOptions())
                .withName(this.getName())
                .withRewardPoint(this.getRewardPoint())
                .withAvailablePurchaseCount(this.getAvailablePurchaseCount())
                .withPaymentPrice(this.getPaymentPrice())
                .withCoupon(this.getCoupon())
                .withAdditionalCoupon(this.getAdditionalCoupon())
                .withUseCoupon(this.getUseCoupon())
                .withRateOfMargin(this.getRateOfMargin())
                .withGoodsLabels(this.getGoodsLabels())
                .withRateOfDiscount(this.getRateOfDiscount())
                .withOriginPrice(this.getOriginPrice())
                .withMinPurchasableCount(this.getMinPurchasableCount())
                .withMaxPurchasableCount(this.getMaxPurchasableCount())
                .withIsExposed(this.getIsExposed())
                .withSellingPeriod(this.getSellingPeriod())
                .withIsGlobalMaxPurchasableCount(this.getIsGlobalMaxPurchasableCount())
                ;
    }

    /**
     * The cast holds because toGoods returns the very instance passed in, which here is a new
     * OrderGoods.
     */
    @JsonIgnore
    public OrderGoods toOrderGoods() {
        return (OrderGoods) toGoods(new OrderGoods());
    }

    @JsonIgnore
    public CartGoods toCartGoods() {
        return (CartGoods) toGoods(new CartGoods());
    }

    /**
     * Returns null when calPrice finds nothing purchasable, a default-constructed Price when the
     * goods total compares equal to one, and otherwise the stored shipment fee's price. The fee
     * itself does not depend on the amount, only on whether a non-null, non-equal-to-default total
     * exists.
     */
    @Override
    public Price calShipmentFee() {
        Price price = calPrice();

        if(price == null) {
            return price;
        }

        // A total equal to a fresh Price yields a fresh Price instead of the stored fee, so
        // nothing is charged for shipping then.
        if(price.compare(new Price()) == 0) {
            return new Price();
        }
        return getShipmentFee().getPrice();
    }

    /**
     * The explicit null check is redundant with the equality test but makes clear that a missing
     * state counts as not on sale.
     */
    @JsonIgnore
    protected boolean isAvailable() {
        return sellingState != null && sellingState == GoodsSellingState.onSale;
    }

    /**
     * An option flagged sold out counts as 0 regardless of its purchase count; a null flag is
     * treated as not sold out.
     */
    @JsonIgnore
    protected int getOptionAvailableCount(Option option) {
        return (option.getIsSoldout() != null && option.getIsSoldout()) ? 0 : option.calPurchaseCount();
    }

    /**
     * Walks the options only when the goods are on sale. Each option with a positive available
     * count adds purchasedPrice summed with that option's price, multiplied by the count.
     * totalPrice starts as null and is created only on the first counted option, so null means
     * "nothing purchasable" while a real total, even zero, means at least one option counted. For
     * example, with two options whose available counts are 0 and 2, only the second adds to the
     * total.
     */
    @Override
    @JsonIgnore
    public Price calPrice() {
        boolean available = isAvailable();

        Price totalPrice = null;
        if(available) {
            // options must be non-null here when on sale; this loop has no guard like the one in
            // calQuantity.
            for (Option option : options) {
                int availableCount = getOptionAvailableCount(option);
                if (availableCount > 0) {
                    if (totalPrice == null) {
                        totalPrice = new Price();
                    }
                    Price price = getPurchasedPrice().sum(option.getPrice());
                    totalPrice = totalPrice.sum(price.multiple(availableCount));
                }
            }
        }

        return totalPrice;
    }

    /**
     * Returns 0 when not on sale. For each option whose computed available count is positive, it
     * adds rewardPoint times that option's raw purchase count, not the computed count. With
     * rewardPoint 5 and two counted options with purchase counts 3 and 2, the result is 5*3 + 5*2
     * = 25; if the second option is sold out, it is 15. rewardPoint must be non-null when any
     * option counts, since it is unboxed in the product.
     */
    @Override
    public Integer calReservedPoint() {
        boolean available = isAvailable();

        Integer totalCount = 0;
        if(available) {
            for (Option option : options) {
                if (getOptionAvailableCount(option) > 0) {
                    totalCount += (rewardPoint * option.getPurchaseCount());
                }
            }
        }

        return totalCount;
    }

    /**
     * Merges o into this only when both uuids match and returns whether a merge happened; on a
     * mismatch nothing changes. this.getUuid() must be non-null. Options with a matching uuid are
     * combined through Option.sum, and the rest are appended as the same Option objects from o, so
     * this object's options list must be non-null and mutable.
     */
    @JsonIgnore
    public boolean sum(AbstractGoods o) {
        if(!this.getUuid().equals(o.getUuid())) {
            return false;
        }

        for(Option option : o.getOptions()) {
            Option swap = getOptionByUuid(option.getUuid());
            if(swap != null) {
                swap.sum(option);
            } else {
                this.getOptions().add(option);
            }
        }

        return true;
    }

    /**
     * Adds calPurchaseCount over all options without checking selling state or sold-out flags,
     * unlike calPrice and calQuantity; options must be non-null.
     */
    @JsonIgnore
    public int getPurchasedCount() {
        int count = 0;
        for(Option option : options) {
            count += option.calPurchaseCount();
        }

        return count;
    }

    /**
     * Same traversal as getPurchasedCount but adds cancelled counts, again without any
     * selling-state check.
     */
    @JsonIgnore
    public int getCanceledCount() {
        int count = 0;
        for(Option option : options) {
            count += option.calCancelCount();
        }

        return count;
    }

    /**
     * Linear search that returns the first option with an equal uuid, or null when the list is
     * null or nothing matches; every option's uuid must be non-null because equals is called on
     * it.
     */
    @JsonIgnore
    public Option getOptionByUuid(String uuid) {
        Option ret = null;

        if(getOptions() == null) {
            return ret;
        }

        Iterator<Option> iterator = getOptions().iterator();
        while(iterator.hasNext()) {
            Option option = iterator.next();
            if(option.getUuid().equals(uuid)) {
                ret = option;
                break;
            }
        }

        return ret;
    }

    /**
     * Clears margin, exposure and selling period on this object, then lets each present coupon
     * strip its own data; the nested calls are skipped for null coupons.
     */
    @Override
    public void removeUnnecessaryData() {
        setRateOfMargin(null);
        setIsExposed(null);
        setSellingPeriod(null);
        if(coupon != null) {
            coupon.removeUnnecessaryData();
        }
        if(additionalCoupon != null) {
            additionalCoupon.removeUnnecessaryData();
        }
        if(useCoupon != null) {
            useCoupon.removeUnnecessaryData();
        }
    }

    public Boolean getIsGlobalMaxPurchasableCount() { return this.isGlobalMaxPurchasableCount; }
    public void setIsGlobalMaxPurchasableCount(Boolean isGlobalMaxPurchasableCount) { this.isGlobalMaxPurchasableCount = isGlobalMaxPurchasableCount; }
    public AbstractGoods withIsGlobalMaxPurchasableCount(Boolean isGlobalMaxPurchasableCount) {
        this.isGlobalMaxPurchasableCount = isGlobalMaxPurchasableCount;
        return this;
    }

    /**
     * Returns 0 unless on sale, and tolerates a null options list; otherwise it adds each option's
     * own calQuantity, without the sold-out check used by calPrice.
     */
    @JsonIgnore
    public int calQuantity() {
        boolean available = isAvailable();

        int count = 0;
        if(available && options != null) {
            for(Option option : options) {
                count += option.calQuantity();
            }
        }

        return count;
    }

    /**
     * No file descriptors are written by writeToParcel, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes is the wire format and must match the Parcel constructor field for
     * field. Nullable Integer counts are written as 0 when null, and nested Parcelables are
     * written with flags 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.uuid);
        dest.writeString(this.name);
        dest.writeParcelable(this.purchasedPrice, 0);
        dest.writeParcelable(this.originPrice, 0);
        // writeInt cannot carry null, so a missing discount rate is sent as 0 and comes back as 0.
        dest.writeInt(this.rateOfDiscount == null ? 0 : this.rateOfDiscount);
        dest.writeList(this.options);
        dest.writeParcelable(this.shipmentFee, 0);
        dest.writeString(this.mainImage);
        dest.writeList(this.goodsLabels);
        // writeValue keeps null for these Boolean flags, unlike the int fields.
        dest.writeValue(this.isSoldout);
        dest.writeParcelable(this.sellingState, 0);
        dest.writeString(this.goodsCode);
        dest.writeString(this.adminUserCode);
        dest.writeString(this.adminUserName);
        dest.writeParcelable(this.brandShop, 0);
        dest.writeInt(this.rewardPoint == null ? 0 : this.rewardPoint);
        dest.writeInt(this.minPurchasableCount == null ? 0 : this.minPurchasableCount);
        dest.writeInt(this.maxPurchasableCount == null ? 0 : this.maxPurchasableCount);
        dest.writeValue(this.isGlobalMaxPurchasableCount);
        dest.writeInt(this.availablePurchaseCount == null ? 0 : this.availablePurchaseCount);
        dest.writeParcelable(this.coupon, 0);
        dest.writeParcelable(this.additionalCoupon, 0);
        dest.writeParcelable(this.paymentPrice, 0);
        dest.writeParcelable(this.useCoupon, 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Integer counts that were null on
     * the sending side arrive as 0, and the options and goodsLabels fields are always non-null
     * afterwards because fresh lists are allocated before reading into them.
     */
    protected AbstractGoods(Parcel in) {
        this.type = in.readString();
        this.uuid = in.readString();
        this.name = in.readString();
        this.purchasedPrice = in.readParcelable(Price.class.getClassLoader());
        this.originPrice = in.readParcelable(Price.class.getClassLoader());
        this.rateOfDiscount = in.readInt();
        // readList fills an existing list, so one must be created first; Option's class loader is
        // needed to rebuild its parcelled elements.
        this.options = new ArrayList<Option>();
        in.readList(this.options, Option.class.getClassLoader());
        this.shipmentFee = in.readParcelable(ShipmentFee.class.getClassLoader());
        this.mainImage = in.readString();
        this.goodsLabels = new ArrayList<>();
        in.readList(this.goodsLabels, String.class.getClassLoader());
        this.isSoldout = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.sellingState = in.readParcelable(GoodsSellingState.class.getClassLoader());
        this.goodsCode = in.readString();
        this.adminUserCode = in.readString();
        this.adminUserName = in.readString();
        this.brandShop = in.readParcelable(BrandShop.class.getClassLoader());
        // Written as 0 when null, so a product without reward points later gives 0 per option in
        // calReservedPoint instead of failing on unboxing.
        this.rewardPoint = in.readInt();
        this.minPurchasableCount = in.readInt();
        this.maxPurchasableCount = in.readInt();
        this.isGlobalMaxPurchasableCount = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.availablePurchaseCount = in.readInt();
        this.coupon = in.readParcelable(Coupon.class.getClassLoader());
        this.additionalCoupon = in.readParcelable(Coupon.class.getClassLoader());
        this.paymentPrice = in.readParcelable(PaymentPrice.class.getClassLoader());
        this.useCoupon = in.readParcelable(Coupon.class.getClassLoader());
    }
}
