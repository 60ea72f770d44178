/*
 * Pairs a Feed with a list of Goods that are set once in the constructor and exposed only through
 * getters; neither value is copied or checked for null.
 */
package com.ui.monyapp.article.data;

import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.commerce.Goods;

public class ArticlePurchaseNowData {
	
	private Feed feed = null;
	private List<Goods> goodsList = null;
	
	public ArticlePurchaseNowData(Feed feed, List<Goods> goodsList) {
		this.feed = feed;
		this.goodsList = goodsList;
	}
	
	public Feed getFeed() {
		return feed;
	}
	
	public List<Goods> getGoodsList() {
		return goodsList;
	}
}
