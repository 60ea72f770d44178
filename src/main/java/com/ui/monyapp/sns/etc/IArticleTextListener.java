/*
 * Callbacks from the text block: pasted web links, cursor moves and the end of writing.
 */
package com.ui.monyapp.sns.etc;

public interface IArticleTextListener {
    public void onWebLinkPasted(ArticleTextData articleTextData, String webLinkUrl, int cursorPosition);
    public void onCursorPositionChanged(ArticleTextData articleTextData, int cursorPosition);
    public void onEndWriting();
}
