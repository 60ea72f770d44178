/*
 * Adds a product section for a source that has products: a gray spacer, a title row with a more
 * button, one row holding the whole product list, and a closing spacer. The product list read in
 * getData is kept in a field that the title's more listener reads later. A click therefore passes
 * whatever the last getData call found to CommandOpenPlusEventProductInfoListActivity. Only the
 * title and product rows have view types here; the spacers get -1 from getIndexOfItemInView.
 */
package com.ui.monyapp.pluszone.view.listable;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventProductInfoListActivity;
import com.ui.monyapp.pluszone.view.subview.ProductInfoListView;
import com.ui.monyapp.view.card.CardTitleData;
import com.ui.monyapp.view.card.PlusTitleView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IHasProducts;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <pre>
 * 데이터 유형
 * [BaseView]
 * - PlusTitleView : TitleData
 * - ProductInfoListView : ProductInfoListData
 * 
 * [EXTENSION]
 * 0. com.ui.monyapp.pluszone.view.subview.ProductInfoListView
 * <pre>
 */
public class ListableProductInfoListView extends ListableBaseView {
	private static final String TAG = ListableProductInfoListView.class.getSimpleName();
	
	// 상품 리스트 뷰 데이터
	public static class ProductInfoListData {
		private List<Product> infoList = null;
		
		public ProductInfoListData(List<Product> infoList) {
			this.infoList = infoList;
		}
		
		public List<Product> getInfoList() {
			return infoList;
		}
	}
	
	// 타이틀
	private static class TitleData extends CardTitleData {
		public TitleData(String title) {
			super(title);
		}
	}
	
	/**
	 * Set on every getData call with an IHasProducts source, even when null or empty; read by
	 * titleClickMoreListener.
	 */
	private List<Product> productInfoList = null;
	@Override
	protected List<?> getData(Object data) {
		if (data instanceof IHasProducts) {
			productInfoList	= ((IHasProducts)data).getProductInfos();
			
			// A null or empty product list adds no rows, so the section does not appear; with
			// three products the list gains four items: spacer, title, product row, spacer.
			if (productInfoList == null || productInfoList.size() <= 0) {
				return list;
			}
			
			// 0. 백그라운드
			SectionSpaceData sectionSpace = new SectionSpaceData();
			sectionSpace.setBackgroundResource(R.color.gray_ececec);
			list.add(sectionSpace);
			
			// 1. 타이틀
			TitleData titleData = new TitleData(MonyApplication.getThis().getString(R.string.product_contained_text));
			list.add(titleData);
			
			// 2. 상품 리스트
			ProductInfoListData productInfoListData = new ProductInfoListData(productInfoList);
			list.add(productInfoListData);
			
			// 3. 백그라운드
			list.add(sectionSpace);
		}
		
		return list;
	}
	
	@Override
	public int getIndexOfItemInView(Object item) {
		int index = -1;
		
		if (item instanceof TitleData) {
			index = 0;
		} else if (item instanceof ProductInfoListData) {
			index = 1;
		}
		
		return index;
	}
	
	@Override
	public View getView(Object item, Context context) {
		RelativeLayout view = null;
		
		try {
			// The title view shows its more button, which runs titleClickMoreListener.
			if (item instanceof TitleData) {
				view = new PlusTitleView(context);
				((PlusTitleView)view).setIsMoreView(true);
				((PlusTitleView)view).setOnMoreClickListener(titleClickMoreListener);
			} else if (item instanceof ProductInfoListData) {
				view = new ProductInfoListView(context);
			}
			
			if (view instanceof IRecycleUtilsSetter) {
				((IRecycleUtilsSetter)view).setRecycledImageUtils(mRecycledUtils.get());
			}
		} catch(Exception e) {
			UserLog.e(TAG, "get view error", e );
			return null;
		}
		
		return view;
	}
	
	private View.OnClickListener titleClickMoreListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Nothing happens if getData has not yet seen an IHasProducts source.
				if (productInfoList == null)
					return;

				// The command receives a fresh ArrayList copy, so it does not share the list
				// object held in productInfoList.
				ArrayList<Product> products = new ArrayList<Product>();
				for (Product product : productInfoList) {
					products.add(product);
				}

				CommandOpenPlusEventProductInfoListActivity commandOpenProductInfoListActivity = new CommandOpenPlusEventProductInfoListActivity(v.getContext(), products);
				commandOpenProductInfoListActivity.execute();

			} catch (Exception e) {
				UserLog.e(TAG, "on click error", e);
			}
		}
	};
	
	@Override
	public int getSizeOfContainView() {
		return 2;
	}
}
