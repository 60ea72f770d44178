package me.velmevex.library.sns.comment.request.type;

/**
 * 댓글 정렬 타입
 */
public enum RequestCommentOrder {
    /** 생성 된 시간 내림차순 */
    createdAt,

    /** 생성된 시간 오름차 */
    createdAt_asc,

    /** 별점 */
    score,
}
