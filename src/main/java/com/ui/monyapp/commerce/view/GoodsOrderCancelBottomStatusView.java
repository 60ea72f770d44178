/*
 * Binds a CancelWithExtraData to the shared bottom bar for a cancelled, returned or exchanged
 * order item. updateBaseData unwraps its data and calls updateData, which stores the cancel and
 * the order goods. updateData then chooses the status and the action list, preferring the order
 * goods over the cancel, and passes them to setCancelOrderStatus and then setOrderActions. Later
 * button taps read the stored fields: denyAction builds a dialog text from the user's nickname,
 * the category of the stored status and the reason kept by the base class, and
 * shipmentStatusAction opens the shipment screen for the stored goods.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderShipmentStatusActivity;
import com.ui.monyapp.commerce.data.CancelWithExtraData;
import com.ui.monyapp.commerce.data.GoodsOrderCancelBottomStatusData;

import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.library.entity.commerce.order.OrderStatus;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderCancelBottomStatusView extends GoodsOrderBaseBottomView implements IItemView<CancelWithExtraData>, IBaseHomeView<GoodsOrderCancelBottomStatusData> {
	private static final String TAG = "GoodsOrderCancelReturningBottomView";
	/**
	 * The three fields below are filled by updateData and read by the click hooks; each is null
	 * until the first bind.
	 */
	private OrderStatus orderStatus = null;
	private Cancel cancel = null;
	private OrderGoods cancelOrderGoods = null;

	public GoodsOrderCancelBottomStatusView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	public GoodsOrderCancelBottomStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GoodsOrderCancelBottomStatusView(Context context) {
		super(context);
	}

	@Override
	protected void denyAction(String reason) {
		try{
			// The nickname falls back to an empty string when there is no current user.
			User user = BasicDataManager.getInstance().getCurrentUser();
			String nickname = "";
			if(user != null){
				nickname = user.getNickname();
			}
			
			String message = "";
			String orderStateText = "";
			// Groups the stored status into the same cancel, return and exchange categories that
			// setOrderStatus uses. A null status or one outside those groups leaves the category
			// text empty.
			if(orderStatus != null){
				if(orderStatus.equals(OrderStatus.cancelling) || orderStatus.equals(OrderStatus.request_complete_cancel)
						|| orderStatus.equals(OrderStatus.complete_cancel)){
					orderStateText = getResources().getString(R.string.order_status_cancel);
				}else if(orderStatus.equals(OrderStatus.preparing_return) || orderStatus.equals(OrderStatus.returning) || 
						orderStatus.equals(OrderStatus.request_complete_return) || orderStatus.equals(OrderStatus.deny_request_complete_return) || orderStatus.equals(OrderStatus.complete_return)){
					orderStateText = getResources().getString(R.string.order_status_return);
				}else if(orderStatus.equals(OrderStatus.preparing_exchange) || orderStatus.equals(OrderStatus.exchanging) || 
						orderStatus.equals(OrderStatus.shipping_exchange) || orderStatus.equals(OrderStatus.deny_request_complete_exchange) || orderStatus.equals(OrderStatus.complete_exchange)){
					orderStateText = getResources().getString(R.string.order_status_exchange);
				}
			}
			
			// The format receives three values in this order: the nickname, the category label,
			// and the deny reason passed in by the base class.
			message = String.format(getResources().getString(R.string.deny_reason_detail_text_format), nickname, orderStateText, reason);
			UtilityClass.showMessageAlertDialog(getContext(), message);
		}catch(Exception ex){
			UserLog.e(TAG, "show message dialog error", ex);
		}
	}

	@Override
	protected void cancelGoodsAction() {
		try{
			Toast.makeText(getContext(), "order action error!!", Toast.LENGTH_SHORT).show();
		}catch(Exception ex){
			UserLog.e(TAG, "order action error", ex);
		}
	}

	@Override
	protected void cancelAllAction() {
		try{
			Toast.makeText(getContext(), "order action error!!", Toast.LENGTH_SHORT).show();
		}catch(Exception ex){
			UserLog.e(TAG, "order action error", ex);
		}
	}

	@Override
	protected void shipmentStatusAction() {
		try{
			UserLog.d(TAG, "[CMC] goods shipment status click");
			UserLog.d(TAG, "[CMC] shipment status goodsUuid : " + 
					(cancelOrderGoods != null ? cancelOrderGoods.getUuid() : "empty"));
			// The stored goods are passed to the command; when only a cancel was bound, this is
			// null, and the log line above then prints "empty".
			CommandOpenGoodsOrderShipmentStatusActivity command = new CommandOpenGoodsOrderShipmentStatusActivity(getContext());
			command.setOrderGoods(cancelOrderGoods);
			command.execute();
		}catch(Exception ex){
			UserLog.e(TAG, "shipment status click error !!", ex);
		}
	}

	@Override
	protected void exchangeAction() {
		try{
			Toast.makeText(getContext(), "order action error!!", Toast.LENGTH_SHORT).show();
		}catch(Exception ex){
			UserLog.e(TAG, "order action error", ex);
		}
	}

	@Override
	protected void returnAction() {
		try{
			Toast.makeText(getContext(), "order action error!!", Toast.LENGTH_SHORT).show();
		}catch(Exception ex){
			UserLog.e(TAG, "order action error", ex);
		}
	}

	@Override
	protected void commentGoodsAction() {
		try{
			Toast.makeText(getContext(), "order action error!!", Toast.LENGTH_SHORT).show();
		}catch(Exception ex){
			UserLog.e(TAG, "order action error", ex);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		
	}

	@Override
	public void updateData(CancelWithExtraData cancelData) {
		if(cancelData == null){
			return;
		}
		
		try{
			// The status comes from the order goods when they are present, and otherwise from the
			// cancel.
			if(cancelData.getCancelOrderGoods() != null){
				orderStatus = cancelData.getCancelOrderGoods().getOrderStatus();
			}else if(cancelData.getCancel() != null){
				orderStatus = cancelData.getCancel().getOrderStatus();
			}
			
			// Both fields are replaced on every bind, even with null, so the click hooks always
			// see the latest data.
			cancel = cancelData.getCancel();
			cancelOrderGoods = cancelData.getCancelOrderGoods();
			// The status is applied before the actions. The cancel is passed along so the base
			// class can read the completion date or the deny reason from it.
			setCancelOrderStatus(orderStatus, cancelData.getCancel());
			
			List<OrderAction> orderActions = null;
			// The action list also prefers the order goods. When neither object is present, the
			// list stays null and setOrderActions hides all the buttons.
			if(cancelOrderGoods != null){
				orderActions = cancelOrderGoods.getOrderActions();
			}else if(cancel != null){
				orderActions = cancel.getOrderActions();
			}
			setOrderActions(orderActions);
		}catch(Exception ex){
			UserLog.e(TAG, "update data error !!", ex);
		}
	}

	@Override
	public void updateBaseData(GoodsOrderCancelBottomStatusData data) {
		if(data == null){
			return;
		}
		
		try{
			// Delegates to updateData, so both entry points share one binding path.
			updateData(data.getCancelWithExtraData());
		}catch(Exception ex){
			UserLog.e(TAG, "update base data error", ex);
		}
	}
}
