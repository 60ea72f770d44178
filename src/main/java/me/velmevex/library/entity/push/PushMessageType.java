package me.velmevex.library.entity.push;

/**
 * 푸시 메시지 타입.
 */
public enum PushMessageType {
    /**
     * Constants cross a Parcel by name and are read back with valueOf. Renaming one makes such
     * messages arrive with a null type.
     */
    like_one,               //좋아요 1명
    like_two,               //좋아요 2명
    like_more,              //좋아요 3명 이상
    new_badge,              //뱃지
    follow,                 //팔로우요청
    comment,	            //댓글
    refer,                  //리플
    answer,
    skintype,               //피부타입 아이콘 업데이트
    recommend,
    comment_anonymous,      // 피부고민 댓글
    refer_anonymous,        // 피부고민 대댓글
    purchased_answer,       // 내가 구매한 질문 답변 등록
    salealarm,              // 할인 알람
    salealarms              // 할인 알림 한번에
}
