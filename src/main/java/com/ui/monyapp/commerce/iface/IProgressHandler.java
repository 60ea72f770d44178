/*
 * Callback pair that starts and stops a progress indicator.
 */
package com.ui.monyapp.commerce.iface;

public interface IProgressHandler
{
    void startProgress();
    void stopProgress();
}
