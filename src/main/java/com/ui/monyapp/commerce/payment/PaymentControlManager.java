/*
 * Holds the state of one checkout in a shared singleton and drives it through to payment. That
 * state is the order from setPayment, the shipping fields, discounts, buyer and anonymous-buyer
 * details, and the payment method. Each discount change re-prices the order on the server in a
 * background task, replaces the stored payment with the response and tells the registered
 * EventListeners that the total changed. startPaymentRequest validates the inputs and re-prices
 * once more. A zero total then opens phone-number authentication and pays without a PG; any other
 * total starts PaymentPGActivity with a PaymentData built from the stored state. The PG outcome
 * returns as a local PAYMENT_ACTION broadcast, which this receiver passes to the
 * PaymentResultListener and to analytics. init must run first so the receiver is registered and a
 * context exists, and setPayment must run before any call that reads the payment.
 */
package com.ui.monyapp.commerce.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.commerce.fragment.PhoneNumberAuthenticationDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.Point;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.payment.PaymentPrice;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.library.entity.commerce.point.PointInfo;
import me.velmevex.library.entity.commerce.security.PhoneNumber;
import me.velmevex.library.entity.commerce.shipment.Address;
import me.velmevex.library.entity.commerce.shipment.AnonymousPurchaseUser;
import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.library.entity.request.commerce.RequestAnonymousRefreshPayment;
import me.velmevex.library.entity.request.commerce.RequestRefreshPayment;
import me.velmevex.library.entity.request.commerce.RequestWithoutPGPayment;
import me.velmevex.library.entity.type.PurchasingPlatform;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.PhoneNumberAuthentificationNotRegisterPhoneNUmberException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.PaymentManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.adjust.AdjustManager;

/**
 * 결제 관련 데이터를 저장하고 있는 매니저
 */
public class PaymentControlManager extends BroadcastReceiver {

    /**
     * Action and extra keys of the local broadcast that carries the PG result. onReceive reads the
     * Bundle under BUNDLE_PAYMENT_RESULT and the success flag, order number and Order inside it,
     * so the sender has to use these same keys.
     */
    public static final String PAYMENT_ACTION = "PAYMENT_ACTION";
    public static final String BUNDLE_PAYMENT_RESULT = "BUNDLE_PAYMENT_RESULT";
    public static final String BOOLEAN_IS_SUCCESS = "BOOLEAN_IS_SUCCESS";
    public static final String STRING_ORDER_NUMBER = "STRING_ORDER_NUMBER";
    public static final String PARCELABLE_ORDER_DATA = "PARCELABLE_ORDER_DATA";

    private static final String TAG = "PaymentControlManager";
    /**
     * Fragment tag of the authentication dialog; showPhoneNumberAuthenticationDialog looks it up
     * so a second copy is not shown.
     */
    private static final String PHONE_NUMBER_AUTH_DIALOG_TAG = "PHONE_NUMBER_AUTH_DIALOG_TAG";

    /**
     * Created lazily by getInstance and shared by every caller, so the checkout state below
     * outlives any one screen.
     */
    private static PaymentControlManager instance = null;

    /**
     * Set only by the first init call; later calls keep the first context. It is used to register
     * the receiver, show toasts and start the PG activity.
     */
    private Context context = null;
    /**
     * Weak references, so this singleton does not keep a registered listener reachable; cleared
     * entries are dropped while notifying.
     */
    private List<WeakReference<EventListener>> listenerList = new ArrayList<>();
    /**
     * Chosen payment method. It decides the virtual-account expiry and ATM rounding in the PG
     * data, and the payment_method value sent to analytics.
     */
    private PaymentMethodType methodType = null;

    /**
     * When true, getShipmentInfo returns newShipmentInfo instead of the payment's own shipment
     * info, so edits go to a separate object.
     */
    private boolean usingNewShipmentInfoFlag = false;
    private ShipmentInfo newShipmentInfo = null;
    /**
     * Current order as last returned by the server; each successful price refresh replaces it.
     */
    private RequestPayment totalRequestPayment = null;

    /**
     * Buyer identity for the PG data; when null, the shipment name and phone are used instead.
     */
    private PhoneNumber phoneNumber = null;

    /**
     * Guest credentials. They are sent with price refreshes and the PG data only in anonymous
     * mode, and validation requires them in that mode.
     */
    private String anonymousUserName = null;
    private String anonymousPassword = null;
    private String anonymousPhoneNumber = null;
    /**
     * Buyer email for the PG data; when it is empty, the signed-in user's email is used.
     */
    private String userEmail = null;

    /**
     * Point amount and order coupon, both sent with every price refresh; changing either through
     * the setters below triggers a refresh.
     */
    private int discountPointValue = 0;
    private Coupon discountCoupon = null;

    /**
     * Where the purchase started from; it is passed to the purchase log when a result reports
     * success.
     */
    private String listName = null;
    private int positionOnList = 0;

    /**
     * UI callbacks held weakly; every use checks both the reference and its target for null.
     */
    private WeakReference<ProgressChangeListener> progressChangeListener = null;
    private WeakReference<PaymentResultListener> paymentResultListener = null;
    private WeakReference<FragmentManager> fragmentManager = null;

    /**
     * Cleared by setPayment, so anonymous mode has to be set again for each checkout.
     */
    private boolean isAnonymousPaymentMode = false;

    private PaymentControlManager() {
    }

    /**
     * Not synchronized; the instance is created on the first call.
     */
    public static PaymentControlManager getInstance() {
        if (instance == null) {
            instance = new PaymentControlManager();
        }
        return instance;
    }

    /**
     * Registers this receiver for PAYMENT_ACTION with the local broadcast manager. A failure is
     * only logged, and PG results are then not delivered here.
     */
    public void init(final Context context) {
        if (this.context == null) {
            this.context = context;
        }
        try {
            // 결제 PG화면 이후 결과를 저장하기 위함.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(PAYMENT_ACTION);
            LocalBroadcastManager.getInstance(this.context).registerReceiver(this, intentFilter);
        } catch (Exception e) {
            UserLog.e(TAG, "init error", e);
        }
    }

    public void setFragmentManager(final FragmentManager fragmentManager) {
        this.fragmentManager = new WeakReference<>(fragmentManager);
    }

    public void setProgressListener(final ProgressChangeListener progressChangeListener) {
        this.progressChangeListener = new WeakReference<>(progressChangeListener);
    }

    public void setPaymentResultListener(final PaymentResultListener paymentResultListener) {
        this.paymentResultListener = new WeakReference<>(paymentResultListener);
    }

    /**
     * Unregisters the receiver registered by init; errors are logged, not thrown.
     */
    public void destroy() {
        try {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(PaymentControlManager.this);
        } catch (Exception e) {
            UserLog.e(TAG, "destroy error", e);
        }
    }

    /**
     * Starts a new checkout: stores the order and clears every selection from the previous one, so
     * stale discounts, shipping edits, list info and anonymous credentials are not carried over.
     * It does not trigger a price refresh.
     */
    public void setPayment(final RequestPayment totalRequestPayment) {
        UserLog.d(TAG, "[CMC] set payment data and reset datas.");
        this.totalRequestPayment = totalRequestPayment;

        // data reset
        methodType = null;
        discountPointValue = 0;
        discountCoupon = null;
        usingNewShipmentInfoFlag = false;
        newShipmentInfo = null;
        phoneNumber = null;

        isAnonymousPaymentMode = false;
        anonymousUserName = null;
        anonymousPassword = null;
        anonymousPhoneNumber = null;
        userEmail = null;

        listName = null;
        positionOnList = 0;
    }

    /**
     * Stored for the purchase log in onReceive. setPayment clears it, so it has to be set after
     * setPayment.
     */
    public void setListInfo(final String listName, final int positionOnList) {
        this.listName = listName;
        this.positionOnList = positionOnList;
    }

    /**
     * Switches refreshes, validation, the PG data and onReceive between the member flow and the
     * anonymous flow.
     */
    public void setIsAnonymousPaymentMode(final boolean isAnonymousPaymentMode) {
        this.isAnonymousPaymentMode = isAnonymousPaymentMode;
    }

    public boolean isAnonymousPaymentMode() {
        return isAnonymousPaymentMode;
    }

    public void setBuyerPhoneNumber(final PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAnonymousUserName(final String anonymousUserName) {
        this.anonymousUserName = anonymousUserName;
    }

    public void setAnonymousPhoneNumber(final String anonymousPhoneNumber) {
        this.anonymousPhoneNumber = anonymousPhoneNumber;
    }

    public void setUserEmail(final String userEmail) {
        this.userEmail = userEmail;
    }

    public void setAnonymousPassword(final String anonymousPassword) {
        this.anonymousPassword = anonymousPassword;
    }

    /**
     * Returns either a separate new-address object or the payment's own shipment info, depending
     * on the flag. Either one created here gets an empty Address, but shipment info from the
     * server may have no Address. The second branch requires totalRequestPayment to be set.
     */
    public ShipmentInfo getShipmentInfo() {
        // newShipmentInfo is created once and kept until setPayment clears it, so separate field
        // edits accumulate on the same object.
        if (usingNewShipmentInfoFlag) {
            if (newShipmentInfo == null) {
                newShipmentInfo = new ShipmentInfo();
                newShipmentInfo.setAddress(new Address());
            }
            return newShipmentInfo;
        }

        if (totalRequestPayment.getShipmentInfo() == null) {
            ShipmentInfo shipmentInfo = new ShipmentInfo();
            shipmentInfo.setAddress(new Address());
            totalRequestPayment.setShipmentInfo(shipmentInfo);
        }
        return totalRequestPayment.getShipmentInfo();
    }

    /**
     * Read-only accessors of the stored payment; each returns null before setPayment or when the
     * payment lacks that value.
     */
    public PointInfo getPaymentPointInfo() {
        if (totalRequestPayment == null) {
            return null;
        }
        return totalRequestPayment.getPointInfo();
    }

    public List<Coupon> getPaymentAvailableCoupons() {
        if (totalRequestPayment == null) {
            return null;
        }
        return totalRequestPayment.getAvailableCoupons();
    }

    public PaymentPrice getPaymentPrice() {
        if (totalRequestPayment != null) {
            return totalRequestPayment.getPaymentPrice();
        }
        return null;
    }

    public Coupon getPaymentUseCoupon() {
        if (totalRequestPayment == null) {
            return null;
        }
        return totalRequestPayment.getUseCoupon();
    }

    public Point getPaymentPoint() {
        if (totalRequestPayment == null) {
            return null;
        }
        return totalRequestPayment.getPoint();
    }

    public List<CompositeGoods> getCompositeGoodsList() {
        if (totalRequestPayment == null) {
            return null;
        }
        return totalRequestPayment.getCompositeGoods();
    }

    public List<AbstractGoods> getGoodsList() {
        if (totalRequestPayment == null) {
            return null;
        }
        return totalRequestPayment.getGoods();
    }

    /**
     * A null listener, or one already added, is ignored. The caller must keep its own strong
     * reference, or the listener is pruned on the next notification.
     */
    public void addEventListener(final EventListener listener) {
        if (listener == null) {
            return;
        }
        // Add and remove both lock this object while changing the list. Listeners are compared by
        // identity, so two distinct listeners that are equal to each other are both kept.
        synchronized (this) {
            for (WeakReference<EventListener> added : listenerList) {
                if (added != null && added.get() == listener) {
                    return;
                }
            }
            WeakReference<EventListener> weakReference = new WeakReference<EventListener>(listener);
            listenerList.add(weakReference);
        }
    }

    /**
     * Adds the listener now, and keeps it added only while the view is in the window: it is
     * removed when the view leaves, so the manager does not keep calling a closed screen's view,
     * and added again when the view returns.
     */
    public void addEventListener(final View view, final EventListener listener) {
        addEventListener(listener);
        // Calling this again with the same listener does not cause duplicate notifications,
        // because addEventListener ignores an entry that is already present.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                addEventListener(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                removeEventListener(listener);
            }
        });
    }

    /**
     * Removes every entry that points to this listener by identity. Passing null also removes
     * entries whose target has already been collected.
     */
    public void removeEventListener(final EventListener listener) {
        synchronized (this) {
            Iterator<WeakReference<EventListener>> iterator = listenerList.iterator();
            while (iterator.hasNext()) {
                WeakReference<EventListener> weakReference = iterator.next();
                if (weakReference != null && weakReference.get() == listener) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Only chooses which object getShipmentInfo returns; nothing is copied between the two
     * objects.
     */
    public void useNewShipmentInformation(final boolean isNew) {
        usingNewShipmentInfoFlag = isNew;
    }

    /**
     * Sets the store-new flag on whichever shipment info getShipmentInfo currently returns; the
     * call is ignored before setPayment.
     */
    public void storeShippingInformation(final boolean storeFlag) {
        if (totalRequestPayment == null) {
            return;
        }

        ShipmentInfo shipmentInfo = getShipmentInfo();
        if (shipmentInfo == null) {
            return;
        }
        UserLog.d(TAG, "[CMC] set store shipping information flag : " + storeFlag);
        shipmentInfo.setIsStoreNew(storeFlag);
    }

    /**
     * Writes one form field into the shipment info chosen by getShipmentInfo; a null type, or no
     * payment, is ignored.
     */
    public void setShippingInformation(final FieldType type, final String value) {
        if (type == null) {
            return;
        }

        if (totalRequestPayment == null) {
            return;
        }

        ShipmentInfo shipmentInfo = getShipmentInfo();
        if (shipmentInfo == null) {
            return;
        }
        UserLog.d(TAG, "[CMC] set shipping information type : " + type + ", value : " + value);

        // Shipment info from the server may have no Address, so one is created before an address
        // field is written.
        if (shipmentInfo.getAddress() == null && (FieldType.ZONE_CODE.equals(type)
                || FieldType.ROAD_ADDRESS.equals(type) || FieldType.DETAIL_ADDRESS.equals(type))) {
            shipmentInfo.setAddress(new Address());
        }

        if (FieldType.NAME.equals(type)) {
            shipmentInfo.setName(value);
        } else if (FieldType.PHONE_NUMBER.equals(type)) {
            shipmentInfo.setPhoneNumber(value);
        } else if (FieldType.ZONE_CODE.equals(type)) {
            shipmentInfo.getAddress().setZonecode(value);
        } else if (FieldType.ROAD_ADDRESS.equals(type)) {
            shipmentInfo.getAddress().setRoadAddress(value);
        } else if (FieldType.DETAIL_ADDRESS.equals(type)) {
            shipmentInfo.getAddress().setDetailedAddress(value);
        } else if (FieldType.ADDITIONAL_NUMBER.equals(type)) {
            shipmentInfo.setAdditionalPhoneNumber(value);
        } else if (FieldType.SUB_REQUEST_MESSAGE.equals(type)) {
            // The request message is stored as main, separator, sub; updating one half parses out
            // the other half and rebuilds the string. Example: with 'A@#$B' stored and sub 'C',
            // main is 'A' and the new message is 'A@#$C'. With nothing stored, main is null and
            // the result is '@#$C'.
            String mainMessage = RequestMessageHelper.getMainMessage(shipmentInfo.getRequestMsg());
            shipmentInfo.setRequestMsg(RequestMessageHelper.getMessage(mainMessage, value));
        } else if (FieldType.MAIN_REQUEST_MESSAGE.equals(type)) {
            String subMessage = RequestMessageHelper.getSubMessage(shipmentInfo.getRequestMsg());
            shipmentInfo.setRequestMsg(RequestMessageHelper.getMessage(value, subMessage));
        }
    }

    /**
     * Re-prices the order on the server using the current point, coupon, shipment info and
     * composite goods. With isPaymentRequest set, it also continues the payment once the response
     * arrives: a zero total goes to phone-number authentication, anything else goes to the PG
     * screen.
     */
    private void refreshPaymentPrice(final boolean isPaymentRequest) {
        // show progress bar
        new AsyncTask<Void, Void, RequestPayment>() {

            // Set only on BadRequestException, from the server's description; other failures show
            // no toast.
            public String errorMessage = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    if (progressChangeListener != null && progressChangeListener.get() != null) {
                        progressChangeListener.get().startProgress();
                    }
                } catch (Exception e) {
                    UserLog.w(TAG, "[CMC] progress bar error", e);
                }
            }

            @Override
            protected RequestPayment doInBackground(Void... params) {
                RequestPayment resultPayment = null;
                try {
                    Token token = BasicDataManager.getInstance().getToken();

                    RequestRefreshPayment requestRefreshPayment = null;

                    // The anonymous request subtype carries the guest's name, password and phone
                    // in place of a signed-in user.
                    if (isAnonymousPaymentMode) {
                        requestRefreshPayment = new RequestAnonymousRefreshPayment();
                        AnonymousPurchaseUser anonymousPurchaseUser = new AnonymousPurchaseUser();
                        anonymousPurchaseUser.setName(anonymousUserName);
                        anonymousPurchaseUser.setPassword(anonymousPassword);
                        anonymousPurchaseUser.setPhoneNumber(anonymousPhoneNumber);

                        ((RequestAnonymousRefreshPayment) requestRefreshPayment).setAnonymousPurchaseUser(anonymousPurchaseUser);
                    } else {
                        requestRefreshPayment = new RequestRefreshPayment();
                    }

                    UserLog.d(TAG, "[CMC] refresh payment, user : " + (token != null ? token.getUserUuid() : "")
                            + ", order num : " + (totalRequestPayment != null ? totalRequestPayment.getOrderNum() : ""));

                    UserLog.d(TAG, "[CMC] discount type : point, value : " + discountPointValue);
                    // Points are sent on every refresh, zero included. A coupon is sent only when
                    // it has a non-empty uuid, so a null coupon, or one without a uuid, sends
                    // none.
                    requestRefreshPayment.setPoint(new Point().withPrice(new Price(discountPointValue)));

                    if (discountCoupon != null && !TextUtils.isEmpty(discountCoupon.getCouponUuid())) {
                        UserLog.d(TAG, "[CMC] discount type : coupon, type : " + discountCoupon.getCouponType().name() + ", value : " + discountCoupon.getCouponUuid());
                        requestRefreshPayment.setCoupon(discountCoupon);
                    }
                    requestRefreshPayment.setOrderNum(totalRequestPayment.getOrderNum());
                    requestRefreshPayment.setPurchasingPlatform(PurchasingPlatform.android);
                    requestRefreshPayment.setShipmentInfo(getShipmentInfo());
                    requestRefreshPayment.setCompositeGoods(totalRequestPayment.getCompositeGoods());

                    // Runs on the background thread; each caught exception below leaves
                    // resultPayment null.
                    resultPayment = PaymentManager.getInstance().postRefreshPaymentPrice(token, requestRefreshPayment);

                    if (resultPayment != null) {
                        UserLog.d(TAG, "[CMC] refresh payment price success");
                    } else {
                        UserLog.d(TAG, "[CMC] refresh payment price fail");
                    }

                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "[CMC] post refresh payment price network error", e);
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "[CMC] post refresh payment price validate token error", e);
                } catch (UnauthorizedException e) {
                    UserLog.e(TAG, "[CMC] post refresh payment price unauthorized error", e);
                } catch (BadRequestException e) {
                    errorMessage = e.getDescription();
                    UserLog.e(TAG, "[CMC] post refresh payment price bad request error", e);
                }
                return resultPayment;
            }

            @Override
            protected void onPostExecute(RequestPayment result) {
                super.onPostExecute(result);
                try {
                    if (result != null) {
                        // The response replaces the whole stored payment, so prices, point info
                        // and coupons read afterwards come from it.
                        totalRequestPayment = result;
                        notifyChangeTotalPrice();
                    } else if (!TextUtils.isEmpty(errorMessage)) {
                        showToastMessage(errorMessage);
                    }

                    // hide progress bar
                    if (progressChangeListener != null && progressChangeListener.get() != null) {
                        progressChangeListener.get().endProgress();
                    }

                    // 결제 요청일때 금액이 0원이면 바로 결제처리.
                    if (isPaymentRequest) {
                        // Zero-total check. Example: a 10,000 order fully covered by points and
                        // coupons returns a sum of 0 and skips the PG. A null integer price, like
                        // any nonzero sum, leads to startPaymentPGActivity.
                        if (result != null && result.getPaymentPrice().getSum().getIntegerPrice() != null && result.getPaymentPrice().getSum().getIntegerPrice() == 0) {
                            showPhoneNumberAuthenticationDialog();
                        } else {
                            startPaymentPGActivity();
                        }
                    }
                } catch (Exception e) {
                    UserLog.w(TAG, "refresh on post execute error", e);
                }
            }
        }.execute();
    }

    /**
     * Shows a short toast; does nothing when there is no context or the message is empty.
     */
    private void showToastMessage(final String message) {
        try {
            if (context == null || TextUtils.isEmpty(message)) {
                return;
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            UserLog.e(TAG, "toast message error", e);
        }
    }

    /**
     * Each discount setter stores its value and re-prices immediately; listeners learn the new
     * total through onTotalPaymentPriceChanged.
     */
    public void setUsingPointValue(final int pointValue) {
        UserLog.d(TAG, "[CMC] using point value : " + pointValue);
        discountPointValue = pointValue;
        refreshPaymentPrice(false);
    }

    public void setUsingCoupon(final Coupon coupon) {
        UserLog.d(TAG, "[CMC] using coupon uuid : " + (coupon != null ? coupon.getCouponUuid() : "empty"));
        discountCoupon = coupon;
        refreshPaymentPrice(false);
    }

    /**
     * Refreshes only when a point or coupon discount is set, which avoids a server call when
     * nothing would change.
     */
    public void resetDiscount() {
        UserLog.d(TAG, "[CMC] reset discount value!!");
        if (discountPointValue > 0 || discountCoupon != null) {
            discountPointValue = 0;
            discountCoupon = null;
            refreshPaymentPrice(false);
        }
    }

    /**
     * Sets the coupon on every goods entry whose uuid matches, then re-prices. With no payment, or
     * a null goods list, it returns without a refresh.
     */
    public void setUsingGoodsCoupon(final String goodsUuid, final Coupon coupon) {
        if (totalRequestPayment == null) {
            return;
        }

        List<AbstractGoods> goods = totalRequestPayment.getGoods();
        if (goods == null) {
            return;
        }

        for (AbstractGoods g : goods) {
            if (g == null) {
                continue;
            }
            if (g.getUuid().equals(goodsUuid)) {
                g.setUseCoupon(coupon);
            }
        }
        refreshPaymentPrice(false);
    }

    /**
     * Sets the shipment coupon of the composite goods at this index, then re-prices; an index at
     * or past the end of the list is ignored.
     */
    public void setUsingCompositeGoodsCoupon(final int compositeGoodsIndex, final Coupon shipmentCoupon) {
        if (totalRequestPayment == null) {
            return;
        }

        List<CompositeGoods> compositeGoods = totalRequestPayment.getCompositeGoods();
        if (compositeGoods == null) {
            return;
        }

        if (compositeGoodsIndex >= compositeGoods.size()) {
            return;
        }

        compositeGoods.get(compositeGoodsIndex).setUseShipmentCoupon(shipmentCoupon);
        refreshPaymentPrice(false);
    }

    /**
     * Should be set before startPaymentRequest, because the PG data and the analytics in onReceive
     * read it.
     */
    public void setPaymentMethod(final PaymentMethodType methodType) {
        this.methodType = methodType;
    }

    /**
     * Checks the required fields in a fixed order and reports only the first missing one to
     * listeners. Example: with both name and phone empty, listeners get NAME only. A missing
     * payment returns false without any notification, and the anonymous fields are checked only in
     * anonymous mode.
     */
    private boolean checkDataAndNotifyError() {
        if (totalRequestPayment == null) {
            return false;
        }

        ShipmentInfo shipmentInfo = getShipmentInfo();
        if (shipmentInfo == null) {
            notifyInputInformationError(FieldType.NAME);
            return false;
        }

        if (TextUtils.isEmpty(shipmentInfo.getName())) {
            notifyInputInformationError(FieldType.NAME);
            return false;
        }

        if (TextUtils.isEmpty(shipmentInfo.getPhoneNumber())) {
            notifyInputInformationError(FieldType.PHONE_NUMBER);
            return false;
        }

        if (shipmentInfo.getAddress() == null) {
            notifyInputInformationError(FieldType.ZONE_CODE);
            return false;
        }

        if (TextUtils.isEmpty(shipmentInfo.getAddress().getZonecode())) {
            notifyInputInformationError(FieldType.ZONE_CODE);
            return false;
        }

        if (TextUtils.isEmpty(shipmentInfo.getAddress().getRoadAddress())) {
            notifyInputInformationError(FieldType.ROAD_ADDRESS);
            return false;
        }

        if (TextUtils.isEmpty(shipmentInfo.getAddress().getDetailedAddress())) {
            notifyInputInformationError(FieldType.DETAIL_ADDRESS);
            return false;
        }

        if (isAnonymousPaymentMode) {
            if (TextUtils.isEmpty(anonymousUserName)) {
                notifyInputInformationError(FieldType.ANONYMOUS_NAME);
                return false;
            }
            if (TextUtils.isEmpty(anonymousPhoneNumber)) {
                notifyInputInformationError(FieldType.ANONYMOUS_PHONE_NUMBER);
                return false;
            }
            if (TextUtils.isEmpty(userEmail)) {
                notifyInputInformationError(FieldType.ANONYMOUS_EMAIL);
                return false;
            }
            if (TextUtils.isEmpty(anonymousPassword)) {
                notifyInputInformationError(FieldType.ANONYMOUS_PASSWORD);
                return false;
            }
        }

        return true;
    }

    /**
     * Each notifier walks the weak list, drops cleared entries and calls the live listeners in the
     * order they were registered.
     */
    private void notifyChangeTotalPrice() {
        if (listenerList == null || listenerList.isEmpty()) {
            return;
        }

        Iterator<WeakReference<EventListener>> iterator = listenerList.iterator();
        while (iterator.hasNext()) {
            WeakReference<EventListener> weakReference = iterator.next();
            if (weakReference == null || weakReference.get() == null) {
                iterator.remove();
                continue;
            }

            weakReference.get().onTotalPaymentPriceChanged();
        }
    }

    private void notifyInputInformationError(final FieldType fieldType) {
        if (listenerList == null || listenerList.isEmpty()) {
            return;
        }

        Iterator<WeakReference<EventListener>> iterator = listenerList.iterator();
        while (iterator.hasNext()) {
            WeakReference<EventListener> weakReference = iterator.next();
            if (weakReference == null || weakReference.get() == null) {
                iterator.remove();
                continue;
            }

            weakReference.get().onPaymentInputInformationError(fieldType);
        }
    }

    /**
     * Calls onRequiredInputCheck on each listener before validation. An exception thrown by one
     * listener is logged and stops the loop, so the remaining listeners are not called.
     */
    private void saveRequiredData() {
        try {
            if (listenerList == null || listenerList.isEmpty()) {
                return;
            }

            Iterator<WeakReference<EventListener>> iterator = listenerList.iterator();
            while (iterator.hasNext()) {
                WeakReference<EventListener> weakReference = iterator.next();
                if (weakReference == null || weakReference.get() == null) {
                    iterator.remove();
                    continue;
                }

                weakReference.get().onRequiredInputCheck();
            }
        } catch (Exception e) {
            UserLog.e(TAG, "save required data error !!", e);
        }
    }

    /**
     * Entry point for paying. It runs the listener input hook, then validation, then the context
     * check, then a refresh with isPaymentRequest set, which chooses the no-PG or PG path when the
     * response arrives.
     */
    public void startPaymentRequest() {
        try {
            saveRequiredData();

            if (!checkDataAndNotifyError()) {
                UserLog.d(TAG, "payment data validation check error");
                return;
            }
            if (context == null) {
                UserLog.d(TAG, "startPaymentRequest, context is empty!!");
                return;
            }

            refreshPaymentPrice(true);
        } catch (Exception e) {
            UserLog.e(TAG, "startPaymentRequest dialog error !!", e);
        }
    }

    /**
     * Passes the current payment to the dialog under BUNDLE_REQUEST_PAYMENT. Only a successful
     * result calls startPaymentWithoutPG, with the two values the dialog returns. Without a
     * fragment manager, nothing is shown.
     */
    private void showPhoneNumberAuthenticationDialog() {
        if (fragmentManager == null || fragmentManager.get() == null) {
            return;
        }
        PhoneNumberAuthenticationDialog authenticationDialog = new PhoneNumberAuthenticationDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_REQUEST_PAYMENT", totalRequestPayment);
        authenticationDialog.setArguments(bundle);

        authenticationDialog.setDialogResultListener(new PhoneNumberAuthenticationDialog.DialogResultListener() {
            @Override
            public void onResult(final boolean isSuccess, final String phoneNumber, final String phoneNumberEncData) {
                if (isSuccess) {
                    startPaymentWithoutPG(phoneNumber, phoneNumberEncData);
                }
            }
        });

        // 단말인증 dialog가 이미 존재하는 경우는 중복 요청 방지.
        if (fragmentManager.get().findFragmentByTag(PHONE_NUMBER_AUTH_DIALOG_TAG) == null) {
            authenticationDialog.show(this.fragmentManager.get(), PHONE_NUMBER_AUTH_DIALOG_TAG);
        }
    }

    /**
     * Completes a zero-total order on the server with the authenticated phone number and reports
     * the outcome to the PaymentResultListener. Progress starts and ends around the request, as in
     * the refresh path.
     */
    private void startPaymentWithoutPG(final String phoneNumber, final String encData) {
        try {
            UserLog.d(TAG, "[CMC] start payment without pg activity!!");

            new AsyncTask<String, Void, Boolean>() {

                public String errorMessage = null;
                private boolean isPhoneNumberError = false;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (progressChangeListener != null && progressChangeListener.get() != null) {
                            progressChangeListener.get().startProgress();
                        }
                    } catch (Exception e) {
                        UserLog.w(TAG, "[CMC] progress bar error", e);
                    }
                }

                @Override
                protected Boolean doInBackground(final String... params) {

                    // Returns null, which counts as failure, unless both the phone number and its
                    // data are passed.
                    if (params == null || params.length < 2) {
                        return null;
                    }

                    try {
                        String phoneNumber = params[0];
                        String encData = params[1];

                        Token token = BasicDataManager.getInstance().getToken();
                        RequestWithoutPGPayment withoutPGPayment = new RequestWithoutPGPayment();
                        withoutPGPayment.setOrderNum(totalRequestPayment.getOrderNum());
                        withoutPGPayment.setPhoneNumber(phoneNumber);
                        withoutPGPayment.setPhoneNumberEncData(encData);

                        UserLog.d(TAG, "[CMC] payment without pg start, order num : " + totalRequestPayment.getOrderNum());

                        return PaymentManager.getInstance().paymentWithoutPG(token, withoutPGPayment);
                    } catch (NetworkErrorException e) {
                        UserLog.w(TAG, "payment without pg NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        UserLog.e(TAG, "payment without pg ValidateTokenException error", e);
                    } catch (UnauthorizedException e) {
                        UserLog.e(TAG, "payment without pg UnauthorizedException error", e);
                    } catch (BadRequestException e) {
                        errorMessage = e.getDescription();
                        UserLog.e(TAG, "payment without pg BadRequestException error", e);
                    } catch (PhoneNumberAuthentificationNotRegisterPhoneNUmberException e) {
                        // A phone number the server does not accept as registered is reported as
                        // PHONE_NUMBER_ERROR in the result, not as a toast.
                        isPhoneNumberError = true;
                        UserLog.w(TAG, "payment without pg PhoneNumberAuthentificationNotRegisterPhoneNUmberException error", e);
                    } catch (Exception e) {
                        UserLog.e(TAG, "payment without pg error", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(final Boolean res) {
                    super.onPostExecute(res);
                    try {
                        // A null result, from missing parameters or from any caught exception,
                        // counts as failure.
                        boolean isSuccess = res != null ? res : false;
                        UserLog.d(TAG, "[CMC] notify isSuccess value : " + isSuccess);

                        // 실패 시 서버에서 받은 에러 메시지 표시
                        if (!isSuccess && !TextUtils.isEmpty(errorMessage)) {
                            showToastMessage(errorMessage);
                        }

                        // payment without pg error check.
                        if (paymentResultListener != null && paymentResultListener.get() != null) {
                            PaymentErrorType errorType = PaymentErrorType.NONE;

                            if (isPhoneNumberError) {
                                errorType = PaymentErrorType.PHONE_NUMBER_ERROR;
                            }
                            // The order number and payment passed on come from the stored payment,
                            // not from the server's response.
                            paymentResultListener.get().onResult(isSuccess, errorType, totalRequestPayment.getOrderNum(), totalRequestPayment);
                        }

                        // hide progress bar
                        if (progressChangeListener != null && progressChangeListener.get() != null) {
                            progressChangeListener.get().endProgress();
                        }

                    } catch (Exception e) {
                        UserLog.w(TAG, "refresh on post execute error", e);
                    }
                }
            }.execute(phoneNumber, encData);
        } catch (Exception e) {

            UserLog.e(TAG, "[CMC] start payment PG error", e);
        }
    }



    /**
     * Builds the PaymentData for the PG screen from the stored state and starts PaymentPGActivity.
     * The NEW_TASK flag lets a non-activity context start it. Any exception is only logged, and
     * then no screen opens.
     */
    private void startPaymentPGActivity() {
        try {
            UserLog.d(TAG, "[CMC] start payment pg activity!!");
            Intent intent = new Intent();
            intent.setClass(context, PaymentPGActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 결제 정보 전달
            int totalGoodsCount = 0;
            // Goods count is the sum of the goods-list sizes of all composite goods, skipping null
            // entries: composites with 2 and 3 goods give 5.
            for (CompositeGoods goods : getCompositeGoodsList()) {
                if (goods == null) {
                    continue;
                }
                totalGoodsCount += goods.getGoods().size();
            }

            PaymentData paymentData = new PaymentData();
            paymentData.setGoodsName(totalRequestPayment.getGoodsName()); // 상품명
            paymentData.setMoid(totalRequestPayment.getOrderNum()); // 주문번호
            paymentData.setGoodsCount(totalGoodsCount); // 전체 상품의 수량.
            paymentData.setPaymentMethodType(methodType); // 결제 수단

            // [가상계좌]
            // 가상계좌 입금마감일. 형식 : yyyyMMdd ex)20171214
            if (PaymentMethodType.VBANKING.equals(methodType) || PaymentMethodType.ATM_VBRANKING.equals(methodType)) {
                // Virtual-account methods need a deposit deadline in yyyyMMdd form. The server's
                // date is used when present; otherwise getNextDay supplies tomorrow.
                String expiredDate = totalRequestPayment.getvBankExpiredDate();
                if (TextUtils.isEmpty(expiredDate)) {
                    paymentData.setVbankExpDate(getNextDay()); // 결제 할 날로부터 1일 이후를 설정함.
                } else {
                    paymentData.setVbankExpDate(expiredDate);
                }
            }

            // [ATM 가상계좌]
            // 가격을 1000원 단위로 올림함.
            if (PaymentMethodType.ATM_VBRANKING.equals(methodType)) {
                int originPrice = getPaymentPrice().getSum().getIntegerPrice();
                // Example: 12,340 becomes ceil(12.34) × 1000 = 13,000, while 12,000 stays 12,000.
                // The unrounded sum is kept as a decimal string in the mall-reserved field.
                int roundUpPrice = (int) (Math.ceil((double) originPrice / 1000d) * 1000d);
                paymentData.setAmt(roundUpPrice); // 올림한 결제 금액
                paymentData.setMallReserved(String.format("%d", originPrice)); // 결제금액 그대로

                UserLog.d(TAG, "[CMC] ATM mode, origin data : " + paymentData.getMallReserved() + ", round data : " + paymentData.getAmt());
            } else {
                // Other methods charge the sum exactly as the server returned it.
                paymentData.setAmt(getPaymentPrice().getSum().getIntegerPrice()); // 결제 금액
            }

            // 선택적(Optional)
            if (phoneNumber != null) {
                paymentData.setBuyerName(phoneNumber.getName());
                paymentData.setBuyerTel(phoneNumber.getPhoneNumber());
            } else {
                // 구매자 정보가 없으면 배송지 정보의 이름과 전화번호 사용.
                paymentData.setBuyerName(getShipmentInfo().getName());
                paymentData.setBuyerTel(getShipmentInfo().getPhoneNumber());
            }

            // The three address parts are joined with no separator: '12345', 'Main Rd 1' and 'Apt
            // 2' give '12345Main Rd 1Apt 2'.
            String buyerAddress = getShipmentInfo().getAddress().getZonecode() + getShipmentInfo().getAddress().getRoadAddress();
            buyerAddress += getShipmentInfo().getAddress().getDetailedAddress();
            paymentData.setBuyerAddr(buyerAddress);

            // 따로 이메일이 있는 경우
            if (!TextUtils.isEmpty(userEmail)) {
                paymentData.setBuyerEmail(userEmail); // 구매자 이메일 주소
            } else {
                User user = BasicDataManager.getInstance().getCurrentUser();
                if (user != null) {
                    paymentData.setBuyerEmail(user.getEmail());
                }
            }

            // Guest credentials go into the PG data only in anonymous mode.
            if (isAnonymousPaymentMode) {
                paymentData.setAnonymousMode(true);
                paymentData.setAnonymousUserName(anonymousUserName);
                paymentData.setAnonymousPassword(anonymousPassword);
                paymentData.setAnonymousPhoneNumber(anonymousPhoneNumber);
            }

            UserLog.printPaymentData(paymentData);
            intent.putExtra("PARCELABLE_PG_PAYMENT_DATA", paymentData);

            context.startActivity(intent);
        } catch (Exception e) {
            UserLog.e(TAG, "[CMC] start payment PG error", e);
        }
    }

    /**
     * Handles the PG result broadcast. It passes success, the order number and the Order's payment
     * to the PaymentResultListener, then writes the purchase log and sends Adjust events. All of
     * this runs only when a result listener is attached.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            String action = intent.getAction();
            UserLog.d(TAG, "[CMC] on receive action : " + action);

            if (PAYMENT_ACTION.equals(action)) {
                Bundle bundle = intent.getBundleExtra(BUNDLE_PAYMENT_RESULT);
                boolean isSuccess = bundle.getBoolean(BOOLEAN_IS_SUCCESS, false);
                String orderNumber = bundle.getString(STRING_ORDER_NUMBER);
                Order order = bundle.getParcelable(PARCELABLE_ORDER_DATA);

                if (paymentResultListener != null && paymentResultListener.get() != null) {
                    UserLog.d(TAG, "[CMC] notify isSuccess value : " + isSuccess + ", order number : " + orderNumber);
                    paymentResultListener.get().onResult(isSuccess, PaymentErrorType.NONE, orderNumber, order != null ? order.getRequestPayment() : null);

                    if (isSuccess) {
                        UserLog.logCommerceEventPurchase(null, listName, positionOnList, totalRequestPayment);
                    }

                    // adjust analytics
                    double value = 0;
                    int pointAmount = 0;
                    if (totalRequestPayment != null) {
                        value = (double) totalRequestPayment.getPaymentPrice().getSumOfGoods().getIntegerPrice();
                        pointAmount = totalRequestPayment.getPoint().getPrice().getIntegerPrice();
                    }
                    // purchase
                    String paymentMethod = null;
                    if (methodType != null) {
                        // ATM_VBRANKING falls to the default case, so its purchase event carries a
                        // null payment_method.
                        switch (methodType) {
                            case CREDIT_CARD:
                                paymentMethod = "credit_card";
                                break;
                            case VBANKING:
                                paymentMethod = "vbanking";
                                break;
                            case MOBILE:
                                paymentMethod = "mobile";
                                break;
                            default:
                                break;
                        }
                    }
                    AdjustManager.getInstance().sendAdjustEvent("ADJUST_PURCHASE_EVENT_TOKEN",
                            new AdjustManager.ParameterBuilder()
                                    .addParameter("payment_method", paymentMethod)
                                    .addParameter("point_amount", String.valueOf(pointAmount))
                                    .build(),
                            value);

                    // point analytics.
                    if (pointAmount > 0) {
                        AdjustManager.getInstance().sendAdjustEvent("ADJUST_SPEND_POINT_EVENT_TOKEN",
                                new AdjustManager.ParameterBuilder()
                                        .addParameter("spend_type", "goods")
                                        .addParameter("point_amount", String.valueOf(pointAmount))
                                        .build());
                    }
                }

                // preferences에 저장.
                if (isAnonymousPaymentMode) {
                    QoopicPreferences.saveAnonymousLoginInfo(context, anonymousUserName, anonymousPhoneNumber);
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "on receive error", e);
        }
    }

    /**
     * Implemented by checkout screens and registered through addEventListener; the manager calls
     * it on price changes, before validation, and for the first invalid field.
     */
    public interface EventListener {
        void onTotalPaymentPriceChanged();
        void onRequiredInputCheck();
        void onPaymentInputInformationError(final FieldType fieldType);
    }

    /**
     * Started before and ended after each background request.
     */
    public interface ProgressChangeListener {
        void startProgress();
        void endProgress();
    }

    /**
     * Called from both payment paths: with the computed PaymentErrorType from the no-PG path, and
     * always with NONE from the PG broadcast.
     */
    public interface PaymentResultListener {
        void onResult(final boolean isSuccess, final PaymentErrorType errorType, final String orderNumber, final RequestPayment requestPayment);
    }

    /**
     * Only CREDIT_CARD, VBANKING and MOBILE map to analytics names in onReceive.
     */
    public enum PaymentMethodType {
        CREDIT_CARD,
        VBANKING,
        MOBILE,
        ATM_VBRANKING,
    }

    /**
     * Names both the input that setShippingInformation writes and the field reported by
     * onPaymentInputInformationError.
     */
    public enum FieldType {
        ANONYMOUS_NAME,
        ANONYMOUS_PHONE_NUMBER,
        ANONYMOUS_EMAIL,
        ANONYMOUS_PASSWORD,
        NAME,
        PHONE_NUMBER,
        ZONE_CODE,
        ROAD_ADDRESS,
        DETAIL_ADDRESS,
        ADDITIONAL_NUMBER,
        MAIN_REQUEST_MESSAGE,
        SUB_REQUEST_MESSAGE,
    }

    public enum PaymentErrorType {
        NONE,
        PHONE_NUMBER_ERROR,
    }

    /**
     * Tomorrow's date in yyyyMMdd form, using the default time zone; adding one day through
     * Calendar handles month and year rollover.
     */
    private String getNextDay() {
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();

        cal.setTime(new Date());
        cal.add(Calendar.DATE, 1);

        String nextDay = sdfNow.format(cal.getTime());

        return nextDay;
    }

    // 배송 요청 메시지를 main/sub 메시지로 나누어 구분자로 연결함.
    public static class RequestMessageHelper {
        /**
         * Literal separator placed between the main and the sub request message.
         */
        private static String SEPARATOR = "@#$";

        /**
         * Replaces every separator with a space for display; empty input gives null, and text
         * without a separator is returned unchanged.
         */
        public static String removeSeparator(final String msg) {
            if (TextUtils.isEmpty(msg)) {
                return null;
            }

            int index = msg.indexOf(SEPARATOR);
            if (index < 0) {
                return msg;
            }
            return msg.replace(SEPARATOR, " ");
        }

        /**
         * Always includes the separator and writes a null half as empty: ('A', null) gives 'A@#$'.
         */
        public static String getMessage(final String main, final String sub) {
            StringBuilder message = new StringBuilder();
            message.append(main == null ? "" : main).append(SEPARATOR);
            message.append(sub == null ? "" : sub);
            return message.toString();
        }

        /**
         * Text before the first separator. It is null when the message is empty, has no separator,
         * or starts with one, so '@#$B' has no main message.
         */
        public static String getMainMessage(final String message) {
            if (TextUtils.isEmpty(message)) {
                return null;
            }

            int index = message.indexOf(SEPARATOR);
            if (index <= 0) {
                return null;
            }

            return message.substring(0, index);
        }

        /**
         * Text after the first separator, which may be empty: 'A@#$' gives '', and a message with
         * no separator gives null.
         */
        public static String getSubMessage(final String message) {
            if (TextUtils.isEmpty(message)) {
                return null;
            }

            int index = message.indexOf(SEPARATOR);
            if (index < 0) {
                return null;
            }

            return message.substring(index + SEPARATOR.length(), message.length());
        }
    }
}
