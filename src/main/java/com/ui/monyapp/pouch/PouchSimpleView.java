/*
 * A list row view that inflates a layout with an image and a name and fills them from a Pouch.
 * Images load through an IRecycleUtils helper held weakly, which must be set with
 * setRecycledImageUtils before updateData for the pouch's first image to load. Without a helper,
 * or when the pouch has no images, a fixed placeholder drawable is shown instead.
 */
package com.ui.monyapp.pouch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.size.SizeUtilClass.Criteria;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Pouch;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * {@link #setRecycledImageUtils(IRecycleUtils)} will load image cache in ImageView with {@link ImageCacheTag#small}
 * @see IRecycleUtils
 */
public class PouchSimpleView extends RelativeLayout implements IItemView<Pouch>, IRecycleUtilsSetter {

	private static final String TAG = PouchSimpleView.class.getSimpleName();
	
	/**
	 * A weak reference, so get() may return null after collection, which updateData checks before
	 * loading.
	 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	
	private ImageView image = null;
	private TextView name = null;
	
	public PouchSimpleView(Context context) {
		super(context);
		init();
	}

	public PouchSimpleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PouchSimpleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
		mRecycledUtils = new WeakReference<IRecycleUtils>(recycledUtils);
	}
	
	/**
	 * Shared by all three constructors so that code and XML creation build the same children, with
	 * the layout attached to this view as its parent.
	 */
	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.pouch_simple_view, this);
		image = (ImageView) findViewById(R.id.image);
		name = (TextView) findViewById(R.id.name);
		SizeUtilClass.getInstance().setViewSize(image, 0, Criteria.VIEW_RECT);
	}
	
	@Override
	public void updateData(Pouch data) {
		if(data == null)
			return;
		try {
			// A null or empty name leaves the previous text in place, so a reused row can keep an
			// earlier pouch's name.
			if(!TextUtils.isEmpty(data.getName()))
				name.setText(data.getName());
			
			// Only the first image in the list is requested, at the small cache size, together
			// with the target view, VIEW_RECT sizing and R.drawable.bs_eye.
			if(mRecycledUtils != null && mRecycledUtils.get() != null && data.getImages() != null && !data.getImages().isEmpty()){
				mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, 
						data.getImages().get(0), image, 
						Criteria.VIEW_RECT, R.drawable.bs_eye));
			}else{
				image.setImageResource(R.drawable.product_background);
			}
			
		} catch (Exception ex) {
			// Exceptions are logged and swallowed, so one bad item does not stop the row from
			// being drawn.
			UserLog.e(TAG, " update data error !!", ex);
		}
	}
}
