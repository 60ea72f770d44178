/*
 * Lets a container show or hide an item's bottom divider.
 */
package com.ui.monyapp.article.combinedview;

public interface IBottomDividerVisibilitySetter {
	public void setBottomDividerVisibility(boolean isVisible);
}
