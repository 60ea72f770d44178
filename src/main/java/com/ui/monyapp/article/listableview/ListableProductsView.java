/*
 * Builds the product info section for a post that carries products. getData adds a title with the
 * product count, up to three Product rows with gray-lined separators between them, and a closing
 * spacer. getView makes a title view whose more button calls openProductList and a ProductView for
 * each product. openProductList copies every product of the current view data, not just the rows
 * shown, into an intent for ProductListActivity.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.article.data.ArticleMoreTitleData;
import com.ui.monyapp.article.view.ArticleMoreTitleView;
import com.ui.monyapp.brand.view.ProductView;
import com.ui.monyapp.product.activity.ProductListActivity;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IHasProducts;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 포토 뷰에 등록된 상품정보들 리스트 처리
 */
public class ListableProductsView extends ListableBaseView
{
    private static final String TAG = ListableProductsView.class.getSimpleName();

    /**
     * Caps the product rows added to the list; the full list is still passed when the title's
     * button is tapped.
     */
    private static final int MAX_OTHER_REVIEW_COUNT = 3;

    @Override
    protected List<?> getData(Object headerData)
    {
        try
        {
            // Headers that do not implement IHasProducts add nothing, and the list is returned
            // unchanged.
            if (headerData instanceof IHasProducts )
            {
                List<Product> list2 = ((IHasProducts) headerData).getProductInfos();

                if (null != list2 && list2.size() > 0)
                {
                    PhotoProductsTitle photoProductsTitle = new PhotoProductsTitle();
                    photoProductsTitle.setTitle(MonyApplication.getThis().getString(R.string.article_detailed_product_info_title));

                    // Subtitle is the full product count, so 5 products show 5 even though only 3
                    // rows appear.
                    photoProductsTitle.setSubTitle(String.valueOf(list2.size()));
                    list.add(photoProductsTitle);

                    // Example with 5 products: product 0, line, product 1, line, product 2, then
                    // break at i = 2. With 1 product only that product is added.
                    for (int i = 0; i < list2.size(); i++)
                    {
                        list.add(list2.get(i));

                        if (i >= MAX_OTHER_REVIEW_COUNT - 1)
                            break;

                        if (i < list2.size() - 1) {
                            // Separator with a white background, a gray line and 16f horizontal
                            // padding, added only between product rows.
                            list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white)
                                    .setLineColorResId(R.color.gray_300)
                                    .setPaddingLeftRight(16f));
                        }
                    }


                    // Spacer added only when at least one product exists.
                    list.add(new SectionBlockSpaceData());
                }
            }
        }
        catch ( Exception e )
        {
            UserLog.e(TAG, " getData()", e);
        }

        return list;
    }

    @Override
    public int getSizeOfContainView()
    {
        // Index 0 is the title and 1 is a Product; separators and the spacer get -1.
        return 2;
    }

    @Override
    public int getIndexOfItemInView(Object data)
    {
        if (data instanceof PhotoProductsTitle)
            return 0;
        else if (data instanceof Product)
            return 1;

        return -1;
    }

    @Override
    public View getView( Object data, final Context context )
    {
        if (data instanceof PhotoProductsTitle)
        {
            ArticleMoreTitleView productInfoTitleView = new ArticleMoreTitleView(context);
            productInfoTitleView.setMoreButtonClickListener(titleClickListener);
            return productInfoTitleView;
        }
        else if (data instanceof Product)
        {
            // Product rows get the shared image utility but no background color here.
            ProductView productView = new ProductView(context);
            productView.setRecycledImageUtils(mRecycledUtils.get());
            return productView;
        }
        else
        {
            return null;
        }
    }

    // 상품리스트뷰 타이틀 데이터
    public static class PhotoProductsTitle extends ArticleMoreTitleData
    {
    }

    // 클릭
    private View.OnClickListener titleClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick( View v )
        {
            // Uses the clicked view's context to start the activity.
            openProductList( v.getContext() );
        }
    };

    // 상품정보 랜딩
    private void openProductList( Context context )
    {
        // Reads the base view's data at click time; anything that is not IHasProducts makes the
        // click do nothing.
        Object data = getViewData();

        if ( data instanceof IHasProducts )
        {
            List< Product > productList = ((IHasProducts)data).getProductInfos();

            // Copied into an ArrayList because putParcelableArrayListExtra accepts only an
            // ArrayList of Parcelable items.
            ArrayList< Product> list = new ArrayList<Product>();
            for( int i=0; i<productList.size(); i++ )
                list.add(productList.get(i));

            Intent intent = new Intent( context, ProductListActivity.class );
            // The products are stored under the Product class's simple name as the extra key.
            intent.putParcelableArrayListExtra( Product.class.getSimpleName(), list );

            // The feed uuid extra is added only when the data is also a Feed.
            if ( data instanceof Feed )
                intent.putExtra("BUNDLE_STRING_FEED_UUID", ((Feed)data).getUuid());

            // The activity title comes from a string resource read through the application
            // instance.
            intent.putExtra( "bundle_title" , MonyApplication.getThis().getString(R.string.article_detailed_product_title) );

            context.startActivity( intent );
        }
    }
}
