/*
 * Shows special deal categories in a Spinner and passes the user's choices to an IClickCategory
 * listener. updateData appends categories to an ArrayAdapter subclass that draws each category
 * name in a TextView, both in the closed spinner and in its dropdown. The first selection callback
 * is dropped through the isFirst flag. Each later selection of a SpecialDealCategory is passed to
 * the listener.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.fragment.SpecialDealDetailFragment;

import java.util.List;

import me.velmevex.library.commerce.deal.entity.request.specialdeal.SpecialDealCategory;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 카테고리 list spinner 
 */
public class SpecialDealCategoryView extends RelativeLayout implements IItemView<List<SpecialDealCategory>>{
    //  Static constants
    private static final String TAG = "SpecialDealCategoryView";

    private View view = null ;
    
    /**
     * The Spinner that holds the adapter; it stays null if init fails.
     */
    private Spinner spinner = null ;
    
    private SpinnerAdapter adapter = null ;
    
    /**
     * Starts true and becomes false after the first onItemSelected call, so only that one call is
     * skipped for the life of the view.
     */
    private boolean isFirst = true ;

    public SpecialDealCategoryView(Context _context) {
        super(_context);
        init();
    }

    public SpecialDealCategoryView(Context _context, AttributeSet attrs) {
        super(_context, attrs);
        init();
    }

    public SpecialDealCategoryView(Context _context, AttributeSet attrs, int defStyle) {
        super(_context, attrs, defStyle);
        init();
    }

    /** 카테고리 클릭시 event listener */
    private SpecialDealDetailFragment.IClickCategory iClickCategory = null ;
    
    /**
     * Needed before a second selection arrives, because onItemSelected calls the listener with no
     * null check and no try block.
     */
    public void setIClickCategory(SpecialDealDetailFragment.IClickCategory iClickCategory){
    	this.iClickCategory = iClickCategory ;
    }
	
    // ------------------------------------------------------------------------
    //  초기화
    // ------------------------------------------------------------------------
    
	private void init() {
		try{
			view = LayoutInflater.from(getContext()).inflate(R.layout.plan_goods_category_view, this);
			spinner = (Spinner) view.findViewById(R.id.plan_goods_spinner);
			// The layout id passed here is stored by ArrayAdapter, but rows come from customView,
			// which inflates the same layout itself.
			adapter = new SpinnerAdapter(getContext(), R.layout.special_deal_spinner_item);
			spinner.setAdapter(adapter);
			// Adapter and listener are attached before any data is added; categories come later
			// through updateData.
			spinner.setOnItemSelectedListener(onItemSelectedListener);
		}
		catch(Exception e){
			UserLog.e(TAG, "init error !!",e);
		}
		
	}
	
    // ------------------------------------------------------------------------
    //  정보 update
    // ------------------------------------------------------------------------
	
	@Override
	public void updateData(List<SpecialDealCategory> data) {
		try{
    		// Null or empty lists are ignored. Other lists are appended without clearing, so
    		// calling this twice with the same list shows each category twice.
    		if(data != null && !data.isEmpty()){
    			adapter.addAll(data);
    		}			
		}
		catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }		
	}
	
	
    // ------------------------------------------------------------------------
    //  click listener
    // ------------------------------------------------------------------------
	
	/** spinner item click listener, 처음 선택 이벤트는 무시 */
	private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			
			// The first callback, such as the one the Spinner gives for its initial item, only
			// clears the flag; it does not reach the listener.
			if(isFirst){
				isFirst = !isFirst;
				return ;
			}
			
			// Only SpecialDealCategory items are passed to the listener; null or other items are
			// skipped.
			if(parent.getItemAtPosition(position)!= null &&
					parent.getItemAtPosition(position) instanceof SpecialDealCategory){
				iClickCategory.onClickCategory((SpecialDealCategory)parent.getItemAtPosition(position));
			}
			
		}

		// Nothing happens when the selection is cleared.
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	
	// ------------------------------------------------------------------------
    //  inner class : spinner adapter
    // ------------------------------------------------------------------------

	private static class SpinnerAdapter extends ArrayAdapter<SpecialDealCategory>{

		public SpinnerAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The closed spinner and the dropdown share one builder, so both show the same text.
			return customView(position, convertView, parent);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return customView(position, convertView, parent);
		}
		
		/**
		 * A recycled convertView is reused. Otherwise a new row is inflated without attaching it
		 * to parent, and the row's root must be a TextView for the cast below.
		 */
		private View customView(int position, View convertView, ViewGroup parent) {
			try{
				TextView resultView = null ;
				if(convertView == null){
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.special_deal_spinner_item,parent, false);
				}
				
				resultView = (TextView) convertView;
				SpecialDealCategory category = getItem(position);
				// A null category throws here; the error is logged and null is returned.
				resultView.setText(category.getCategoryName());
				return resultView;
			}
			catch(Exception e){
				UserLog.e(TAG, "get view error !!", e);
			}

			return null ;
		}
		
	}
	
	
	
}
