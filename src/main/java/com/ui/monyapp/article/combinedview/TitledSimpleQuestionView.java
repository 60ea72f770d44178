/*
 * Shows a question talk item from a Feed with a scrap delete icon layered in a FrameLayout.
 * Construction inflates the layout and attaches the icon's click handler. updateData sends the
 * feed to both children and applies the visibility chosen when the view was built. The pouch,
 * scrap type, position and delete listener are kept by setters and used only on click, so they
 * need to be set first.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.ScrapDeleteImageView.IDeleteScrapListener;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class TitledSimpleQuestionView extends FrameLayout implements IItemView<Feed>,IRecycleUtilsSetter {
	/**
	 * Holds the simple name of TitledSimplePowerReviewView, so log lines from this class carry
	 * that name.
	 */
	private static final String TAG = TitledSimplePowerReviewView.class.getSimpleName();
    private SimpleQuestionTalkView simpleQuestionTalkView = null;

	private ScrapDeleteImageView deleteImageView = null;

	/**
	 * Only the boolean constructor can turn this on; XML-inflated instances always hide the icon.
	 */
	private boolean isDeleteVisible = false;						//삭제 아이콘 보이기/숨기기
	/**
	 * Remains -1 until setScrapInfo is called, and is forwarded to the icon on click.
	 */
	private int position = -1;										//아이템 위치
	private Pouch pouch = null;										//pouch
	private ScrapType scrapType = null;								//스크랩 유형
	/**
	 * A weak reference, so the listener may be collected and get() can return null.
	 */
	private WeakReference<IDeleteScrapListener> deleteScrapListener = null;

	public TitledSimpleQuestionView(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}

	public TitledSimpleQuestionView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init();
	}
	
	public TitledSimpleQuestionView(Context context, boolean isDeleteVisible){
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
	
	private void init(){
		try {
			LayoutInflater mInflater = LayoutInflater.from(getContext());
			// Passing this as the root attaches the children here, so v is this view.
			View v = mInflater.inflate(R.layout.titled_simple_question_view_my_page, this);
            simpleQuestionTalkView = (SimpleQuestionTalkView)v.findViewById(R.id.simple_question_talk_view);

			// The lookup runs on this view rather than v, which gives the same result because v is
			// this view.
			deleteImageView = (ScrapDeleteImageView)findViewById(R.id.delete);
			deleteImageView.setOnClickListener(deleteButtonClickListener);
		} catch (Exception e) {
			// On failure the child fields may stay null, and later calls then throw inside their
			// own catch blocks.
			DLog.e(TAG, "init error", e);
		}

	}

	@Override
	public void updateData(Feed feed) {
		// A null feed leaves the previously shown content untouched.
		if(feed == null) return;
		try {
            simpleQuestionTalkView.updateData(feed);

			deleteImageView.updateData(feed);
			if(isDeleteVisible) {
				deleteImageView.setVisibility(VISIBLE);
			} else {
				// INVISIBLE keeps the icon's space within the frame instead of removing it as GONE
				// would.
				deleteImageView.setVisibility(INVISIBLE);
			}
		} catch (Exception e) {
			DLog.e(TAG, "update data error !!", e);
		}
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils rircleUtils) {
		try {
			// Only the question view gets the recycle utilities; the delete icon does not.
			simpleQuestionTalkView.setRecycledImageUtils(rircleUtils);
		} catch (Exception e) {
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}

	private View.OnClickListener deleteButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v){
			try {
				// The icon gets the stored scrap info before it gets the listener; without a prior
				// setIDeleteScrap call, the null reference throws and the error is logged.
				deleteImageView.onClick(pouch,scrapType,position);
				deleteImageView.setIDeleteScrap(deleteScrapListener.get());
			} catch (Exception e) {
				DLog.e(TAG, "click error", e);
			}
			
		}
	};
}
