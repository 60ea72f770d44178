/*
 * Holds the pending-question count for the dashboard, with a getter, a setter and a chained
 * withPendingQuestion that returns this. removeUnnecessaryData clears nothing, so DashBoard's trim
 * pass keeps this count.
 */
package me.velmevex.library.admin.commerce.dashboard.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.remove.protocol.IRemoveUnnecessaryData;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class QACountInfo implements IRemoveUnnecessaryData {
    private Long pendingQuestion; // 응답 대기 문의

    public Long getPendingQuestion() {
        return pendingQuestion;
    }

    public void setPendingQuestion(Long pendingQuestion) {
        this.pendingQuestion = pendingQuestion;
    }

    @JsonIgnore
    public QACountInfo withPendingQuestion(Long pendingQuestion) {
        this.pendingQuestion = pendingQuestion;
        return this;
    }

    /**
     * Leaves pendingQuestion as it is, so it is still written to the JSON when set.
     */
    @Override
    public void removeUnnecessaryData() {

    }
}
