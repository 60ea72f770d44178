/*
 * Inflates a shared bottom bar for one order item that shows a status label, a detail line and
 * seven action buttons, and sends each button tap to an abstract hook that a subclass supplies.
 * Subclasses push data in through setOrderStatus or setCancelOrderStatus, which choose the label
 * and detail text, and through setOrderActions, which shows only the buttons whose action appears
 * in the given list. The one piece of state carried between calls is reasonText:
 * setCancelOrderStatus stores it for the deny statuses, and the click listener passes it to
 * denyAction. init and each of the three setters catch their own exceptions and log them instead
 * of throwing.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.util.CommerceStringMessageHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.velmevex.library.commerce.reason.entity.Reason;
import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.library.entity.commerce.order.OrderStatus;
import me.velmevex.library.entity.commerce.payment.CancelRequestPayment;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.unpalibrary.implement.UserLog;

public abstract class GoodsOrderBaseBottomView extends RelativeLayout {
	private static final String TAG = "GoodsOrderBaseBottomView";
	private TextView goodsStateText = null;
	private TextView goodsStateDetailText = null;
	/**
	 * Bound to the deny_action id, so the shared listener routes its taps to denyAction.
	 */
	private TextView denyReasonDetailButton = null;
	
	private TextView cancelGoodsActionButton = null;
	private TextView cancelAllActionButton = null;
	private TextView shipmentStatusActionButton = null;
	private TextView exchangeActionButton = null;
	private TextView returnActionButton = null;
	private TextView commentGoodsActionButton = null;
	
	/**
	 * Written only in the deny branch of setCancelOrderStatus and null until then; the listener
	 * hands it unchanged to denyAction, so that hook can receive null.
	 */
	private String reasonText = null;
	
	/**
	 * A single listener serves all seven buttons and dispatches on the tapped view's id; any id
	 * not listed falls to the empty default and is ignored.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.deny_action:
				denyAction(reasonText);
				break;
			case R.id.cancel_goods_action:
				cancelGoodsAction();
				break;
			case R.id.cancel_all_action:
				cancelAllAction();
				break;
			case R.id.shipment_status_action:
				shipmentStatusAction();
				break;
			case R.id.exchange_action:
				exchangeAction();
				break;
			case R.id.return_action:
				returnAction();
				break;
			case R.id.comment_goods_action:
				commentGoodsAction();
				break;
			default:break;
			}
		}
	};

	public GoodsOrderBaseBottomView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GoodsOrderBaseBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GoodsOrderBaseBottomView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Every constructor calls this once. If inflation or a lookup throws, the exception is only
	 * logged, and any field not yet assigned keeps its null initial value.
	 */
	private void init(){
		try{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Inflating with this view as root attaches the layout's views as children of this
			// RelativeLayout, so the findViewById calls below search inside this view.
			View myView = inflater.inflate(R.layout.goods_order_bottom_view, this);
			goodsStateText = (TextView) myView.findViewById(R.id.goods_state_text);
			goodsStateDetailText = (TextView) myView.findViewById(R.id.goods_state_detail_text);
			denyReasonDetailButton = (TextView) myView.findViewById(R.id.deny_action);
			cancelGoodsActionButton = (TextView) myView.findViewById(R.id.cancel_goods_action);
			cancelAllActionButton = (TextView) myView.findViewById(R.id.cancel_all_action);
			shipmentStatusActionButton = (TextView) myView.findViewById(R.id.shipment_status_action);
			exchangeActionButton = (TextView) myView.findViewById(R.id.exchange_action);
			returnActionButton = (TextView) myView.findViewById(R.id.return_action);
			commentGoodsActionButton = (TextView) myView.findViewById(R.id.comment_goods_action);
			
			// All buttons share one listener, so adding a button needs both a setOnClickListener
			// call here and a matching case in the listener's switch.
			denyReasonDetailButton.setOnClickListener(buttonClickListener);
			cancelGoodsActionButton.setOnClickListener(buttonClickListener);
			cancelAllActionButton.setOnClickListener(buttonClickListener);
			shipmentStatusActionButton.setOnClickListener(buttonClickListener);
			exchangeActionButton.setOnClickListener(buttonClickListener);
			returnActionButton.setOnClickListener(buttonClickListener);
			commentGoodsActionButton.setOnClickListener(buttonClickListener);
		}catch(Exception ex){
			UserLog.e(TAG, "inflate error !!", ex);
		}
	}
	
	/**
	 * Each button is shown only when its OrderAction is in the list and is hidden otherwise, so
	 * every call fully resets all seven buttons. For example, [cancel_all, check_shipment] shows
	 * those two buttons and hides the other five. Because contains is used, duplicate entries make
	 * no difference.
	 */
	protected void setOrderActions(List<OrderAction> orderActions){
		try{
			// A null or empty list hides every button and returns before any of the per-action
			// checks run.
			if(orderActions == null || orderActions.isEmpty()){
				denyReasonDetailButton.setVisibility(View.GONE);
				cancelGoodsActionButton.setVisibility(View.GONE);
				cancelAllActionButton.setVisibility(View.GONE);
				shipmentStatusActionButton.setVisibility(View.GONE);
				exchangeActionButton.setVisibility(View.GONE);
				returnActionButton.setVisibility(View.GONE);
				commentGoodsActionButton.setVisibility(View.GONE);
				
				return;
			}
			
			// none overrides every other entry: a list such as [none, deny] still hides all seven
			// buttons, including deny.
			if(orderActions.contains(OrderAction.none)){
				denyReasonDetailButton.setVisibility(View.GONE);
				cancelGoodsActionButton.setVisibility(View.GONE);
				cancelAllActionButton.setVisibility(View.GONE);
				shipmentStatusActionButton.setVisibility(View.GONE);
				exchangeActionButton.setVisibility(View.GONE);
				returnActionButton.setVisibility(View.GONE);
				commentGoodsActionButton.setVisibility(View.GONE);
				
				return;
			}
			
			if(orderActions.contains(OrderAction.deny)){
				denyReasonDetailButton.setVisibility(View.VISIBLE);
			}else{
				denyReasonDetailButton.setVisibility(View.GONE);
			}
			
			if(orderActions.contains(OrderAction.cancel_goods)){
				cancelGoodsActionButton.setVisibility(View.VISIBLE);
			}else{
				cancelGoodsActionButton.setVisibility(View.GONE);
			}
			
			if(orderActions.contains(OrderAction.cancel_all)){
				cancelAllActionButton.setVisibility(View.VISIBLE);
			}else{
				cancelAllActionButton.setVisibility(View.GONE);
			}
			
			if(orderActions.contains(OrderAction.check_shipment)){
				shipmentStatusActionButton.setVisibility(View.VISIBLE);
			}else{
				shipmentStatusActionButton.setVisibility(View.GONE);
			}
			
			if(orderActions.contains(OrderAction.exchange_goods)){
				exchangeActionButton.setVisibility(View.VISIBLE);
			}else{
				exchangeActionButton.setVisibility(View.GONE);
			}
			
			if(orderActions.contains(OrderAction.return_goods)){
				returnActionButton.setVisibility(View.VISIBLE);
			}else{
				returnActionButton.setVisibility(View.GONE);
			}
			
			if(orderActions.contains(OrderAction.comment_goods)){
				commentGoodsActionButton.setVisibility(View.VISIBLE);
			}else{
				commentGoodsActionButton.setVisibility(View.GONE);
			}
		}catch(Exception ex){
			UserLog.e(TAG, "set order action error", ex);
		}
	}
	
	/**
	 * Maps the status to one of eight label strings, and several sub-states share a single label.
	 * A null status, a missing label view, or a status not covered below leaves the label's
	 * current text unchanged.
	 */
	protected void setOrderStatus(OrderStatus status){
		try{
			if(status != null && goodsStateText != null){
				if(status.equals(OrderStatus.wait_deposit)){
					goodsStateText.setText(getResources().getString(R.string.order_status_wait_deposit));
				}else if(status.equals(OrderStatus.complete_payment)){
					goodsStateText.setText(getResources().getString(R.string.order_status_complete_payment));
				}else if(status.equals(OrderStatus.preparing_shipment)){
					goodsStateText.setText(getResources().getString(R.string.order_status_preparing_shipment));
				}else if(status.equals(OrderStatus.shipping)){
					goodsStateText.setText(getResources().getString(R.string.order_status_shipping));
				}else if(status.equals(OrderStatus.complete_shipment)){
					goodsStateText.setText(getResources().getString(R.string.order_status_complete_shipment));
				}else if(status.equals(OrderStatus.cancelling) || status.equals(OrderStatus.request_complete_cancel) || status.equals(OrderStatus.complete_cancel)){
					goodsStateText.setText(getResources().getString(R.string.order_status_cancel));
				}else if(status.equals(OrderStatus.preparing_return) || status.equals(OrderStatus.returning) || 
						status.equals(OrderStatus.request_complete_return) || status.equals(OrderStatus.deny_request_complete_return) || status.equals(OrderStatus.complete_return)){
					goodsStateText.setText(getResources().getString(R.string.order_status_return));
				}else if(status.equals(OrderStatus.preparing_exchange) || status.equals(OrderStatus.exchanging) || status.equals(OrderStatus.shipping_exchange) || 
						status.equals(OrderStatus.deny_request_complete_exchange) || status.equals(OrderStatus.complete_exchange)){
					goodsStateText.setText(getResources().getString(R.string.order_status_exchange));
				}
			}
		}catch(Exception ex){
			UserLog.e(TAG, "convert korean error !!", ex);
		}
	}
	
	/**
	 * Sets the main label through setOrderStatus first, which has its own try block, and then
	 * chooses the detail line from the same status. cancel is read only in the deny and complete
	 * branches.
	 */
	protected void setCancelOrderStatus(OrderStatus status, Cancel cancel){
		setOrderStatus(status);
		try{
			if(status == null){
				goodsStateDetailText.setVisibility(View.GONE);
			}else if(OrderStatus.preparing_return.equals(status) || OrderStatus.preparing_exchange.equals(status)){
				goodsStateDetailText.setVisibility(View.VISIBLE);
				goodsStateDetailText.setText(R.string.order_status_preparing);
			}else if(OrderStatus.cancelling.equals(status) || OrderStatus.returning.equals(status) || OrderStatus.exchanging.equals(status)){
				goodsStateDetailText.setVisibility(View.VISIBLE);
				goodsStateDetailText.setText(R.string.order_status_in_progress);
			}else if(OrderStatus.request_complete_cancel.equals(status) || OrderStatus.request_complete_return.equals(status)){
				goodsStateDetailText.setVisibility(View.VISIBLE);
				goodsStateDetailText.setText(R.string.order_status_request);
			}else if(OrderStatus.deny_request_complete_return.equals(status) || OrderStatus.deny_request_complete_exchange.equals(status)){
				goodsStateDetailText.setVisibility(View.GONE);
				
				// keep the deny reason for the deny button's dialog
				if(cancel != null){
					RequestPayment payment = cancel.getRequestPayment();
					
					// reasonText is updated only when the cancel carries a CancelRequestPayment;
					// in every other case the previously stored reason stays as it is.
					if(payment != null && payment instanceof CancelRequestPayment){
						Reason denyReason = ((CancelRequestPayment) payment).getDenyReason();
						reasonText = CommerceStringMessageHelper.getDenyReasonMessage(getContext(), denyReason);
					}
				}
			}else if(OrderStatus.complete_cancel.equals(status) || OrderStatus.complete_return.equals(status) || OrderStatus.complete_exchange.equals(status)){
				goodsStateDetailText.setVisibility(View.VISIBLE);
				String completeDate = "-";
				// The completion date is shown only when the timestamp is non-null and positive;
				// it is treated as epoch milliseconds and formatted in the default time zone. A
				// null or zero value leaves "-" in place, so the line becomes the complete label
				// followed by " : -".
				if(cancel != null && cancel.getCancelCompletedAt() != null && cancel.getCancelCompletedAt() > 0){
					completeDate = new SimpleDateFormat("yyyy.MM.dd").format(new Date(cancel.getCancelCompletedAt()));
				}
				
				String completeText = getResources().getString(R.string.order_status_complete) + " : ";
				completeText += completeDate;
				
				goodsStateDetailText.setText(completeText);
			}else if(OrderStatus.shipping_exchange.equals(status)){
				goodsStateDetailText.setVisibility(View.VISIBLE);
				goodsStateDetailText.setText(R.string.order_status_shipping);
			}else{
				goodsStateDetailText.setVisibility(View.GONE);
			}
		}catch(Exception ex){
			UserLog.e(TAG, "set cancel order status error", ex);
		}
	}

	/**
	 * One hook per button, each called from the shared listener when its button is tapped. Only
	 * denyAction takes an argument, the stored reasonText.
	 */
	protected abstract void cancelGoodsAction();
	protected abstract void cancelAllAction();
	protected abstract void shipmentStatusAction();
	protected abstract void exchangeAction();
	protected abstract void returnAction();
	protected abstract void commentGoodsAction();
	protected abstract void denyAction(String message);
}
