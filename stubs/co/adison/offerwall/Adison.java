// Stand-in for the Adison offerwall SDK (co.adison.offerwall): no offerwall service can be had here; it keeps the user id it is given, offers no rewards and shows no offerwall.
package co.adison.offerwall;

import android.content.Context;

public class Adison {

    public interface RewardCallback {
        void onCalculated(String name, String unit, int points);
    }

    private static String uid;

    public static void initialize(Context context, String adisonAppId) {
    }

    public static void setServer(Server adisonServer) {
    }

    public static void setIsTester(boolean isTester) {
    }

    public static void setDebugEnabled(boolean enabled) {
    }

    public static void setConfig(AdisonConfig adisonConfig) {
    }

    public static void setOfferwallListener(AdisonOfferwallListener listener) {
    }

    public static void setUid(String userId) {
        uid = userId;
    }

    public static String getUid() {
        return uid;
    }

    public static void setBirthYear(int year) {
    }

    /** No offerwall service: nothing to earn. */
    public static void availableReward(RewardCallback callback) {
        if (callback != null) {
            callback.onCalculated("", "", 0);
        }
    }

    /** No offerwall service: nothing is shown. */
    public static void showOfferwall() {
    }
}
