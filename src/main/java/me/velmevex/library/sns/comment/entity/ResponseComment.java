/*
 * Holds one comment as returned to the client: its own id, text, author object and creation time,
 * plus the target it belongs to (target type, id, title and that target's total comment count) and
 * a connection type. It is a plain bean with a getter and setter for each field and no logic, so
 * every value is whatever the caller or deserializer sets. Under the NON_NULL inclusion rule, any
 * field left null is dropped from the serialized JSON rather than written as null, so consumers
 * must treat each key as optional.
 */
package me.velmevex.library.sns.comment.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.library.entity.type.ConnectedType;

/**
 * 댓글 결과
 *
 * 경량 댓글 개체.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseComment {

    /** 댓글 UUID */
    private String uuid;

    /** 댓글 내용 */
    private String comment;

    /** 댓글 작성 유저 개체 */
    private ResourceObject resourceObject;

    /** 작성 시간 */
    private Long createdAt;

    /** 대상 타입 */
    private CommentType commentType;

    /** 대상 UUID */
    private String targetUuid;

    /** 대상 타이틀 */
    private String targetTitle;

    /** 총 댓글 카운트 */
    private Integer targetCommentCount;

    /** 연결 타입 */
    private ConnectedType connectedType;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ResourceObject getResourceObject() {
        return resourceObject;
    }

    public void setResourceObject(ResourceObject resourceObject) {
        this.resourceObject = resourceObject;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public String getTargetUuid() {
        return targetUuid;
    }

    public void setTargetUuid(String targetUuid) {
        this.targetUuid = targetUuid;
    }

    public CommentType getCommentType() {
        return commentType;
    }

    public void setCommentType(CommentType commentType) {
        this.commentType = commentType;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    /**
     * The count is a boxed Integer, so an unset count stays null and is left out of the JSON
     * instead of being sent as 0.
     */
    public Integer getTargetCommentCount() {
        return targetCommentCount;
    }

    public void setTargetCommentCount(Integer targetCommentCount) {
        this.targetCommentCount = targetCommentCount;
    }

    public ConnectedType getConnectedType() {
        return connectedType;
    }

    public void setConnectedType(ConnectedType connectedType) {
        this.connectedType = connectedType;
    }
}
