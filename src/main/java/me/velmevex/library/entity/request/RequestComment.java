/*
 * Request body for posting a comment. It names the target uuid, the text, a comment type, an
 * attached resource object, an anonymity flag, a verb and the commenting user's uuid. Null fields
 * are left out of the JSON. The JSON property names follow the get methods, so target_uuid and
 * user_uuid keep their underscores.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.type.CommentType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestComment {

    private String target_uuid;
    private String comment;
    /**
     * Marked deprecated along with its accessors, yet while set it is still written to JSON like
     * any other field.
     */
    @Deprecated
    private String image;
    private CommentType commentType;
    private ResourceObject resourceObject;
    /**
     * Boxed Boolean: left null it is omitted from the JSON entirely, which differs from sending
     * false.
     */
    private Boolean isAnonymous;

    private String verb;
    private String user_uuid;

    public String getTarget_uuid() {
        return target_uuid;
    }

    public void setTarget_uuid(String target_uuid) {
        this.target_uuid = target_uuid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Deprecated
    public String getImage() {
        return image;
    }

    @Deprecated
    public void setImage(String image) {
        this.image = image;
    }

    public CommentType getCommentType() {
        return commentType;
    }

    public void setCommentType(CommentType commentType) {
        this.commentType = commentType;
    }

    public ResourceObject getResourceObject() {
        return resourceObject;
    }

    public void setResourceObject(ResourceObject resourceObject) {
        this.resourceObject = resourceObject;
    }

    /**
     * Uses a get prefix with a boxed Boolean, so Jackson names the property isAnonymous, matching
     * setIsAnonymous.
     */
    public Boolean getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(Boolean anonymous) {
        isAnonymous = anonymous;
    }

    public String getVerb() {
        return verb;
    }

    public void setVerb(String verb) {
        this.verb = verb;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

}
