// Stand-in for the TNK ad SDK (com.tnkfactory.ad.rwd, not served): the SDK's user-facing messages.
package com.tnkfactory.ad.rwd;

public class au {
    private static final au INSTANCE = new au();

    /** confirm button */
    public String a = "OK";
    /** cancel button */
    public String b = "Cancel";
    /** generic error */
    public String n = "This ad is not available now.";
    /** ad closed */
    public String o = "This ad has ended.";
    /** already rewarded */
    public String s = "You already got the reward for this ad.";
    /** not participable */
    public String t = "You can not take part in this ad.";
    /** already installed */
    public String u = "The app is already installed.";
    /** limit reached */
    public String v = "This ad has reached its limit.";
    /** not for this device */
    public String w = "This ad is not for this device.";
    /** waiting for the reward */
    public String x = "The reward is being checked.";
    /** retry later; {left_hour} is replaced */
    public String y = "Please try again in {left_hour} hours.";
    /** install confirmation */
    public String K = "Install the app and open it to get the reward.";
    /** installed from a market */
    public String L = "Open the app from the market to get the reward.";

    public static au a() {
        return INSTANCE;
    }
}
