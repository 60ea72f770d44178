// Stand-in for the Mintegral/MBridge ad SDK (com.mbridge.msdk.widget, not served): base of the SDK's click handlers.
package com.mbridge.msdk.widget;

import android.view.View;

public abstract class BaseClickListener {
    protected abstract void onClick(View v);
}
