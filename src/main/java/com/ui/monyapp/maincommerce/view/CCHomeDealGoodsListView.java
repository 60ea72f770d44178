/*
 * Shows a deal's goods as a row of up to ten reusable product cards followed by a "more" view.
 * init builds all ten cards and the more view once, at construction. updateData then fills the
 * first cards with goods, hides the rest, and passes the whole deal to the more view. The image
 * loader must be set before updateData, because each card receives it just before its data is set.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class CCHomeDealGoodsListView extends RelativeLayout implements IItemView<CCDeal> {
    private final String TAG = "CCHomeDealGoodsListView";
    /**
     * The fixed number of cards created in init. It is also the most goods that can appear,
     * because extra goods are never shown.
     */
    private final int MAX_VIEW = 10;
    private LinearLayout linearLayout = null;
    private IRecycleUtils iRecycleUtils = null;
    private List<CCDealHomeGoodsCardView> ccDealHomeGoodsCardViewList = new ArrayList<>();
    private CCDealMoreView moreView = null;

    public CCHomeDealGoodsListView(Context context) {
        super(context);
        init();
    }

    public CCHomeDealGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCHomeDealGoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Passes the loader to the more view right away. The cards only receive it later, inside
     * updateData.
     */
    public void setRecycleUtils(IRecycleUtils iRecycleUtils) {
        this.iRecycleUtils = iRecycleUtils;
        moreView.setRecycledImageUtils(iRecycleUtils);
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cc_product_list_view, CCHomeDealGoodsListView.this);
            linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
            for (int i = 0; i < MAX_VIEW; i++) {
                CCDealHomeGoodsCardView cardView = new CCDealHomeGoodsCardView(getContext());
                // The first card gets 20dp of left padding to inset the row from the edge. Every
                // card gets 8dp of right padding as the gap before the next item.
                if (i == 0) {
                    cardView.setPadding(SizeUtilClass.getInstance().getDp(20), 0, SizeUtilClass.getInstance().getDp(8), 0);
                } else {
                    cardView.setPadding(0, 0, SizeUtilClass.getInstance().getDp(8), 0);
                }
                linearLayout.addView(cardView);
                ccDealHomeGoodsCardViewList.add(cardView);
            }
            // Added after the ten cards, so it always sits at the end of the row.
            moreView = new CCDealMoreView(getContext());
            linearLayout.addView(moreView);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(CCDeal data) {
        if (data == null) {
            return;
        }
        try {
            List<AbstractGoods> list = data.getGoods();
            // With no goods, all cards are hidden and the method returns early. The more view is
            // not updated in this case and keeps its previous state.
            if (list == null || list.isEmpty()) {
                for (int i = 0; i < MAX_VIEW; i++) {
                    ccDealHomeGoodsCardViewList.get(i).setVisibility(View.GONE);
                }
                return;
            }

            // The condition holds only for fewer than ten goods. For example, with 3 goods, cards
            // 0 to 2 are filled and shown, and cards 3 to 9 are hidden.
            if (list.size() != MAX_VIEW && list.size() <= MAX_VIEW) {
                for (int i = 0; i < list.size(); i++) {
                    ccDealHomeGoodsCardViewList.get(i).setRecycledImageUtils(iRecycleUtils);
                    ccDealHomeGoodsCardViewList.get(i).updateData((Goods) list.get(i));
                    ccDealHomeGoodsCardViewList.get(i).setVisibility(View.VISIBLE);
                }
                for (int i = list.size(); i < MAX_VIEW; i++) {
                    ccDealHomeGoodsCardViewList.get(i).setVisibility(View.GONE);
                }
            } else {
                // Reached with ten or more goods. For example, with 15 goods, only the first 10
                // are shown. Each item is cast to Goods, and a ClassCastException is caught below
                // and stops the update.
                for (int i = 0; i < MAX_VIEW; i++) {
                    ccDealHomeGoodsCardViewList.get(i).setRecycledImageUtils(iRecycleUtils);
                    ccDealHomeGoodsCardViewList.get(i).updateData((Goods) list.get(i));
                    ccDealHomeGoodsCardViewList.get(i).setVisibility(View.VISIBLE);
                }
            }
            // The more view receives the whole deal, not just the goods that fit in the cards.
            moreView.updateData(data);
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
