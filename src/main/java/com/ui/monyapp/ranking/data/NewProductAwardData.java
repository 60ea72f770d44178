/*
 * Holds one award product row for NewProductAwardView, together with an extended flag, a
 * sub-product flag and an optional click listener.
 */
package com.ui.monyapp.ranking.data;

import com.ui.monyapp.ranking.view.NewProductAwardView;

import me.velmevex.library.sns.award.entity.AwardProduct;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class NewProductAwardData extends IBaseHomeData<NewProductAwardView>
{
    private AwardProduct product = null;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean isExtended = false;
    private boolean isSubProduct = false;

    /**
     * Null until setEventListener is called.
     */
    private NewProductAwardView.EventListener eventListener = null;

    public NewProductAwardData(AwardProduct product)
    {
        super(NewProductAwardView.class);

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

    public NewProductAwardView.EventListener getEventListener()
    {
        return eventListener;
    }

    public void setEventListener(NewProductAwardView.EventListener eventListener)
    {
        this.eventListener = eventListener;
    }
}
