/*
 * Holds a postCategory value alongside a separate postCategoryText string, each read and set on
 * its own.
 */
package me.velmevex.library.entity.protocol;

public interface IHasPostCategory {
	String getPostCategory();
	void setPostCategory(String postCategory);

	String getPostCategoryText();
	void setPostCategoryText(String postCategoryText);
}
