/*
 * Wraps a photo item view and a scrap delete icon in one list row for BeautyShot data. The
 * constructors inflate the layout and attach a click handler to the icon. updateData feeds the
 * same photo to both children and applies the visibility chosen at construction. Scrap info and
 * the delete listener are stored by their setters and read only when the icon is tapped, so both
 * setters should run before the row is shown.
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
import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class TitledSimplePhotoView extends RelativeLayout implements IItemView<BeautyShot>, IRecycleUtilsSetter {
	private static final String TAG = TitledSimplePhotoView.class.getSimpleName();
	private SimplePhotoView simplePhotoView = null;
	private ScrapDeleteImageView deleteImageView = null;
	/**
	 * Set only through the boolean constructor; XML-created instances leave it false and always
	 * hide the icon.
	 */
	private boolean isDeleteVisible = false;						//삭제 아이콘 보이기/숨기기
	/**
	 * Keeps -1 until setScrapInfo supplies the item's place in the list.
	 */
	private int position = -1;										//아이템 위치
	private Pouch pouch = null;										//pouch
	private ScrapType scrapType = null;								//스크랩 유형
	/**
	 * A weak reference, so the row never prevents the listener from being garbage collected; get()
	 * may yield null.
	 */
	private WeakReference<IDeleteScrapListener> deleteScrapListener = null;
	
	public TitledSimplePhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TitledSimplePhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public TitledSimplePhotoView(Context context, boolean isDeleteVisible){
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
			// Because this is passed as the root, the inflated children are attached here and v is
			// this same view.
			View v = mInflater.inflate(R.layout.titled_simple_photo_view, this);
			simplePhotoView = (SimplePhotoView)v.findViewById(R.id.simple_photo_view);
			deleteImageView = (ScrapDeleteImageView)v.findViewById(R.id.delete);
			deleteImageView.setOnClickListener(deleteButtonClickListener);
			
		} catch (Exception e) {
			// After a failure the child fields can stay null, so the other methods' catch blocks
			// will log the resulting exceptions.
			DLog.e(TAG, "init error", e);
		}
	}

	@Override
	public void updateData(BeautyShot photo) {
		// A null photo is ignored, and the previous content stays on screen.
		if(photo == null) return;
		try {
			simplePhotoView.updateData(photo);
			deleteImageView.updateData(photo);
			
			if(isDeleteVisible) {
				deleteImageView.setVisibility(VISIBLE);
			} else {
				// INVISIBLE keeps the icon's layout space, unlike GONE, so rows line up whether or
				// not deletion is offered.
				deleteImageView.setVisibility(INVISIBLE);
			}
		} catch (Exception e) {
			DLog.e(TAG, " updateData()", e);
		}
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils rircleUtils) {
		try {
			// The delete icon is not handed these utilities; only the photo view is.
			simplePhotoView.setRecycledImageUtils(rircleUtils);
		} catch (Exception e) {
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}

	private View.OnClickListener deleteButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v){
			try {
				// The icon receives the pouch, type and position first, then the listener; without
				// an earlier setIDeleteScrap call the reference is null and the exception ends up
				// in the log.
				deleteImageView.onClick(pouch,scrapType,position);
				deleteImageView.setIDeleteScrap(deleteScrapListener.get());
			} catch (Exception e) {
				DLog.e(TAG, "click error", e);
			}
			
		}
	};
}
