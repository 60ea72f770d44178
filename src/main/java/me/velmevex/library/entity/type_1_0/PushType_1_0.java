package me.velmevex.library.entity.type_1_0;

/**
 * valueOf matches these names exactly and case-sensitively, so keep the spelling.
 */
public enum PushType_1_0 {
    all,//        모두
    normal,//    일반 푸시
    comment,//    최신 댓글 푸시
    editpage;//    에디터 페이지 푸시
}
