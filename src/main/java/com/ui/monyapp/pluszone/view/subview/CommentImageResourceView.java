/*
 * Shows an image or GIF attached to a comment and opens a non-downloadable viewer when it is
 * tapped. The parent calls setCommentInfo with the author and creation time before updateData. The
 * click handler reads that state later as the viewer's title and subtitle. setRecycledImageUtils
 * stores the image loader weakly, and updateData asks it to draw the resource into a fixed-size
 * image view. A tap works from the last resource stored by updateData, so a click before any data
 * arrives does nothing.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenDownloadableImageActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;
import java.util.Date;

import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class CommentImageResourceView extends RelativeLayout implements IItemView<ResourceObject>, IRecycleUtilsSetter {

	private static final String TAG = CommentImageResourceView.class.getSimpleName();
	
	/**
	 * Held weakly, so this view does not keep the loader alive. Once it is collected, get()
	 * returns null and image loads are skipped.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;
	
	private ImageView imageResourceImageView = null;
	
	/**
	 * Kept only for the click handler, which uses it as the viewer title.
	 */
	private String userName = null;
	private Date createdAt = null;
	/**
	 * Last resource shown, read by the click handler. It is set before the image load, so it
	 * updates even if the load throws.
	 */
	private ResourceObject resourceData = null;
	
	public CommentImageResourceView(Context context) {
		super(context);
		init(context);
	}

	public CommentImageResourceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommentImageResourceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		try {
			View view = LayoutInflater.from(context).inflate(R.layout.comment_image_resource_view_layout, this);
			imageResourceImageView = (ImageView)view.findViewById(R.id.comment_image);
			// rootViewClickListener is a field initializer, which runs after super() and before
			// this init call, so the listener is already non-null here.
			view.setOnClickListener(rootViewClickListener);
			SizeUtilClass.getInstance().setViewSize(imageResourceImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}
	
	public void setCommentInfo(String userName, Date createdAt) {
		try {
			this.userName = userName;
			this.createdAt = createdAt;
		} catch (Exception e) {
			DLog.e(TAG, "set comment info error", e);
		}
	}
	
	@Override
	public void updateData(ResourceObject data) {
		if(data == null) {
			return;
		}
		try {
			resourceData = data;
			// GifObject is passed as a flag so the loader can treat animated images differently
			// while using the same uuid path.
			boolean isGif = (data instanceof GifObject);
			if(recycledUtils!=null && recycledUtils.get()!=null) {
				recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid,isGif, data.getImageResourceUuid(), imageResourceImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
			}
		} catch (Exception e) {
			DLog.e(TAG,"update data error",e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils utils) {
		try {
			recycledUtils = new WeakReference<IRecycleUtils>(utils);
		} catch (Exception e) {
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}

	private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				if(resourceData == null) {
					return;
				}
				// Other resource kinds are ignored on tap, and both accepted kinds go through the
				// same command.
				if((resourceData instanceof ImageObject) || (resourceData instanceof GifObject)) {
					CommandOpenDownloadableImageActivity command = new CommandOpenDownloadableImageActivity(getContext(), resourceData);
					command.setDownloadable(false);
					command.setTitle(userName);
					// With no creation time the subtitle is null instead of a formatted string,
					// with "yy.MM.dd" passed as the pattern when a time is present.
					command.setSubtitle((createdAt!=null?UtilityClass.getDateStringByCreatedAt(createdAt,"yy.MM.dd"):null));
					command.execute();
				}
			} catch (Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};
}
