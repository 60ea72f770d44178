/*
 * Carries a PlusEvent for a PlusEventsAlarmView row; the constructor takes no event, so it stays
 * null until setPlusEvent is called, as AllPlusEventsListFragment does right after construction.
 */
package com.ui.monyapp.pluszone.data;

import com.ui.monyapp.pluszone.view.PlusEventsAlarmView;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class PlusEventsData extends IBaseHomeData<PlusEventsAlarmView> {
    // m-Values
    private PlusEvent plusEvent = null;

    public PlusEventsData() {
        super(PlusEventsAlarmView.class);
    }

    public PlusEvent getPlusEvent() {
        return plusEvent;
    }
    public void setPlusEvent(PlusEvent plusEvent) {
        this.plusEvent = plusEvent;
    }
}
