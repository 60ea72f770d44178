// Stand-in for the Adjust SDK (com.adjust.sdk, not served): receives the device's advertising id.
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
