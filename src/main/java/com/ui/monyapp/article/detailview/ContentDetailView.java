/*
 * Displays a feed's full content with hashtags, its counts and its bottom buttons. Each
 * constructor inflates the layout into this view and binds the three child views; updateData then
 * hands the content abstract to the hashtag view and the whole feed to the count view and the
 * button layout.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.ArticleBottomImgButtonLayout;
import com.ui.monyapp.article.view.ArticleCountView;
import com.ui.monyapp.tag.view.HashTagDetailTextView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class ContentDetailView extends FrameLayout implements IItemView<Feed> {
	private final static String TAG = "ContentDetailView";

	protected HashTagDetailTextView hashTagTextView = null;
	private ArticleCountView articleCountView = null;
	private ArticleBottomImgButtonLayout bottomButtonLayout = null;

	protected View rootView = null;

	public ContentDetailView(Context context) {
		super(context);
		init();
	}

	public ContentDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ContentDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init() {
		// Inflating with this as the root attaches the layout and returns this view, so rootView
		// is the view itself.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.content_detail_view_layout, this);
		setView();
	}

	protected void setView() {
		hashTagTextView = (HashTagDetailTextView) rootView.findViewById(R.id.article_content_full_view);
		articleCountView = (ArticleCountView) rootView.findViewById(R.id.article_count_view);
		bottomButtonLayout = (ArticleBottomImgButtonLayout) rootView.findViewById(R.id.article_bottom_image_button_layout);

	}

	@Override
	public void updateData(Feed data) {
		// Any exception, for example from a null feed, is logged and skips the updates that follow
		// it.
		try {
			if(hashTagTextView != null) {
				hashTagTextView.updateData(data.convertContentAbstract());
			}
			articleCountView.updateData(data);

			bottomButtonLayout.updateData(data);
		} catch (Exception ex) {
			UserLog.e(TAG, " updateData()", ex);
		}
	}

	/**
	 * Only the bottom button layout receives the recycle helper.
	 */
	public void setRecycledImageUtils(IRecycleUtils helper) {
		bottomButtonLayout.setRecycledImageUtils(helper);
	}
}
