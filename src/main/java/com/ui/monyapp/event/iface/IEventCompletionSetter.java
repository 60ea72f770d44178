/*
 * Lets a component accept the listener that receives event completion callbacks.
 */
package com.ui.monyapp.event.iface;

public interface IEventCompletionSetter {
    void setEventCompletionListener(IEventCompletionListener eventCompletionListener);
}
