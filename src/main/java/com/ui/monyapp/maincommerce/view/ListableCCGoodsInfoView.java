/*
 * Builds the goods section for a CCDeal. When the deal has at least one goods item, getData adds a
 * title row and a marker row for the goods list. getView renders them as a PlusTitleView with a
 * more button and as a CCDealGoodsListView. The deal is kept in a field so the more button's
 * listener can later open a sliding dialog with the whole deal.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.fragment.MoreCCDealSlidingDialog;
import com.ui.monyapp.view.card.CardTitleData;
import com.ui.monyapp.view.card.PlusTitleView;

import java.util.List;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableCCGoodsInfoView extends ListableBaseView {
    private final static String TAG = "ListableProductInfoListView";

    // 판매중인 제품 목록, 제품 정보가 없을 경우 섹션 데이터들(섹션 타이틀, 리스트)이 표시 되지 않음
    private List<AbstractGoods> goodsList = null;

    /**
     * Set whenever getData receives a CCDeal, even one without goods, and read by the more-button
     * listener. Null until then.
     */
    private CCDeal ccDealData = null;

    @Override
    public int getSizeOfContainView() {
        return 2;
    }

    @Override
    protected List<?> getData (Object readyData) {
        try {
            if ( readyData instanceof CCDeal ) {
                ccDealData = (CCDeal)readyData;
                goodsList = ((CCDeal)readyData).getGoods();
                // A null or empty goods list leaves the section out entirely, so this deal adds no
                // rows.
                if ( goodsList != null && goodsList.size() > 0 ) {
                    // 제품 정보 title
                	String titleWord = MonyApplication.getThis().getString(R.string.goods_datail_text);
                	TitleData titleData = new TitleData(titleWord);
                    list.add(titleData);

                    // 리스트 뷰
                    GoodsListData dataList = new GoodsListData();
                    list.add(dataList);                	
                }
            }
        } catch ( Exception e ) {
            UserLog.e(TAG, "get data error !!", e);
            // A failure here returns null instead of the rows added so far.
            return null;
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView (Object data) {
        // Indexes 0 and 1 match the two view kinds declared by getSizeOfContainView.
        if ( data instanceof TitleData )       return 0;
        else if ( data instanceof GoodsListData )  return 1;
        else                                   return -1;
    }


    @Override
    public View getView (Object object, Context context) {
        try {
            View view = null;
            if ( object instanceof TitleData ) {
                view = new PlusTitleView(context);
                ((PlusTitleView) view).setIsMoreView(true);
                ((PlusTitleView) view).setOnMoreClickListener(titleClickMoreListener);

            } else if ( object instanceof GoodsListData ) {
                view = new CCDealGoodsListView(context);
                ((CCDealGoodsListView) view).setRecycleUtils(mRecycledUtils.get());
            }
            return view;
        } catch ( Exception e ) {
            UserLog.e(TAG, "get view error", e);
            return null;
        }
    }

    /**
     * One listener is shared by every title view this class creates. It reads ccDealData at click
     * time, so the dialog shows whichever deal getData stored last.
     */
    private View.OnClickListener titleClickMoreListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {

                // 데이터가 Null 일 때
                if (ccDealData == null) {
                    // There is nothing to show until getData has stored a deal.
                    return;
                }

                // dialogView
                MoreCCDealSlidingDialog moreView = new MoreCCDealSlidingDialog(v.getContext());
                moreView.setRecycledImageUtils(mRecycledUtils.get());
                moreView.updateData(ccDealData);
                moreView.show();


            } catch ( Exception e ) {
                UserLog.e(TAG, "on click error", e);
            }
        }
    };

    /**
     * A private subtype of CardTitleData, so only titles created here match index 0 in this view.
     */
    private static class TitleData extends CardTitleData {
        public TitleData(String title) {
            super(title);
        }
    }

    /**
     * Empty marker for the goods-list row. getView passes the list view no data, only the recycle
     * utilities.
     */
    public static class GoodsListData extends ListableBaseData {
    }
}
