/*
 * Common contract for write-screen blocks: attach listeners, store typed data, read it back and
 * redraw from it after it is set.
 */
package com.ui.monyapp.sns.etc;

public interface IArticleWriteData<DATA extends ArticleData> {
	public void setOnArticleMediaDeleteListener(IArticleMediaListener onArticleMediaDeleteListener);
    public void setOnArticleTextListener(IArticleTextListener articleTextListener);
	public void setArticleData(DATA data);
	public DATA getArticleData();
	public void refreshArticleData();
}
