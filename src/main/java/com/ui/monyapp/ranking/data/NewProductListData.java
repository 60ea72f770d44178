/*
 * A single list row that carries a whole list of new products, shown together by one
 * NewProductListView.
 */
package com.ui.monyapp.ranking.data;

import com.ui.monyapp.ranking.view.NewProductListView;

import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class NewProductListData extends IBaseHomeData<NewProductListView>
{
    /**
     * Null until setNewProducts is called. The list reference is stored and returned as given.
     */
    private List<Product> newProducts = null;

    public NewProductListData()
    {
        super(NewProductListView.class);
    }

    public void setNewProducts(List<Product> newProducts)
    {
        this.newProducts = newProducts;
    }

    public List<Product> getNewProducts()
    {
        return newProducts;
    }
}
