/*
 * Shows a deal's goods in a horizontal list, capped at ten entries, with a centered spinner until
 * the first data arrives. updateData builds a flat item list in an AsyncTask: a leading padding
 * item, each goods followed by a divider, and the deal itself at the end as a "more" entry when
 * there are over ten goods. It also logs an impression for the goods. onPostExecute hides the
 * spinner and replaces the adapter's contents. GoodsAdapter maps each item's class to one of four
 * view types, creates or reuses a matching view, and passes it image utils, list info and data. A
 * tap on a row is forwarded to that row view's click.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.data.VerticalDividerData;
import com.ui.monyapp.maincommerce.data.VerticalFirstItemPaddingData;
import com.ui.monyapp.utils.HorizontalListView;
import com.ui.monyapp.utils.IClickable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.GoogleAnalyticsDef;
import me.velmevex.unpalibrary.implement.ga.IGAImpressionNameSetter;

public class CCDealGoodsListView extends RelativeLayout implements IItemView<CCDeal> {

    private final String TAG = "CCDealGoodsListView";

    private HorizontalListView ccDealGoodsListView = null;

    private CCDeal ccDealData = null;

    private GoodsAdapter adapter = null;

    /**
     * Held weakly, and read only when the adapter creates a view; views made before this is set,
     * or after the target is collected, get no image utils or get null.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;

    private ProgressBar progressbar = null;


    public CCDealGoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CCDealGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCDealGoodsListView(Context context) {
        super(context);
        init();
    }

    public void setRecycleUtils(IRecycleUtils recycleUtils) {
        this.recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
    }

    private void init() {
    	try{
	        LayoutInflater inflater = LayoutInflater.from(getContext());
	        View view = inflater.inflate(R.layout.cc_product_list_view, this);
	
	        ccDealGoodsListView = (HorizontalListView) view.findViewById(R.id.horizontal_list_view);
	        ccDealGoodsListView.setListFlag(true);
	
	        // The -1 resource is never inflated because getView is overridden and builds every row
	        // itself.
	        adapter = new GoodsAdapter(getContext(), -1);
	        ccDealGoodsListView.setAdapter(adapter);
	
	        //click event
	        ccDealGoodsListView.setOnItemClickListener(itemClickListener);
	
	
	        if(this.progressbar == null) {
	            RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
	
	            // On Lollipop and later the spinner is tinted with the app color; older versions
	            // use the default style.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	                progressbar = new ProgressBar(getContext());
	                progressbar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
	                progressbar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
	            } else {
	                progressbar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
	            }
	
	            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	            // The spinner is centered over main_layout and stays visible until an update
	            // result arrives.
	            layoutParams.addRule(CENTER_IN_PARENT, TRUE);
	
	            mainLayout.addView(progressbar, layoutParams);
	        }
	
	        progressbar.setVisibility(View.VISIBLE);
    	}catch(Exception e){
    		UserLog.e(TAG, "init error !!",e);
    	}
    }

    @Override
    public void updateData(final CCDeal ccDeal) {
        // A null deal is ignored, so the spinner keeps showing.
        if(ccDeal == null) return;
        try{
	        // The list is built off the UI thread; the adapter is changed only in onPostExecute,
	        // which runs on the UI thread.
	        new AsyncTask<Void, Void, List<Object>>() {
	            @Override
	            protected List<Object> doInBackground(Void... params) {
	            	try{
		                //goods
		                List<Object> goodsList = new ArrayList<>();
		
		                // The leading padding item takes position 0, so the first goods sits at
		                // position 1.
		                goodsList.add(new VerticalFirstItemPaddingData());
		
		                List goods = ccDeal.getGoods();
		                if(goods != null) {
		                    int goodsSize = goods.size();
		                    // Example: 13 goods give padding, 10 goods and 10 dividers plus the
		                    // deal, 22 items; exactly 10 goods give 21 items and no more entry.
		                    if(goodsSize > 10) goodsSize = 10;
		
		                    for (int i = 0; i < goodsSize; i++) {
		                        goodsList.add(goods.get(i));
		                        goodsList.add(new VerticalDividerData());
		                    }
		
		                    // The full size is checked here, not the capped count, so the more
		                    // entry appears only when goods were cut off.
		                    if (goods.size() > 10) goodsList.add(ccDeal); //more button
		                }
		
		                // The impression covers the whole goods list, including goods beyond the
		                // ten shown, and may receive null when the deal has no goods.
		                UserLog.logCommerceEventGoodsImpression(null, GoogleAnalyticsDef.ListName.CC_DEAL_DEAIL_PAGE, 0, true, goods);
		
		                return goodsList;
	            	}catch(Exception e){
	            		UserLog.e(TAG, "do in background error",e);
	            	}
					// On failure null is returned, so onPostExecute hides the spinner but leaves
					// the previous items in place.
					return null;
	            }
	
	            @Override
	            protected void onPostExecute(List<Object> result) {
	                super.onPostExecute(result);
	                try{
		                if (progressbar != null) progressbar.setVisibility(View.GONE);
	
		                // Clearing first makes each update replace the previous deal's items
		                // instead of appending to them.
		                if (result != null && adapter != null) {
		                    adapter.clear();
		                    adapter.addAll(result);
		                }
	                }catch(Exception e){
	                	UserLog.e(TAG, "on post execute error",e);
	                }
	            }
	        }.execute();
    	}catch(Exception e){
    		UserLog.e(TAG, "update data error !!",e);
    	}
    }

    private class GoodsAdapter extends ArrayAdapter<Object> {

        public GoodsAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getItemViewType(int position) {
            Object data = getItem(position);
            // Items of no known class, and null items, get -1, which is outside the four types
            // that getViewTypeCount reports.
            if(data == null) return -1;

            if(data instanceof AbstractGoods) return 0; //GoodsItemData
            else if(data instanceof CCDeal) return 1; //MoreButtonData
            else if(data instanceof VerticalDividerData) return 2;
            else if(data instanceof VerticalFirstItemPaddingData) return 3;

            return -1;
        }

        @Override
        public int getViewTypeCount() {
            // Must stay equal to the number of type values 0 to 3 that getItemViewType returns.
            return 4;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);

            // A recycled view whose class does not match the item's type is discarded, so a card
            // is never bound to a divider's data.
            if(convertView != null) {
                if ((viewType == 0 && !(convertView instanceof CCDealGoodsCardView))
                        || (viewType == 1 && !(convertView instanceof CCDealMoreView))
                        || (viewType == 2 && !(convertView instanceof VerticalDividerView))
                        || (viewType == 3 && !(convertView instanceof VerticalFirstItemPaddingView))) {
                    convertView = null;
                }
            }

            if (convertView == null) {
                // Rows are built non-clickable so that taps arrive through itemClickListener
                // rather than the rows' own listeners.
                if (viewType == 0) convertView = new CCDealGoodsCardView(getContext(), false);
                else if (viewType == 1) convertView = new CCDealMoreView(getContext(), false);
                else if (viewType == 2) convertView = new VerticalDividerView(getContext());
                else if (viewType == 3) convertView = new VerticalFirstItemPaddingView(getContext());

                // Image utils are given only when a view is created; reused views keep the ones
                // they got first.
                if (recycledUtils != null && convertView instanceof IRecycleUtilsSetter) {
                    ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(recycledUtils.get());
                }
            }

            // List info is refreshed on every bind; the position counts padding and dividers, so
            // the goods appear at positions 1, 3, 5 and so on.
            if (convertView instanceof IGAImpressionNameSetter) {
                ((IGAImpressionNameSetter) convertView).setListInfo(GoogleAnalyticsDef.ListName.CC_DEAL_DEAIL_PAGE, position);
            }

            // Each view receives the raw item: a goods for a card, the deal for the more entry.
            if(convertView instanceof IItemView) ((IItemView)convertView).updateData(getItem(position));

            return convertView;
        }
    }

    /**
     * Delegates to the row's own click, which for a card opens the purchase screen of its stored
     * goods.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (view != null && view instanceof IClickable) ((IClickable) view).click();
            }catch(Exception e){
            	UserLog.e(TAG, "on item click error",e);
            }
        }
    };

}
