package me.velmevex.library.sns.behavior.type;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.entity.type.FeedType;

/**
 * <pre>
 * 게시물 타입 외의 값은 {@link FeedType}에서 포인트를 가져옴
 * 
 * - feed: 게시물 등록 (리뷰, 팁 등) : review, beautytip, minireview, answer, beautyshot
 * - like: 좋아요
 * - scrap: 스크랩
 * - share: 공유
 * - etc: 기타
 * - talk: 토크
 * - question: 1:1질문
 * 
 * </pre>
 */
public enum BehaviorType implements Parcelable {

	review,
	beautytip,
	minireview,
	answer,
	beautyshot,

	like,
	scrap,
	share,
	etc,
	talk,
	question; // 1:1 질문

	public static final Parcelable.Creator<BehaviorType> CREATOR = new Parcelable.Creator<BehaviorType>() {

		@Override
		public BehaviorType createFromParcel(Parcel source) {
			// Reads back the name written by writeToParcel. valueOf throws
			// IllegalArgumentException if the string matches no constant.
			return BehaviorType.valueOf(source.readString());
		}

		@Override
		public BehaviorType[] newArray(int size) {
			return new BehaviorType[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay symmetric with createFromParcel, which expects exactly a constant name.
		dest.writeString(name());
	}

	public String getBehaviorPointType() {

		switch (this) {
		case review:
			return "behaviorReviewPoint";
		case beautytip:
			return "behaviorBeautytipPoint";
		case minireview:
			return "behaviorMiniReviewPoint";
		case answer:
			return "behaviorAnswerPoint";
		case beautyshot:
			return "behaviorBeautyShotPoint";
		case like:
		case scrap:
		case share:
			return "behaviorFeedbackPoint";
		case etc:
			return "behaviorETCPoint";
		case talk:
		case question:
			return "behaviorTalkPoint";
		}

		// Only reached if a constant is added without a case above.
		return "";
	}

	public int getSnsPoint() {

		switch (this) {
		case like:
			return 1;
		case scrap:
		case share:
			return 2;

		}

		// Every constant other than like, scrap and share is looked up in FeedType by name.
		// valueOf throws IllegalArgumentException if FeedType lacks that name.
		return FeedType.valueOf(toString()).getSnsPoint();
	}

}
