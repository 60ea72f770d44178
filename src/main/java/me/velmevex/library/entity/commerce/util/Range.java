/*
 * Holds a minimum and maximum as strings, filled directly or from Integer or Long values, with a
 * null number kept as null. Numbers are stored as their decimal text, so 5 becomes "5".
 */
package me.velmevex.library.entity.commerce.util;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Range {


    private String min;

    private String max;

    public Range(){}

    public Range(String min, String max) {
        this.min = min;
        this.max = max;
    }

    public Range(final Integer min, final Integer max) {
        this.min = min == null ? null : min.toString();
        this.max = max == null ? null : max.toString();
    }

    public Range(final Long min, final Long max) {
        this.min = min == null ? null : min.toString();
        this.max = max == null ? null : max.toString();
    }

    public String getMin() {
        return min;
    }

    @JsonProperty
    public void setMin(String min) {
        this.min = min;
    }

    @JsonIgnore
    public void setMin(final Integer min){
        // Passing null clears the bound rather than storing the text "null".
        this.min = min == null ? null : min.toString();
    }

    public String getMax() {
        return max;
    }

    @JsonProperty
    public void setMax(String max) {
        this.max = max;
    }

    @JsonIgnore
    public void setMax(final Integer max){
        this.max = max == null ? null : max.toString();
    }
}
