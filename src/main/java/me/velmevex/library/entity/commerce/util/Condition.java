/*
 * Holds one price condition, a Compare operator and a threshold Price, and tests another price
 * against it with compare. Set both with withCompare and withPrice, or the setters, before calling
 * compare. It parcels operator then threshold and reads them back in that order; Jackson leaves
 * out null fields and skips the fluent and compare methods.
 */
package me.velmevex.library.entity.commerce.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.type.Compare;

/**
 * 공통 조건을 위한 접근자
 * => 사용조건
 * => 범위
 *
 * 현재는 비교값만 가능
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Condition implements Parcelable {
    public Condition(){}

    /**
     * Navigational Methods
     * */
    /**
     * 조건 비교
     * */
    @JsonIgnore
    public boolean compare(Price comparable){
        if( comparable != null ){
            // The branch follows the type of the tested price: getPrice gives the Integer when
            // integerPrice is set, else the Double. The threshold is cast to that same type, so
            // both prices must hold the same kind, and compare and compareValue must be set.
            if( comparable.getPrice() instanceof Integer ){
                Integer comparablePrice = (Integer)comparable.getPrice();
                Integer comparePrice = (Integer)this.compareValue.getPrice();
                switch (compare) {
                    // The tested price sits on the left: with LE and a threshold of 1000, a price
                    // of 900 gives 900 <= 1000, so true.
                    case EQ: return comparablePrice.equals(comparePrice);
                    case LE: return comparablePrice <= comparePrice;
                    case LT: return comparablePrice < comparePrice;
                    case GE: return comparablePrice >= comparePrice;
                    case GT: return comparablePrice > comparePrice;
                    default: return false;
                }
            }else if( comparable.getPrice() instanceof Double ){
                Double comparablePrice = (Double) comparable.getPrice();
                Double comparePrice = (Double) this.compareValue.getPrice();
                switch (compare) {
                    // EQ uses Double.equals, which counts NaN as equal to itself and 0.0 as
                    // different from -0.0, unlike the relational cases below.
                    case EQ: return comparablePrice.equals(comparePrice);
                    case LE: return comparablePrice <= comparePrice;
                    case LT: return comparablePrice < comparePrice;
                    case GE: return comparablePrice >= comparePrice;
                    case GT: return comparablePrice > comparePrice;
                    default: return false;
                }
            }
        }
        // A null tested price, or one holding neither an Integer nor a Double, never meets the
        // condition.
        return false;
    }
    /* With methods */
    /**
     * setCompare fluent method
     */
    @JsonIgnore
    public Condition withCompare(Compare compare){
        this.compare = compare;
        return this;
    }
    /**
     * setCompareValue fluent method
     */
    @JsonIgnore
    public Condition withPrice(Price compareValue){
        this.compareValue = compareValue;
        return this;
    }

    public Compare getCompare() {
        return compare;
    }

    public void setCompare(Compare compare) {
        this.compare = compare;
    }

    public Price getCompareValue() {
        return compareValue;
    }

    public void setCompareValue(Price compareValue) {
        this.compareValue = compareValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads compare first and compareValue second.
        dest.writeParcelable(this.compare, 0);
        dest.writeParcelable(this.compareValue, 0);
    }


    private Compare compare;

    private Price compareValue;

    protected Condition(final Parcel in) {
        this.compare = in.readParcelable(Compare.class.getClassLoader());
        this.compareValue = in.readParcelable(Price.class.getClassLoader());
    }

    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel in) {
            return new Condition(in);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };
}
