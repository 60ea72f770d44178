/*
 * Jackson body of profile fields, all of reference or boxed types, so every field the caller
 * leaves unset stays null and, through NON_NULL, is absent from the written JSON; a caller that
 * sets only nickname, for example, sends only {"nickname": ...}. Unrecognised properties in
 * incoming JSON are skipped rather than raising an error. Setters store the List and DateOfBirth
 * references they are given and getters return those same references, so the object holds no
 * copies of them.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.DateOfBirth;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPutUser {
    private String nickname;
    private String image;
    private String backgroundImage;
    private String intro;
    private String link;
    private String mainBadgeUUID;
    private String skinTone;
    private String skinType;
    /**
     * A null list drops the key entirely, while an empty list is non-null and is written as [], so
     * the two are not interchangeable.
     */
    private List<String> skinWorries;
    /**
     * Integer rather than int, so an unset age stays null and is omitted instead of being sent as
     * 0.
     */
    private Integer age;
    /**
     * Written through DateOfBirth's own mapping; because the reference is kept, changes made later
     * to that object appear in the output.
     */
    private DateOfBirth dateOfBirth;
    /**
     * Boolean, not boolean: null means the key is not sent, which differs from false, which is
     * written out.
     */
    private Boolean confirmAgreementNBT;
    private String snsFacebookUrl;
    private String snsInstagramUrl;
    private String snsTiktokUrl;
    private String snsYoutubeUrl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMainBadgeUUID() {
        return mainBadgeUUID;
    }

    public void setMainBadgeUUID(String mainBadgeUUID) {
        this.mainBadgeUUID = mainBadgeUUID;
    }

    public String getSkinTone() {
        return skinTone;
    }

    public void setSkinTone(String skinTone) {
        this.skinTone = skinTone;
    }

    public String getSkinType() {
        return skinType;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this request's content.
     */
    public List<String> getSkinWorries() {
        return skinWorries;
    }

    /**
     * Keeps the caller's list reference; later additions to that list are serialized too.
     */
    public void setSkinWorries(List<String> skinWorries) {
        this.skinWorries = skinWorries;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public DateOfBirth getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(DateOfBirth dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Boolean getConfirmAgreementNBT() {
        return confirmAgreementNBT;
    }

    public void setConfirmAgreementNBT(Boolean confirmAgreementNBT) {
        this.confirmAgreementNBT = confirmAgreementNBT;
    }

    public String getSnsFacebookUrl() {
        return snsFacebookUrl;
    }

    public void setSnsFacebookUrl(String snsFacebookUrl) {
        this.snsFacebookUrl = snsFacebookUrl;
    }

    public String getSnsInstagramUrl() {
        return snsInstagramUrl;
    }

    public void setSnsInstagramUrl(String snsInstagramUrl) {
        this.snsInstagramUrl = snsInstagramUrl;
    }

    public String getSnsTiktokUrl() {
        return snsTiktokUrl;
    }

    public void setSnsTiktokUrl(String snsTiktokUrl) {
        this.snsTiktokUrl = snsTiktokUrl;
    }

    public String getSnsYoutubeUrl() {
        return snsYoutubeUrl;
    }

    public void setSnsYoutubeUrl(String snsYoutubeUrl) {
        this.snsYoutubeUrl = snsYoutubeUrl;
    }
}
