/*
 * Shows the user's offline coupons as a paged list and keeps it current when a coupon is deleted.
 * DataScrollFragment calls requestData for each page of up to 10 coupons, and getSeparatedDataList
 * turns each page into rows. Each coupon is followed by a divider, a footer comes after the last
 * page, and an empty first page gives a no-item message. Loading waits until the tab is first
 * selected, unless setFirstLoadTab marked this as the starting tab. delete removes one row by
 * issued id, and checkIsEmpty swaps in the no-item rows once no coupon row remains.
 */
package com.ui.monyapp.commerce.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.BrandCouponData;
import com.ui.monyapp.commerce.data.CommerceNoItemData;
import com.ui.monyapp.commerce.data.CouponFooterData;
import com.ui.monyapp.commerce.data.SectionDividerHalfLineData;
import com.ui.monyapp.commerce.iface.ICouponDeleteHandler;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.commerce.view.BrandCouponView;
import com.ui.monyapp.commerce.view.CommerceNoItemView;
import com.ui.monyapp.commerce.view.CouponFooterView;
import com.ui.monyapp.commerce.view.SectionDividerHalfLineView;
import com.ui.monyapp.main.fragment.ISubTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.coupon.request.type.RequestReadCoupons;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.type.CouponType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.CouponManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.util.DisplayItemListAdapter;
import me.velmevex.unpalibrary.implement.UserLog;

public class BrandCouponDetailListableFragment extends DataScrollFragment<Coupon> implements ISubTab, IRefreshHandler, ICouponDeleteHandler {
	private static String TAG = "BrandCouponDetailListableFragment";
	
	/**
	 * Written by requestData and read by getSeparatedDataList, so whether a footer is added
	 * follows the most recent request.
	 */
	private boolean isLastItem = false;
	private boolean isFirstLoadTab = false;
	/**
	 * Guards against a second initial load when this is the starting tab and is also selected
	 * later.
	 */
	private boolean isFirstLoaded = false;
	
	@Override
	public void onTabSelected() {
		// Only the first selection triggers a load; later selections keep the rows already shown.
		if(!isFirstLoaded) {
			isFirstLoaded = true;
			update();
		}
	}
	
	@Override
	public void setFirstLoadTab() {
		isFirstLoadTab = true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			View V = super.onCreateView(inflater, container, savedInstanceState);
			if(V == null) {
				return null;
			}
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				getListView().setNestedScrollingEnabled(true);
			}
			
			// For the starting tab the load begins as soon as the view exists. isFirstLoaded is
			// set first, so a later onTabSelected does not load again.
			if(isFirstLoadTab) {
				isFirstLoaded = true;
				update();
			}
			
			return V;
		} catch (Exception e) {
			UserLog.e(TAG, "on create view error", e);
		}
		
		return null;
	}
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.base_list_fragmentlayout;
	}

	@Override
	protected GetResult<Coupon> requestData(boolean isRefresh, String cursor) {
		try {
			Token token = BasicDataManager.getInstance().getToken();
			
			Map<RequestReadCoupons, Object> requestParams = new HashMap<RequestReadCoupons, Object>();
			// Each page asks for at most 10 coupons of type offline_coupon, with
			// isReadCanDownloadCoupons false. The user UUID is sent only when present, and the
			// cursor only when one is given.
			requestParams.put(RequestReadCoupons.limit, Integer.valueOf(10));
			if(!TextUtils.isEmpty(token.getUserUuid())){
				requestParams.put(RequestReadCoupons.useruuid, token.getUserUuid());
			}
			requestParams.put(RequestReadCoupons.isReadCanDownloadCoupons, Boolean.valueOf(false));
			requestParams.put(RequestReadCoupons.couponType, CouponType.offline_coupon);
			if(!TextUtils.isEmpty(cursor)){
				requestParams.put(RequestReadCoupons.cursor, cursor);
			}
			
			GetResult<Coupon> result = CouponManager.getInstance().getCoupons(token, requestParams);
			// for list update
			isLastItem = false;
			// isLastItem was reset just above, so a previous last-page state never carries over; a
			// null result counts as the last page.
			if(result == null){
				isLastItem = true;
				UserLog.d(TAG, "get result is empty!!");
				return null;
			}
			// An empty previous cursor marks the last page. For example, a page of 7 coupons with
			// no previous cursor ends with a footer row.
			if(TextUtils.isEmpty(result.getPreviousCursor())){
				isLastItem = true;
			}
			
			return result;
		} catch (NetworkErrorException e) {
			UserLog.w(TAG, "get coupons network error", e);
		} catch (ValidateTokenException e) {
			UserLog.e(TAG, "get coupons validate token error", e);
		} catch (NotFoundException e) {
			UserLog.e(TAG, "get coupons not found error", e);
		}
		
		return null;
	}

	@Override
	protected List<IBaseHomeData> getSeparatedDataList(boolean isRefresh, List<Coupon> dataList) {
		// A refresh with no coupons shows the no-item message on white plus the footer, the same
		// rows checkIsEmpty builds.
		if(isRefresh && (dataList == null || dataList.isEmpty())){
			List<IBaseHomeData> result = new ArrayList<IBaseHomeData>();
			
			CommerceNoItemData item = new CommerceNoItemData();
			item.setMessage(getString(R.string.not_exist_my_coupon));
			item.setBackgroundColor(getResources().getColor(R.color.white));
			
			result.add(item);
			result.add(new CouponFooterData());
			
			return result;
		}
		
		if(dataList == null){
			return null;
		}
		
		List<IBaseHomeData> separatedList = new ArrayList<IBaseHomeData>();
		
		int dataSize = dataList.size();
		for(int i = 0; i < dataSize; i++){
			Coupon coupon = dataList.get(i);
			// Null entries are skipped, so a page gives two rows per non-null coupon, plus one
			// footer on the last page.
			if(coupon == null){
				continue;
			}
			
			BrandCouponData data = new BrandCouponData(coupon);
			// Each coupon row carries the parent fragment, not this one, as its caller.
			data.setCallerFragment(getParentFragment());
			
			separatedList.add(data);
			
			SectionDividerHalfLineData dividerData = new SectionDividerHalfLineData();
			dividerData.setBackgroundColor(getResources().getColor(R.color.transparent));
			separatedList.add(dividerData);
		}
		
		if(isLastItem){
			separatedList.add(new CouponFooterData());
		}
		
		return separatedList;
	}
	
	@Override
	protected void setHeterogeneousUsingListViewItem() {
		// One view class per row type built in getSeparatedDataList; a new row type must be
		// registered here as well.
		addListViewItemClass(SectionDividerHalfLineView.class);
		addListViewItemClass(BrandCouponView.class);
		addListViewItemClass(CommerceNoItemView.class);
		addListViewItemClass(CouponFooterView.class);
	}
	
	@Override
	public void onScrollPositionChanged(boolean isFirstItemTop) {}
	@Override
	protected void onUpdated(boolean isRefresh, boolean isHaveMoreItem) {}
	/**
	 * Reloads through the base class's update, the same call used for the first load.
	 */
	@Override
	public void refresh() {
		update();
	}
	/**
	 * An empty argument does nothing. Otherwise the first coupon row whose issued id equals the
	 * argument is removed, and rows with a null coupon or empty issued id are skipped.
	 * checkIsEmpty runs even when nothing matched.
	 */
	@Override
	public void delete(String issuedId) {
		try {
			if(TextUtils.isEmpty(issuedId)){
				return;
			}
			
			DisplayItemListAdapter adapter = getListAdapter();
			
			IBaseHomeData usingData = null;
			
			int adapterSize = adapter.getCount();
			for(int i = 0; i < adapterSize; i++){
				IBaseHomeData currentData = adapter.getItem(i);
				
				if(currentData instanceof BrandCouponData){
					Coupon coupon = ((BrandCouponData)currentData).getCoupon();
					
					if(coupon == null){
						continue;
					}
					
					String currentIssuedId = coupon.getIssuedId();
					if(TextUtils.isEmpty(currentIssuedId)){
						continue;
					}
					
					if(currentIssuedId.equals(issuedId)){
						usingData = currentData;
						
						break;
					}
				}
			}
			
			if(usingData != null){
				adapter.remove(usingData);
				adapter.notifyDataSetChanged();
			}
			
			checkIsEmpty();
			
		} catch (Exception e) {
			UserLog.e(TAG, "delete error", e);
		}
	}
	
	/**
	 * With rows [coupon, divider, footer], deleting the coupon leaves [divider, footer]. No
	 * BrandCouponData remains, so the whole list is replaced by the no-item message and the
	 * footer.
	 */
	private void checkIsEmpty(){
		try {
			DisplayItemListAdapter adapter = getListAdapter();
			int adapterSize = adapter.getCount();
			
			boolean isEmpty = true;
			for(int i = 0; i < adapterSize; i++){
				IBaseHomeData currentData = adapter.getItem(i);
				
				if(currentData instanceof BrandCouponData){
					isEmpty = false;
					break;
				}
			}
			
			if(isEmpty){
				List<IBaseHomeData> dataList = new ArrayList<IBaseHomeData>();
				
				CommerceNoItemData item = new CommerceNoItemData();
				item.setMessage(getString(R.string.not_exist_my_coupon));
				item.setBackgroundColor(getResources().getColor(R.color.white));
				
				dataList.add(item);
				dataList.add(new CouponFooterData());
				
				adapter.clear();
				adapter.addAll(dataList);
				adapter.notifyDataSetChanged();
			}
			
		} catch (Exception e) {
			UserLog.e(TAG, "check is empty error", e);
		}
	}
}
