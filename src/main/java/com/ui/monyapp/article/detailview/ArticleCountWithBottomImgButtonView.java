/*
 * Composite row that inflates a layout holding an ArticleCountView and an
 * ArticleBottomImgButtonLayout, and hands each bound Feed to both. Every constructor runs init, so
 * the two child references are set right after construction unless inflation throws, in which case
 * the exception is logged and they stay null. updateData, setAnonymousMode and
 * setRecycledImageUtils forward to the children. The anonymous flag is also kept in this view.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.ArticleBottomImgButtonLayout;
import com.ui.monyapp.article.view.ArticleCountView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 게시물 하단의 Count 및 버튼들을 보여주는 레이아웃
 */
public class ArticleCountWithBottomImgButtonView extends RelativeLayout implements IItemView<Feed> {

	private static final String TAG = "ArticleCountWithBottomImgButtonView";

	private ArticleCountView articleCountView = null;
	private ArticleBottomImgButtonLayout bottomImgButton = null;

	private boolean isAnonymous = false;

	public ArticleCountWithBottomImgButtonView(Context context) {
		super(context);
		init();
	}

	public ArticleCountWithBottomImgButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ArticleCountWithBottomImgButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Forwards only to the button layout, with no null check, so it throws if init failed to find
	 * that child.
	 */
	public void setRecycledImageUtils(IRecycleUtils recycledUtil) {
		bottomImgButton.setRecycledImageUtils(recycledUtil);
	}

	private void init() {
		try {
			LayoutInflater.from(getContext()).inflate(
					R.layout.article_count_with_bottom_img_button_view, this);

			articleCountView = (ArticleCountView)findViewById(R.id.article_count_view);
			bottomImgButton = (ArticleBottomImgButtonLayout)findViewById(R.id.article_bottom_image_button_layout);
		} catch (Exception e) {
			UserLog.e(TAG, "init()", e);
		}
	}


	@Override
	public void updateData(Feed item) {
		// Exceptions from either child are swallowed without logging; a failure in the count view
		// also skips the button update.
		try {
			articleCountView.updateData(item);
			bottomImgButton.updateData(item);

		} catch (Exception e) {
		}
	}

	/**
	 * Unlike updateData, this checks each child for null, so the flag is stored and passed on even
	 * after a failed inflation.
	 */
	public void setAnonymousMode(boolean isAnonymous) {
		this.isAnonymous = isAnonymous;
		if(articleCountView != null) articleCountView.setAnonymousMode(isAnonymous);
		if(bottomImgButton != null) bottomImgButton.setAnonymousMode(this.isAnonymous);
	}
}
