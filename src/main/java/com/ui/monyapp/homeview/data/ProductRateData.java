/*
 * Binds a Product, together with its position and the list size, to a ProductRateView row. Nothing
 * is derived here: index and size are stored exactly as passed and read back unchanged through the
 * getters. All three fields are final.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.product.view.ProductRateView;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * One product of a card list; index and size pick the card piece (top, side or bottom).
 */
public class ProductRateData extends IBaseHomeData<ProductRateView> {

    private final Product product;
    private final int index;
    private final int size;

    public ProductRateData(Product product, int index, int size) {
        super(ProductRateView.class);
        this.product = product;
        this.index = index;
        this.size = size;
    }

    public Product getProduct() {
        return product;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }
}
