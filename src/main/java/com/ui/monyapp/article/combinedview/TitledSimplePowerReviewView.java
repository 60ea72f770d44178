/*
 * Combines a power review item, fed from a Feed, with a scrap delete icon in a single row.
 * Construction inflates the layout and wires the icon's click. updateData pushes the feed into
 * both children and sets the icon's visibility from the constructor flag. The click handler
 * forwards whatever setScrapInfo and setIDeleteScrap stored last, so callers set those before the
 * row can be tapped.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.ScrapDeleteImageView.IDeleteScrapListener;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class TitledSimplePowerReviewView extends RelativeLayout implements IItemView<Feed>, IRecycleUtilsSetter {
	/**
	 * Unlike the other rows this tag is an instance field, but it holds the same simple class
	 * name.
	 */
	private final String TAG = TitledSimplePowerReviewView.class.getSimpleName();
	private SimplePowerReviewView simplePowerReviewView = null;
	private ScrapDeleteImageView deleteImageView = null;
	
	/**
	 * Only the boolean constructor changes this; layouts inflated from XML keep the icon hidden.
	 */
	private boolean isDeleteVisible = false;						//삭제 아이콘 보이기/숨기기
	/**
	 * Defaults to -1 and is passed straight through to the icon when it is clicked.
	 */
	private int position = -1;										//아이템 위치
	private Pouch pouch = null;										//pouch
	private ScrapType scrapType = null;								//스크랩 유형
	/**
	 * Weakly held, so the listener can be collected while this row still exists, after which get()
	 * returns null.
	 */
	private WeakReference<IDeleteScrapListener> deleteScrapListener = null;
	
	public TitledSimplePowerReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TitledSimplePowerReviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TitledSimplePowerReviewView(Context context, boolean isDeleteVisible){
		super(context);
		this.isDeleteVisible = isDeleteVisible;
		init();
	}
	
	public void setScrapInfo(Pouch pouch, ScrapType scrapType, int position){
		this.pouch = pouch;
		this.scrapType = scrapType;
		this.position = position;
	}
	
	public void setIDeleteScrap(IDeleteScrapListener deleteScrapListener){
		this.deleteScrapListener = new WeakReference<IDeleteScrapListener>(deleteScrapListener);
	}
	
	private void init() {
		try {
			LayoutInflater mInflater = LayoutInflater.from(getContext());
			// With this as the root the layout's children become this view's children, and inflate
			// returns this view.
			View v = mInflater.inflate(R.layout.titled_simple_power_review_view, this);
			simplePowerReviewView = (SimplePowerReviewView)v.findViewById(R.id.simple_power_review_view);
			deleteImageView = (ScrapDeleteImageView)v.findViewById(R.id.delete);
			deleteImageView.setOnClickListener(deleteButtonClickListener);

		} catch (Exception e) {
			// If inflation or a cast fails, the child fields stay null and every later call fails
			// inside its own try block.
			DLog.e(TAG, "init error", e);
		}
	}

	@Override
	public void updateData(Feed data) {
		// A null feed returns at once, keeping the row's earlier content.
		if(data == null) return;
		try {
			simplePowerReviewView.updateData(data);
			deleteImageView.updateData(data);
			
			if(isDeleteVisible) {
				deleteImageView.setVisibility(VISIBLE);
			} else {
				// INVISIBLE leaves the icon's space reserved, so the review keeps the same
				// position with or without deletion.
				deleteImageView.setVisibility(INVISIBLE);
			}
		} catch (Exception e) {
			DLog.e(TAG, " updateData()", e);
		}
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils rircleUtils) {
		try {
			// Recycle utilities go only to the review view; the delete icon never receives them.
			simplePowerReviewView.setRecycledImageUtils(rircleUtils);
		} catch (Exception e) {
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}

	private View.OnClickListener deleteButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v){
			try {
				// Scrap info is handed to the icon before the listener; if no listener was ever
				// set, the null reference throws and the error is logged.
				deleteImageView.onClick(pouch,scrapType,position);
				deleteImageView.setIDeleteScrap(deleteScrapListener.get());
			} catch (Exception e) {
				DLog.e(TAG, "click error", e);
			}
			
		}
	};

}
