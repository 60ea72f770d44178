/*
 * Adds one row showing a user's evaluation for a goods comment. getData turns a GoodsComment into
 * an empty ListableGoodDetailEvaluationUserData marker, with no separator. getView answers that
 * marker with a GoodsEvaluationUserView, which it styles before returning.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.GoodsEvaluationUserView;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.List;

import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 商品详细页面, 用户对该商品评价
 *
 */
public class ListableGoodsDetailEvaluationUserView extends ListableBaseView {
    private static final String TAG = "ListableGoodsDetailEvaluationUserView";

    @Override
    protected List<?> getData(Object object) {
        try {
            if (object instanceof GoodsComment) {
                list.add(new ListableGoodDetailEvaluationUserData());
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get orderGoods list error", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        if (object instanceof ListableGoodDetailEvaluationUserData){
            return 0;
        }
        return -1;
    }

    @Override
    public View getView(Object tagData, Context context) {
        try {
            if (tagData instanceof ListableGoodDetailEvaluationUserData) {
                GoodsEvaluationUserView goodsEvaluationView = new GoodsEvaluationUserView(context);
                // getDp(20) from the shared SizeUtilClass instance gives the padding. It is
                // applied to left and top only, so right and bottom stay at zero.
                int padding  = SizeUtilClass.getInstance().getDp(20);
                goodsEvaluationView.setPadding(padding,padding, 0,0);
                goodsEvaluationView.setBackgroundColor(context.getResources().getColor(R.color.white));
                // The row also gets the base class's recycled image utility, fetched through
                // mRecycledUtils.get() for each new view.
                goodsEvaluationView.setRecycledImageUtils(mRecycledUtils.get());
                return goodsEvaluationView;
            }
        } catch (Exception e) {
            // Any failure while building or styling the view is logged, and null is returned
            // instead.
            UserLog.e(TAG,"get view error !!", e);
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
    public static class ListableGoodDetailEvaluationUserData extends ListableBaseData{
    }
}
