/*
 * Bundles power-review and mini-review postings for a plus event request. Jackson's NON_NULL rule
 * drops whichever list is null, so a body can carry only one posting kind.
 */
package me.velmevex.library.sns.plusevent.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlusEventPostings {

    private List<PlusEventPosting> powerReviewPostings;
    private List<PlusEventPosting> miniReviewPostings;

    public PlusEventPostings() {
    }

    public List<PlusEventPosting> getPowerReviewPostings() {
        return powerReviewPostings;
    }

    public void setPowerReviewPostings(List<PlusEventPosting> powerReviewPostings) {
        this.powerReviewPostings = powerReviewPostings;
    }

    public List<PlusEventPosting> getMiniReviewPostings() {
        return miniReviewPostings;
    }

    public void setMiniReviewPostings(List<PlusEventPosting> miniReviewPostings) {
        this.miniReviewPostings = miniReviewPostings;
    }
}
