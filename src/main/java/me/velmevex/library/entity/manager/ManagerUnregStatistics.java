/*
 * Groups one question with its list of answer counts. The list is built either by setting a whole
 * list at once or by appending title and count pairs through addAnwerWithCount.
 */
package me.velmevex.library.entity.manager;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ManagerUnregStatistics {
	private String question = null;
	private List<AnswerWithCount> answerList = null;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public List<AnswerWithCount> getAnswerList() {
		return answerList;
	}

	public void setAnswerList(List<AnswerWithCount> answerList) {
		this.answerList = answerList;
	}

	/**
	 * Creates the list on first call, so an object never given answers keeps answerList null and
	 * serializes without it. A repeated title is appended as a new entry, not merged.
	 */
	public void addAnwerWithCount(String title, Integer count) {
		if (this.answerList == null) {
			this.answerList = new ArrayList<AnswerWithCount>();
		}
		AnswerWithCount answerWithCount = new AnswerWithCount();
		answerWithCount.setAnswerTitle(title);
		answerWithCount.setAnswerCount(count);
		this.answerList.add(answerWithCount);
	}
}
