/*
 * Shows a goods item's seller name, sale price, discount rate, original price and labels, and
 * makes the whole view a button that opens the goods purchase list. updateData stores the goods
 * for the click handler and fills each field; clicking before any goods is set, or with an empty
 * uuid, does nothing. Each handled click also records a Feed/ClickGoods analytics event with the
 * goods name.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.maincommerce.view.CommerceDiscountLabelListView;

import java.util.List;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsBusinessInfoView extends RelativeLayout implements IItemView<Goods> {
	private final static String TAG = "GoodsBusinessInfoView";

	private TextView openMarketName = null;
	private CommerceDiscountLabelListView linearLayout = null;
	private Goods goodsData = null;
	
	private TextView salePercentageTextView = null;
	private TextView salePriceTextView = null;
	private TextView originalPriceTextView = null;

	public GoodsBusinessInfoView(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		try {
			View innerView = LayoutInflater.from(getContext()).inflate(R.layout.goods_business_info_view, this);
			openMarketName = (TextView) innerView.findViewById(R.id.open_market_name);
			linearLayout = (CommerceDiscountLabelListView) innerView.findViewById(R.id.linear_layout);
			
			salePercentageTextView = (TextView) innerView.findViewById(R.id.sale_percentage_text);
			salePriceTextView = (TextView) innerView.findViewById(R.id.sale_price_text);
			originalPriceTextView = (TextView) innerView.findViewById(R.id.original_price_text);
			
			// Field initializers run before the constructor calls init, so onClickListener is
			// already assigned when it is registered here.
			setOnClickListener(this.onClickListener);
		} catch (Exception ex) {
			UserLog.e(TAG, "init error !!", ex);
		}
	}
	
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (goodsData == null || TextUtils.isEmpty(goodsData.getUuid())) return;
				
				// 구매 목록 화면 오픈
				CommandOpenGoodsPurchaseListableActivity command = new CommandOpenGoodsPurchaseListableActivity(getContext(), goodsData.getUuid());
				command.execute();

				UserLog.logEventIncreaseValueForGA("Feed", "ClickGoods", goodsData.getName(), false);
			} catch (Exception ex) {
				UserLog.e(TAG, "on click error !!", ex);
			}
		}
	};
	
	@Override
	public void updateData(Goods goods) {
		// A null goods keeps the previous goods and display, so a click still opens the earlier
		// item.
		if (goods == null) return;
		
		try {
			goodsData = goods;
			
			openMarketName.setText(goods.getAdminUserName());
			
			// Price
			Price price = goods.getPurchasedPrice();
			if (price != null) {
				// A missing integer price is shown as 0.
				int priceVal = price.getIntegerPrice() != null ? price.getIntegerPrice() : 0;
								
				// %,d adds the default locale's grouping separators, so 12500 shows as 12,500 in
				// an English locale.
				salePriceTextView.setText(String.format("%,d", priceVal));
			}
			
			// 할인율
			Integer dcInt = goods.getRateOfDiscount();
			// The percentage and original price are shown only for a non-null, non-zero discount;
			// otherwise both are hidden, which also clears whatever an earlier goods showed.
			if (dcInt != null && dcInt != 0) {
				salePercentageTextView.setVisibility(View.VISIBLE);
				salePercentageTextView.setText(String.format(getResources().getString(R.string.percent_number_text), dcInt != null ? dcInt : 0));
				
				// 원가
				Price originPrice = goods.getOriginPrice();
				if (originPrice != null) {
					int parsedOriginPrice = originPrice.getIntegerPrice() != null ? originPrice.getIntegerPrice() : 0;
					originalPriceTextView.setVisibility(View.VISIBLE);
					originalPriceTextView.setText(String.format(getContext().getString(R.string.price_won_comma), parsedOriginPrice));
				}
				
			} else {
				salePercentageTextView.setVisibility(View.GONE);
				originalPriceTextView.setVisibility(View.GONE);
			}
			
			// 라벨
			List<String> privilegeLabelList = goodsData.getGoodsLabels();

			// Labels come from the stored goods, which is the same object passed into this call.
			linearLayout.updateData(privilegeLabelList);
		} catch (Exception ex) {
			UserLog.e(TAG, "update data error !!", ex);
		}
	}
}
