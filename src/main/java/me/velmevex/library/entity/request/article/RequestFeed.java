package me.velmevex.library.entity.request.article;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.entity.type.FeedType;

// The "verb" property selects the concrete request subtype.
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "verb", visible = true)
@JsonSubTypes({
		// Each name here matches the FeedType that the subclass passes to its constructor. By
		// default Jackson rejects JSON whose verb is not in this list, since no subclass can be
		// chosen for it.
		@JsonSubTypes.Type(value = RequestTalk.class, name = "talk"),
		@JsonSubTypes.Type(value = RequestQuestion.class, name = "question"),
		@JsonSubTypes.Type(value = RequestAnswer.class, name = "answer"),
		@JsonSubTypes.Type(value = RequestReview.class, name = "review"),
		@JsonSubTypes.Type(value = RequestPowerReview.class, name = "powerreview"),
		@JsonSubTypes.Type(value = RequestMiniReview.class, name = "minireview"),
		@JsonSubTypes.Type(value = RequestBeautyShot.class, name = "beautyshot"),
		@JsonSubTypes.Type(value = RequestBrandTip.class, name = "brandtip"),
		@JsonSubTypes.Type(value = RequestBeautyTip.class, name = "beautytip"),
		@JsonSubTypes.Type(value = RequestGoodsComment.class, name = "goodscomment"),
		@JsonSubTypes.Type(value = RequestDisReview.class, name = "disreview")
})
public class RequestFeed {

	private FeedType verb;

	// This is boxed, so null means not set, and the NON_NULL rule then leaves it out of the
	// output.
	private Long createdAt;

	private Boolean copyrightAgreement;

	// The constructor is protected and takes the verb, so each subclass must name its own
	// FeedType. With no public no-argument constructor here, Jackson builds one of the subclasses
	// and never RequestFeed itself.
	protected RequestFeed(FeedType feedType){
		verb = feedType;
	}

	public FeedType getVerb() {
		return verb;
	}

	// setVerb can overwrite the value preset by the constructor. When JSON is read, it receives
	// the same verb that chose the subclass.
	public void setVerb(FeedType verb) {
		this.verb = verb;
	}

	public Boolean getCopyrightAgreement() {
		return copyrightAgreement;
	}

	public void setCopyrightAgreement(Boolean copyrightAgreement) {
		this.copyrightAgreement = copyrightAgreement;
	}

	public Long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}
}
