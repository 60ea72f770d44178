/*
 * Binds one Product to a ProductView row. The view class goes to the superclass, and the product
 * cannot be replaced after construction.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.brand.view.ProductView;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * One product row.
 */
public class ProductData extends IBaseHomeData<ProductView> {

    private final Product product;

    public ProductData(Product product) {
        super(ProductView.class);
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }
}
