/*
 * Feed item view that keeps all of the base behavior and only chooses the standard story feed item
 * layout for inflation.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ui.monyapp.R;

public class StoryFeedItemView extends StoryFeedItemBaseView{

	public StoryFeedItemView(Context context) {
		super(context);
	}
	
	public StoryFeedItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public StoryFeedItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected int getViewLayoutResourceId() {
		return R.layout.story_feed_item_view_layout;
	}

}
