/*
 * Callback contract for finishing an event. It covers plain completion, completion after shipment
 * details are entered (with a new-address flag) and anonymous completion carrying two answers.
 */
package com.ui.monyapp.event.iface;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.entity.request.PlusEventShipmentInfo;

public interface IEventCompletionListener {
    void onEventCompletion(PlusEvent event);
    void onAddressCompletion(boolean newAddress, PlusEvent event, PlusEventShipmentInfo shipmentInfo);
    void onAnonymousEventCompletion(PlusEvent event,String answer1,String answer2);
}
