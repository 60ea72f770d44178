/*
 * Keeps, in one shared instance, the data a return or exchange request collects step by step: the
 * order goods and number, the chosen reason and its list position, a free-text reason, pickup
 * shipment info, a refund account, the payment method, and count changes for each option keyed by
 * option UUID. Callers set the order goods and options first, because count changes are only
 * recorded for UUIDs already in the option list. getRequestReturnGoods or getRequestExchange then
 * build a request from this state, carrying only the options whose counts were changed. State
 * persists across screens until initializeData is called.
 */
package com.ui.monyapp.commerce.payment;

import android.text.TextUtils;
import android.widget.Toast;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.velmevex.library.commerce.reason.entity.ExchangeReason;
import me.velmevex.library.commerce.reason.entity.ReturnReason;
import me.velmevex.library.commerce.reason.entity.type.ExchangeReasonType;
import me.velmevex.library.commerce.reason.entity.type.ReturnReasonType;
import me.velmevex.library.entity.commerce.Option;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.payment.method.AbstractPaymentMethod;
import me.velmevex.library.entity.commerce.payment.method.AnonymousBankAccount;
import me.velmevex.library.entity.commerce.payment.method.MobileSmallPayment;
import me.velmevex.library.entity.commerce.security.RefundAccount;
import me.velmevex.library.entity.commerce.shipment.Address;
import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;
import me.velmevex.library.entity.request.commerce.RequestExchange;
import me.velmevex.library.entity.request.commerce.RequestReturnGoods;
import me.velmevex.unpalibrary.implement.UserLog;

public class ReturnDataControlManager {

    private static final String TAG = "ReturnDataControlManager";

    /**
     * Created lazily on the first getInstance call and kept for the life of the process, so every
     * caller reads and writes the same fields.
     */
    private static ReturnDataControlManager instance;
    private OrderGoods orderGoods = null;
    private String orderNum = null;
    private ReturnReasonType returnReasonType = null;
    private ExchangeReasonType exchageReasonType = null;

    /**
     * Shared by setReturnReason and setExchangeReason, so it holds whichever was called last. It
     * is -1 until one of them runs, and initializeData does not reset it.
     */
    private int position = -1;

    //  반품, 교환 기타 사유
    private String etcReason = null;
    private ShipmentInfo shipmentInfo = null;
    private RefundAccount refundAccount = null;
    private AbstractPaymentMethod abstractPaymentMethod = null;

    /**
     * Null until the first setOption call. setOption keeps at most one entry per equal Option.
     * initializeData clears this list but does not null it.
     */
    private List<Option> optionList = null;
    //  옵션 UUID - 변경된 데이터
    private HashMap<String, ChangedOptionData> changedOptionMap = new HashMap<>();

    private ReturnDataControlManager() {
    }

    public static ReturnDataControlManager getInstance() {
        if (instance == null) instance = new ReturnDataControlManager();

        return instance;
    }

    /**
     * Returns the request form of the stored goods, not the stored object itself. If setOrderGoods
     * was never called, or initializeData ran since, this throws NullPointerException.
     */
    public OrderGoods getOrderGoods() {
        return orderGoods.getRequestForm();
    }

    public void setOrderGoods(OrderGoods orderGoods) {
        this.orderGoods = orderGoods;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Removing and re-adding an equal Option replaces the stored instance with the new one and
     * moves it to the end. The list therefore stays in the order in which options were last set.
     */
    public void setOption(Option option) {
        if (optionList == null) optionList = new ArrayList<>();
        if (optionList.contains(option)) optionList.remove(option);

        optionList.add(option);
    }

    public List<Option> getOptionList() {
        return optionList;
    }

    /**
     * The first change for a UUID seeds an entry with the original option's cancel count and zero
     * return and exchange counts. Example: an option has cancel 2 and return 1.
     * setOptionCancelCount("u", 3) creates (2,0,0) and then sets it to (3,0,0). A later
     * setOptionReturnCount("u", 1) reuses that entry and gives (3,1,0); the original return count
     * is never copied in. UUIDs not in optionList are ignored without notice.
     */
    public void setOptionCancelCount(final String optionUuid, final int cancelCount) {
        if (TextUtils.isEmpty(optionUuid)) return;

        if (!changedOptionMap.containsKey(optionUuid)) {
            Option originOption = findOriginOption(optionUuid);
            if (originOption == null) return;
            changedOptionMap.put(optionUuid, new ChangedOptionData(optionUuid, originOption.getCancelCount(), 0, 0));
        }
        changedOptionMap.get(optionUuid).setCancelCount(cancelCount);
    }

    /**
     * Returns null rather than 0 when no change was recorded, so callers can tell an untouched
     * option from one explicitly set to zero.
     */
    public Integer getChangedOptionCancelCount(final String optionUuid) {
        if (TextUtils.isEmpty(optionUuid)) return null;

        ChangedOptionData changedOption = changedOptionMap.get(optionUuid);
        if (changedOption == null) return null;
        return changedOption.getCancelCount();
    }

    /**
     * Same seeding rule as setOptionCancelCount, except that a new entry takes the original return
     * count and zeros the other two.
     */
    public void setOptionReturnCount(final String optionUuid, final int returnCount) {
        if (TextUtils.isEmpty(optionUuid)) return;

        if (!changedOptionMap.containsKey(optionUuid)) {
            Option originOption = findOriginOption(optionUuid);
            if (originOption == null) return;
            changedOptionMap.put(optionUuid, new ChangedOptionData(optionUuid, 0, originOption.getReturnCount(), 0));
        }
        changedOptionMap.get(optionUuid).setReturnCount(returnCount);
    }

    public Integer getChangedOptionReturnCount(final String optionUuid) {
        if (TextUtils.isEmpty(optionUuid)) return null;

        ChangedOptionData changedOption = changedOptionMap.get(optionUuid);
        if (changedOption == null) return null;
        return changedOption.getReturnCount();
    }

    /**
     * Same seeding rule again, with a new entry taking the original exchange count.
     */
    public void setOptionExchangeCount(final String optionUuid, final int exchangeCount) {
        if (TextUtils.isEmpty(optionUuid)) return;

        if (!changedOptionMap.containsKey(optionUuid)) {
            Option originOption = findOriginOption(optionUuid);
            if (originOption == null) return;
            changedOptionMap.put(optionUuid, new ChangedOptionData(optionUuid, 0, 0, originOption.getExchangeCount()));
        }
        changedOptionMap.get(optionUuid).setExchangeCount(exchangeCount);
    }

    public Integer getChangedOptionExchangeCount(final String optionUuid) {
        if (TextUtils.isEmpty(optionUuid)) return null;

        ChangedOptionData changedOption = changedOptionMap.get(optionUuid);
        if (changedOption == null) return null;
        return changedOption.getExchangeCount();
    }


    /**
     * Linear search that returns the first option whose UUID matches, skipping null entries. It
     * returns null when the list is null, the UUID is empty, or nothing matches.
     */
    private Option findOriginOption(final String optionUuid) {
        Option originOption = null;

        if (optionList != null && !TextUtils.isEmpty(optionUuid)) {
            for (Option option : optionList) {
                if (option == null) continue;
                if (optionUuid.equals(option.getUuid())) {
                    originOption = option;
                    break;
                }
            }
        }
        return originOption;
    }

    public ReturnReasonType getReturnReason() {
        return returnReasonType;
    }

    /**
     * Writes the same position field as setExchangeReason.
     */
    public void setReturnReason(ReturnReasonType reasonType, int position) {
        this.returnReasonType = reasonType;
        this.position = position;
    }

    public int getReasonPosition() {
        return position;
    }

    public String getEtcReason() {
        return etcReason;
    }

    public void setEtcReason(String etcReason) {
        this.etcReason = etcReason;
    }

    public void setExchangeReason(ExchangeReasonType reasonType, int position) {
        this.exchageReasonType = reasonType;
        this.position = position;
    }

    public ExchangeReasonType getExchageReasonType() {
        return exchageReasonType;
    }

    /**
     * Creates an empty ShipmentInfo with an empty Address on first use, so setShippingInformation
     * can call getAddress right away. An instance passed to setShipmentInfo keeps whatever address
     * it has.
     */
    public ShipmentInfo getShipmentInfo() {
        if (shipmentInfo == null) {
            shipmentInfo = new ShipmentInfo();
            shipmentInfo.setAddress(new Address());
        }
        return shipmentInfo;
    }

    public void setShipmentInfo(ShipmentInfo shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
    }

    public enum FieldType {
        NAME, PHONE_NUMBER, ZONE_CODE, ROAD_ADDRESS, DETAIL_ADDRESS, ADDITIONAL_NUMBER
    }

    /**
     * Empty or null data is ignored, so a field cannot be cleared through this method. If a
     * ShipmentInfo without an Address was set earlier, the address cases throw; the exception is
     * caught and logged, and the field stays unchanged.
     */
    public void setShippingInformation(FieldType fieldType, String data) {
        try {
            if (fieldType == null || TextUtils.isEmpty(data)) return;
            ShipmentInfo shipmentInfo = getShipmentInfo();
            if (shipmentInfo == null) return;

            if (FieldType.NAME.equals(fieldType)) {
                shipmentInfo.setName(data);
            } else if (FieldType.PHONE_NUMBER.equals(fieldType)) {
                shipmentInfo.setPhoneNumber(data);
            } else if (FieldType.ZONE_CODE.equals(fieldType)) {
                shipmentInfo.getAddress().setZonecode(data);
            } else if (FieldType.ROAD_ADDRESS.equals(fieldType)) {
                shipmentInfo.getAddress().setRoadAddress(data);
            } else if (FieldType.DETAIL_ADDRESS.equals(fieldType)) {
                shipmentInfo.getAddress().setDetailedAddress(data);
            } else if (FieldType.ADDITIONAL_NUMBER.equals(fieldType)) {
                shipmentInfo.setAdditionalPhoneNumber(data);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "set shipping information error !!", e);
        }
    }

    public RefundAccount getRefundAccount() {
        return refundAccount;
    }

    public void setRefundAccount(RefundAccount refundAccount) {
        this.refundAccount = refundAccount;
    }

    /**
     * Returns true only when the stored method is an AnonymousBankAccount or a MobileSmallPayment,
     * and false for null or any other method.
     */
    public boolean getAbstractPaymentMethod() {
        if (abstractPaymentMethod == null) {
            return false;
        }
        if (abstractPaymentMethod instanceof AnonymousBankAccount || abstractPaymentMethod instanceof MobileSmallPayment) {
            return true;
        }
        return false;
    }

    public void setAbstractPaymentMethod(AbstractPaymentMethod abstractPaymentMethod) {
        this.abstractPaymentMethod = abstractPaymentMethod;
    }


    /**
     * Uses getShipmentInfo, so an empty pickup info is sent if none was entered. The order goods'
     * options are replaced by the changed-option list. Any exception, such as missing order goods,
     * is logged and null is returned, so callers must check for null.
     */
    public RequestReturnGoods getRequestReturnGoods() {
        try {
            RequestReturnGoods returnGoods = new RequestReturnGoods();
            returnGoods.setOrderNum(getOrderNum());
            returnGoods.setPickUpShipmentInfo(getShipmentInfo());

            ReturnReason returnReason = new ReturnReason();
            returnReason.setEtcReason(getEtcReason());
            returnReason.setRefundReasonType(getReturnReason());
            returnGoods.setReturnReason(returnReason);

            OrderGoods resultOrderGoods = getOrderGoods();
            resultOrderGoods.setOptions(getChangedOptionList());
            returnGoods.setReturnGoods(resultOrderGoods);
            return returnGoods;
        } catch (Exception e) {
            UserLog.e(TAG, "return goods data error !!", e);
        }
        return null;
    }


    /**
     * Mirrors getRequestReturnGoods, but uses the exchange reason type instead of the return
     * reason type. It also returns null on any exception.
     */
    public RequestExchange getRequestExchange() {
        try {
            RequestExchange requestExchange = new RequestExchange();
            requestExchange.setOrderNum(getOrderNum());
            requestExchange.setPickUpShipmentInfo(getShipmentInfo());

            ExchangeReason exchangeReason = new ExchangeReason();
            exchangeReason.setEtcReason(getEtcReason());
            exchangeReason.setExchangeReasonType(getExchageReasonType());
            requestExchange.setExchangeReeason(exchangeReason);

            OrderGoods resultOrderGoods = getOrderGoods();
            resultOrderGoods.setOptions(getChangedOptionList());
            requestExchange.setExchangeGoods(resultOrderGoods);

            return requestExchange;
        } catch (Exception e) {
            UserLog.e(TAG ,"get request exchange error" ,e);
        }
        return null;
    }

    /**
     * Builds fresh request forms for the options that have an entry in changedOptionMap and copies
     * all three counts into each. Example: options A and B are set but only B's return count was
     * changed, so the result is [B's request form] carrying B's counts. It returns null when no
     * options were set, and an empty list when none were changed.
     */
    private List<Option> getChangedOptionList() {
        if (optionList == null) return null;

        List<Option> changedOptionList = new ArrayList<>();
        for (Option option : optionList) {
            if (option == null) continue;
            String optionUUID = option.getUuid();
            ChangedOptionData changedOptionData = changedOptionMap.get(optionUUID);

            if (changedOptionData == null) continue;

            Option requestForm = option.getRequestForm();
            requestForm.setCancelCount(changedOptionData.getCancelCount());
            requestForm.setReturnCount(changedOptionData.getReturnCount());
            requestForm.setExchangeCount(changedOptionData.getExchangeCount());
            changedOptionList.add(requestForm);
        }
        return changedOptionList;
    }

    /**
     * Passes if either a return or an exchange reason is set. Otherwise it shows a short toast
     * from the application context and returns false. If showing the toast throws, the exception
     * is logged and the result is still false.
     */
    public boolean returnRequestValidation() {
        try {
            if (returnReasonType == null && exchageReasonType == null) {
                Toast.makeText(MonyApplication.getThis(), MonyApplication.getThis().getResources().getString(R.string.return_message_omission), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            UserLog.e(TAG ,"return request validation check error !!" ,e);
        }
        return false;
    }

    /**
     * Resets the data for a new request. position, refundAccount and abstractPaymentMethod are
     * left as they are.
     */
    public void initializeData() {
        orderGoods = null;
        orderNum = null;
        returnReasonType = null;
        exchageReasonType = null;
        etcReason = null;
        shipmentInfo = null;
        if (optionList != null && !optionList.isEmpty()) {
            optionList.clear();
        }
        changedOptionMap.clear();
    }

    /**
     * Holds the working counts for one option, seeded by the count setters from the original
     * option's values and copied into request forms by getChangedOptionList.
     */
    private static class ChangedOptionData {
        private String optionUuid = null;
        private int cancelCount = 0;
        private int returnCount = 0;
        private int exchangeCount = 0;

        public ChangedOptionData(final String optionUuid, final int cancelCount, final int returnCount, final int exchangeCount) {
            this.optionUuid = optionUuid;
            this.cancelCount = cancelCount;
            this.returnCount = returnCount;
            this.exchangeCount = exchangeCount;
        }

        //  Getter methods.
        public String getOptionUuid() {
            return optionUuid;
        }


        public int getCancelCount() {
            return cancelCount;
        }

        public int getReturnCount() {
            return returnCount;
        }

        public int getExchangeCount() {
            return exchangeCount;
        }
        //  End getter methods.

        //  Setter methods.
        public void setCancelCount(int cancelCount) {
            this.cancelCount = cancelCount;
        }

        public void setReturnCount(int returnCount) {
            this.returnCount = returnCount;
        }

        public void setExchangeCount(int exchangeCount) {
            this.exchangeCount = exchangeCount;
        }
        //  End setter methods.
    }
}
