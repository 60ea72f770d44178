/*
 * Shows cancel and confirm buttons for cancelling a whole order, and carries out that
 * cancellation. updateData stores the Order and only then wires both buttons, so clicks before it
 * do nothing. Confirm opens a dialog. Accepting it starts an AsyncTask that shows a progress bar
 * and sends a cancel-all request off the main thread, using the order number and the stored token.
 * Afterwards it hides the progress bar and either opens the cancel-completed screen with the
 * returned Cancel or shows an error toast. Both the cancel button and the end of the request close
 * the host activity when it is a GoodsOrderCancelRequestMainActivity.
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
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelCompletedActivity;
import com.ui.monyapp.commerce.activity.GoodsOrderCancelRequestMainActivity;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.library.entity.request.commerce.RequestCancelAll;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.PaymentManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderAllCancelDescriptionView extends RelativeLayout implements IItemView<Order> {

    private static final String TAG = "GoodsOrderCancelDescriptionView";

    private View rootView = null;
    private TextView cancelText = null;
    private TextView confirmText = null;

    /**
     * Order whose payment order number is sent. It is set by updateData and read on the background
     * thread.
     */
    private Order order = null;

    private UtilityClass utilityClass = new UtilityClass();

    /**
     * Leaves the flow without sending any request, by closing the host activity.
     */
    private OnClickListener cancelListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            try {
                activityFinish();
            } catch (Exception e) {
                UserLog.e(TAG, "cancel click error !!", e);
            }

        }
    };

    private OnClickListener confirmListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            try {

                // The request runs only from the dialog's positive callback, so nothing is sent
                // until the user confirms the message.
                utilityClass.showAlertDialog(getResources().getString(R.string.goods_all_cancel_dialog_message), new UtilityClass.IAlertFunction() {

                    @Override
                    public void positiveFunc() {

                        try {

                            // Runs the network call off the UI thread. onPreExecute and
                            // onPostExecute run on the UI thread, so the progress bar, toast and
                            // navigation are handled only there.
                            new AsyncTask<Void, Void, Cancel>() {

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();

                                    if(utilityClass != null) {
                                        utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext(), true);
                                    }
                                }

                                @Override
                                protected Cancel doInBackground(Void... voids) {

                                    try {

                                        // The request carries only the order number taken from the
                                        // order's payment request.
                                        RequestCancelAll requestCancelAll = new RequestCancelAll();
                                        requestCancelAll.setOrderNum(order.getRequestPayment().getOrderNum());

                                        // Authenticated with the token held by BasicDataManager. A
                                        // null result is treated as a failure too.
                                        Cancel cancel = PaymentManager.getInstance().cancelAll(BasicDataManager.getInstance().getToken(), requestCancelAll);

                                        if(cancel != null) {

                                            UserLog.d(TAG, "cancel all request success!!");

                                            // The refund-all event is logged only after a non-null
                                            // Cancel comes back.
                                            UserLog.logCommerceEventRefundAll(null, order.getRequestPayment().getOrderNum());

                                            return cancel;
                                        } else {
                                            UserLog.d(TAG, "cancel all request fail!!");
                                        }

                                    } catch (UnauthorizedException e) {
                                        UserLog.e(TAG, "all cancel api call UnauthorizedException error !!", e);
                                    } catch (BadRequestException e) {
                                        UserLog.e(TAG, "all cancel api call BadRequestException error !!", e);
                                    } catch (ValidateTokenException e) {
                                        UserLog.e(TAG, "all cancel api call ValidateTokenException error !!", e);
                                    } catch (NotFoundException e) {
                                        UserLog.e(TAG, "all cancel api call NotFoundException error !!", e);
                                    } catch (NetworkErrorException e) {
                                        UserLog.w(TAG, "all cancel api call NetworkErrorException error !!", e);
                                    }  catch (Exception e) {
                                        UserLog.e(TAG, "all cancel api call error !!", e);
                                    }

                                    // Every failure path ends here with null, which onPostExecute
                                    // turns into the error toast. This covers each caught
                                    // exception type and a null Cancel. A null order also ends
                                    // here, through the generic catch.
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Cancel cancel) {

                                    // The progress bar is hidden first, whatever the outcome.
                                    if(utilityClass != null) {
                                        utilityClass.toggleProgressBar("", null);
                                    }

                                    if(cancel != null) {

                                        try {

                                            // Opens the completed screen, handing it the returned
                                            // Cancel and the cancel_all action.
                                            CommandOpenGoodsOrderCancelCompletedActivity command = new CommandOpenGoodsOrderCancelCompletedActivity(getContext());
                                            command.setCancel(cancel);
                                            command.setAction(OrderAction.cancel_all);
                                            command.execute();

                                        } catch (Exception e) {
                                            UserLog.e(TAG, "command open error !!", e);
                                        }


                                    } else {
                                        Toast.makeText(getContext(), getContext().getString(R.string.cancel_all_error_message), Toast.LENGTH_SHORT).show();
                                    }

                                    // The host activity is closed after success and failure alike,
                                    // so this screen never stays open once a request has finished.
                                    activityFinish();
                                }
                            }.execute();

                        } catch (Exception e) {
                            UserLog.e(TAG, "dialog positive button error !!", e);
                        }
                    }

                    // Declining the dialog sends nothing and leaves the screen open.
                    @Override
                    public void negativeFunc() {

                    }

                }, getContext());

            } catch (Exception e) {
                UserLog.e(TAG, "confirm click", e);
            }

        }
    };


    public GoodsOrderAllCancelDescriptionView(Context context) {
        super(context);
        Init();
    }

    public GoodsOrderAllCancelDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public GoodsOrderAllCancelDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init();
    }

    /**
     * Closes the hosting activity only when the context is a GoodsOrderCancelRequestMainActivity;
     * for any other context it does nothing.
     */
    private void activityFinish() {

        try {

            if(getContext() instanceof GoodsOrderCancelRequestMainActivity) {
                ((GoodsOrderCancelRequestMainActivity) getContext()).finish();
            }

        } catch (Exception e) {
            UserLog.e(TAG, "activity finish error !!", e);
        }
    }

    /**
     * Inflates the layout into this view and binds both buttons; their listeners are set later, in
     * updateData. Failures are only logged.
     */
    private void Init() {

        try {

            LayoutInflater inflater = LayoutInflater.from(getContext());

            rootView = inflater.inflate(R.layout.goods_order_cancel_description_view, this);
            cancelText = (TextView) rootView.findViewById(R.id.cancel_text);
            confirmText = (TextView) rootView.findViewById(R.id.confirm_text);

        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    @Override
    public void updateData(Order data) {

        try {

            order = data;

            // Listeners are attached only after the order is stored. Null data is stored and wired
            // as well, and a later confirm then fails in the background and shows the error toast.
            cancelText.setOnClickListener(cancelListener);
            confirmText.setOnClickListener(confirmListener);

        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
