/*
 * Copies the fields an AwardProduct shares with Product into a new Product, so award entries can
 * be handed to code that expects a Product. Only uuid, image, name, brand, rating and category
 * fields are copied, and every other Product field keeps its default.
 */
package com.ui.monyapp.ranking.util;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.sns.award.entity.AwardProduct;
import me.velmevex.unpalibrary.utils.DLog;

public class ProductConvertHelper {
    private static final String TAG = ProductConvertHelper.class.getSimpleName();

    /**
     * Returns null for null input or if any getter or setter throws. Otherwise it returns a newly
     * built Product.
     */
    public static Product getProductDataFromAwardProduct(AwardProduct data) {
        if (data == null) {
            return null;
        }

        try {
            Product productData = new Product();
            productData.setUuid(data.getUuid());
            productData.setImageUuid(data.getImageUuid());
            productData.setName(data.getName());
            productData.setBrandName(data.getBrandName());
            productData.setBrandUuid(data.getBrandUuid());
            productData.setAverOfRating(data.getAverOfRating());
            productData.setSumOfRating(data.getSumOfRating());
            productData.setFirstCategory(data.getFirstCategory());
            productData.setSecondCategory(data.getSecondCategory());

            return productData;
        } catch (Exception ex) {
            DLog.e(TAG, "get product error", ex);
        }

        return null;
    }
}
