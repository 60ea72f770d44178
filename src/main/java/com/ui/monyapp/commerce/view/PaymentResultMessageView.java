/*
 * Inflates the payment-result layout into this view and shows a finished payment to the user. The
 * constructor highlights the completion word in the title and shows zero comment-reward points. It
 * then starts a background fetch whose result, if non-null, overwrites those zeros on the UI
 * thread. The host calls setPaymentData to fill in the goods name, the payment method, the prices
 * and the reserved points; member or non-member mode decides which sections are hidden and which
 * second title is shown. setOrderNumber stores a value that is read only when the order-list
 * button is clicked: with a value the button opens the order detail screen, otherwise the order
 * list.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderListDetailActivity;
import com.ui.monyapp.commerce.util.CommerceStringMessageHelper;

import me.velmevex.library.commerce.goods.comment.entity.GoodsCommentPointInfo;
import me.velmevex.library.commerce.goods.comment.manager.GoodsCommentManager;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.library.entity.commerce.payment.method.ATMPayment;
import me.velmevex.library.entity.commerce.payment.method.AbstractPaymentMethod;
import me.velmevex.library.entity.commerce.payment.method.AnonymousBankAccount;
import me.velmevex.library.entity.commerce.payment.method.CreditCard;
import me.velmevex.library.entity.commerce.payment.method.MobileSmallPayment;
import me.velmevex.library.entity.commerce.payment.method.WithoutPGPayment;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;

public class PaymentResultMessageView extends RelativeLayout {

    private static final String TAG = "PaymentResultMessageView";

    /**
     * Holds the inflated layout; because inflate is given this view as parent, the returned root
     * is this view itself, and the cast to RelativeLayout relies on that.
     */
    private RelativeLayout rootView = null;
    /**
     * Read only at click time in paymentListShowListener; null or empty sends the user to the
     * order list instead of one order's detail.
     */
    private String orderNumber = null;
    private RequestPayment requestPayment = null;

    /**
     * Second title line, whose text is chosen in setPaymentData by member or non-member mode
     * rather than taken from the layout.
     */
    private TextView messageTitle2 = null;

    private View  goodsCommentReservedPointLayout = null;
    private TextView anonymousPaymentHelpText = null;
    private TextView goodsNameTextView = null;
    private TextView paymentMethodPriceTitleView = null;
    private TextView paymentMethodPriceTextView = null;
    private View pointPaymentPriceLayout = null;
    private TextView pointPaymentPriceTextView = null;
    private TextView totalPaymentPriceTextView = null;
    private TextView paymentMethodTextView = null;
    private View reservedPointLayout = null;
    private TextView reservedPointTitleTextView = null;
    private TextView reservedPointTextView = null;

    /**
     * The text-only and photo comment rewards are each shown twice, once in a sentence pattern and
     * once as a bare point figure over an image, so all four views must be updated together.
     */
    private TextView normalGoodsCommentPointInfoTextView = null;
    private TextView photoGoodsCommentPointInfoTextView = null;
    private TextView normalGoodsCommentPointInfoOnImageTextView = null;
    private TextView photoGoodsCommentPointInfoOnImageTextView = null;

    /**
     * All three constructors funnel into init, so creating the view from code or from XML yields
     * the same children and starts the same reward fetch.
     */
    public PaymentResultMessageView(Context context) {
        super(context);
        this.init();
    }

    public PaymentResultMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public PaymentResultMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init(){

        try{

            // Every later findViewById call searches the children just attached here; if inflation
            // throws, the catch below leaves all view fields null.
            this.rootView = (RelativeLayout)LayoutInflater.from(this.getContext()).inflate(R.layout.payment_result_message_view, this);

            TextView paymentListShowButton = (TextView)this.rootView.findViewById(R.id.payment_list_show_button);
            TextView messageTitle = (TextView)this.rootView.findViewById(R.id.payment_result_message_title);
            this.messageTitle2 = (TextView)this.rootView.findViewById(R.id.payment_result_message_title_2);
            this.goodsCommentReservedPointLayout = this.rootView.findViewById(R.id.goods_comment_reserved_point_layout);
            this.anonymousPaymentHelpText = (TextView)this.rootView.findViewById(R.id.anonymous_payment_help_text);
            this.goodsNameTextView = (TextView)this.rootView.findViewById(R.id.goods_name_text);
            this.paymentMethodPriceTitleView = (TextView)this.rootView.findViewById(R.id.payment_method_price_title_text);
            this.paymentMethodPriceTextView = (TextView)this.rootView.findViewById(R.id.payment_method_price_text);
            this.pointPaymentPriceLayout = this.rootView.findViewById(R.id.point_payment_price_layout);
            this.pointPaymentPriceTextView = (TextView)this.rootView.findViewById(R.id.point_payment_price_text);
            this.totalPaymentPriceTextView = (TextView)this.rootView.findViewById(R.id.total_payment_price);
            this.paymentMethodTextView = (TextView)this.rootView.findViewById(R.id.payment_method_text);
            this.reservedPointLayout = this.rootView.findViewById(R.id.reserved_point_layout);
            this.reservedPointTitleTextView = (TextView)this.rootView.findViewById(R.id.reserved_point_title_text);
            this.reservedPointTextView = (TextView)this.rootView.findViewById(R.id.reserved_point_text);

            this.normalGoodsCommentPointInfoTextView = (TextView)this.rootView.findViewById(R.id.normal_goods_comment_point_info);
            this.photoGoodsCommentPointInfoTextView = (TextView)this.rootView.findViewById(R.id.photo_goods_comment_point_info);

            this.normalGoodsCommentPointInfoOnImageTextView = (TextView)this.rootView.findViewById(R.id.normal_goods_comment_point_info_on_image);
            this.photoGoodsCommentPointInfoOnImageTextView = (TextView)this.rootView.findViewById(R.id.photo_goods_comment_point_info_on_image);

            {//결제 메시지
                // Only the first occurrence of the completion word is coloured, because indexOf
                // stops at the first match; for a title "Payment complete" and a word "complete",
                // the span covers indexes 8 to 16.
                String message = messageTitle.getText().toString();
                String completeString = this.getResources().getString(R.string.module_title_complete);
                SpannableStringBuilder builder = new SpannableStringBuilder(message);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.orange_ff5400));
                int index = message.indexOf(completeString);

                //index 결과가 -1로 나타나는 경우가 있음
                if(index >= 0) {
                    builder.setSpan(foregroundColorSpan, index, index + completeString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                messageTitle.setText(builder);
            }

            //코멘트 포인트 초기값 0으로 표시
            this.normalGoodsCommentPointInfoTextView.setText(String.format(this.getResources().getString(R.string.normal_goods_comment_point_info), 0));
            // These zeros stay on screen whenever the background fetch fails or returns null,
            // because onPostExecute only overwrites them for a non-null result.
            this.photoGoodsCommentPointInfoTextView.setText(String.format(this.getResources().getString(R.string.photo_goods_comment_point_info), 0));
            this.normalGoodsCommentPointInfoOnImageTextView.setText(String.format(this.getResources().getString(R.string.point_p_comma), 0));
            this.photoGoodsCommentPointInfoOnImageTextView.setText(String.format(this.getResources().getString(R.string.point_p_comma), 0));

            // paymentListShowListener is a field initializer, which runs after super(...) returns
            // and before the constructor body calls init, so it is already non-null here.
            paymentListShowButton.setOnClickListener(this.paymentListShowListener);

            // Called on every construction, so each new instance issues its own network request;
            // the result arrives later on the main thread.
            this.requestGoodsCommentPoint();

        }catch (Exception ex){
            // A failure here is only logged, so fields after the failing lookup remain null;
            // setPaymentData and setGoodsCommentPointInfo check or catch for that.
            UserLog.e(TAG, "inflate error !!", ex);
        }
    }

    /**
     * Fetches the comment-reward amounts off the main thread and hands a non-null result to
     * setGoodsCommentPointInfo on the main thread.
     */
    private void requestGoodsCommentPoint(){
        (new AsyncTask<Void, Void, GoodsCommentPointInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected GoodsCommentPointInfo doInBackground(Void... params) {

                try {

                    // The shared token is passed as-is; authorization or token errors from the
                    // manager surface as the exceptions caught below.
                    Token token = BasicDataManager.getInstance().getToken();

                    GoodsCommentPointInfo temp = GoodsCommentManager.getInstance().getGoodsCommentPointInfo(token);

                    if(temp != null){
                        UserLog.d(TAG, "get goods comment point info success!");
                    }else{
                        UserLog.d(TAG, "get goods comment point info fail!");
                    }

                    // A null from the manager is only logged and returned, which the post-execute
                    // step treats the same as a failure.
                    return temp;

                } catch (NetworkErrorException e) {
                    // Network failure is logged as a warning while the other failures are logged
                    // as errors; every path falls through to return null.
                    UserLog.w(TAG, "get goods comment point info NetworkErrorException error", e);
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "get goods comment point info ValidateTokenException error", e);
                } catch (UnauthorizedException e) {
                    UserLog.e(TAG, "get goods comment point info UnauthorizedException error", e);
                } catch (BadRequestException e) {
                    UserLog.e(TAG, "get goods comment point info BadRequestException error", e);
                } catch (NotFoundException e) {
                    UserLog.e(TAG, "get goods comment point info NotFoundException error", e);
                } catch (Exception e) {
                    UserLog.e(TAG, "get goods comment point info error", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(GoodsCommentPointInfo result) {
                super.onPostExecute(result);

                // Null means the fetch failed, so the zero placeholders are left as they are.
                if(result != null){
                    try {
                        // onPostExecute runs on the main thread, which is why the views can be
                        // updated directly here.
                        setGoodsCommentPointInfo(result);
                    }catch (Exception ex){
                        UserLog.e(TAG, "on post execute error", ex);
                    }
                }
            }

        }).execute();
    }

    /**
     * Boxed point values are checked before unboxing so a missing value shows 0 instead of
     * throwing; for text-only 50 and image null, the views show 50 and 0.
     */
    private void setGoodsCommentPointInfo(GoodsCommentPointInfo info){
        if(info == null) return;

        try {

            int normalPoint = 0, photoPoint = 0;

            if(info.getSavingPointWithOnlyText() != null){
                normalPoint = info.getSavingPointWithOnlyText();
            }

            if(info.getSavingPointWithImage() != null){
                photoPoint = info.getSavingPointWithImage();
            }

            UserLog.d(TAG, "set comment point info, normalPoint : " + normalPoint + ", photoPoint : " + photoPoint);

            // Each string resource takes one integer argument, matching the zero placeholders set
            // in init.
            this.normalGoodsCommentPointInfoTextView.setText(String.format(this.getResources().getString(R.string.normal_goods_comment_point_info), normalPoint));
            this.photoGoodsCommentPointInfoTextView.setText(String.format(this.getResources().getString(R.string.photo_goods_comment_point_info), photoPoint));
            this.normalGoodsCommentPointInfoOnImageTextView.setText(String.format(this.getResources().getString(R.string.point_p_comma), normalPoint));
            this.photoGoodsCommentPointInfoOnImageTextView.setText(String.format(this.getResources().getString(R.string.point_p_comma), photoPoint));

        }catch (Exception ex){
            UserLog.e(TAG, "set goods comment point info error", ex);
        }
    }

    /**
     * Only stores the value; it can be set at any time before the button is clicked.
     */
    public void setOrderNumber(String orderNumber){
        this.orderNumber = orderNumber;
    }

    /**
     * The mode branch runs before the null check on data, so a null payment still applies the
     * member or non-member visibility and title while the remaining fields keep their current
     * text.
     */
    public void setPaymentData(boolean anonymousPaymentMode, RequestPayment data){
        this.requestPayment = data;

        try{
            if(anonymousPaymentMode){

                //비회원 결제시 코멘트 리워드 레이아웃 감춤
                if(this.goodsCommentReservedPointLayout != null) {
                    this.goodsCommentReservedPointLayout.setVisibility(View.GONE);
                }

                //비회원 결제시 구매 포인트 감춤
                if(this.pointPaymentPriceLayout != null) {
                    this.pointPaymentPriceLayout.setVisibility(View.GONE);
                }

                //비회원 결제시 실제 적립 포인트 감춤
                if(this.reservedPointLayout != null) {
                    this.reservedPointLayout.setVisibility(View.GONE);
                }

                //비회원 결제 메시지
                if(this.messageTitle2 != null){
                    this.messageTitle2.setText(this.getResources().getString(R.string.payment_success_message_2));
                }
            }else{

                //회원 결제시 비회원 안내 문구 감춤
                if(this.anonymousPaymentHelpText != null){
                    this.anonymousPaymentHelpText.setVisibility(View.GONE);
                }

                //회원 결제 메시지
                if(this.messageTitle2 != null){
                    this.messageTitle2.setText(this.getResources().getString(R.string.payment_success_message_1));
                }
            }

            // Every step below dereferences data, so this return guards all of them.
            if(data == null) return;

            if(this.goodsNameTextView != null){
                this.goodsNameTextView.setText(data.getGoodsName());
            }

            // 결제수단에 따른 문구 가져오기
            CommerceStringMessageHelper.PaymentWayMessage paymentWayMessage =
                    CommerceStringMessageHelper.getPaymentWayMessage(this.getContext(), data.getPaymentMethod());

            // When the helper returns no message, both the price text and the payment-way text
            // keep their layout defaults.
            if(this.paymentMethodPriceTextView != null){

                if(paymentWayMessage != null) {
                    this.paymentMethodPriceTextView.setText(paymentWayMessage.getPriceText());
                }
            }

            //결제 수단별 심플 정보 제어
            if(this.paymentMethodPriceTitleView != null){

                // The title is chosen by the concrete payment class; any other type leaves the
                // title unchanged.
                AbstractPaymentMethod method = data.getPaymentMethod();

                if (method instanceof ATMPayment) {
                    this.paymentMethodPriceTitleView.setText(this.getResources().getString(R.string.atm_method_price_text));
                } else  if (method instanceof CreditCard) {
                    this.paymentMethodPriceTitleView.setText(this.getResources().getString(R.string.credit_cart_method_price_text));
                } else if (method instanceof MobileSmallPayment) {
                    this.paymentMethodPriceTitleView.setText(this.getResources().getString(R.string.mobile_small_method_button_text));
                } else if (method instanceof AnonymousBankAccount) {
                    this.paymentMethodPriceTitleView.setText(this.getResources().getString(R.string.bank_account_method_button_text));
                } else if (method instanceof WithoutPGPayment) {
                    this.paymentMethodPriceTitleView.setText(this.getResources().getString(R.string.without_pg_method_text));
                }
            }

            if(this.paymentMethodTextView != null){

                if(paymentWayMessage != null) {
                    this.paymentMethodTextView.setText(paymentWayMessage.getPaymentWay());
                }
            }

            if(this.pointPaymentPriceTextView != null){

                /**
                 * 포인트 결제 금액중 소수점 자리 정보는 절삭 처리
                 **/
                int convertPrice = data.getPoint().getPrice().getIntegerPrice();

                // The same price pattern is used for the total below, so point payment and total
                // payment render alike.
                this.pointPaymentPriceTextView.setText(
                        String.format(this.getResources().getString(R.string.price_won_comma),
                                convertPrice));
            }

            if(this.totalPaymentPriceTextView != null){

                // The displayed total is the payment sum plus the ATM converted point; for a sum
                // of 10000 with 500 converted, 10500 is formatted. Other methods add 0.
                int totalPrice = data.getPaymentPrice().getSum().getIntegerPrice();
                int point = 0;

                //ATM 결제시 전환 포인트를 합계 금액에 더함
                AbstractPaymentMethod method = data.getPaymentMethod();
                if (method instanceof ATMPayment) {
                    if(((ATMPayment) method).getConvertedPoint() != null) {
                        point = ((ATMPayment) method).getConvertedPoint().intValue();
                    }
                }

                this.totalPaymentPriceTextView.setText(
                        String.format(this.getResources().getString(R.string.price_won_comma),
                                (totalPrice + point)));
            }

            if(this.reservedPointTextView != null){

                // The base reserved amount is formatted first; for ATM the converted point is
                // appended after a plus sign.
                int integerPrice = data.getPaymentPrice().getSumOfReservedPoint();

                String reservedPointText = String.format(this.getResources().getString(R.string.point_p_comma), integerPrice);

                //ATM 인경우 적립 금액이 다르다
                AbstractPaymentMethod method = data.getPaymentMethod();
                // For ATM, reserved 300 with converted 500 gives the point pattern for 300, then
                // "+", then the point pattern for 500, and the title switches to the ATM wording.
                if (method instanceof ATMPayment) {

                    reservedPointText += "+";

                    int point = 0;
                    // A null converted point shows as 0 rather than being omitted, so the ATM text
                    // always has both parts.
                    if(((ATMPayment) method).getConvertedPoint() != null) {
                        point = ((ATMPayment) method).getConvertedPoint().intValue();
                    }

                    reservedPointText += String.format(this.getResources().getString(R.string.point_p_comma), point);

                    if(this.reservedPointTitleTextView != null){
                        this.reservedPointTitleTextView.setText(this.getResources().getString(R.string.reserved_point_atm_title_text));
                    }
                }

                this.reservedPointTextView.setText(reservedPointText);
            }

        }catch (Exception ex){
            // A failure midway leaves any views not yet reached with their earlier text.
            UserLog.e(TAG, "set payment data error", ex);
        }
    }

    /**
     * Opens the order screens through command objects using the clicked view's context.
     */
    private OnClickListener paymentListShowListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            try{
                // isEmpty treats null and "" the same, so both open the full order list.
                if(TextUtils.isEmpty(PaymentResultMessageView.this.orderNumber)){
                    new CommandOpenGoodsOrderListActivity(v.getContext()).execute();
                }else{
                    CommandOpenGoodsOrderListDetailActivity command = new CommandOpenGoodsOrderListDetailActivity(v.getContext());
                    command.setOrderNumber(PaymentResultMessageView.this.orderNumber);
                    command.execute();
                }

            }catch (Exception ex){
                UserLog.e(TAG, "activity open error !!", ex);
            }
        }
    };
}
