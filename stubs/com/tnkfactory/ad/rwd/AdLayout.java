// Stand-in for the TNK ad SDK (com.tnkfactory.ad.rwd, not served): the ad layout's completion callback.
package com.tnkfactory.ad.rwd;

public class AdLayout {
    public interface OnCompleteListener {
        /** Called when the action could not be completed. */
        void b();
    }
}
