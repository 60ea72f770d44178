package me.velmevex.library.sns.notify.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum NotificationType implements Parcelable{
    notice, // 공지사항
    event, // 이벤트
    begin_cc_deal, // 거래(쿠폰) 대시보드 시작
    begin_special_deal, // 기획 이벤트 알림
    begin_liked_goods_sale, // 좋아요 상품 세일 시작 알림
    request_write_goods_comment, // 잘 구매하셨어요?
    answer_goods_question, //상품에 대한 질문 답변
    change_order_status, // 주문상태(결제완료/배송중 등) 변경 알림
    change_level, // 레벨업 알림
    point, // 포인트 지급 알림
    get_new_badge //새로운 뱃지 획득
    ;

    public static final Parcelable.Creator<NotificationType> CREATOR = new Parcelable.Creator<NotificationType>() {
        @Override
        public NotificationType createFromParcel(Parcel parcel) {
            // valueOf on the stored name throws IllegalArgumentException if the constant was
            // renamed or removed since the parcel was written.
            return NotificationType.valueOf(parcel.readString());
        }

        @Override
        public NotificationType[] newArray(int i) {
            return new NotificationType[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The name is written, not the ordinal, so reordering constants keeps parcels readable but
        // renaming does not.
        parcel.writeString(this.name());
    }
}
