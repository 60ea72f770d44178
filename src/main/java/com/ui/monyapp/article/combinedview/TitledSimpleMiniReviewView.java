/*
 * Shows a mini review as a list item, with a scrap delete icon beside it. Construction inflates
 * the layout and attaches the icon's click handler. updateData then passes the review to both
 * child views and shows or hides the icon according to the flag fixed at construction.
 * setScrapInfo and setIDeleteScrap store the pouch, scrap type, position and listener that the
 * click handler later forwards to the icon, so they belong before the item can be tapped.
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
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class TitledSimpleMiniReviewView extends RelativeLayout implements IItemView<MiniReview>,IRecycleUtilsSetter {
	private static final String TAG = TitledSimpleMiniReviewView.class.getSimpleName();
	private SimpleMiniReviewView simpleMiniReviewView = null;
	private ScrapDeleteImageView deleteImageView = null;
	
	/**
	 * Only the boolean constructor sets this; views inflated from XML keep false, so their icon
	 * stays hidden.
	 */
	private boolean isDeleteVisible = false;						//삭제 아이콘 보이기/숨기기
	/**
	 * Stays -1 until setScrapInfo is called, and is forwarded unchanged to the icon on click.
	 */
	private int position = -1;										//아이템 위치
	private Pouch pouch = null;										//pouch
	private ScrapType scrapType = null;								//스크랩 유형
	/**
	 * Held weakly so this view does not keep the listener alive; get() can return null once it has
	 * been collected.
	 */
	private WeakReference<IDeleteScrapListener> deleteScrapListener = null;
	
	public TitledSimpleMiniReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TitledSimpleMiniReviewView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TitledSimpleMiniReviewView(Context context, boolean isDeleteVisible){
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
			// Inflating with this as the root attaches the layout's children to this view and
			// returns it, so the lookups below search those children.
			View v = mInflater.inflate(R.layout.titled_simple_mini_review_view, this);
			simpleMiniReviewView = (SimpleMiniReviewView)v.findViewById(R.id.simple_mini_review_view);
			deleteImageView = (ScrapDeleteImageView)v.findViewById(R.id.delete);
			deleteImageView.setOnClickListener(deleteButtonClickListener);
			
		} catch (Exception e) {
			// A failure here leaves the child fields null, so later calls throw and are logged by
			// their own catch blocks.
			DLog.e(TAG, " init()", e);
		}
	}

	@Override
	public void updateData(MiniReview data) {
		// A null item returns early and leaves whatever the view last showed in place.
		if(data==null) return;
		try {
			simpleMiniReviewView.updateData(data);
			deleteImageView.updateData(data);
			
			if(isDeleteVisible) {
				deleteImageView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the icon's space, so the review does not shift
				// between the two modes.
				deleteImageView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			DLog.e(TAG, " updateData()", e);
		}
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils rircleUtils) {
		try {
			// Only the inner review view receives the recycle utilities; the delete icon gets
			// none.
			simpleMiniReviewView.setRecycledImageUtils(rircleUtils);
		} catch (Exception e) {
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}

	private View.OnClickListener deleteButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v){
			try {
				// The stored scrap info reaches the icon before the listener does; if
				// setIDeleteScrap was never called, the reference is null and the exception is
				// logged below.
				deleteImageView.onClick(pouch,scrapType,position);
				deleteImageView.setIDeleteScrap(deleteScrapListener.get());
			} catch (Exception e) {
				DLog.e(TAG, "click error", e);
			}
		}
	};
}
