/*
 * Builds a "go to purchase" section from header data that carries goods. getData keeps the Feed,
 * if the header is one, and the goods list, if the header implements IHasGoods, in fields, then
 * adds one ArticlePurchaseNowData wrapping both plus a spacer only when the goods list is
 * non-empty. getView turns that data item into a white ProductGoodsView, and the single index 0 is
 * its only row type.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.article.data.ArticlePurchaseNowData;
import com.ui.monyapp.article.view.ProductGoodsView;

import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.protocol.IHasGoods;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 구입하러가기 리스트 뷰 처리
 */
public class ListableNowPurchaseView extends ListableBaseView
{
    private final static String TAG = "ListableNowPurchaseView";

    /**
     * Both fields are kept between getData calls and are not cleared at its start, so a header
     * that is not a Feed or IHasGoods leaves the earlier values in place.
     */
    private Feed feedData         = null;
    private List<Goods> goodsList = null;

    @Override
    protected List<?> getData( Object headerData )
    {
        // A null header adds nothing and returns the inherited list as it is.
        if ( headerData == null )
            return list;

        try
        {
            if ( headerData instanceof Feed )
                feedData = ( Feed ) headerData;

            if ( headerData instanceof IHasGoods )
                goodsList = ( ( IHasGoods ) headerData ).getGoodsList();

            // Example: a header with 2 goods adds one ArticlePurchaseNowData holding the whole
            // list of 2 and then one SectionBlockSpaceData, so 2 items in all; no goods adds
            // nothing.
            if ( null != goodsList && goodsList.size() > 0 )
            {
                list.add( new ArticlePurchaseNowData(feedData, goodsList) );
                list.add( new SectionBlockSpaceData() );
            }
        }
        catch ( Exception e )
        {
            // Any exception while reading the header is logged and the list is still returned with
            // whatever was added so far.
            DLog.e( TAG, "get data error", e );
        }

        return list;
    }

    @Override
    public int getSizeOfContainView()
    {
        return 1;
    }

    @Override
    public int getIndexOfItemInView( Object data )
    {
        // The spacer item gets -1 here, since only the purchase data has a row type in this
        // section.
        if ( data instanceof ArticlePurchaseNowData )
            return 0;
        else
            return -1;
    }

    @Override
    public View getView( Object data, Context context )
    {
        View view = null;
        try
        {
            if ( data instanceof ArticlePurchaseNowData )
            {
                ProductGoodsView productGoodsView = new ProductGoodsView(context);
                productGoodsView.setRecycledImageUtils(mRecycledUtils.get());
                productGoodsView.setBackgroundColor(context.getResources().getColor(R.color.white));
                view = productGoodsView;
            }
            else
            {
                view = null;
            }
        }
        catch ( Exception e )
        {
            // On failure the method returns null after logging.
            DLog.e( TAG, "get view error !!", e );
        }

        return view;
    }
}
