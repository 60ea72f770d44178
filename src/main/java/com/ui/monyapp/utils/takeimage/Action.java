package com.ui.monyapp.utils.takeimage;

/**
 * 해당 액티비티를 실행하기 위한 Intent에 대한 Action값을 모아놓은 클래스
 */
public class Action {
    /**
     * 이미지 한 개를 선택하는 액션
     */
    public static final String ACTION_PICK =
            "kr.co.lycl.unpa.ACTION_PICK";

    /**
     * 이미지 여러장을 선택하는 액션
     */
    public static final String ACTION_MULTIPLE_PICK =
            "kr.co.lycl.unpa.ACTION_MULTIPLE_PICK";
}
