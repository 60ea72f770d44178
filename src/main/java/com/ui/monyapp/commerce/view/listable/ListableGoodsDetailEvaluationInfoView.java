/*
 * Adds a rating summary section for a goods comment. getData checks only that the input is a
 * GoodsComment, then pushes an empty ListableGoodDetailEvaluationInfoData marker followed by a
 * single-line separator. The marker maps to layout 0, and getView answers it with a new
 * GoodsEvaluationInfoView. The comment's own fields are never read here.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.view.GoodsEvaluationInfoView;

import java.util.List;

import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 商品详细页面, 用户对该商品评价分数
 *
 */
public class ListableGoodsDetailEvaluationInfoView extends ListableBaseView {
    private static final String TAG = "ListableGoodsDetailEvaluationInfoView";

    @Override
    protected List<?> getData(Object object) {
        try {
            if (object instanceof GoodsComment) {
                // The marker holds no fields. Only its type is used, to pick the view in
                // getIndexOfItemInView and getView.
                list.add(new ListableGoodDetailEvaluationInfoData());
                //section data to order section
                list.add(new SectionSingleLineData());
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get orderGoods list error", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        if (object instanceof ListableGoodDetailEvaluationInfoData){
            return 0;
        }
        return -1;
    }

    @Override
    public View getView(Object tagData, Context context) {
        try {
            if (tagData instanceof ListableGoodDetailEvaluationInfoData) {
                return new GoodsEvaluationInfoView(context);
            }
        } catch (Exception e) {
            UserLog.e(TAG,"get view error !!", e);
        }
        // Any other tag, including the separator, gets null here.
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }

    /**
     * 商品详细页面，用户评论的数据
     */
    public static class ListableGoodDetailEvaluationInfoData extends ListableBaseData{

    }
}
