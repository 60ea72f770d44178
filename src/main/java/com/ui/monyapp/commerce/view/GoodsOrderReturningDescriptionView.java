/*
 * Shows the last confirm step of a partial cancel, return or exchange request, and sends that
 * request to the server. A caller sets an OrderAction with setOrderAction and then calls
 * updateData. That action alone picks the description text and which listener the confirm button
 * gets; the object passed to updateData is ignored. The request bodies and the refund account come
 * from the PartCancelDataControlManager and ReturnDataControlManager singletons, which are filled
 * before this view is confirmed. Each confirm path asks for approval in a dialog, then runs the
 * PaymentManager call in an AsyncTask behind a progress bar. A non-null Cancel opens the
 * cancel-completed screen with that result and the action.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelCompletedActivity;
import com.ui.monyapp.command.openactivity.CommandOpenRegisterRefundAccountActivity;
import com.ui.monyapp.commerce.activity.GoodsOrderCancelRequestMainActivity;
import com.ui.monyapp.commerce.payment.PartCancelDataControlManager;
import com.ui.monyapp.commerce.payment.ReturnDataControlManager;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.library.entity.commerce.security.RefundAccount;
import me.velmevex.library.entity.request.commerce.RequestCancel;
import me.velmevex.library.entity.request.commerce.RequestExchange;
import me.velmevex.library.entity.request.commerce.RequestReturnGoods;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.PaymentManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderReturningDescriptionView extends RelativeLayout implements IItemView<Object> {
    private final static String TAG = "GoodsOrderReturningDescriptionView";


    /**
     * Set by inflate with this view as the parent, so it refers to this layout itself. If
     * inflation throws, the three text fields stay null, and later uses fail inside their own try
     * blocks.
     */
    private View rootView = null;

    private TextView descriptionText = null;
    private TextView cancelText = null;
    private TextView confirmText = null;

    /**
     * Null until setOrderAction runs, and updateData does nothing while it is null. It is compared
     * with equals against cancel_goods, return_goods and exchange_goods. Any other value leaves
     * the description text and the confirm listener unset.
     */
    private OrderAction action = null;

    /**
     * Shows every confirm dialog in this view and toggles the progress bar around both background
     * requests.
     */
    private UtilityClass utilityClass = new UtilityClass();

    public GoodsOrderReturningDescriptionView(Context context) {
        super(context);
        Init();
    }

    public GoodsOrderReturningDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public GoodsOrderReturningDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init();
    }

    /**
     * Only stores the action. updateData must be called afterwards for the text and the listeners
     * to change.
     */
    public void setOrderAction(OrderAction action) {
        this.action = action;
    }

    /**
     * Each constructor calls this. It inflates the layout into this RelativeLayout and looks up
     * the three text views. A failure is only logged.
     */
    private void Init() {
        try {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_order_returning_description_view, this);

            descriptionText = (TextView) rootView.findViewById(R.id.description_text);
            cancelText = (TextView) rootView.findViewById(R.id.cancel_text);
            confirmText = (TextView) rootView.findViewById(R.id.confirm_text);
        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    /**
     * The argument is never read, so the result depends only on the action set beforehand. Return
     * and exchange share returnConfirmListener, which tells them apart by action only when the
     * dialog is approved. Calling this again replaces the click listeners rather than adding more.
     */
    @Override
    public void updateData(Object object) {
        try {
            if (action != null) {
                cancelText.setOnClickListener(cancelListener);

                if (OrderAction.cancel_goods.equals(action)) {
                    descriptionText.setText(getResources().getString(R.string.goods_order_part_cancel_description));

                    confirmText.setOnClickListener(partCancelConfirmListener);
                } else if (OrderAction.return_goods.equals(action)) {
                    descriptionText.setText(getResources().getString(R.string.goods_order_returning_description));

                    confirmText.setOnClickListener(returnConfirmListener);
                } else if (OrderAction.exchange_goods.equals(action)) {
                    descriptionText.setText(getResources().getString(R.string.goods_order_exchange_description));

                    confirmText.setOnClickListener(returnConfirmListener);
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    /**
     * Closes the screen only when the view's context is a GoodsOrderCancelRequestMainActivity. In
     * any other context the click does nothing.
     */
    private OnClickListener cancelListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (getContext() instanceof GoodsOrderCancelRequestMainActivity) {
                    ((GoodsOrderCancelRequestMainActivity) getContext()).finish();
                }
            } catch (Exception e) {
                UserLog.e(TAG,"cancel click", e);
            }
        }
    };

    /**
     * Confirm path for returns and exchanges. It checks the refund account first, then the request
     * data, and only then asks the user to approve.
     */
    private OnClickListener returnConfirmListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The free-text reason is stored when its field loses focus, so a field that still
                // holds focus gives it up first.
                View focused = getRootView().findFocus();
                if (focused != null) {
                    focused.clearFocus();
                }

                // When getAbstractPaymentMethod is true, a refund account with both a bank number
                // and a bank code is required; if any of these is missing, the user is offered
                // registration instead of submitting. When it is false, the account is not
                // checked. If returnRequestValidation fails, the click ends with no dialog.
                RefundAccount refundAccount = ReturnDataControlManager.getInstance().getRefundAccount();

                //환불계좌를 등록하지 않았을때.
                if(ReturnDataControlManager.getInstance().getAbstractPaymentMethod()
                        && (refundAccount == null || refundAccount.getBankNum() == null || refundAccount.getBankCode() == null)) {
                    //환불계좌등록하러 가기.
                    openRegisterRefundAccount();
                } else {
                    //데이터 유효성 체크.
                    if (ReturnDataControlManager.getInstance().returnRequestValidation()) {
                        // The message follows the action: return_goods gets the returning message,
                        // and every other action, including null, gets the exchange message.
                        String alertMessage = "";

                        if (action != null && OrderAction.return_goods.equals(action)) {
                            alertMessage = getResources().getString(R.string.goods_returning_dialog_message);
                        } else {
                            alertMessage = getResources().getString(R.string.goods_exchange_dialog_message);
                        }

                        // The action is read again when the dialog is approved, not at click time,
                        // so a setOrderAction call in between decides the request. return_goods
                        // sends a return, exchange_goods sends an exchange, and any other value
                        // sends nothing.
                        utilityClass.showAlertDialog(alertMessage, new UtilityClass.IAlertFunction() {
                            @Override
                            public void positiveFunc() {
                                if (action == null) {
                                    return;
                                }

                                if (OrderAction.return_goods.equals(action)) {
                                    requestReturnExchange(true);
                                } else if (OrderAction.exchange_goods.equals(action)) {
                                    requestReturnExchange(false);
                                }
                            }

                            // Declining leaves the screen and the collected request data as they
                            // are.
                            @Override
                            public void negativeFunc() {

                            }
                        }, getContext());
                    }
                }
            } catch (Exception e) {
                UserLog.e(TAG, "confirm click", e);
            }
        }
    };

    /**
     * Partial-cancel confirm path. Unlike the return path, it checks no refund account and runs no
     * validation before showing the dialog.
     */
    private OnClickListener partCancelConfirmListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                utilityClass.showAlertDialog(getResources().getString(R.string.goods_order_cancel_first_description)
                        , new UtilityClass.IAlertFunction() {
                            @Override
                            public void positiveFunc() {
                                try {
                                    // The network call runs in doInBackground off the main thread.
                                    // onPreExecute and onPostExecute run on the main thread, where
                                    // the progress bar, the toast and the screen change are
                                    // handled.
                                    new AsyncTask<Void, Void, Cancel>() {
                                        @Override
                                        protected void onPreExecute() {
                                            super.onPreExecute();

                                            if(utilityClass != null) {
                                                utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext(), true);
                                            }
                                        }

                                        @Override
                                        protected Cancel doInBackground(Void... params) {
                                            try {
                                                // If the action is no longer cancel_goods when the
                                                // task runs, no request is sent and null is
                                                // returned, which leads to the failure toast.
                                                if(action != null && OrderAction.cancel_goods.equals(action)) {
                                                    RequestCancel requestCancel = PartCancelDataControlManager.getInstance().getRequestCancel();

                                                    // Sends the current token from BasicDataManager with
                                                    // the cancel body that PartCancelDataControlManager
                                                    // holds.
                                                    Cancel result = PaymentManager.getInstance().cancel(BasicDataManager.getInstance().getToken(), requestCancel);

                                                    if(result != null) {
                                                        UserLog.d(TAG, "[CMC] cancel success!!");

                                                        if(requestCancel != null) {
                                                            // The refund event is logged with true here, while
                                                            // requestReturnExchange logs false for returns and
                                                            // exchanges.
                                                            UserLog.logCommerceEventRefund(null, requestCancel.getOrderNum(), true, requestCancel.getCancelGoods());
                                                        }
                                                    } else {
                                                        UserLog.d(TAG, "[CMC] cancel fail!!");
                                                    }

                                                    return result;
                                                }
                                            } catch (UnauthorizedException e) {
                                                // Every failure type is only logged, with network
                                                // errors at warning level, and falls through to
                                                // return null. The user therefore sees the same
                                                // failure toast whatever went wrong.
                                                UserLog.e(TAG, "all cancel api call UnauthorizedException error !!", e);
                                            } catch (BadRequestException e) {
                                                UserLog.e(TAG, "all cancel api call BadRequestException error !!", e);
                                            } catch (ValidateTokenException e) {
                                                UserLog.e(TAG, "all cancel api call ValidateTokenException error !!", e);
                                            } catch (NotFoundException e) {
                                                UserLog.e(TAG, "all cancel api call NotFoundException error !!", e);
                                            } catch (NetworkErrorException e) {
                                                UserLog.w(TAG, "all cancel api call NetworkErrorException error !!", e);
                                            } catch (Exception e) {
                                                UserLog.e(TAG, "all cancel api call error !!", e);
                                            }

                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Cancel cancel) {
                                            if(utilityClass != null) {
                                                // The two-argument call with empty text and no
                                                // context follows every request, paired with the
                                                // three-argument call made in onPreExecute.
                                                utilityClass.toggleProgressBar("", null);
                                            }

                                            // On success the completed screen gets the returned
                                            // Cancel and the action. The request screen is
                                            // finished only after that launch, so if opening it
                                            // throws, the request screen stays open.
                                            if(cancel != null) {
                                                try {
                                                    CommandOpenGoodsOrderCancelCompletedActivity command = new CommandOpenGoodsOrderCancelCompletedActivity(getContext());
                                                    command.setCancel(cancel);
                                                    command.setAction(action);
                                                    command.execute();

                                                    if(getContext() instanceof GoodsOrderCancelRequestMainActivity) {
                                                        ((GoodsOrderCancelRequestMainActivity) getContext()).finish();
                                                    }
                                                } catch (Exception e) {
                                                    UserLog.e(TAG, "on post execute error !!", e);
                                                }
                                            } else {
                                                // A null result covers both a thrown error and a
                                                // null reply. The host activity stays open in this
                                                // case.
                                                Toast.makeText(getContext(), getResources().getString(R.string.part_cancel_fail_message), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }.execute();
                                } catch (Exception e) {
                                    UserLog.e(TAG, "dialog positive button error !!", e);
                                }
                            }

                            @Override
                            public void negativeFunc() {

                            }
                        }, getContext());
            } catch (Exception e) {
                UserLog.e(TAG, "confirm click", e);
            }
        }
    };

    /**
     * Asks first, then opens refund account registration with request code RETURN_GOODS_REFRESH
     * and type register_refund_account. This view handles no result from that screen.
     */
    private void openRegisterRefundAccount() {
        try {
            utilityClass.showAlertDialog(getResources().getString(R.string.register_refund_account_question_message), new UtilityClass.IAlertFunction() {
                @Override
                public void positiveFunc() {
                    try {
                        CommandOpenRegisterRefundAccountActivity openRegisterRefundAccountActivity = new CommandOpenRegisterRefundAccountActivity(getContext());
                        openRegisterRefundAccountActivity.setRequestCode(UnpaDef.RETURN_GOODS_REFRESH);
                        openRegisterRefundAccountActivity.setType("register_refund_account");
                        openRegisterRefundAccountActivity.execute();
                    } catch (Exception e) {
                        UserLog.e(TAG, "command open error !!", e);
                    }
                }

                @Override
                public void negativeFunc() {

                }
            }, getContext());
        } catch (Exception e) {
            UserLog.e(TAG, "command open error !!", e);
        }
    }

    /**
     * Sends a return when returning is true and an exchange otherwise, with the request body taken
     * from ReturnDataControlManager. Both calls yield a Cancel, which goes to the same completed
     * screen the partial cancel uses.
     */
    private void requestReturnExchange(final boolean returning) {
        try {
            new AsyncTask<Void, Void, Cancel>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    if(utilityClass != null) {
                        utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext(), true);
                    }
                }

                @Override
                protected Cancel doInBackground(Void... params) {
                    try {
                        OrderGoods requestGoods = null;
                        String	requestOrderNum = null;
                        Cancel result = null;
                        // The token is read once and used by whichever request is sent.
                        Token token = BasicDataManager.getInstance().getToken();

                        if(returning) {
                            RequestReturnGoods requestReturnGoods = ReturnDataControlManager.getInstance().getRequestReturnGoods();
                            // The null check below only guards reading the order number and goods
                            // for logging. The call itself is made with whatever body the manager
                            // returned.
                            result = PaymentManager.getInstance().returnGoods(token, requestReturnGoods);

                            if(requestReturnGoods != null) {
                                requestOrderNum = requestReturnGoods.getOrderNum();
                                requestGoods 	= requestReturnGoods.getReturnGoods();
                            }
                        } else {
                            RequestExchange requestExchange = ReturnDataControlManager.getInstance().getRequestExchange();
                            result = PaymentManager.getInstance().exchange(token, requestExchange);

                            if(requestExchange != null) {
                                requestOrderNum = requestExchange.getOrderNum();
                                requestGoods 	= requestExchange.getExchangeGoods();
                            }
                        }


                        if(result != null) {
                            UserLog.d(TAG, "[CMC] return success!!");
                            // Logged with false, unlike the partial cancel's true. If the request
                            // body was null, the logged order number and goods are null.
                            UserLog.logCommerceEventRefund(null, requestOrderNum, false, requestGoods);
                        } else {
                            UserLog.d(TAG, "[CMC] return fail!!");
                        }

                        return result;
                    } catch (UnauthorizedException e) {
                        // As in the partial cancel, each exception is logged and becomes a null
                        // result.
                        UserLog.e(TAG, "all cancel api call UnauthorizedException error !!", e);
                    } catch (BadRequestException e) {
                        UserLog.e(TAG, "all cancel api call BadRequestException error !!", e);
                    } catch (ValidateTokenException e) {
                        UserLog.e(TAG, "all cancel api call ValidateTokenException error !!", e);
                    } catch (NotFoundException e) {
                        UserLog.e(TAG, "all cancel api call NotFoundException error !!", e);
                    } catch (NetworkErrorException e) {
                        UserLog.w(TAG, "all cancel api call NetworkErrorException error !!", e);
                    } catch (Exception e) {
                        UserLog.e(TAG, "all cancel api call error !!", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Cancel cancel) {
                    if(utilityClass != null) {
                        utilityClass.toggleProgressBar("", null);
                    }

                    if(cancel != null) {
                        try {
                            // Returns and exchanges open the same completed screen as a partial
                            // cancel, told apart by the action passed with the result.
                            CommandOpenGoodsOrderCancelCompletedActivity command = new CommandOpenGoodsOrderCancelCompletedActivity(getContext());
                            command.setCancel(cancel);
                            command.setAction(action);
                            command.execute();
                        } catch (Exception e) {
                            UserLog.e(TAG, "on post execute error !!", e);
                        }
                    } else {
                        // The message is chosen only by returning and is the same for every kind
                        // of failure, because exceptions were reduced to null above.
                        if (returning) {
                            Toast.makeText(getContext(), getResources().getString(R.string.required_return_count_message), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.required_exchange_count_message), Toast.LENGTH_SHORT).show();
                        }

                        // Resets the stored return reason with null and -1 after a failed request.
                        ReturnDataControlManager.getInstance().setReturnReason(null, -1);
                    }

                    // Unlike the partial cancel, the host activity is finished after success and
                    // failure alike.
                    if(getContext() instanceof GoodsOrderCancelRequestMainActivity) {
                        ((GoodsOrderCancelRequestMainActivity) getContext()).finish();
                    }
                }
            }.execute();
        } catch (Exception e) {
            UserLog.e(TAG, "dialog positive button error !!", e);
        }
    }
}
