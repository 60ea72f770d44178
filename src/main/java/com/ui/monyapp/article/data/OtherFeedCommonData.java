/*
 * Carries one OtherFeed for a scrolling home list item; passing OtherFeedCommonView.class to the
 * IBaseHomeData base ties this data to that view type, and the feed stays null until setOtherFeed
 * is called.
 */
package com.ui.monyapp.article.data;

import com.ui.monyapp.article.combinedview.OtherFeedCommonView;

import me.velmevex.library.entity.sns.OtherFeed;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * @see : OtherFeedCommonView
 */
public class OtherFeedCommonData extends IBaseHomeData<OtherFeedCommonView> {

	private OtherFeed otherFeed = null;

	public OtherFeedCommonData() {
		super(OtherFeedCommonView.class);
	}

	public void setOtherFeed(OtherFeed otherFeed) {
		this.otherFeed = otherFeed;
	}

	public OtherFeed getOtherFeed() {
		return otherFeed;
	}
}
