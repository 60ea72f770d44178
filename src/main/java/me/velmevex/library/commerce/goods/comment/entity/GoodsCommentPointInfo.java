/*
 * Holds the two reward-point amounts for goods comments: one for comments with an image and one
 * for text-only comments. It is filled from the /goodscomments-point-info response by
 * GoodsCommentManager.
 */
package me.velmevex.library.commerce.goods.comment.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Jackson leaves out fields that are still null when this object is serialized.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class GoodsCommentPointInfo {

    private Integer savingPointWithImage;
    private Integer savingPointWithOnlyText;

    public Integer getSavingPointWithImage() {
        return savingPointWithImage;
    }

    public void setSavingPointWithImage(Integer savingPointWithImage) {
        this.savingPointWithImage = savingPointWithImage;
    }

    public Integer getSavingPointWithOnlyText() {
        return savingPointWithOnlyText;
    }

    public void setSavingPointWithOnlyText(Integer savingPointWithOnlyText) {
        this.savingPointWithOnlyText = savingPointWithOnlyText;
    }
}
