/*
 * One question text and the answers offered for it, held as AbsUnregAnswer so that one list can
 * mix kinds such as UnregAnswerDescription; the list is kept as given, not copied.
 */
package me.velmevex.library.unregsurvey.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.unregsurvey.protocol.AbsUnregAnswer;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UnregQuestion {
    private String question;
    private List<AbsUnregAnswer> answers;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<AbsUnregAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AbsUnregAnswer> answers) {
        this.answers = answers;
    }
}
