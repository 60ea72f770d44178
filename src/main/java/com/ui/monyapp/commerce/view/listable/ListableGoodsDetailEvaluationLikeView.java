/*
 * Adds a section for the users who liked a goods comment. For a GoodsComment, getData pushes a
 * single-line separator and then an empty ListableGoodsDetailEvaluationLikeData marker, so the
 * line sits above the likes row. The marker maps to layout 0, and getView builds a
 * GoodsEvaluationLikeView from the maincommerce package for it.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.maincommerce.view.GoodsEvaluationLikeView;

import java.util.List;

import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 商品详细页面，列表形式展示商品 点赞人 view
 *
 */
public class ListableGoodsDetailEvaluationLikeView extends ListableBaseView {
    private static final String TAG = "ListableGoodsDetailEvaluationContentView";
    @Override
    protected List<?> getData(Object object) {
        try {
            if (object instanceof GoodsComment) {
                list.add(new SectionSingleLineData());
                list.add(new ListableGoodsDetailEvaluationLikeData());
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get data error !!", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        // Only the marker gets a layout. The separator returns -1, and so does any other object.
        if (object instanceof ListableGoodsDetailEvaluationLikeData) {
            return 0;
        }
        return -1;
    }

    @Override
    public View getView(Object tagData, Context context) {
        try {
            if (tagData instanceof ListableGoodsDetailEvaluationLikeData) {
                return new GoodsEvaluationLikeView(context);
            }
        } catch (Exception e) {
            UserLog.e(TAG, " get view error !!", e);
        }
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }

    /**
     * 商品详细页面，用户评论的数据
     */
    public static class ListableGoodsDetailEvaluationLikeData extends ListableBaseData{

    }
}
