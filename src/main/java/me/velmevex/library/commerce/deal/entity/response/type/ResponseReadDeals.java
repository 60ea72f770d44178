package me.velmevex.library.commerce.deal.entity.response.type;

/**
 * Keys for the filter map that DealManager.adminQuery turns into a query string. The trailing
 * comments give each value's expected type.
 */
public enum ResponseReadDeals {
	dealType,		// String == DealType

	cursor,			// Long
	limit, 			// Integer

	lCreatedAt,	 	// Long
	uCreatedAt, 	// Long

	isVisible,		// Boolean

	/**
	 * {@link me.velmevex.library.commerce.deal.entity.request.type.RequestReadDeals 에서 code를 줬을 때 Response에 존재하는 필드}
	 */
	code			// String
}
