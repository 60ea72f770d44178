/*
 * Carries the chosen winners of a plus event with how to contact them, whether a notice image is
 * needed and a free comment. Jackson skips any null field.
 */
package me.velmevex.library.sns.plusevent.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

//        contact( required ): 당첨자 연락 방법(SNS, email, Phone)
//        isNeedNoticeImage(오디오,동영상용) ( required ): true or false

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlusEventWinners {

    private List<PlusEventNominator> winners;
    private String contact;
    /**
     * This field is a boxed Boolean, so leaving it null drops it from the JSON. Jackson takes the
     * key isNeedNoticeImage from the getter getIsNeedNoticeImage.
     */
    private Boolean isNeedNoticeImage;
    private String comment;

    public PlusEventWinners() {
    }

    public List<PlusEventNominator> getWinners() {
        return winners;
    }

    public void setWinners(List<PlusEventNominator> winners) {
        this.winners = winners;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public Boolean getIsNeedNoticeImage() {
        return isNeedNoticeImage;
    }

    public void setIsNeedNoticeImage(Boolean isNeedNoticeImage) {
        this.isNeedNoticeImage = isNeedNoticeImage;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
