/*
 * Shows the goods of a single CC deal in a sliding-up panel. The header holds the creator's
 * nickname, a top image and the deal title, and the list below holds SmallDealView rows. The
 * constructor finds the header views and attaches an adapter that starts empty. Each updateData
 * call fills the header, asks the base class's image utils to load the top image, appends only the
 * Goods entries to the adapter, and logs one impression batch. loadedGoodsIndex keeps the running
 * offset, so impression positions continue across repeated calls.
 */
package com.ui.monyapp.maincommerce.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.maincommerce.view.SmallDealView;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.GoogleAnalyticsDef;
import me.velmevex.unpalibrary.implement.ga.IGAImpressionNameSetter;

public class MoreCCDealSlidingDialog extends AbstractSlidingUpPanelDialog<CCDeal> implements IRecycleUtilsSetter {

	private static final String TAG = "MoreCCDealSlidingDialog";
	
	private TextView userNickname = null;
	private MoreCCDealAdapter adapter = null;
	private RecyclingImageView topImageView = null;
	private TextView imageTextView = null;
	/**
	 * Count of goods entries handled by earlier updateData calls, used as the starting position
	 * for impression logging. Example: a first call with 5 entries logs from 0 and leaves 5, and a
	 * second call with 3 entries logs from 5 and leaves 8. It adds the full list size, so entries
	 * skipped as non-Goods still advance it.
	 */
	private int loadedGoodsIndex = 0;
	
	public MoreCCDealSlidingDialog(Context context) {
		super(context);
		
		init();
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
		super.setRecycledImageUtils(recycledImageUtils);
		
		// The adapter keeps its own weak reference and hands it to each row it creates.
		adapter.setRecycledImageUtils(recycledImageUtils);
	}
	
	private void init() {
		try {
			ListView listView = getListView();
			listView.setDivider(new ColorDrawable(getContext().getResources().getColor(R.color.gray_ededed)));
			listView.setDividerHeight(1);
			
			// The nickname, top image and title views live in the custom layout, not in the list
			// rows.
			View v = getCustomLayoutView();
			userNickname = (TextView) v.findViewById(R.id.user_nickname);
			topImageView = (RecyclingImageView) v.findViewById(R.id.top_image_view);
			imageTextView = (TextView) v.findViewById(R.id.image_text_view);
			
			adapter = new MoreCCDealAdapter(getContext());
			// The adapter is attached while still empty; rows appear as updateData adds goods.
			listView.setAdapter(adapter);
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	@Override
	public void updateData(CCDeal data) {
		// A null deal is ignored, and whatever was shown before stays in place.
		if(data == null) return;
		
		try {
			userNickname.setText(data.getMd().getNickname());
			
			// The top image is requested only while the utils are set and still reachable;
			// otherwise the image view keeps its current content.
			if(mRecycledUtils != null && mRecycledUtils.get() != null) {
				mRecycledUtils.get().showImage(
						new PhotoToLoad(
								ImageCacheTag.mid
								, data.getMainResource().getImageResourceUuid()
								, topImageView
								, SizeUtilClass.Criteria.VIEW_RECT
								, R.drawable.product_background));
			}
			
			imageTextView.setText(data.getTitle());
			
			// Only Goods instances go into the adapter. A null or empty list leaves the rows, the
			// impression log and loadedGoodsIndex unchanged.
			List<AbstractGoods> goodsList = data.getGoods();
			if(goodsList != null && goodsList.isEmpty() == false) {
				for(AbstractGoods goods : goodsList) {
					if(goods instanceof Goods == false) continue; // goods가 아니면.
					
					adapter.add((Goods) goods);
				}
				
				// The impression batch receives the whole goodsList, including entries the loop
				// above skipped.
				UserLog.logCommerceEventGoodsImpression(null
						, GoogleAnalyticsDef.ListName.MORE_CCDEAL_GOODS_LIST
						, loadedGoodsIndex
						, true
						, goodsList);
				
				loadedGoodsIndex += goodsList.size();
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}

	@Override
	protected float getAnchorPoint() {
		return 0.7f;
	}

	@Override
	protected int getCustomLayoutViewResourceId() {
		return R.layout.more_cc_deal_sliding_layout;
	}

	private static class MoreCCDealAdapter extends ArrayAdapter<Goods> implements IRecycleUtilsSetter {

		/**
		 * Held weakly, so the adapter does not keep the utils object alive by itself.
		 */
		protected WeakReference<IRecycleUtils> recycledUtils = null;
		
		public MoreCCDealAdapter(Context context) {
			super(context, -1);
		}
		
		@Override
		public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
			recycledUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				// Only a SmallDealView is reused. Any other view is replaced, and the utils are
				// passed only when a row is created.
				if(!(convertView instanceof SmallDealView)) {
					convertView = new SmallDealView(getContext());
					
					if(convertView instanceof IRecycleUtilsSetter) {
						((IRecycleUtilsSetter) convertView).setRecycledImageUtils(recycledUtils.get());
					}
				}
				
				// The list position is set on every bind, because a reused row can show a
				// different position each time.
				if(convertView instanceof IGAImpressionNameSetter) {
					((IGAImpressionNameSetter) convertView).setListInfo(GoogleAnalyticsDef.ListName.MORE_CCDEAL_GOODS_LIST, position);
				}
				
				if(convertView instanceof IItemView) {
					((IItemView<Goods>) convertView).updateData(getItem(position));
				}
				
				return convertView;
			} catch (Exception e) {
				UserLog.e(TAG, "get view error", e);
				// Any failure while binding yields the fallback view from StaticUtils instead of
				// propagating to the ListView.
				return StaticUtils.getEmptyGoneView(getContext());
			}
		}
		
	}
}
