/*
 * Fills in deposit details for an order paid through an anonymous bank account: the account line,
 * the amount to deposit and the deposit deadline, each with its key part coloured orange.
 * updateData accepts any object, but fills the views only for an Order whose payment method is an
 * AnonymousBankAccount. A Cancel, or any other input, leaves the views unchanged. Any exception,
 * including a date that fails to parse, is logged and stops the remaining views from being filled.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import java.text.SimpleDateFormat;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.payment.method.ATMPayment;
import me.velmevex.library.entity.commerce.payment.method.AbstractPaymentMethod;
import me.velmevex.library.entity.commerce.payment.method.AnonymousBankAccount;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderAnonymousBankInfoView extends RelativeLayout implements IItemView<Object> {

    private static final String TAG = "GoodsOrderAnonymousBankInfoView";

    private View rootView = null;
    private TextView goodsDepositAccountNumberText = null;
    private TextView goodsDepositPrice = null;
    private TextView goodsDepositDate = null;

    public GoodsOrderAnonymousBankInfoView(Context context) {
        super(context);
        Init();
    }

    public GoodsOrderAnonymousBankInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public GoodsOrderAnonymousBankInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init();
    }

    /**
     * Inflates the layout into this view and binds the three text views; failures are only logged.
     */
    private void Init() {

        try {

            LayoutInflater inflater = LayoutInflater.from(getContext());

            rootView = inflater.inflate(R.layout.goods_anonymoun_bank_info_view, this);

            goodsDepositAccountNumberText = (TextView) rootView.findViewById(R.id.goods_deposit_account_number_text);
            goodsDepositPrice = (TextView) rootView.findViewById(R.id.goods_deposit_price_text);
            goodsDepositDate = (TextView) rootView.findViewById(R.id.goods_deposit_date_text);

        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }


    @Override
    public void updateData(Object data) {

        try {

            if(data instanceof Cancel) {
                // 취소관련한 정보일 경우

            } else if(data instanceof Order) {
                // 주문의 결제 완료 화면일 경우

                AbstractPaymentMethod abstractPaymentMethod = ((Order) data).getRequestPayment().getPaymentMethod();

                if (abstractPaymentMethod != null) {

                    // 익명계좌 결제일 경우
                    if (abstractPaymentMethod instanceof AnonymousBankAccount) {

                        // One span object is reused for all three builders, and each builder
                        // applies it to its own range.
                        ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.orange_ff5400));

                        // 1) 입금 계좌번호 표시
                        String bankAndUserNameString = ((AnonymousBankAccount) abstractPaymentMethod).getBankName();
                        String userNameString       = ((AnonymousBankAccount) abstractPaymentMethod).getUserName();

                        String accountNumberString  = ((AnonymousBankAccount) abstractPaymentMethod).getBankAccout();

                        // Built from the bank name, then the user name in parentheses, then the
                        // slash_text resource, then the account number.
                        String displayAccountNumberString = bankAndUserNameString + "(" +userNameString+ ")" + getResources().getString(R.string.slash_text) +accountNumberString;
                        SpannableStringBuilder accountDisplayBuilder = new SpannableStringBuilder(displayAccountNumberString);
                        // Colours only the account number. start is its first position in the full
                        // string and end holds its length, so the span covers start to start +
                        // end. For example, a 10-character string with a 4-character account at
                        // the tail gives start 6, length 4, and a span from 6 to 10.
                        int start = displayAccountNumberString.indexOf(accountNumberString);
                        int end = accountNumberString.length();

                        accountDisplayBuilder.setSpan(textColor, start, (start + end), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        goodsDepositAccountNumberText.setText(accountDisplayBuilder);

                        // 2) 결제 금액 표시
                        int paymentPrice = abstractPaymentMethod.getPaymentPrice().getSum().getIntegerPrice();

                        // Stays 0 unless the method is also an ATMPayment with a non-null
                        // converted point, which is then added to the sum. For example, a sum of
                        // 10000 and a point of 500 display as 10500.
                        int convertPoint = 0;

                        if(abstractPaymentMethod instanceof ATMPayment) {

                            ATMPayment atmPayment = (ATMPayment)abstractPaymentMethod;

                            if(atmPayment.getConvertedPoint() != null) {
                                convertPoint = atmPayment.getConvertedPoint().intValue();
                            }
                        }

                        String priceFormatString = String.format(getResources().getString(R.string.price_comma), paymentPrice + convertPoint);
                        String displayPriceString = priceFormatString + getResources().getString(R.string.won_text);

                        SpannableStringBuilder priceDisplayBuilder = new SpannableStringBuilder(displayPriceString);
                        start = 0;
                        end = priceFormatString.length();

                        // Only the formatted number is coloured, from 0 to the length of
                        // priceFormatString; the appended won text stays uncoloured.
                        priceDisplayBuilder.setSpan(textColor, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        goodsDepositPrice.setText(priceDisplayBuilder);

                        // 3) 입금 마감 시간 표시
                        String expiredDate = ((AnonymousBankAccount) abstractPaymentMethod).getExpiredDate();

                        // expiredDate must begin with yyyyMMdd digits. If parse cannot read them
                        // it throws ParseException, which jumps to the catch and leaves the date
                        // view unchanged.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        // The output pattern comes from a string resource. The deadline suffix is
                        // appended after it and left uncoloured.
                        SimpleDateFormat dateInputFormat = new SimpleDateFormat(getResources().getString(R.string.wait_deposit_date_with_year_format));

                        String dateDisplayFormatString = dateInputFormat.format(dateFormat.parse(expiredDate));
                        String displayDateString = dateDisplayFormatString + getResources().getString(R.string.wait_deposit_end_text);

                        SpannableStringBuilder dateDisplayBuilder = new SpannableStringBuilder(displayDateString);
                        start = 0;
                        end = dateDisplayFormatString.length();

                        dateDisplayBuilder.setSpan(textColor, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        goodsDepositDate.setText(dateDisplayBuilder);

                    }
                }
            }


        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
