/*
 * Holds one Product for a RankingProductView row, along with a position number the caller assigns
 * separately.
 */
package com.ui.monyapp.ranking.data;

import com.ui.monyapp.brand.view.RankingProductView;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class RankingProductData extends IBaseHomeData<RankingProductView>
{
    private Product product = null;
    /**
     * Stays 0 until setPosition is called; the constructor does not set it.
     */
    private int position = 0;

    public RankingProductData(Product product)
    {
        super(RankingProductView.class);

        this.product = product;
    }

    public Product getProduct()
    {
        return product;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }
}
