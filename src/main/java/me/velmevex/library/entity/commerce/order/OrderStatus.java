/*
 * Lists the states of an order, from waiting for a deposit through shipping to the cancel, return
 * and exchange branches. Static predicates and list builders group these states so callers can
 * classify or filter orders. Every helper compares by identity against fixed sets, so a null
 * argument gives false rather than an exception. Each list builder returns a new mutable
 * ArrayList. As with OrderAction, a status is parceled as its name and restored with valueOf.
 */
package me.velmevex.library.entity.commerce.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public enum OrderStatus implements Parcelable {
    wait_deposit, complete_payment,
    preparing_shipment, shipping, complete_shipment,
    cancelling, request_complete_cancel, complete_cancel,
    preparing_return, returning, request_complete_return, deny_request_complete_return, complete_return,
    preparing_exchange, exchanging, shipping_exchange, deny_request_complete_exchange, complete_exchange;

    /**
     * Covers the three cancel states and all five return states; no exchange state is included.
     */
    public static boolean isKindOfCancel(OrderStatus orderStatus) {
        return orderStatus == cancelling
            || orderStatus == request_complete_cancel
            || orderStatus == complete_cancel
            || orderStatus == preparing_return
            || orderStatus == returning
            || orderStatus == request_complete_return
            || orderStatus == deny_request_complete_return
            || orderStatus == complete_return;
    }

    /**
     * complete_return is not accepted here, unlike in isCompleteCancel.
     */
    public static boolean canOrderHasOrderStatus(OrderStatus orderStatus) {
        return orderStatus == wait_deposit || orderStatus == complete_payment || orderStatus == complete_cancel;
    }

    public static boolean isCompleteCancel(OrderStatus orderStatus) {
        return orderStatus == complete_cancel || orderStatus == complete_return;
    }

    /**
     * Only shipping and complete_shipment count; preparing_shipment and shipping_exchange return
     * false.
     */
    public static boolean isAftterShipping(OrderStatus orderStatus) {
        return orderStatus == shipping || orderStatus == complete_shipment;
    }

    /**
     * True for a completed shipment or exchange and for every state isKindOfCancel accepts. For
     * example, deny_request_complete_return is true through that call.
     */
    public static boolean canProvideRewardPoint(OrderStatus orderStatus) {
        return orderStatus == complete_shipment || orderStatus == complete_exchange || isKindOfCancel(orderStatus);
    }

    /**
     * Returns nine states: the paid and shipping path plus every exchange state. wait_deposit and
     * all cancel and return states are left out.
     */
    public static List<OrderStatus> getListOfValidPayment() {
        List<OrderStatus> statuses = new ArrayList<>();
        statuses.add(complete_payment);
        statuses.add(preparing_shipment);
        statuses.add(shipping);
        statuses.add(complete_shipment);

        // 환불/교환 중
        statuses.add(preparing_exchange);
        statuses.add(exchanging);
        statuses.add(shipping_exchange);
        statuses.add(deny_request_complete_exchange);

        // 환불/교환 완료
        statuses.add(complete_exchange);
        return statuses;
    }

    /**
     * Holds the same eight states that isKindOfCancel tests. The two are separate definitions, so
     * a new cancel or return state has to be added to both.
     */
    public static List<OrderStatus> getListOfCancel() {
        List<OrderStatus> statuses = new ArrayList<>();
        statuses.add(cancelling);
        statuses.add(request_complete_cancel);
        statuses.add(complete_cancel);

        statuses.add(preparing_return);
        statuses.add(returning);
        statuses.add(request_complete_return);
        statuses.add(deny_request_complete_return);
        statuses.add(complete_return);
        return statuses;
    }

    /**
     * Lists the same two states that isCompleteCancel accepts.
     */
    public static List<OrderStatus> getListOfCompleteCancel() {
        List<OrderStatus> statuses = new ArrayList<>();
        statuses.add(complete_cancel);
        statuses.add(complete_return);
        return statuses;
    }

    /**
     * Unlike isKindOfCancel, this leaves out the return states.
     */
    public static boolean isCancel(OrderStatus os) {
        return os == cancelling || os == request_complete_cancel || os == complete_cancel;
    }

    /**
     * These are the five return states, the second half of isKindOfCancel.
     */
    public static boolean isReturn(OrderStatus os) {
        return os == preparing_return || os ==  returning || os == request_complete_return || os == deny_request_complete_return || os == complete_return;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<OrderStatus> CREATOR = new Creator<OrderStatus>() {
        @Override
        public OrderStatus createFromParcel(Parcel in) {
            return OrderStatus.valueOf(in.readString());
        }

        @Override
        public OrderStatus[] newArray(int size) {
            return new OrderStatus[size];
        }
    };
}
