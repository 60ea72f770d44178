// Stand-in for the Adjust SDK (com.adjust.sdk, not served): one tracked event with its parameters and revenue; nothing is sent.
package com.adjust.sdk;

public class AdjustEvent {
    public AdjustEvent(String eventToken) {
    }

    public void addCallbackParameter(String key, String value) {
    }

    public void setRevenue(double revenue, String currency) {
    }
}
