// Stand-in for the Adison offerwall SDK (co.adison.offerwall): no offerwall service can be had here; it keeps the settings it is given, offers no rewards and shows no offerwall.
package co.adison.offerwall;

import android.content.Context;

public class Adison {

    public interface RewardCallback {
        void onCalculated(String name, String unit, int points);
    }

    private static String appId;
    private static Server server = Server.Production;
    private static boolean tester;
    private static boolean debugEnabled;
    private static AdisonConfig config;
    private static AdisonOfferwallListener offerwallListener;
    private static String uid;
    private static int birthYear;

    public static void initialize(Context context, String adisonAppId) {
        appId = adisonAppId;
    }

    public static void setServer(Server adisonServer) {
        server = adisonServer;
    }

    public static void setIsTester(boolean isTester) {
        tester = isTester;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setConfig(AdisonConfig adisonConfig) {
        config = adisonConfig;
    }

    public static void setOfferwallListener(AdisonOfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void setUid(String userId) {
        uid = userId;
    }

    public static String getUid() {
        return uid;
    }

    public static void setBirthYear(int year) {
        birthYear = year;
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
