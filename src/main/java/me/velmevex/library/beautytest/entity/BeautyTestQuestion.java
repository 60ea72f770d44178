/*
 * Jackson bean with a single answer string. result returns that same string and, being marked
 * JsonIgnore, adds no result property to the JSON.
 */
package me.velmevex.library.beautytest.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * One answered question; its result is the letter of the chosen answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeautyTestQuestion {
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @JsonIgnore
    public String result() {
        // Returns null while no answer has been set.
        return answer;
    }
}
