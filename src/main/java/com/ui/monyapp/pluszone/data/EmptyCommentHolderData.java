/*
 * Holds the state of one placeholder row. The nickname is fixed at construction, while the empty
 * flag starts false and can be changed later through setEmpty.
 */
package com.ui.monyapp.pluszone.data;

/**
 * Row for EmptyCommentHolderView: whether the comment list is empty, and the nickname that the
 * "no comment" message names (null for the message without a name).
 */
public class EmptyCommentHolderData {
    private String nickname = null;
    private boolean isEmpty = false;

    public EmptyCommentHolderData(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }
}
