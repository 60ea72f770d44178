/*
 * A point-based discount built on AbstractPrice. Its inherited price is the points amount, and its
 * inherited condition caps how much applies. calDiscount scales the amount down by the share of
 * cancelled goods when given a payment request. For other callers, an extra additionalCondition
 * must hold before any discount applies. getRequestForm and minus produce new Point instances, and
 * parcelling appends additionalCondition after the superclass state.
 */
package me.velmevex.library.entity.commerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import me.velmevex.library.entity.commerce.order.OrderStatus;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.library.entity.commerce.protocol.IDiscount;
import me.velmevex.library.entity.commerce.protocol.IPrice;
import me.velmevex.library.entity.commerce.util.Condition;
import me.velmevex.library.entity.commerce.util.Price;

public class Point extends AbstractPrice implements IDiscount {
    /**
     * 추가 조건
     */
    private Condition additionalCondition;

    public Point() {
        super(Point.class.getSimpleName());
    }

    @Override
    @JsonIgnore
    public Price calPrice() {
        return price;
    }

    @Override
    @JsonIgnore
    public Price calDiscount(IPrice orderPrice) {
        if (orderPrice instanceof RequestPayment) {
            RequestPayment payment = (RequestPayment) orderPrice;
            int cancelCount = 0;
            for (AbstractGoods goods : payment.getGoods()) {
                if (goods instanceof OrderGoods) {
                    if (OrderStatus.isKindOfCancel(((OrderGoods) goods).getOrderStatus())) {
                        cancelCount++;
                    }
                }
            }
            // If every goods line is cancelled, or the payment has no cancelled lines to scale by,
            // this block does not return. In the all-cancelled case control falls to the
            // additionalCondition check below.
            if (cancelCount != payment.getGoods().size()) {
                Price discount = condition.compare(price) ? price : condition.getCompareValue();
                // The cancelled share is an integer percent. For example, 1 of 4 goods cancelled
                // gives 25, and 1 of 3 gives 33 after truncation.
                discount = discount.minusPercentage(new Price(cancelCount * 100 / payment.getGoods().size()));
                return discount;
            }
        }
        if (!additionalCondition.compare(price)) {
            return new Price();
        }
        return condition.compare(price) ? price : condition.getCompareValue();
    }

    @JsonIgnore
    public Point withCondition(Condition condition) {
        this.condition = condition;
        return this;
    }

    @JsonIgnore
    public Point withPrice(Price price) {
        this.price = price;
        return this;
    }

    public Condition getAdditionalCondition() {
        return additionalCondition;
    }

    public void setAdditionalCondition(Condition additionalCondition) {
        this.additionalCondition = additionalCondition;
    }

    @JsonIgnore
    public Point withAdditionalCondition(Condition additionalCondition) {
        this.additionalCondition = additionalCondition;
        return this;
    }

    @Override
    public IDiscount getRequestForm() {
        return new Point()
                .withAdditionalCondition(getAdditionalCondition())
                .withPrice(getPrice() != null ? getPrice().getRequestForm() : getPrice())
                .withCondition(getCondition());
    }

    public Point minus(Point point) {
        // A null argument returns this same instance, not a copy. Otherwise the result is a
        // request-form copy whose price is this price minus the other's.
        if (point == null) return this;
        return ((Point) getRequestForm()).withPrice(getPrice().minus(point.getPrice()));
    }

    @Override
    public void removeUnnecessaryData() {
        return;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(additionalCondition, 0);
    }

    protected Point(Parcel in, int unused) {
        super(in);
        this.additionalCondition = in.readParcelable(Condition.class.getClassLoader());
    }

    public static final Parcelable.Creator<Point> CREATOR = new Parcelable.Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel source) {
            return new Point(source, -1);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };
}
