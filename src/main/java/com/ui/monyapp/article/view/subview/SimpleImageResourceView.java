/*
 * Shows a thumbnail for a ResourceObject with an overlay chosen by its subtype. updateData asks
 * the weakly held IRecycleUtils loader for the image under the mid cache tag, then sets the
 * visibility of the play label and the text overlay. Images and unrecognised types show neither
 * overlay, text objects show their content in the text view, and videos show the play label. If
 * the loader has not been set through setRecycledImageUtils, or has been cleared, the image step
 * is skipped but the overlays still update.
 */
package com.ui.monyapp.article.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class SimpleImageResourceView extends FrameLayout implements
		IItemView<ResourceObject>, IRecycleUtilsSetter {

	private static final String TAG = "SimpleImageResourceView";
	/**
	 * Weak so this view does not keep the loader alive; a cleared reference only skips image
	 * loading.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;
	private ImageView resourceImageView = null;
	private TextView textResourceView = null;
	private View playLabelView = null;

	public SimpleImageResourceView(Context context) {
		super(context);
		init();
	}

	public SimpleImageResourceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SimpleImageResourceView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init() {
		try {
			View view = LayoutInflater.from(this.getContext()).inflate(
					R.layout.simple_image_resource_view_layout, this);
			this.resourceImageView = (ImageView) view
					.findViewById(R.id.resource_image_view);
			this.textResourceView = (TextView) view
					.findViewById(R.id.text_resource_view);
			this.playLabelView = view
					.findViewById(R.id.play_image_label_view);
		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}

	@Override
	public void updateData(ResourceObject resourceObject) {

		// A null resource leaves the view as it was last shown.
		if (resourceObject == null)
			return;

		try {
			// True only for a GifObject; the flag is passed to PhotoToLoad along with the image
			// uuid.
			boolean useGif = resourceObject instanceof GifObject;
			if (this.recycledUtils != null && this.recycledUtils.get() != null) {

				// A resource without an image uuid makes no load request, so the image view keeps
				// whatever it last showed.
				if (resourceObject.getImageResourceUuid() != null)
					this.recycledUtils.get().showImage(
							new PhotoToLoad(
									ImageCacheTag.mid,
									useGif,
									resourceObject.getImageResourceUuid(),
									this.resourceImageView,
									SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
			}
			
			// Every branch sets both overlays explicitly, so reusing the view for another resource
			// never carries over the previous overlay state.
			if(resourceObject instanceof ImageObject){
				
				if(this.playLabelView != null){
					this.playLabelView.setVisibility(View.INVISIBLE);
				}
				if(this.textResourceView != null){
					this.textResourceView.setVisibility(View.INVISIBLE);
				}
			
			}else if(resourceObject instanceof TextObject){
				
				if(this.playLabelView != null){
					this.playLabelView.setVisibility(View.INVISIBLE);
				}
				if(this.textResourceView != null){
					this.textResourceView.setVisibility(View.VISIBLE);
					// Only text resources write this view's text; the other branches hide it
					// without clearing the old text.
					this.textResourceView.setText( ((TextObject) resourceObject).getContent() );
				}
				
			}else if(resourceObject instanceof VideoObject){
				
				if(this.playLabelView != null){
					this.playLabelView.setVisibility(View.VISIBLE);
				}
				if(this.textResourceView != null){
					this.textResourceView.setVisibility(View.INVISIBLE);
				}
				
			}else{
				
				if(this.playLabelView != null){
					this.playLabelView.setVisibility(View.INVISIBLE);
				}
				if(this.textResourceView != null){
					this.textResourceView.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update data error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		try {
			this.recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
		} catch (Exception e) {
			UserLog.e(TAG, "set recycled image utils error", e);
		}
	}

}
