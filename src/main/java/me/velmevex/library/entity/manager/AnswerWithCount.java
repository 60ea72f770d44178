/*
 * Holds one answer title paired with its count. Both fields start null, and the NON_NULL rule
 * leaves any unset field out of serialized JSON.
 */
package me.velmevex.library.entity.manager;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AnswerWithCount {
	private String answerTitle = null;
	private Integer answerCount = null;

	public String getAnswerTitle() {
		return answerTitle;
	}

	public void setAnswerTitle(String answerTitle) {
		this.answerTitle = answerTitle;
	}

	public Integer getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(Integer answerCount) {
		this.answerCount = answerCount;
	}

}
