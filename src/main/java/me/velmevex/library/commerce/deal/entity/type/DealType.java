package me.velmevex.library.commerce.deal.entity.type;

/**
 * Constant names go straight into admin-deals URLs through toString(), so renaming one changes the
 * request path.
 */
public enum DealType {
	home_deal,		// 홈 탭에 있는 딜
	cc_deal,		// 카테고리 탭에 있는 딜. 특가
	hot_deal,		// 카테고리 탭에 있는 딜. 인기급상승
	best_deal,		// 카테고리 탭에 있는 딜. 베스트
	new_deal,		// 카테고리 탭에 있는 딜. 신상
	special_deal	// 카테고리 탭에 있는 딜. 기획, 이벤트
}
