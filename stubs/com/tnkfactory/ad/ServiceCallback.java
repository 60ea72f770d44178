// Stand-in for the TNK ad SDK (com.tnkfactory.ad, not served): the answer to a TNK query.
package com.tnkfactory.ad;

import android.content.Context;

public abstract class ServiceCallback {
    public abstract void onReturn(Context context, Object result);
}
