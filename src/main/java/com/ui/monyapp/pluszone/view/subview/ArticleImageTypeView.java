/*
 * Shows one image resource inside an article feed and opens it full-screen on tap. updateData
 * narrows the resource to an ImageObject, asks the image loader inherited from
 * ArticleCommonTypeView to draw it at full width, and wires a click that opens an image pager over
 * the inherited source and description lists. It then shows or hides the inherited description
 * view and always hands the resource to the base class. updateBaseData is the feed entry point and
 * unwraps NoPaddingImageTypeData into that same path.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.ArticleCommonTypeView;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.pluszone.data.NoPaddingImageTypeData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleImageTypeView extends ArticleCommonTypeView implements IBaseHomeView<NoPaddingImageTypeData> {

	private static final String TAG = ArticleImageTypeView.class.getSimpleName();

	public ArticleImageTypeView(Context context) {
		super(context);
	}

	public ArticleImageTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void updateData(final ResourceObject resourceObject) {
		try {
			if(resourceObject!=null && (resourceObject instanceof ImageObject)) {
				final ImageObject imageObject = (ImageObject)resourceObject;
				// The loader sits behind a reference that may already be empty, so the load is
				// skipped rather than failing.
				if(recycledUtils!=null && recycledUtils.get()!=null) {
					recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, imageObject.getImageResourceUuid(), imageResourceView, SizeUtilClass.Criteria.WIDTH_FULL, R.drawable.product_background));
				}
				imageResourceView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(imageObject == null) {
							return;
						}
						try {
							String uuid = imageObject.getImageResourceUuid();
							// The pager opens at the tapped uuid, while the inherited lists supply
							// every page and caption.
							CommandOpenImgPagerActivity command = new CommandOpenImgPagerActivity(getContext(), uuid);
							command.setUuidList(imageVideoSrc);
							command.setDescList(imageVideoDescription);
							command.execute();
						} catch (Exception e) {
							DLog.e(TAG," imageVideoView.onClick()",e);
						}
					}
				});
				
				// An empty or null description hides the view with GONE, so it takes no layout
				// space.
				if (!TextUtils.isEmpty(imageObject.getDesc())) {
					description.setVisibility(View.VISIBLE);
					description.updateData(imageObject.getDesc());
				} else {
					description.setVisibility(View.GONE);
				}

			} 
		} catch (Exception e) {
			DLog.e(TAG," updateData()",e);
		}
		
		// This call is outside the try, so it runs for null and non-image input too, and its
		// exceptions are not caught here.
		super.updateData(resourceObject);
	}

	@Override
	public void updateBaseData(NoPaddingImageTypeData data) {
		// A null wrapper is dropped here, and a wrapper holding a null resource still reaches
		// updateData.
		if(data == null) {
			return;
		}
		try {
			updateData(data.getResourceObject());
		} catch (Exception e) {
			DLog.e(TAG,"update base data error",e);
		}
	}
}
