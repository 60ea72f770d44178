package me.velmevex.library.entity.commerce.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.protocol.IRequestForm;

/**
 * 가격정보
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Price implements IRequestForm<Price>, Parcelable {

    /**
     * getPrice prefers integerPrice whenever it is non-null, so integerPrice decides which
     * arithmetic branch runs.
     */
    private Double doublePrice;
    private Integer integerPrice;

    /**
     * A bare Price is integer-typed with value 0, so arithmetic on it takes the Integer branches.
     */
    public Price() {
        this.integerPrice = 0;
    }
    public Price(Double doublePrice) {
        this.doublePrice = doublePrice;
    }

    @JsonCreator
    private static Price fromJson(@JsonProperty("doublePrice") Double doublePrice,
                                  @JsonProperty("integerPrice") Integer integerPrice) {
        // A double-only price gets no integer price; JSON with neither keeps the 0 of new Price().
        Price result = new Price();
        result.doublePrice = doublePrice;
        if (doublePrice != null || integerPrice != null) {
            result.integerPrice = integerPrice;
        }
        return result;
    }

    public Price(Integer integerPrice) {
        this.integerPrice = integerPrice;
    }

    public Double getDoublePrice() {
        return doublePrice;
    }

    public Integer getIntegerPrice() {
        return integerPrice;
    }

    public void setDoublePrice(Double doublePrice) {
        this.doublePrice = doublePrice;
    }

    public void setIntegerPrice(Integer integerPrice) {
        this.integerPrice = integerPrice;
    }

    /**
     * double, Integer 2개의 필드중 존재하는 값만 반환
     * @return Double or Integer
     */
    @JsonIgnore
    public Object getPrice() {
        // The integer value wins if both fields are set. Returns null when neither is set.
        return this.integerPrice != null ? integerPrice : doublePrice ;
    }
    /**
     * 가격정보 합계 반환
     * @param sum 합산할 가격정보
     * @return merged Price instance
     */
    @JsonIgnore
    public Price sum( Price sum){
        // Only an argument of the same type is added. For example, 1000 plus an Integer 500 gives
        // 1500, but 1000 plus a double-only Price gives 1000. With neither field set on this
        // price, the argument itself is returned.
        if( this.integerPrice != null){
            Integer priceSum = this.integerPrice + (sum!= null && sum.getIntegerPrice() != null ?  (Integer)sum.getPrice() : 0 );
            return new Price(priceSum);
        }else if( this.doublePrice != null ){
            Double priceSum = this.doublePrice + (sum!= null && sum.getDoublePrice() != null ?  (Double)sum.getPrice() : 0 );
            return new Price(priceSum);
        }else{
            return sum;
        }
    }
    /**
     * 가격정보 차감
     * @param minus 차감할 가격정보
     * @return merged Price instance
     */
    @JsonIgnore
    public Price minus( Price minus){
        if( this.integerPrice != null ){
            // Here the argument must hold an Integer (a Double in the next branch), or the cast
            // throws ClassCastException.
            Integer minusResult = this.integerPrice - (minus!= null ? (Integer)minus.getPrice() : 0);
            return new Price(minusResult);

        }else if( this.doublePrice != null ){
            Double minusResult = this.doublePrice - (minus!= null ? (Double)minus.getPrice() : 0 );
            return new Price(minusResult);
        }
        // With neither field set, the argument instance is returned as is.
        return minus;
    }
    /**
     * Price를 이용한 상품 가격정보 계산
     * ex) 주문 가격 = 수량 * 구매 정보
     * @param multiple 구매수량
     * @return merged Price instance
     */
    @JsonIgnore
    public Price multiple(Price multiple) {
        if( this.integerPrice != null){
            // A missing or differently typed multiplier counts as 0, giving 0. For example, 1200
            // times Integer 3 gives 3600.
            Integer priceSum = (multiple!= null && multiple.getIntegerPrice() != null ? (Integer) multiple.getPrice() : 0 ) * this.integerPrice;
            return new Price(priceSum);

        }else if( this.doublePrice != null ){
            Double priceSum = (multiple!= null && multiple.getDoublePrice() != null ? (Double) multiple.getPrice() : 0 ) * this.doublePrice;
            return new Price(priceSum);
        }
        return multiple;
    }
    /**
     * 가격정보에 수량을 곱함
     *
     * @param multiple 곱할 수량
     * @return merged Price instance
     */
    @JsonIgnore
    public Price multiple(Integer multiple) {
        if( this.integerPrice != null){
            // A null quantity yields 0. The int multiplication wraps on overflow.
            Integer priceSum = (multiple != null ? multiple : 0) * this.integerPrice;
            return new Price(priceSum);

        }else if( this.doublePrice != null ){
            Double priceSum = (multiple != null ? multiple : 0) * this.doublePrice;
            return new Price(priceSum);
        }
        return null;
    }
    /**
     * 가격정보를 퍼센테이지 만큼 차감
     * @param percentage 차감할 퍼센테이지 수량
     * @return merged Price instance
     */
    @JsonIgnore
    public Price minusPercentage( Price percentage) {
        if( this.integerPrice != null){
            // Truncates toward zero: 1999 less 15% is 1999 − 299.85 = 1699.15, stored as 1699. The
            // percentage must be non-null, and in this branch an Integer.
            Double real = this.integerPrice * (double) ((Integer) percentage.getPrice()) / 100.0;
            Integer realPercent = (int) (this.integerPrice - real);
            return new Price(realPercent);
        }else if( this.doublePrice != null ){
            Double realPercent = this.doublePrice - this.doublePrice * (Double) percentage.getPrice() / 100.0;
            return new Price(realPercent);
        }
        return null;
    }
    /**
     * 가격정보를 퍼센테이지 만큼 차감
     * @param percentage 차감할 퍼센테이지 수량
     * @return merged Price instance
     */
    @JsonIgnore
    public Price minusPercentage( Integer percentage) {
        if( this.integerPrice != null){
            Double real = this.integerPrice * (double) percentage / 100.0;
            Integer realPercent = (int) (this.integerPrice - real);
            return new Price(realPercent);
        }else if( this.doublePrice != null ){
            Double realPercent = this.doublePrice - this.doublePrice * (double) percentage / 100.0;
            return new Price(realPercent);
        }
        return null;
    }
    /**
     * 가격정보에서 퍼센테이지 만큼의 금액 반환
     * @param comparable 퍼센테이지
     * @return percentage price
     */
    @JsonIgnore
    public Price getPercentage(Integer comparable){
        if( this.integerPrice != null ){
            Double percent = (double)this.integerPrice * (double)comparable / 100.0;
            // intValue truncates: 15% of 1999 is 299.85, returned as 299.
            Integer percentPrice = percent.intValue();
            return new Price(percentPrice);
        }else if( this.doublePrice != null ){
            Double percent = this.doublePrice * comparable / 100.0;
            return new Price(percent);
        }
        return null;
    }
    /**
     * 상품 구매가의 해당 가격 퍼센테이지 변환
     * @param comparable 비교 구매가
     * @return percentage
     */
    @JsonIgnore
    public int getPercentage( Price comparable){
        if( this.integerPrice != null ){
            // Multiplying by 100L first keeps the product in long, so a large price does not
            // overflow int. For example, 300 against 1200 gives 25. A missing integer divisor
            // becomes 0 and throws ArithmeticException.
            Integer percent = (int) (this.integerPrice * 100L / (comparable !=null && comparable.getIntegerPrice() != null ? (Integer)comparable.getPrice() : 0 ));
            return percent;
        }else if( this.doublePrice != null ){
            // Double division by 0 does not throw but gives Infinity or NaN, which intValue turns
            // into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
            Double percent = (this.doublePrice / (comparable !=null && comparable.getDoublePrice() != null ? (Double) comparable.getPrice() : 0 )) * 100;
            return percent.intValue();
        }
        return 0;
    }
    /**
     * 가격정보 초기화
     * => Integer : 0, double : 0
     * @return Init Price instance
     */
    @JsonIgnore
    public Price getInit() {
        // The zero keeps this price's type, so later arithmetic on it takes the same branch.
        if( this.integerPrice != null ){
            return new Price(0);
        }else if( this.doublePrice != null ){
            return new Price(0.0D);
        }
        return null;
    }
    /**
     * 가격정보 비교 ( Math Min, Max )
     * default : 0
     * this > comparable : -1
     * this < comparable : 1
     * @param comparable 비교 가격정보
     * @return result 비교 결과( 전 -1, 후 1 , 0 )
     */
    @JsonIgnore
    public int compare(Price comparable) {
        // The order is reversed from Comparable: -1 when this is larger, 1 when it is smaller.
        // comparable must be non-null and of the same type. Returns 0 when this price holds no
        // value.
        int result = 0;
        if( this.integerPrice != null ){
            result = this.integerPrice > (Integer)comparable.getPrice() ? -1 : (this.integerPrice < (Integer)comparable.getPrice() ?  1 : 0);
        }else if( this.doublePrice != null && this.doublePrice != null){
            result = this.doublePrice > (Double)comparable.getPrice() ? -1 : (this.doublePrice < (Double)comparable.getPrice() ? 1 : 0);
        }
        return result;
    }

    /**
     * Integer 가격을 10 단위로 반올림
     */
    @JsonIgnore
    public void round(){
        if( this.integerPrice != null ){
            // Halves round up: 1234 gives 1230, 1235 gives 1240, and -1235 gives -1230.
            this.integerPrice = (int) (Math.round(this.integerPrice/10.0) * 10);
        }
    }
    /**
     * RequestForm Methods
     * */
    @Override
    public Price getRequestForm(){
        // setIntegerPrice overwrites the 0 set by new Price(), so a null integer field copies as
        // null.
        Price result = new Price();
        result.setDoublePrice(this.getDoublePrice());
        result.setIntegerPrice(this.getIntegerPrice());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are always written, null kept as null, in the order the Parcel constructor
        // reads them.
        dest.writeValue(this.doublePrice);
        dest.writeValue(this.integerPrice);
    }

    /**
     * Reads the double, then the int, matching writeToParcel.
     */
    protected Price(final Parcel in) {
        this.doublePrice = (Double) in.readValue(Double.class.getClassLoader());
        this.integerPrice = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
}
