/*
 * Wraps one Product as a list row and passes AdCategoryProductView.class to the base so rows of
 * this data use that view.
 */
package com.ui.monyapp.ranking.data;

import com.ui.monyapp.brand.view.AdCategoryProductView;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class AdCategoryProductData extends IBaseHomeData<AdCategoryProductView>
{
    /**
     * Stays null if the constructor is given null.
     */
    private Product product = null;

    public AdCategoryProductData(Product product)
    {
        super(AdCategoryProductView.class);

        this.product = product;
    }

    public Product getProduct()
    {
        return product;
    }
}
