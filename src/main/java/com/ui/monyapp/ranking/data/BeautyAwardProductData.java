/*
 * Holds one award product row for BeautyAwardProductView, with flags for whether its sub-products
 * are expanded and whether the row is itself a sub-product, plus the listener that handles its
 * expand button.
 */
package com.ui.monyapp.ranking.data;

import com.ui.monyapp.ranking.view.BeautyAwardProductView;

import me.velmevex.library.sns.award.entity.AwardProduct;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class BeautyAwardProductData extends IBaseHomeData<BeautyAwardProductView>
{
    private AwardProduct product = null;
    /**
     * False until setExtended is called. The award detail list reads it to choose between
     * expanding and collapsing.
     */
    private boolean isExtended = false;
    /**
     * In the award detail list, top-level rows set this to false and the inserted offer rows set
     * it to true.
     */
    private boolean isSubProduct = false;

    /**
     * Null unless set. The award detail list sets it only on top-level rows, so sub-product rows
     * carry none.
     */
    private BeautyAwardProductView.EventListener eventListener = null;

    public BeautyAwardProductData(AwardProduct product)
    {
        super(BeautyAwardProductView.class);
        this.product = product;
    }

    public AwardProduct getProduct()
    {
        return product;
    }

    public boolean isExtended()
    {
        return isExtended;
    }

    public void setExtended(boolean extended)
    {
        isExtended = extended;
    }

    public boolean isSubProduct()
    {
        return isSubProduct;
    }

    public void setSubProduct(boolean subProduct)
    {
        isSubProduct = subProduct;
    }

    public BeautyAwardProductView.EventListener getEventListener()
    {
        return eventListener;
    }

    public void setEventListener(BeautyAwardProductView.EventListener eventListener)
    {
        this.eventListener = eventListener;
    }
}
