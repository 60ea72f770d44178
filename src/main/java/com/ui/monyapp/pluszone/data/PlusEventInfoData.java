/*
 * Carries a single PlusEvent, set in the constructor and never replaced because no setter exists,
 * as a list item that the base data type ties to PlusEventInfoView.
 */
package com.ui.monyapp.pluszone.data;

import com.ui.monyapp.pluszone.view.PlusEventInfoView;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class PlusEventInfoData extends IBaseHomeData<PlusEventInfoView> {
    // m-Values
    private PlusEvent plusEvent = null;

    public PlusEventInfoData(PlusEvent plusEvent) {
        super(PlusEventInfoView.class);
        this.plusEvent = plusEvent;
    }

    public PlusEvent getPlusEvent() {
        return plusEvent;
    }
}
