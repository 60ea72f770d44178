/*
 * Shows one PlusEvent by inflating a layout that holds a SimplePlusEventView and a
 * ScrapDeleteImageView, and updateData passes the event to both. The delete button is visible only
 * when the view was built with isDeletable true. The scrap details from setScrapInfo and the
 * listener from setIDeleteScrap are stored here and handed to the delete button when it is
 * clicked.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.ScrapDeleteImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class TitledSimplePlusEventView extends RelativeLayout implements IItemView<PlusEvent>, IRecycleUtilsSetter{
	private static final String TAG = "TitledSimplePlusEventView";
	
	/**
	 * Held weakly so that this item view does not keep the image utilities reachable.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;
	
	/**
	 * scrap delete parameters
	 */
	private Pouch pouch = null;
	private ScrapType scrapType = null;
	/**
	 * Stays -1 until setScrapInfo supplies the list position that is forwarded to the delete
	 * button.
	 */
	private int position = -1;
	
	private boolean isDeletable = false;
	private WeakReference<ScrapDeleteImageView.IDeleteScrapListener> deleteScrapListener = null;
	
	private ScrapDeleteImageView deleteButtonView = null;
	private SimplePlusEventView simplePlusEventView = null;
	
	private PlusEvent plusEvent = null;
	
	public TitledSimplePlusEventView(Context context) {
		super(context);
		init();
	}
	
	public TitledSimplePlusEventView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public TitledSimplePlusEventView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * The flag is assigned after init, so it takes effect at the next updateData call rather than
	 * during inflation.
	 */
	public TitledSimplePlusEventView(Context context, boolean isDeletable) {
		super(context);
		init();
		this.isDeletable = isDeletable;
	}
	
	/**
	 * If inflation or a view lookup throws, the error is only logged and the child view fields may
	 * stay null.
	 */
	protected void init(){
		try{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View rootView = inflater.inflate(R.layout.titled_simple_plus_event_layout, this);
			
			deleteButtonView = (ScrapDeleteImageView) rootView.findViewById(R.id.delete);
			simplePlusEventView = (SimplePlusEventView) rootView.findViewById(R.id.simple_plus_event_view);
			deleteButtonView.setOnClickListener(deleteClickListener);
		}catch (Exception e){
			UserLog.e(TAG, "init error !!", e);
		}
	}
	
	@Override
	public void updateData(PlusEvent itemData) {
		// The field is assigned before the null check, so a null item clears the stored event but
		// leaves the shown content unchanged.
		this.plusEvent = itemData;
		if(itemData == null){
			return;
		}
		
		if(isDeletable){
			deleteButtonView.setVisibility(VISIBLE);
			deleteButtonView.updateData(this.plusEvent);
		}else{
			deleteButtonView.setVisibility(GONE);
		}
		
		simplePlusEventView.updateData(this.plusEvent);
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils utils) {
		this.recycledUtils = new WeakReference<IRecycleUtils>(utils);
		
		// Null when init failed, in which case the utilities are only stored.
		if(simplePlusEventView != null){
			simplePlusEventView.setRecycledImageUtils(utils);
		}
	}

	public void setIDeleteScrap(ScrapDeleteImageView.IDeleteScrapListener listener) {
		this.deleteScrapListener = new WeakReference<ScrapDeleteImageView.IDeleteScrapListener>(listener);
	}
	
	public void setScrapInfo(Pouch pouch, ScrapType scrapType, int position){
		this.pouch = pouch;
		this.scrapType = scrapType;
		this.position = position;
	}
	
	
	/**
	 * Passes the pouch, scrap type and position from setScrapInfo to the delete button, then hands
	 * it the listener from setIDeleteScrap.
	 */
	private OnClickListener deleteClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(deleteButtonView != null){
				deleteButtonView.onClick(pouch, scrapType, position);
				deleteButtonView.setIDeleteScrap(deleteScrapListener.get());
			}
		}
	};
}
