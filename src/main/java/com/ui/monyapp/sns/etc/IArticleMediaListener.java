/*
 * Callbacks that a write block uses to hand delete, move, representative and click actions to its
 * owner.
 */
package com.ui.monyapp.sns.etc;

public interface IArticleMediaListener {
	public void onArticleDataDelete(ArticleData data);
	public void onMoveUp(ArticleData data);
	public void onMoveDown(ArticleData data);
	public void onSetRepresentative(ArticleData data);
	public void onResourceClick(ArticleData data);
}
