/*
 * Renders one UnpaLabPreferenceData item as a title card. init inflates the layout, keeps its
 * child views and wires a click listener; updateData later fills the number, title and counts, and
 * asks the injected recycle utils for the background image. The click listener reads the item that
 * updateData stored, so a click opens the data list only after a non-null item has been bound.
 * Each step catches and logs its own exceptions instead of throwing them.
 */
package com.ui.monyapp.unpalab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenUnpaLabDataListActivity;
import com.ui.monyapp.unpalab.data.UnpaLabPreferenceData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Title view of the UnpaLab main screen.
 */
public class UnpaLabMainTitleView extends RelativeLayout implements IItemView<UnpaLabPreferenceData>, IRecycleUtilsSetter{
	private final String TAG = "UnpaLabMainTitleView";
	
	/**
	 * Held weakly so this view does not keep the image loader alive; once the referent is cleared,
	 * image requests are skipped.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;
	
	private ImageView backgroundImageView = null;
	private TextView titleNumberTextView = null;
	private TextView titleTextView = null;
	/**
	 * Last item passed to updateData; it stays null until a non-null item arrives, and the click
	 * handler returns early while it is null.
	 */
	private UnpaLabPreferenceData labData = null;
	private TextView additionalInfoTextView = null;
	
	public UnpaLabMainTitleView(Context context) {
		super(context);
		init();
	}

	public UnpaLabMainTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UnpaLabMainTitleView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Every constructor calls this. Inflating into this view attaches the layout as its children,
	 * so the lookups below search inside it. If anything throws, the error is only logged and the
	 * remaining fields stay null, so a later updateData call fails inside its own try and is
	 * logged too.
	 */
	private void init() {
		
		try{
			View rootView = null;
			rootView = LayoutInflater.from(getContext()).inflate(R.layout.unpa_lab_main_title_view_layout, this);
			
			// Layout SizeControl
			View contentLayout = rootView.findViewById(R.id.unpa_lab_content_layout);
			backgroundImageView = (ImageView) rootView.findViewById(R.id.unpa_lab_image_view);
			titleNumberTextView = (TextView) rootView.findViewById(R.id.unpa_lab_number_title_text);
			titleTextView = (TextView) rootView.findViewById(R.id.unpa_lab_title_text);
			additionalInfoTextView = (TextView) rootView.findViewById(R.id.unpa_lab_additional_text);
			
			// A click anywhere on the inflated content goes to one listener, which does nothing
			// until an item is bound.
			rootView.setOnClickListener(rootViewClickListener);
			
			// Sizes the content layout through the shared size utility with the VIEW_RECT
			// criteria, the same criteria passed with the background image request.
			SizeUtilClass.getInstance().setViewSize(contentLayout, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
		
		}catch(Exception e){
			DLog.e(TAG, "init error !!", e);
		}
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}

	@Override
	public void updateData(UnpaLabPreferenceData unpaLabPreferenceData) {
		// A null item is ignored, so the text on screen and the stored item stay unchanged.
		if(unpaLabPreferenceData == null){
			return;
		}
		
		try{
			// Stored before the views are filled, so a click opens the list for this item even if
			// a later setText throws.
			labData = unpaLabPreferenceData;
			
			titleNumberTextView.setText(String.format(getResources().getString(R.string.unpa_lab_number_title_format), unpaLabPreferenceData.getUnpaLabNumber()));
			titleTextView.setText(unpaLabPreferenceData.getTitle());
			
			// Both checks are needed: no utils may have been set yet, or the weak referent may
			// already be cleared.
			if(recycledUtils != null && recycledUtils.get() != null){
				recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, "d5dd5efc-a746-4f3d-9e1c-05a5b5d7939d", backgroundImageView, 
						SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
			}
			
			// The format string receives two arguments in this order: the write count, then the
			// expression-like count.
			additionalInfoTextView.setText(String.format(getResources().getString(R.string.unpa_lab1_additional_info_format), 
					unpaLabPreferenceData.getWriteCount(), unpaLabPreferenceData.getExpressionLikeCount()));
			
		}catch(Exception e){
			DLog.e(TAG, "update data error", e);
		}
	}
	
	private OnClickListener rootViewClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try{
				if(labData == null){
					return;
				}
				
				// Open the UnpaLab data list
				CommandOpenUnpaLabDataListActivity commandOpenUnpaLabDataListActivity = new CommandOpenUnpaLabDataListActivity(getContext(), labData);
				// Hands the current context and the bound item to the command, which opens the
				// list.
				commandOpenUnpaLabDataListActivity.execute();
				
			}catch(Exception e){
				DLog.e(TAG, "click error", e);
			}
		}
	};
}
