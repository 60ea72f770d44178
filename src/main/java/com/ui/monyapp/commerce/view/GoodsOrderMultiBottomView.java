/*
 * Action bar under one item of a multi-item order. updateData keeps the bound item and passes its
 * order actions and status to GoodsOrderBaseBottomView through setOrderActions and setOrderStatus.
 * The action hooks overridden here each open a screen through a command object. Part cancel,
 * exchange and return all open the same cancel-request screen with a different ChangeType and the
 * whole extra-data wrapper. Shipment status and the goods comment writer get the bare OrderGoods.
 * Deny and cancel-all only show a generic toast. The hooks read the fields that updateData last
 * set.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelRequestMainActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderShipmentStatusActivity;
import com.ui.monyapp.commerce.data.GoodsOrderMultiBottomData;
import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;

import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderMultiBottomView extends GoodsOrderBaseBottomView implements IItemView<OrderGoodsWithExtraData>, IBaseHomeView<GoodsOrderMultiBottomData> {
	private static final String TAG = "GoodsOrderShipmentBottomView";
	private OrderGoods orderGoodsData = null;
	private OrderGoodsWithExtraData orderGoodsWithExtraData = null;

	
	
	public GoodsOrderMultiBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GoodsOrderMultiBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GoodsOrderMultiBottomView(Context context) {
		super(context);
	}
	
	/**
	 * Ignores the given reason and always shows the same fixed toast text.
	 */
	@Override
	protected void denyAction(String reason) {
		try{
			Toast.makeText(getContext(), "order action error!!", Toast.LENGTH_SHORT).show();
		} catch(Exception e){
			UserLog.e(TAG, "order action error", e);
		}
	}

	/**
	 * Opens the cancel-request screen in part_cancel mode. The uuid is logged only when a bound
	 * item exists, but the command is built and executed either way.
	 */
	@Override
	protected void cancelGoodsAction() {
		try {
			UserLog.d(TAG, "[CMC] part cancel click");
			
			if(orderGoodsWithExtraData != null && orderGoodsWithExtraData.getOrderGoods() != null){
				UserLog.d(TAG, "[CMC] part cancel goodsUuid : "+orderGoodsWithExtraData.getOrderGoods().getUuid());
			}
			
			final CommandOpenGoodsOrderCancelRequestMainActivity command = new CommandOpenGoodsOrderCancelRequestMainActivity(getContext());
			
			command.setChangeType(CommandOpenGoodsOrderCancelRequestMainActivity.ChangeType.part_cancel);
			command.setOrderGoodsWithExtraData(orderGoodsWithExtraData);
			command.execute();
		} catch (Exception e) {
			UserLog.e(TAG, "cancel click error !!", e);
		}
	}

	/**
	 * Whole-order cancel is not offered from this multi-item bar; it only shows the generic toast.
	 */
	@Override
	protected void cancelAllAction() {
		try{
			Toast.makeText(getContext(), "order action error!!", Toast.LENGTH_SHORT).show();
		} catch(Exception e){
			UserLog.e(TAG, "order action error", e);
		}
	}

	/**
	 * Passes the bare OrderGoods, not the wrapper, to the shipment status screen. The log prints
	 * "empty" when nothing has been bound yet.
	 */
	@Override
	protected void shipmentStatusAction() {
		try {
			UserLog.d(TAG, "[CMC] goods shipment status click");
			
			UserLog.d(TAG, "[CMC] shipment status goodsUuid : "+ (orderGoodsData != null ? orderGoodsData.getUuid() : "empty"));
			
			final CommandOpenGoodsOrderShipmentStatusActivity command = new CommandOpenGoodsOrderShipmentStatusActivity(getContext());
			command.setOrderGoods(orderGoodsData);
			command.execute();
		} catch (Exception e) {
			UserLog.e(TAG, "shipment status click error !!", e);
		}
	}
	
	/**
	 * Same cancel-request screen and wrapper as part cancel, but in exchanging mode.
	 */
	@Override
	protected void exchangeAction(){
		try {
			UserLog.d(TAG, "[CMC] goods exchange click");
			
			if(orderGoodsWithExtraData != null && orderGoodsWithExtraData.getOrderGoods() != null){
				UserLog.d(TAG, "[CMC] exchange goods uuid : "+orderGoodsWithExtraData.getOrderGoods().getUuid());
			}
			
			final CommandOpenGoodsOrderCancelRequestMainActivity command = new CommandOpenGoodsOrderCancelRequestMainActivity(getContext());
			
			command.setChangeType(CommandOpenGoodsOrderCancelRequestMainActivity.ChangeType.exchanging);
			command.setOrderGoodsWithExtraData(orderGoodsWithExtraData);
			command.execute();
		} catch (Exception e) {
			UserLog.e(TAG, "shipment status click error !!", e);
		}
	}
	
	/**
	 * Same cancel-request screen and wrapper as part cancel, but in returning mode.
	 */
	@Override
	protected void returnAction() {
		try {
			UserLog.d(TAG, "[CMC] goods return click");
			
			if(orderGoodsWithExtraData != null && orderGoodsWithExtraData.getOrderGoods() != null){
				UserLog.d(TAG, "[CMC] return goods uuid : "+orderGoodsWithExtraData.getOrderGoods().getUuid());
			}
			final CommandOpenGoodsOrderCancelRequestMainActivity command = new CommandOpenGoodsOrderCancelRequestMainActivity(getContext());
			command.setChangeType(CommandOpenGoodsOrderCancelRequestMainActivity.ChangeType.returning);
			command.setOrderGoodsWithExtraData(orderGoodsWithExtraData);
			command.execute();
		} catch (Exception e) {
			UserLog.e(TAG, "shipment status click error !!", e);
		}
	}
	
	/**
	 * Does nothing until an item is bound. Otherwise it opens the article writer for the
	 * goodscomment feed type with the goods uuid attached.
	 */
	@Override
	protected void commentGoodsAction() {
		try {
			UserLog.d(TAG, "[CMC] comment goods action click");
			
			if(orderGoodsData == null){
				return;
			}
			
			final CommandOpenArticleWriteActivity articleWriteCommand = new CommandOpenArticleWriteActivity(getContext(), FeedType.goodscomment);
			articleWriteCommand.setGoodsUuid(orderGoodsData.getUuid());
			articleWriteCommand.execute();
		} catch (Exception e) {
			UserLog.e(TAG, "on click listener error !!", e);
		}
	}

	/**
	 * Ignores null data, or a wrapper without goods, so the previous binding stays in place. Both
	 * fields are stored before the actions and status are pushed to the base class, so any hook it
	 * triggers sees the current item.
	 */
	@Override
	public void updateData(OrderGoodsWithExtraData data) {
		try {
			if(data == null || data.getOrderGoods() == null){
				return;
			}
			
			orderGoodsWithExtraData = data;
			
			
			orderGoodsData = orderGoodsWithExtraData.getOrderGoods();
			
			setOrderActions(orderGoodsData.getOrderActions());
			setOrderStatus(orderGoodsData.getOrderStatus());
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}

	/**
	 * Entry point for home-list binding: unwraps the extra data and binds it through updateData.
	 */
	@Override
	public void updateBaseData(GoodsOrderMultiBottomData data) {
		if(data == null){
			return;
		}
		
		try{
			updateData(data.getExtraData());
		} catch(Exception e){
			UserLog.e(TAG, "update base data error", e);
		}		
	}

	/**
	 * This view loads no images, so the recycling helper is not kept.
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
		// do nothing	
	}

}
