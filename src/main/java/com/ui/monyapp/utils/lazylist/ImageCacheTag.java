package com.ui.monyapp.utils.lazylist;

/**
 * 이미지 캐쉬를 위한 태그
 */

public enum ImageCacheTag {
    /**
     * The lowercase constant name is used in the image URL, for example "-small" is appended for
     * small.
     */
    thumbnail,
    small,
    mid,
    large,;
}
