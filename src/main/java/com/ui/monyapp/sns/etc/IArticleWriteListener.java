/*
 * Actions for submitting, temporarily saving or updating a Feed that is being written.
 */
package com.ui.monyapp.sns.etc;

import me.velmevex.library.entity.article.Feed;

public interface IArticleWriteListener {
	public void writeArticle(Feed feedData);
    public void tempSaveArticle(Feed feedData, boolean noUi);
    public void updateArticle(Feed feedData);
}
