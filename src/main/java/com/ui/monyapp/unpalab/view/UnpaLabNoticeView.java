/*
 * Renders one UnpaLabPreferenceData item as a notice card. init inflates the layout, underlines
 * the see-more label and attaches a click listener to the selector view; updateData fills the
 * title and description and asks for the background image. A click opens the notice screen with
 * the notice of the last bound item, so nothing opens until updateData has received a non-null
 * item. Each step catches and logs its own exceptions.
 */
package com.ui.monyapp.unpalab.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMoreNoticeActivity;
import com.ui.monyapp.unpalab.data.UnpaLabPreferenceData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.type.NoticeType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Notice view of Unpa Lab.
 */
public class UnpaLabNoticeView extends RelativeLayout implements IItemView<UnpaLabPreferenceData>, IRecycleUtilsSetter{
	private final String TAG = "UnpaLabNoticeView";
	
	/**
	 * Held weakly so the view does not extend the loader's lifetime; a cleared reference just
	 * skips the image request.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;
	
	private ImageView backgroundImageView = null;
	private TextView titleTextView = null;
	private UnpaLabPreferenceData labData = null;
	private TextView descriptionTextView = null;
	
	public UnpaLabNoticeView(Context context) {
		super(context);
		init();
	}

	public UnpaLabNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UnpaLabNoticeView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Each constructor calls this. A failure is logged and leaves the later fields null, so
	 * updateData's calls then throw inside its own try and are logged.
	 */
	private void init() {
		
		try{
			View rootView = null;
			rootView = LayoutInflater.from(getContext()).inflate(R.layout.unpa_lab_notice_view_layout, this);
			
			// Layout SizeControl
			backgroundImageView = (ImageView) rootView.findViewById(R.id.unpa_lab_image_view);
			titleTextView = (TextView) rootView.findViewById(R.id.unpa_lab_title_text);
			descriptionTextView = (TextView) rootView.findViewById(R.id.unpa_lab_description_text);
			TextView seeMoreTextView = (TextView) rootView.findViewById(R.id.unpa_lab_notice_text);
			View selectorView = rootView.findViewById(R.id.selector_view);
			
			// Wraps the text set by the layout so a span can be applied; the underline runs from
			// index 0 to the full length, with flags 0.
			SpannableString content = new SpannableString(seeMoreTextView.getText());
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			seeMoreTextView.setText(content);
			
			// Only the selector view takes clicks here, not the whole root.
			selectorView.setOnClickListener(rootViewClickListener);
			
			// Sizes the background image view with VIEW_RECT, the same criteria used in the image
			// request below.
			SizeUtilClass.getInstance().setViewSize(backgroundImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
		
		}catch(Exception e){
			UserLog.e(TAG, "init error !!", e);
		}
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}

	@Override
	public void updateData(UnpaLabPreferenceData unpaLabPreferenceData) {
		// A null item is ignored, and the previous contents and stored item stay as they were.
		if(unpaLabPreferenceData == null){
			return;
		}
		
		try{
			labData = unpaLabPreferenceData;
			
			titleTextView.setText(unpaLabPreferenceData.getTitle());
			descriptionTextView.setText(unpaLabPreferenceData.getDescription());
			
			// Skipped when no recycle utils were set or the weak referent was cleared; the view
			// then shows no loaded background.
			if(recycledUtils != null && recycledUtils.get() != null){
				recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, "d5dd5efc-a746-4f3d-9e1c-05a5b5d7939d", backgroundImageView, 
						SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
			}
			
		}catch(Exception e){
			UserLog.e(TAG, "update data error", e);
		}
	}
	
	private OnClickListener rootViewClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try{
				if(labData == null){
					return;
				}
				
				// Open the notice detail
				CommandOpenMoreNoticeActivity commandOpenMoreNoticeActivity = new CommandOpenMoreNoticeActivity(getContext(), NoticeType.notice);
				commandOpenMoreNoticeActivity.setNotice(labData.getNotice());
				commandOpenMoreNoticeActivity.execute();
				
			}catch(Exception e){
				UserLog.e(TAG, "click error", e);
			}
		}
	};
}
