/*
 * Groups the nominator and participant lists of a plus event request body. The Jackson NON_NULL
 * rule leaves a null list out of the JSON, so a caller can send just one of the two.
 */
package me.velmevex.library.sns.plusevent.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlusEventNominatorInfo {

    private List<PlusEventNominator> nominators;
    private List<PlusEventNominator> participants;

    public PlusEventNominatorInfo() {
    }

    public List<PlusEventNominator> getNominators() {
        return nominators;
    }

    public void setNominators(List<PlusEventNominator> nominators) {
        this.nominators = nominators;
    }

    public List<PlusEventNominator> getParticipants() {
        return participants;
    }

    public void setParticipants(List<PlusEventNominator> participants) {
        this.participants = participants;
    }
}
