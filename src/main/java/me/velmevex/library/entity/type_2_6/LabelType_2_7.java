package me.velmevex.library.entity.type_2_6;

/**
 * Values 1 to 4 match LabelType_1_1, and sos and md add 5 and 6. top10 and top100 both return 3.
 */
public enum LabelType_2_7 {
    unpa_cc(1),//    UNPA 크리에이터
    editor_recommendation(2),//    에디터 추천
    top10(3),//        top10
    top100(3),//        top100
    unpa_certification(4),//    UNPA 인증
    sos(5),
    md(6);

    private int value;

    LabelType_2_7(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
