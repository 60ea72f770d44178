/*
 * Carries the fields that ChatManager.createMessage and adminCreateMessage convert into the JSON
 * body of a message post: the receiving user's uuid, the text, an attached resource object and a
 * flag about creating the sender's chat. It is annotated NON_NULL, so any field left unset is
 * omitted from the body rather than sent as null.
 */
package me.velmevex.library.sns.chat.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.object.ResourceObject;

/**
 * 【概要】メッセージ送信時に送信するエンティティ
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostMessage {

    /** 送信先のユーザuuid */
    private String toUserUuid;

    /** メッセージテキスト */
    private String message;

    /** リソースオブジェクト */
    private ResourceObject resourceObject;

    /** 送信者側のチャットを作成しないフラグ */
    private Boolean noCreateSendersChat;


    /* # Getter Setter ## */
    public String getToUserUuid() {
        return toUserUuid;
    }

    public void setToUserUuid(String toUserUuid) {
        this.toUserUuid = toUserUuid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResourceObject getResourceObject() {
        return resourceObject;
    }

    public void setResourceObject(ResourceObject resourceObject) {
        this.resourceObject = resourceObject;
    }

    /**
     * A boxed Boolean with three states: null leaves the key out of the JSON, while true or false
     * are sent explicitly.
     */
    public Boolean getNoCreateSendersChat() {
        return noCreateSendersChat;
    }

    public void setNoCreateSendersChat(Boolean noCreateSendersChat) {
        this.noCreateSendersChat = noCreateSendersChat;
    }
}
