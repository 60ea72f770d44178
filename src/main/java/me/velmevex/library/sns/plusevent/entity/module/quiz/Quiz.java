/*
 * A quiz with a question, an optional image uuid, a list of example texts and a list of integer
 * answers; Jackson skips unknown properties and omits null fields.
 */
package me.velmevex.library.sns.plusevent.entity.module.quiz;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Quiz {
    private String question;
    private String imageUuid;
    /**
     * Both lists are stored and returned as given, not copied, and stay null when the JSON omits
     * them.
     */
    private List<String> examples;
    private List<Integer> answers;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public List<String> getExamples() {
        return examples;
    }

    public void setExamples(List<String> examples) {
        this.examples = examples;
    }

    public List<Integer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Integer> answers) {
        this.answers = answers;
    }
}
