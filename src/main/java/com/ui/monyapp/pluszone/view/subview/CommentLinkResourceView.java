/*
 * Shows a web link attached to a comment and opens it when tapped. updateData accepts only
 * LinkObject. It fills the description text and the host name taken from the link's uuid, then
 * asks the weakly held image loader for the preview image. The stored link is what the root click
 * listener later opens through IssueOpenHelper as a weblink. Until a link arrives, taps do
 * nothing.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.weblink.WebLinkManager;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.object.LinkObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class CommentLinkResourceView extends RelativeLayout implements IItemView<ResourceObject>, IRecycleUtilsSetter{

	private static final String TAG = CommentLinkResourceView.class.getSimpleName();
	
	/**
	 * Weak, so a collected loader simply means no preview image is drawn.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;
	
	private TextView linkDescriptionTextView = null;
	private TextView linkUrlTextView = null;
	private ImageView linkImageView = null;
	
	/**
	 * Stays at the previous link when updateData receives a non-link resource, because that path
	 * returns before assigning.
	 */
	private LinkObject linkResourceObject = null;
	
	public CommentLinkResourceView(Context context) {
		super(context);
		init(context);
	}

	public CommentLinkResourceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommentLinkResourceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		try {
			View view = LayoutInflater.from(context).inflate(R.layout.comment_link_resource_view_layout, this);
			linkDescriptionTextView = (TextView)view.findViewById(R.id.link_description_text_view);
			linkUrlTextView = (TextView)view.findViewById(R.id.link_url_text_view);
			linkImageView = (ImageView)view.findViewById(R.id.link_resource_image_view);
			// The listener field is set by its initializer before init runs, so the click is
			// attached to a live listener.
			view.setOnClickListener(rootViewClickListener);
		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}

	@Override
	public void updateData(ResourceObject data) {
		if(data == null) {
			return;
		}
		try {
			if(!(data instanceof LinkObject)) {
				return;
			}
			linkResourceObject = ((LinkObject)data);
			linkDescriptionTextView.setText(linkResourceObject.getDesc());
			// The link's uuid is treated as the URL, and only its host name is shown, not the full
			// address.
			linkUrlTextView.setText(WebLinkManager.getHostName(linkResourceObject.getUuid()));
			if(recycledUtils!=null && recycledUtils.get()!=null) {
				// The placeholder here is a background color resource, not a drawable, and no
				// cache tag is passed.
				recycledUtils.get().showImage(new PhotoToLoad(data.getImageResourceUuid(), linkImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.background_color));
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
			DLog.e(TAG, "set recycled image utils error",e);
		}
	}
	
	private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				if(linkResourceObject != null) {
					// The connected-type name string tells IssueOpenHelper to route the uuid as a
					// web link.
					IssueOpenHelper.open(getContext(), ConnectedType.weblink.name(), linkResourceObject.getUuid());
				}
			} catch (Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};
}
