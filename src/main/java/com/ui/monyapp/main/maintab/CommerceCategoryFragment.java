/*
 * Adds nothing to CommerceCategorizationFragment. The explicit public no-argument constructor lets
 * the framework recreate the fragment.
 */
package com.ui.monyapp.main.maintab;

import com.ui.monyapp.main.fragment.CommerceCategorizationFragment;

/**
 * 카테고리 커머스 영역: the commerce categories with the benefit labels, shown under the commerce
 * search.
 */
public class CommerceCategoryFragment extends CommerceCategorizationFragment {

    public CommerceCategoryFragment() {}
}
