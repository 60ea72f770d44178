/*
 * Callback contract for receiving a RequestProductOrder.
 */
package com.ui.monyapp.brand.iface;

import me.velmevex.library.entity.request.type.RequestProductOrder;

public interface IProductOrderInfoSetter {

    void setProductOrderInfo(RequestProductOrder orderInfo);

}
