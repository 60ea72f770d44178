/*
 * Base order entity used by the JSON, Parcel and request-building paths. Jackson picks Order or
 * Cancel from the "type" property, and the type field is set by the constructor each subtype
 * calls. removeUnnecessaryData and removeOtherThan prune the object in place by delegating to the
 * nested RequestPayment. getRequestForm builds a separate copy through the protected
 * getRequestForm(Order), so subclasses can fill their own instance. writeToParcel and the Parcel
 * constructor must list the fields in the same order.
 */
package me.velmevex.library.entity.commerce.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.admin.commerce.order.entity.OrderPrivateData;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.library.entity.commerce.protocol.IRequestForm;
import me.velmevex.library.remove.protocol.IRemoveOtherThan;
import me.velmevex.library.remove.protocol.IRemoveUnnecessaryData;

@JsonTypeInfo(use= JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.PROPERTY, property="type")
@JsonSubTypes({
        @JsonSubTypes.Type(value=Order.class, name="Order"),
        @JsonSubTypes.Type(value=Cancel.class, name="Cancel")})
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Order  implements IRemoveUnnecessaryData, IRemoveOtherThan, IRequestForm<Order>, Parcelable {
    private  String num;
    private String userUuid;
    private Long createdAt;
    private Long paymentCompletedAt;

    private RequestPayment requestPayment;
    private OrderStatus orderStatus;
    private List<OrderAction> orderActions;

    private OrderPrivateData orderPrivateData;

    // Subtype tag matched against the names in JsonSubTypes, set from the class's simple name by
    // the String constructor.
    private String type;

    public Order(){
        this(Order.class.getSimpleName());
    }

    // Lets a subclass supply its own tag; for example, Cancel() passes "Cancel".
    protected Order(String type){
        this.type = type;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public RequestPayment getRequestPayment() {
        return requestPayment;
    }

    public void setRequestPayment(RequestPayment requestPayment) {
        this.requestPayment = requestPayment;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<OrderAction> getOrderActions(){
        return orderActions;
    }

    public void setOrderActions(List<OrderAction> orderActions){
        this.orderActions = orderActions;
    }

    public Long getPaymentCompletedAt() {
        return paymentCompletedAt;
    }

    public void setPaymentCompletedAt(Long paymentCompletedAt) {
        this.paymentCompletedAt = paymentCompletedAt;
    }

    public OrderPrivateData getOrderPrivateData() {
        return orderPrivateData;
    }

    public void setOrderPrivateData(OrderPrivateData orderPrivateData) {
        this.orderPrivateData = orderPrivateData;
    }

    @Override
    public void removeUnnecessaryData() {
        // Drops orderPrivateData entirely, then lets a non-null requestPayment prune its own
        // fields. The order keeps all its other fields.
        setOrderPrivateData(null);
        if(requestPayment != null){
            requestPayment.removeUnnecessaryData();
        }
    }

    @Override
    public void removeOtherThan(List<String> willShowList, List<String> notRemoveEditableList) {
        // Only the nested payment is filtered by the two lists, and the order's own fields are
        // untouched. A null requestPayment makes this a no-op.
        if(requestPayment != null){
            requestPayment.removeOtherThan(willShowList, notRemoveEditableList);
        }
    }

    @Override
    public Order getRequestForm(){
        // Starts from a fresh Order so the copy carries the "Order" tag.
        return getRequestForm(new Order());
    }

    // Fills the given order and returns it. orderPrivateData and orderStatus are shared by
    // reference, and a non-null requestPayment is replaced by its own request form. orderActions
    // gets a new list holding the same elements, so adding to or removing from the copy's list
    // leaves this order's list unchanged.
    protected Order getRequestForm(Order order){

        order.setCreatedAt(getCreatedAt());
        order.setNum(getNum());
        order.setOrderPrivateData(getOrderPrivateData());
        order.setOrderStatus(getOrderStatus());
        order.setPaymentCompletedAt(getPaymentCompletedAt());
        order.setUserUuid(getUserUuid());

        if(getRequestPayment() != null) {
            order.setRequestPayment(getRequestPayment().getRequestForm());
        }

        if(getOrderActions() != null){
            List<OrderAction> orderActions = new ArrayList<>();
            orderActions.addAll(getOrderActions());
            order.setOrderActions(orderActions);
        }

        return order;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Nullable Longs go through writeValue, which records a type marker so a null can be
        // restored, and the matching reads use readValue with a cast.
        parcel.writeString(this.num);
        parcel.writeString(this.userUuid);
        parcel.writeValue(this.createdAt);
        parcel.writeValue(this.paymentCompletedAt);
        parcel.writeParcelable(this.requestPayment, 0);
        parcel.writeParcelable(this.orderStatus, 0);
        parcel.writeList(this.orderActions);
        parcel.writeParcelable(this.orderPrivateData, 0);
    }

    protected Order(Parcel in) {
        this.num = in.readString();
        this.userUuid = in.readString();
        this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
        this.paymentCompletedAt = (Long) in.readValue(Long.class.getClassLoader());
        this.requestPayment = in.readParcelable(RequestPayment.class.getClassLoader());
        this.orderStatus = in.readParcelable(OrderStatus.class.getClassLoader());
        // The list is created before readList fills it, so orderActions is non-null after
        // unparcelling.
        this.orderActions = new ArrayList<OrderAction>();
        in.readList(this.orderActions, OrderAction.class.getClassLoader());
        this.orderPrivateData = in.readParcelable(OrderPrivateData.class.getClassLoader());
    }

    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
