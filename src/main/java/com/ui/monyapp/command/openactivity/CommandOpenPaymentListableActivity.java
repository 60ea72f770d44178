/*
 * Builds a command that opens one of two payment screens and carries the payment data to it, both
 * in memory and through an Android Parcel. A caller constructs it with a Type and fills goods,
 * order number, request payment, success and anonymous flags and list position through the
 * setters. It then calls execute, which picks the target activity from the Type before handing off
 * to CommandOpenActivity.execute. The Parcel constructor and writeToParcel must keep the same
 * field order: goods list, type name, success byte, order number, request payment, anonymous byte,
 * list name, position.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.PaymentListableActivity;
import com.ui.monyapp.commerce.activity.PaymentResultListableActivity;

import java.util.ArrayList;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.unpalibrary.implement.UserLog;

public class CommandOpenPaymentListableActivity extends CommandOpenActivity implements Parcelable {
    private static final String TAG = "CommandOpenPaymentListableActivity";

    /**
     * Request types open the payment screen and done types open the result screen. The anonymous
     * variants reach those same screens, so the target alone does not mark a guest payment; that
     * travels in isAnonymousPayment.
     */
    public enum Type {
        REQUEST_PAYMENT, // 결제 진행
        DONE_PAYMENT, // 결제 완료
        ANONYMOUS_REQUEST_PAYMENT, // 비회원 결제 진행
        ANONYMOUS_DONE_PAYMENT // 비회원 결제 완료
    }

    private Type type = null;
    private ArrayList<AbstractGoods> abstractGoodsList = null;
    private boolean paymentSuccess = false;
    private String orderNumber = null;
    private RequestPayment requestPayment = null;
    private boolean isAnonymousPayment = false;
    /**
     * Set together with positionOnList by setListInfo; if setListInfo is never called, listName
     * stays null and the position stays 0.
     */
    private String listName = null;
    private int positionOnList = 0;
    public CommandOpenPaymentListableActivity(Context callerContext, Type type) {
        super(CommandOpenPaymentListableActivity.class.getSimpleName(), callerContext);
        this.type = type;
    }

    /**
     * Rebuilds the command from a Parcel in exactly the order writeToParcel used. Reading one
     * field out of order would shift every later field. It calls the parent's no-argument
     * constructor, so no CommandOpenActivity data is read here.
     */
    protected CommandOpenPaymentListableActivity(Parcel in) {
        super();
        this.abstractGoodsList = new ArrayList<>();
        in.readList(this.abstractGoodsList, AbstractGoods.class.getClassLoader());
        Type type;
        // Type.valueOf throws for a null or unknown name, such as the empty string that
        // writeToParcel writes for a null type. The catch logs a warning and leaves type null, so
        // one bad name does not abort unparceling.
        try {
            type = Type.valueOf(in.readString());
        } catch (Exception e) {
            type = null;
            UserLog.w(TAG, "type convert error", e);
        }
        this.type = type;
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        this.paymentSuccess = in.readByte() != 0;
        this.orderNumber = in.readString();
        this.requestPayment = in.readParcelable(RequestPayment.class.getClassLoader());
        this.isAnonymousPayment = in.readByte() != 0;
        this.listName = in.readString();
        this.positionOnList = in.readInt();
    }

    public void setListInfo(String listName, int positionOnList){
        this.listName = listName;
        this.positionOnList = positionOnList;
    }

    public Type getType() {
        return type;
    }

    public String getListName() {
        return listName;
    }

    public int getPositionOnList() {
        return positionOnList;
    }

    public void setAbstractGoodsList(ArrayList<AbstractGoods> abstractGoodsList) {
        this.abstractGoodsList = abstractGoodsList;
    }

    public ArrayList<AbstractGoods> getAbstractGoodsList() {
        return abstractGoodsList;
    }

    public void setIsPaymentSuccess(boolean paymentSuccess) {
        this.paymentSuccess = paymentSuccess;
    }

    public boolean isPaymentSuccess() {
        return paymentSuccess;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setRequestPayment(RequestPayment requestPayment) {
        this.requestPayment = requestPayment;
    }

    public RequestPayment getRequestPayment() {
        return requestPayment;
    }

    public void setAnonymousPayment(boolean anonymousPayment) {
        isAnonymousPayment = anonymousPayment;
    }

    public boolean isAnonymousPayment() {
        return isAnonymousPayment;
    }

    /**
     * Each of the four Type values sets mTargetActivity before the parent's execute runs. The type
     * must be non-null here, because equals is called on it directly.
     */
    @Override
    public boolean execute() throws Exception {
        if (type.equals(Type.REQUEST_PAYMENT)) {
            mTargetActivity = PaymentListableActivity.class;
        }
        else if (type.equals(Type.DONE_PAYMENT)) {
            mTargetActivity = PaymentResultListableActivity.class;
        }
        else if (type.equals(Type.ANONYMOUS_REQUEST_PAYMENT)) {
            mTargetActivity = PaymentListableActivity.class;
        }
        else if (type.equals(Type.ANONYMOUS_DONE_PAYMENT)) {
            mTargetActivity = PaymentResultListableActivity.class;
        }

        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenPaymentListableActivity> CREATOR = new Parcelable.Creator<CommandOpenPaymentListableActivity>() {
        @Override
        public CommandOpenPaymentListableActivity createFromParcel(Parcel in) {
            return new CommandOpenPaymentListableActivity(in);
        }

        @Override
        public CommandOpenPaymentListableActivity[] newArray(int size) {
            return new CommandOpenPaymentListableActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.abstractGoodsList);
        // The enum is written by name so the Parcel constructor can restore it with Type.valueOf.
        dest.writeString(this.type != null ? this.type.name() : "");
        dest.writeByte((byte) (this.paymentSuccess ? 1 : 0));
        dest.writeString(this.orderNumber);
        dest.writeParcelable(this.requestPayment, 0);
        dest.writeByte((byte) (this.isAnonymousPayment ? 1 : 0));
        dest.writeString(this.listName);
        dest.writeInt(this.positionOnList);
    }
}
