package me.velmevex.library.entity.type_1_1;

public enum LabelType_1_1 {
    unpa_cc(1),//    UNPA 크리에이터
    editor_recommendation(2),//    에디터 추천
    /**
     * top10 and top100 share value 3, so getValue cannot tell them apart.
     */
    top10(3),//        top10
    top100(3),//        top100
    unpa_certification(4);//    UNPA 인증

    private int value;

    LabelType_1_1(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
