package me.velmevex.library.sns.category.request.type;

/**
 * <pre>
 * 카테고리를 가져오기 위한 request 파라메터
 * </pre>
 */
public enum RequestGetCategories {
	/**
	 * Keys of the params maps built for or passed to the category requests.
	 */
	version, categoryType;
}
