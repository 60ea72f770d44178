/*
 * Post kinds, parcelled by name, each mapped through switch statements to point values, a count
 * field name, a behavior type and a new entity or request object. Some kinds have no counterpart
 * in a mapping and get null there: brandtip and goodscomment in convertToBehaviorType, and
 * brandtip, goodscomment and disreview in both factory methods. Callers must handle that null.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.entity.article.Answer;
import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.request.article.RequestAnswer;
import me.velmevex.library.entity.request.article.RequestBeautyShot;
import me.velmevex.library.entity.request.article.RequestBeautyTip;
import me.velmevex.library.entity.request.article.RequestFeed;
import me.velmevex.library.entity.request.article.RequestMiniReview;
import me.velmevex.library.entity.request.article.RequestPowerReview;
import me.velmevex.library.entity.request.article.RequestQuestion;
import me.velmevex.library.entity.request.article.RequestReview;
import me.velmevex.library.entity.request.article.RequestTalk;
import me.velmevex.library.sns.behavior.type.BehaviorType;

public enum FeedType implements Parcelable {
	talk, question, answer, review, powerreview, minireview, beautyshot, brandtip, beautytip, goodscomment,disreview;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name());
	}

	public static final Creator<FeedType> CREATOR = new Creator<FeedType>() {

		@Override
		public FeedType createFromParcel(Parcel source) {
			return FeedType.valueOf(source.readString());
		}

		@Override
		public FeedType[] newArray(int size) {
			return new FeedType[size];
		}
	};

	/**
	 * Only the review-like kinds and the beauty photo and tip kinds pass; talk, question, answer,
	 * brandtip, goodscomment and disreview do not.
	 */
	public boolean isFilterable() {
		return  this == review || this == powerreview || this == minireview || this == beautyshot || this == beautytip;
	}

	public int getSnsPoint() {
		return getSnsPoint(false);
	}

	/**
	 * Only beautyshot and beautytip depend on isCommerce: beautyshot gives 15 instead of 10, and
	 * beautytip gives 75 instead of 70. Every constant has a case, and brandtip and goodscomment
	 * give 0.
	 */
	public int getSnsPoint(boolean isCommerce) {
		int point = 0;

		switch (this) {
			case talk:
			case question:
				point = 3; break;
			case answer:
				point = 2; break;
			case review:case powerreview:
				point = 50; break;
			case minireview:
				point = 20; break;
			case beautyshot:
				point = isCommerce ? 15 : 10; break;
			case beautytip:
				point = isCommerce ? 75 : 70; break;
			case disreview:
				point = 15; break;
			case brandtip:
			case goodscomment:
				point = 0; break;
		}

		return point;
	}

	/**
	 * Kinds with no case here (talk, question, brandtip, goodscomment, disreview) fall through and
	 * return 0. For example, review gives 4 and minireview gives 2.
	 */
	public int getCommerPointFromLike() {
		int point = 0;

		switch (this) {
			case answer: point = 2; break;
			case review:case powerreview: point = 4; break;
			case minireview:
			case beautyshot:
				point = 2; break;
			case beautytip:
				point = 4; break;
		}

		return point;
	}

	/**
	 * Always 0 for every kind.
	 */
	public int getCommerPointFromScrap() {
		return 0;
	}

	/**
	 * Always 0 for every kind.
	 */
	public int getCommerPointFromShare() {
		return 0;
	}

	/**
	 * Each constant has its own case, so the empty string at the end is reached only if a constant
	 * is added without adding a case here.
	 */
	public String convertToCount() {
		switch (this) {
			case talk: return "talkCount";
			case question: return "questionCount";
			case answer: return "answerCount";
			case review: return "reviewCount";
			case powerreview: return "powerReviewCount";
			case minireview: return "miniReviewCount";
			case beautyshot: return "beautyShotCount";
			case brandtip: return "brandTipCount";
			case beautytip: return "beautyTipCount";
			case goodscomment: return "goodsCommentCount";
			case disreview: return "disReviewCount";
		}

		return "";
	}

	/**
	 * minireview needs 10 reports; every other kind needs 5.
	 */
	public int getBlindReportCount() {
		return this == FeedType.minireview ? 10 : 5;
	}

	/**
	 * talk and question share BehaviorType.talk, review and powerreview share review, and
	 * disreview maps to etc. brandtip and goodscomment return null.
	 */
	public BehaviorType convertToBehaviorType() {
		switch (this) {
			case talk:
			case question: return BehaviorType.talk;
			case answer: return BehaviorType.answer;
			case review:
			case powerreview: return BehaviorType.review;
			case minireview: return BehaviorType.minireview;
			case beautyshot: return BehaviorType.beautyshot;
			case beautytip: return BehaviorType.beautytip;
			case disreview: return BehaviorType.etc;
			case brandtip:
			case goodscomment:
			default: return null;
		}
	}

	/**
	 * Appends "WriteCount" to the constant name; for example, beautyshot gives
	 * "beautyshotWriteCount". The casing differs from convertToCount, which gives
	 * "beautyShotCount".
	 */
	public String getWriteCountName() {
		return String.format("%sWriteCount", this.toString());
	}

	/**
	 * Returns a new, empty request object of the matching subtype, or null for goodscomment,
	 * brandtip and disreview.
	 */
	public RequestFeed createRequestFeed() {
		RequestFeed requestFeed = null;

		switch (this) {
			case talk: requestFeed = new RequestTalk(); break;
			case question: requestFeed = new RequestQuestion(); break;
			case answer: requestFeed = new RequestAnswer(); break;
			case review: requestFeed = new RequestReview(); break;
			case powerreview: requestFeed = new RequestPowerReview(); break;
			case minireview: requestFeed = new RequestMiniReview(); break;
			case beautyshot: requestFeed = new RequestBeautyShot(); break;
			case beautytip: requestFeed = new RequestBeautyTip(); break;
			case goodscomment:
			case brandtip:
			case disreview:
			default: requestFeed = null;
		}

		return requestFeed;
	}

	/**
	 * Same mapping as createRequestFeed but for entity classes; brandtip, goodscomment and
	 * disreview reach the default and return null.
	 */
	public Feed createFeed() {
		Feed feed = null;
		switch (this) {
			case talk: feed = new Talk(); break;
			case question: feed = new Question(); break;
			case answer: feed = new Answer(); break;
			case review: feed = new Review(); break;
			case powerreview: feed = new PowerReview(); break;
			case minireview: feed = new MiniReview(); break;
			case beautyshot: feed = new BeautyShot(); break;
			case beautytip: feed = new BeautyTip(); break;
		default: feed = null;
		}
		return feed;
	}
}
