/*
 * Extends SmallDealView with a LikeView. init is overridden to inflate likable_small_deal_view
 * into the inherited view field. setInitialize runs the parent's setup and then looks up like_view
 * in that view. Each constructor calls setInitialize after super, and binding goes through the
 * parent first, with the like state set from the same goods item.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.LikableSmallDealData;
import com.ui.monyapp.view.LikeView;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;

public class LikableSmallDealView extends SmallDealView {
    private final String TAG = "LikableSmallDealView";

    private LikeView likeView = null;

    public LikableSmallDealView(Context context) {
        super(context);

        setInitialize();
    }

    public LikableSmallDealView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setInitialize();

    }

    public LikableSmallDealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setInitialize();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        super.setRecycledImageUtils(recycledImageUtils);
    }

    @Override
    protected void init() {
        try{
            // Sets the inherited view field that setInitialize later searches; if inflation fails,
            // that lookup throws and is logged.
            view = LayoutInflater.from(getContext()).inflate(R.layout.likable_small_deal_view, this);

        }catch(Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    protected void setInitialize() {
        try {
            // The parent's setup runs first, so the LikeView lookup comes after it inside the same
            // try.
            super.setInitialize();

            likeView = (LikeView) view.findViewById(R.id.like_view);

        }catch(Exception e) {
            UserLog.e(TAG, "set initialize error !!", e);
        }
    }

    @Override
    public void updateData(AbstractGoods data) {
        // The parent binds outside the try, so its display updates even when the like binding
        // below fails.
        super.updateData(data);
        try {
            // The cast to Goods throws for any other AbstractGoods subclass; that is caught and
            // logged, and the like view keeps its old state.
            likeView.updateData((Goods)data);

        }catch(Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void updateBaseData(IBaseHomeData data) {
        // The parent handles the base data first, including a null value, which only stops the
        // work below.
        super.updateBaseData(data);

        if(data == null) return;

        try {
            if(data instanceof LikableSmallDealData) {
                // List name and position are stored in the inherited fields before updateData runs
                // for the wrapped goods. Other IBaseHomeData types get only the parent's handling.
                listName = ((LikableSmallDealData) data).getListName();
                positionOnList = ((LikableSmallDealData) data).getPosition();

                updateData(((LikableSmallDealData) data).getGoods());
            }

        }catch(Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }
}
