/*
 * Describes a payment request built on AbstractPayment. It adds the payment method, the coupon in
 * use, points, the list of available coupons, point info, a virtual-bank expiry string and a
 * deprecated discount. getRequestForm fills a target instance: the parent fields first, then these
 * fields, with point and discount swapped for their own request forms. Subclasses pass an instance
 * of their own type through the one-argument overload. removeUnnecessaryData and removeOtherThan
 * trim the payload in place. Parceling writes the parent's part first and leaves out the discount.
 */
package me.velmevex.library.entity.commerce.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.Point;
import me.velmevex.library.entity.commerce.payment.method.AbstractPaymentMethod;
import me.velmevex.library.entity.commerce.point.PointInfo;
import me.velmevex.library.entity.commerce.protocol.IDiscount;
import me.velmevex.library.remove.protocol.IRemoveOtherThan;
import me.velmevex.library.remove.protocol.IRemoveUnnecessaryData;

public class RequestPayment extends AbstractPayment implements IRemoveUnnecessaryData, IRemoveOtherThan {

    /**
     * iDiscount is copied by getRequestForm and is reachable by getter and setter, but it is not
     * written to or read from a Parcel, so it is null after unparceling.
     */
    @Deprecated
    private IDiscount iDiscount;
    private AbstractPaymentMethod paymentMethod;
    private Coupon useCoupon;
    private Point point;
    private List<Coupon> availableCoupons;
    private PointInfo pointInfo;
    private String vBankExpiredDate;

    @SuppressWarnings("unused")
    public RequestPayment() {
        super(RequestPayment.class.getSimpleName());
    }

    /**
     * Lets subclasses such as CancelRequestPayment pass their own simple name instead of this
     * class's name.
     */
    protected RequestPayment(String clazz) {
        super(clazz);
    }

    public IDiscount getiDiscount() {
        return iDiscount;
    }

    public void setiDiscount(IDiscount iDiscount) {
        this.iDiscount = iDiscount;
    }

    @JsonIgnore
    public RequestPayment withDiscount(IDiscount iDiscount) {
        this.iDiscount = iDiscount;
        return this;
    }

    public AbstractPaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    @SuppressWarnings("unused")
    public void setPaymentMethod(AbstractPaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @JsonIgnore
    public RequestPayment withPaymentMethod(AbstractPaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    /**
     * The target is supplied by the caller so a subclass can get back an instance of its own type.
     * The parent fills in its own fields first, then this method adds the fields declared here.
     */
    public RequestPayment getRequestForm(RequestPayment requestPayment) {
        RequestPayment requestForm = (RequestPayment) super.getRequestForm(requestPayment);
        requestForm
                .withUseCoupon(this.getUseCoupon())
                .withPoint(this.getPoint() == null ? this.getPoint() : (Point) this.getPoint().getRequestForm())
                .withDiscount(this.getiDiscount() == null ? this.getiDiscount() : this.getiDiscount().getRequestForm())
                .withPaymentMethod(this.getPaymentMethod())
                .withAvailableCoupons(this.getAvailableCoupons())
                .withPointInfo(this.getPointInfo())
                .withvBankExpiredDate(this.getvBankExpiredDate());
        return requestForm;
    }

    /**
     * Uses a plain RequestPayment as the target; CancelRequestPayment overrides this no-arg form
     * with a version that returns its own type.
     */
    public RequestPayment getRequestForm() {
        return this.getRequestForm(new RequestPayment());
    }

    /**
     * 사용한 쿠폰
     *
     * @return 사용한 쿠폰 정보
     */
    public Coupon getUseCoupon() {
        return useCoupon;
    }

    @SuppressWarnings("unused")
    public void setUseCoupon(Coupon useCoupon) {
        this.useCoupon = useCoupon;
    }

    @JsonIgnore
    public RequestPayment withUseCoupon(Coupon useCoupon) {
        this.useCoupon = useCoupon;
        return this;
    }

    /**
     * 적립금/포인트
     *
     * @return 포인트
     */
    public Point getPoint() {
        return point;
    }

    @SuppressWarnings("unused")
    public void setPoint(Point point) {
        this.point = point;
    }

    @JsonIgnore
    public RequestPayment withPoint(Point point) {
        this.point = point;
        return this;
    }

    /**
     * Cleans only the coupons declared here, the one in use and each available one, then lets the
     * parent clean its part; point and pointInfo are left as they are.
     */
    @Override
    public void removeUnnecessaryData() {
        if (this.useCoupon != null) {
            this.useCoupon.removeUnnecessaryData();
        }
        if (this.availableCoupons != null) {
            for (Coupon couponInfo : this.availableCoupons) {
                couponInfo.removeUnnecessaryData();
            }
        }
        super.removeUnnecessaryData();
    }


    public List<Coupon> getAvailableCoupons() {
        return availableCoupons;
    }

    /**
     * 가용 쿠폰
     *
     * @param availableCoupons 가용 쿠폰 리스트
     */
    @SuppressWarnings("unused")
    public void setAvailableCoupons(List<Coupon> availableCoupons) {
        this.availableCoupons = availableCoupons;
    }

    @JsonIgnore
    public RequestPayment withAvailableCoupons(List<Coupon> availableCoupons) {
        this.availableCoupons = availableCoupons;
        return this;
    }

    public PointInfo getPointInfo() {
        return pointInfo;
    }

    @SuppressWarnings("unused")
    public void setPointInfo(PointInfo pointInfo) {
        this.pointInfo = pointInfo;
    }

    @JsonIgnore
    public RequestPayment withPointInfo(PointInfo pointInfo) {
        this.pointInfo = pointInfo;
        return this;
    }

    public String getvBankExpiredDate() {
        return vBankExpiredDate;
    }

    @SuppressWarnings("unused")
    public void setvBankExpiredDate(String vBankExpiredDate) {
        this.vBankExpiredDate = vBankExpiredDate;
    }

    @JsonIgnore
    public RequestPayment withvBankExpiredDate(String vBankExpiredDate) {
        this.vBankExpiredDate = vBankExpiredDate;
        return this;
    }

    /**
     * Filters each composite goods group in place and then keeps only groups that still hold at
     * least one goods item. For example, three groups where one ends up empty leave a new list of
     * two.
     */
    @Override
    public void removeOtherThan(List<String> endPropNames, List<String> startPropNames) {
        // With no composite goods there is nothing to filter, so the object is left unchanged.
        if (getCompositeGoods() == null) return;
        List<CompositeGoods> newCompositeGoods = new ArrayList<>();
        for (CompositeGoods cGoods : getCompositeGoods()) {
            cGoods.removeOtherThan(endPropNames, startPropNames); // 내부 상품 필터링
            // A group whose goods list is null or empty after filtering is dropped.
            if (cGoods.getGoods() != null && cGoods.getGoods().size() > 0) {
                newCompositeGoods.add(cGoods);
            }
        }
        // Always sets a new list, even when every group is kept, so the old list object is no
        // longer held here.
        setCompositeGoods(newCompositeGoods);
    }

    public static final Parcelable.Creator<RequestPayment> CREATOR = new Parcelable.Creator<RequestPayment>() {
        public RequestPayment createFromParcel(Parcel in) {
            return new RequestPayment(in);
        }

        public RequestPayment[] newArray(int size) {
            return new RequestPayment[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, to match super(in) in the Parcel constructor; the six
        // writes below must keep the same order as the reads there.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.paymentMethod, 0);
        dest.writeParcelable(this.useCoupon, 0);
        dest.writeParcelable(this.point, 0);
        // Written with writeList, so each Coupon is stored as a generic value and read back using
        // the Coupon class loader.
        dest.writeList(this.availableCoupons);
        dest.writeParcelable(this.pointInfo, 0);
        dest.writeString(this.vBankExpiredDate);
    }

    /**
     * The warning is suppressed for readList, which fills the typed list without a compile-time
     * type check.
     */
    @SuppressWarnings("unchecked")
    protected RequestPayment(Parcel in) {
        super(in);
        this.paymentMethod = in.readParcelable(AbstractPaymentMethod.class.getClassLoader());
        this.useCoupon = in.readParcelable(Coupon.class.getClassLoader());
        this.point = in.readParcelable(Point.class.getClassLoader());
        // The list is created before readList fills it, so availableCoupons is never null after
        // unparceling.
        this.availableCoupons = new ArrayList<>();
        in.readList(this.availableCoupons, Coupon.class.getClassLoader());
        this.pointInfo = in.readParcelable(PointInfo.class.getClassLoader());
        this.vBankExpiredDate = in.readString();
    }
}
