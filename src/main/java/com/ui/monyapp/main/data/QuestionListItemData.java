/*
 * Row data that pairs a fixed Question with a mutable tag string for QuestionListItemView. equals
 * and hashCode both key on the question's uuid, which keeps them consistent for hash-based
 * collections.
 */
package com.ui.monyapp.main.data;

import android.text.TextUtils;

import com.ui.monyapp.main.view.QuestionListItemView;

import me.velmevex.library.entity.article.Question;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * Row data that binds a Question to QuestionListItemView, with the popular tag selected when it
 * was listed. Two rows are equal when their questions have the same uuid, so a row made from the
 * same question finds the listed one for removal.
 */
public class QuestionListItemData extends IBaseHomeData<QuestionListItemView> {

    private final Question question;
    /**
     * Null until setTag is called. The tag is not part of equality, so rows that differ only in
     * tag are equal.
     */
    private String tag = null;

    public QuestionListItemData(Question question) {
        super(QuestionListItemView.class);
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A row with a null question equals only itself.
        if (!(o instanceof QuestionListItemData) || question == null) {
            return false;
        }
        Question other = ((QuestionListItemData) o).question;
        // Example: two rows whose questions both have uuid "q1" are equal. A row whose uuid is
        // null or empty never equals another row, even one with the same uuid.
        return other != null && !TextUtils.isEmpty(question.getUuid())
                && question.getUuid().equals(other.getUuid());
    }

    @Override
    public int hashCode() {
        // A null question or a null uuid hashes to 0, which stays consistent because such rows
        // equal only themselves.
        return (question != null && question.getUuid() != null) ? question.getUuid().hashCode() : 0;
    }
}
