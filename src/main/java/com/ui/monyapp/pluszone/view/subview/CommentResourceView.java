/*
 * Picks one of three child views to display a comment's attached resource and forwards data to it.
 * updateData checks the resource's runtime type: LinkObject goes to the link view and VideoObject
 * to the video view. Anything else goes to the image view, including a null resource. Exactly one
 * child is left VISIBLE and the other two are GONE. The image loader is passed to all three
 * children, while the fragment manager goes only to the video child. Callers are expected to set
 * both before or alongside updateData.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.R;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.object.LinkObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class CommentResourceView extends RelativeLayout implements IItemView<Comment>, IRecycleUtilsSetter {

	private static final String TAG = CommentResourceView.class.getSimpleName();
	
	/**
	 * The three children come from the inflated layout. Their fields stay null if inflation fails,
	 * and the null checks in the setters then skip them.
	 */
	private CommentImageResourceView commentImageResourceView = null;
	private CommentLinkResourceView commentLinkResourceView = null;
	private CommentVideoResourceView commentVideoResourceView = null;
	
	public CommentResourceView(Context context) {
		super(context);
		init(context);
	}

	public CommentResourceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommentResourceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		try {
			View view = LayoutInflater.from(context).inflate(R.layout.comment_resource_view_layout, this);
			commentImageResourceView = (CommentImageResourceView)view.findViewById(R.id.comment_image_resource_view);
			commentLinkResourceView = (CommentLinkResourceView)view.findViewById(R.id.comment_link_resource_view);
			commentVideoResourceView = (CommentVideoResourceView)view.findViewById(R.id.comment_video_resource_view);
		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}
	
	@Override
	public void updateData(Comment data) {
		// Null comments keep whatever child was last shown, because the visibility switches below
		// are skipped.
		if(data == null) {
			return;
		}
		try {
			ResourceObject resourceData = data.getResourceObject();
			// The order of checks matters: link first, then video, and everything else falls
			// through to the image branch.
			if(resourceData instanceof LinkObject) {
				commentImageResourceView.setVisibility(View.GONE);
				commentLinkResourceView.setVisibility(View.VISIBLE);
				commentVideoResourceView.setVisibility(View.GONE);
				commentLinkResourceView.updateData(resourceData);
			} else if((resourceData instanceof VideoObject)) {
				commentImageResourceView.setVisibility(View.GONE);
				commentLinkResourceView.setVisibility(View.GONE);
				commentVideoResourceView.setVisibility(View.VISIBLE);
				// True only when the type is non-null and equals CommentType.comment. For example,
				// a null type gives false, and so does any other enum value.
				boolean isReply = (data.getCommentType()==null||!CommentType.comment.equals(data.getCommentType())) ? false : true;
				commentVideoResourceView.setIsReplyComment(isReply);
				commentVideoResourceView.updateData(resourceData);
			} else {
				// A null resource also lands here. CommentImageResourceView.updateData returns on
				// null, so only the visibility changes.
				commentImageResourceView.setVisibility(View.VISIBLE);
				commentLinkResourceView.setVisibility(View.GONE);
				commentVideoResourceView.setVisibility(View.GONE);
				// The author and time are set before updateData so the image child's click handler
				// reads this comment's values.
				commentImageResourceView.setCommentInfo(data.getUserName(), data.getCreatedAt());
				commentImageResourceView.updateData(resourceData);
			}
		} catch (Exception e) {
			DLog.e(TAG, "update data error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils utils) {
		try {
			// Each child is null-checked on its own, so one failed lookup does not stop the others
			// from getting the loader.
			if(commentImageResourceView != null) commentImageResourceView.setRecycledImageUtils(utils);
			if(commentLinkResourceView != null) commentLinkResourceView.setRecycledImageUtils(utils);
			if(commentVideoResourceView != null) commentVideoResourceView.setRecycledImageUtils(utils);
		} catch (Exception e) {
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}

	/**
	 * Only the video child takes a fragment manager. The image and link children do not use one.
	 */
	public void setFragmentManager(FragmentManager fragmentManager) {
		try {
			if(commentVideoResourceView != null) commentVideoResourceView.setFragmentManager(fragmentManager);
		} catch (Exception e) {
			DLog.e(TAG, "set fragment manager error", e);
		}
	}
}
