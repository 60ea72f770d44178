/*
 * Shows a single title line in a list row. The title is stored by setTitle and copied to the text
 * view only when updateData runs; the data argument passed to updateData is ignored.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderDetailTitleView extends RelativeLayout implements IItemView<Object>{
	private static final String TAG = "GoodsDetailTitleView";
	
	private View rootView = null;
	
	private TextView goodsDetailInfoTitleText = null;
	
	private String title = null;
	
	public GoodsOrderDetailTitleView(Context context) {
		super(context);
		Init();
	}
	public GoodsOrderDetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}
	public GoodsOrderDetailTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Init();
	}
	
	/**
	 * Stores the title only; call it before updateData, since nothing is displayed until then.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	private void Init()
	{
		try {
			rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_detail_info_title_view, this);
			
			goodsDetailInfoTitleText = (TextView) rootView.findViewById(R.id.goods_detail_info_title_text);
			
		} catch (Exception e) {
			UserLog.e(TAG, "inflate error !!", e);
		}
	}	
	
	@Override
	public void updateData(Object data) {
		try {
			// A null or empty title leaves the text view's current text unchanged.
			if (!TextUtils.isEmpty(title)) {
				goodsDetailInfoTitleText.setText(title);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}
}
