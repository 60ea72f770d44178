/*
 * Request carrying the answers a user picked in an unregister survey, as a list of AbsUnregAnswer.
 * The list starts null and is left out of the JSON until set.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.unregsurvey.protocol.AbsUnregAnswer;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestUnregisterSurvey {

    /**
     * 선택한 대답 리스트
     */
    private List<AbsUnregAnswer> selectedAnswers = null;


    /**
     * Hands back the stored list itself, so a caller's changes to it show up in this request.
     */
    public List<AbsUnregAnswer> getSelectedAnswers() {
        return selectedAnswers;
    }

    public void setSelectedAnswers(List<AbsUnregAnswer> selectedAnswers) {
        this.selectedAnswers = selectedAnswers;
    }
}
