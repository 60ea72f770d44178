/*
 * Request body listing the chosen poll options; PollManager.selectPoll converts it to an
 * ObjectNode and posts it.
 */
package me.velmevex.library.sns.poll.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestSelectPoll {

    /**
     * Package-private field; Jackson reaches it through the getter, and a null list is omitted
     * from the JSON.
     */
    List<Integer> selectedPoll;

    public RequestSelectPoll() {
    }

    public List<Integer> getSelectedPoll() {
        return selectedPoll;
    }

    public void setSelectedPoll(List<Integer> selectedPoll) {
        this.selectedPoll = selectedPoll;
    }
}
