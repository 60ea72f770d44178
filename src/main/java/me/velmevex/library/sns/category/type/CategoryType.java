package me.velmevex.library.sns.category.type;

/**
 * <pre>
 * 카테고리 타입: sns, commerce
 * </pre>
 */
public enum CategoryType {
	/**
	 * getCategories sends the name, e.g. categoryType=sns.
	 */
	sns, commerce;
}
