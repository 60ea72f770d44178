/*
 * Row views receive their data through updateBaseData, which DisplayItemListAdapter calls on every
 * bind, for new and reused views alike.
 */
package me.velmevex.unpalibrary.datascroll.iface;

import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;

/**
 * A row view of a DataScrollFragment list, redrawn from its row data.
 */
public interface IBaseHomeView<DATA extends IBaseHomeData> extends IRecycleUtilsSetter {
    void updateBaseData(DATA data);
}
