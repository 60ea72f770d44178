// Stand-in for the Adison offerwall SDK (co.adison.offerwall): the app's answers to the offerwall.
package co.adison.offerwall;

import android.content.Context;

import co.adison.offerwall.data.AdisonError;

public abstract class AdisonOfferwallListener {
    public void requestLogin(Context context) {
    }

    public void onParticipateFailure(AdisonError adisonError) {
    }

    public void onError(Throwable throwable) {
    }
}
