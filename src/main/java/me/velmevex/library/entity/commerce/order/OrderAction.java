/*
 * Works out which actions a user may take on an order from its status and a few flags, and lets
 * each action pass through an Android Parcel by name. getOrderActions builds a new list on every
 * call: one action for most statuses, and up to four for a completed shipment. The
 * completed-shipment list is then trimmed by a one-week window and by pending return or exchange
 * requests. Parceling writes name() and reads it back with valueOf, so renaming a constant breaks
 * parcels written under the old name.
 */
package me.velmevex.library.entity.commerce.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public enum OrderAction implements Parcelable {

    cancel_all, check_shipment, return_goods, cancel_goods, exchange_goods, comment_goods, deny, none;

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604800000 milliseconds, one week; the l suffix makes the literal a
     * long.
     */
    private static final long WEEK = 604800000l;

    public static List<OrderAction> getOrderActions(OrderStatus orderStatus, boolean hasOrder, Long complete_shipment_at,
                                                    boolean return_request, boolean exchange_request, boolean ignoreExpiry) {
        List<OrderAction> actions = new ArrayList<>();
        switch(orderStatus) {
            case wait_deposit:
            case complete_payment:
                // With hasOrder true the whole order can be cancelled; otherwise only the goods
                // can.
                actions.add(hasOrder ? cancel_all : cancel_goods);
                break;
            case preparing_shipment:
            case shipping:
            case shipping_exchange:
                actions.add(check_shipment);
                break;
            case complete_shipment:
                actions.add(check_shipment);
                actions.add(return_goods);
                actions.add(exchange_goods);
                actions.add(comment_goods);

                // return and exchange are only offered within a week of delivery
                if (complete_shipment_at != null && !ignoreExpiry) {
                    Date date = new Date();
                    long current = date.getTime();
                    // The timestamp is compared in milliseconds with Date().getTime(). For
                    // example, if the shipment completed at t, then at t plus 8 days the sum is
                    // before now, so both actions drop out. A null timestamp or ignoreExpiry keeps
                    // them.
                    if (complete_shipment_at + WEEK < current) {
                        actions.remove(return_goods);
                        actions.remove(exchange_goods);
                    }
                }

                // A pending return or exchange request removes only the review action;
                // check_shipment stays.
                if (return_request || exchange_request) actions.remove(comment_goods);

                break;
            case deny_request_complete_return:
            case deny_request_complete_exchange:
                actions.add(deny);
                break;
            // Cancel, return and the other unlisted statuses yield a single none entry, so the
            // returned list is never empty.
            default:
                actions.add(none);
        }

        return actions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<OrderAction> CREATOR = new Creator<OrderAction>() {
        @Override
        public OrderAction createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name that is not a constant here.
            return OrderAction.valueOf(in.readString());
        }

        @Override
        public OrderAction[] newArray(int size) {
            return new OrderAction[size];
        }
    };

}
