/*
 * Represents a goods line inside an order. It adds order status, an action list, a free-text order
 * log, three waybills (shipment, return and exchange), a comment uuid and a third-party data
 * string to the AbstractGoods base. getRequestForm builds a reduced copy that keeps only options
 * with order activity, or returns null when there are none. removeOtherThan narrows the option
 * list to requested uuids. Parcelling appends these fields after the superclass state, and the
 * Parcel constructor reads them back in the same order.
 */
package me.velmevex.library.entity.commerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.library.entity.commerce.order.OrderStatus;
import me.velmevex.library.entity.commerce.order.Waybill;
import me.velmevex.library.entity.commerce.protocol.IPrice;
import me.velmevex.library.remove.protocol.IRemoveOtherThan;

public class OrderGoods extends AbstractGoods implements IPrice, IRemoveOtherThan {
    /**
     * orderStatus is what Point.calDiscount checks with OrderStatus.isKindOfCancel when counting
     * cancelled goods.
     */
    private OrderStatus orderStatus;
    private String orderLog;
    private List<OrderAction> orderActions;

    /**
     * Separate waybills are kept for the outgoing shipment, the return and the exchange. Each one
     * is written and read as its own Parcelable, and any of them may be null.
     */
    private Waybill shipmentWayBill;
    private Waybill returnShipmentWayBill;
    private Waybill exchangeShipmentWayBill;

    private String goodsCommentUuid;
    private String thirdpartyData;

    public OrderGoods() {
        // Passes the simple class name "OrderGoods" to the superclass constructor.
        super(OrderGoods.class.getSimpleName());
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    @JsonIgnore
    public OrderGoods withOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }

    public String getOrderLog() {
        return orderLog;
    }

    public void setOrderLog(String orderLog) {
        this.orderLog = orderLog;
    }

    @JsonIgnore
    public OrderGoods withOrderLog(String orderLog) {
        this.orderLog = orderLog;
        return this;
    }

    public List<OrderAction> getOrderActions() {
        return orderActions;
    }

    public void setOrderActions(List<OrderAction> orderActions) {
        this.orderActions = orderActions;
    }

    @JsonIgnore
    public OrderGoods withOrderActions(List<OrderAction> orderActions) {
        this.orderActions = orderActions;
        return this;
    }

    @Override
    public OrderGoods getRequestForm() {
        // getOptions is iterated directly, so it must be non-null here.
        List<Option> options = new ArrayList<>();
        for (Option option : getOptions()) {
            Option optionForm = option.getRequestForm();
            if (optionForm == null) {
                continue;
            }
            options.add(optionForm);
        }
        if (options.size() > 0) {
            // toGoods fills a fresh OrderGoods with the base goods fields. The cast is needed
            // because it is declared to return the base type.
            OrderGoods orderGoods = (OrderGoods) super.toGoods(new OrderGoods());
            // Order-specific fields are copied by reference, so the action list and waybills are
            // shared with this instance. Only the option list is new.
            orderGoods.withOrderStatus(getOrderStatus()).withGoodsCommentUuid(getGoodsCommentUuid()).withOrderActions(getOrderActions()).withOrderLog(getOrderLog()).withThirdpartyData(getThirdpartyData()).withShipmentWayBill(getShipmentWayBill()).withReturnShipmentWayBill(getReturnShipmentWayBill()).withExchangeShipmentWayBill(getExchangeShipmentWayBill()).withOptions(options);
            return orderGoods;
        } else {
            return null;
        }
    }

    public String getGoodsCommentUuid() {
        return goodsCommentUuid;
    }

    public void setGoodsCommentUuid(String goodsCommentUuid) {
        this.goodsCommentUuid = goodsCommentUuid;
    }

    @JsonIgnore
    public OrderGoods withGoodsCommentUuid(String goodsCommentUuid) {
        this.goodsCommentUuid = goodsCommentUuid;
        return this;
    }

    public Waybill getShipmentWayBill() {
        return shipmentWayBill;
    }

    public void setShipmentWayBill(Waybill shipmentWayBill) {
        this.shipmentWayBill = shipmentWayBill;
    }

    @JsonIgnore
    public OrderGoods withShipmentWayBill(Waybill shipmentWayBill) {
        this.shipmentWayBill = shipmentWayBill;
        return this;
    }

    public Waybill getReturnShipmentWayBill() {
        return returnShipmentWayBill;
    }

    public void setReturnShipmentWayBill(Waybill returnShipmentWayBill) {
        this.returnShipmentWayBill = returnShipmentWayBill;
    }

    @JsonIgnore
    public OrderGoods withReturnShipmentWayBill(Waybill returnShipmentWayBill) {
        this.returnShipmentWayBill = returnShipmentWayBill;
        return this;
    }

    public Waybill getExchangeShipmentWayBill() {
        return exchangeShipmentWayBill;
    }

    public void setExchangeShipmentWayBill(Waybill exchangeShipmentWayBill) {
        this.exchangeShipmentWayBill = exchangeShipmentWayBill;
    }

    @JsonIgnore
    public OrderGoods withExchangeShipmentWayBill(Waybill exchangeShipmentWayBill) {
        this.exchangeShipmentWayBill = exchangeShipmentWayBill;
        return this;
    }

    @Override
    public void removeOtherThan(List<String> goodsUuids, List<String> optionsUuids) {
        if (optionsUuids == null || getOptions() == null) {
            return;
        }
        List<Option> options = new ArrayList<>();
        for (String uuid : optionsUuids) {
            Option option = getOptionByUuid(uuid);
            if (option != null) {
                options.add(option);
            }
        }
        setOptions(options);
        return;
    }

    public String getThirdpartyData() {
        return thirdpartyData;
    }

    public void setThirdpartyData(String thirdpartyData) {
        this.thirdpartyData = thirdpartyData;
    }

    @JsonIgnore
    public OrderGoods withThirdpartyData(String thirdpartyData) {
        this.thirdpartyData = thirdpartyData;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(orderStatus, 0);
        dest.writeList(orderActions);
        dest.writeParcelable(shipmentWayBill, 0);
        dest.writeParcelable(returnShipmentWayBill, 0);
        dest.writeParcelable(exchangeShipmentWayBill, 0);
        dest.writeString(orderLog);
        dest.writeString(goodsCommentUuid);
        dest.writeString(thirdpartyData);
    }

    protected OrderGoods(Parcel in) {
        super(in);
        this.orderStatus = in.readParcelable(OrderStatus.class.getClassLoader());
        // A fresh list is created before readList, so orderActions is never null after
        // unparceling.
        this.orderActions = new ArrayList<>();
        in.readList(orderActions, OrderAction.class.getClassLoader());
        this.shipmentWayBill = in.readParcelable(Waybill.class.getClassLoader());
        this.returnShipmentWayBill = in.readParcelable(Waybill.class.getClassLoader());
        this.exchangeShipmentWayBill = in.readParcelable(Waybill.class.getClassLoader());
        this.orderLog = in.readString();
        this.goodsCommentUuid = in.readString();
        this.thirdpartyData = in.readString();
    }

    /**
     * The Android Parcelable factory that rebuilds order goods through the Parcel constructor.
     */
    public static final Parcelable.Creator<OrderGoods> CREATOR = new Parcelable.Creator<OrderGoods>() {
        @Override
        public OrderGoods createFromParcel(Parcel source) {
            return new OrderGoods(source);
        }

        @Override
        public OrderGoods[] newArray(int size) {
            return new OrderGoods[size];
        }
    };
}
