/*
 * Payment by bank account, holding the payer name, bank, account, two date strings and an
 * expiry-cancel flag on top of the base payment fields. New orders paid this way start in
 * wait_deposit, and ATMPayment inherits this. The protected String constructor lets subclasses set
 * their own type name, and the protected clone(target) helper copies both base and bank fields so
 * subclasses can reuse it.
 */
package me.velmevex.library.entity.commerce.payment.method;

import android.os.Parcel;

public class AnonymousBankAccount extends AbstractPaymentMethod {

    public static final Creator<AnonymousBankAccount> CREATOR = new Creator<AnonymousBankAccount>() {
        @Override
        public AnonymousBankAccount createFromParcel(Parcel in) {
            return new AnonymousBankAccount(in);
        }

        @Override
        public AnonymousBankAccount[] newArray(int size) {
            return new AnonymousBankAccount[size];
        }
    };
    private String userName;
    private String bankName;
    private String bankAccout;

    /**
     * Both dates are kept as plain strings; no format is parsed or checked here.
     */
    private String  expiredDate;
    private String  depositDate;

    private Boolean isCancelByDepositeExpired;

    public AnonymousBankAccount() {
        super(AnonymousBankAccount.class.getSimpleName());
    }

    protected AnonymousBankAccount(String type) {
        super(type);
    }

    @Override
    public me.velmevex.library.entity.commerce.order.OrderStatus getInitOrderStatus() {
        return me.velmevex.library.entity.commerce.order.OrderStatus.wait_deposit;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccout() {
        return this.bankAccout;
    }

    public void setBankAccout(String bankAccout) {
        this.bankAccout = bankAccout;
    }


    public String getExpiredDate() {
        return this.expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getDepositDate() {
        return this.depositDate;
    }

    public void setDepositDate(String depositDate) {
        this.depositDate = depositDate;
    }

    public Boolean getIsCancelByDepositeExpired() {
        return this.isCancelByDepositeExpired;
    }

    public void setIsCancelByDepositeExpired(Boolean isCancelByDepositeExpired) {
        this.isCancelByDepositeExpired = isCancelByDepositeExpired;
    }

    /**
     * Calls the base helper first, then copies the bank fields. The same instance is returned so
     * callers can cast it to their own subclass, as ATMPayment does.
     */
    protected AnonymousBankAccount clone(AnonymousBankAccount anonymousBankAccount) {
        super.clone(anonymousBankAccount);
        anonymousBankAccount.setBankAccout(getBankAccout());
        anonymousBankAccount.setBankName(getBankName());
        anonymousBankAccount.setDepositDate(getDepositDate());
        anonymousBankAccount.setExpiredDate(getExpiredDate());
        anonymousBankAccount.setUserName(getUserName());
        anonymousBankAccount.setIsCancelByDepositeExpired(getIsCancelByDepositeExpired());
        return anonymousBankAccount;
    }

    @Override
    public AnonymousBankAccount clone() {
        // Only exact AnonymousBankAccount instances reach this; ATMPayment overrides clone so its
        // copy keeps its own runtime type.
        return clone(new AnonymousBankAccount());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then these six in the order the Parcel constructor reads them;
        // ATMPayment appends its field after them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.userName);
        dest.writeString(this.bankName);
        dest.writeString(this.bankAccout);
        dest.writeString(this.expiredDate);
        dest.writeString(this.depositDate);
        // writeValue is used for the Boolean so that null survives the round trip.
        dest.writeValue(this.isCancelByDepositeExpired);
    }

    protected AnonymousBankAccount(Parcel in) {
        super(in);
        this.userName = in.readString();
        this.bankName = in.readString();
        this.bankAccout = in.readString();
        this.expiredDate = in.readString();
        this.depositDate = in.readString();
        this.isCancelByDepositeExpired = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}
