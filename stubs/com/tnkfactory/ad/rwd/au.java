// Stand-in for the TNK ad SDK (com.tnkfactory.ad.rwd, not served): the SDK's user-facing messages.
package com.tnkfactory.ad.rwd;

public class au {
    private static final au INSTANCE = new au();

    /** confirm button */
    public String a = "확인";
    /** cancel button */
    public String b = "취소";
    /** generic error */
    public String n = "지금은 참여할 수 없는 광고입니다.";
    /** ad closed */
    public String o = "종료된 광고입니다.";
    /** already rewarded */
    public String s = "이미 보상을 받은 광고입니다.";
    /** not participable */
    public String t = "참여할 수 없는 광고입니다.";
    /** already installed */
    public String u = "이미 설치된 앱입니다.";
    /** limit reached */
    public String v = "참여 인원이 마감된 광고입니다.";
    /** not for this device */
    public String w = "이 기기에서는 참여할 수 없는 광고입니다.";
    /** waiting for the reward */
    public String x = "보상을 확인하고 있습니다.";
    /** retry later; {left_hour} is replaced */
    public String y = "{left_hour}시간 후에 다시 시도해 주세요.";
    /** install confirmation */
    public String K = "앱을 설치하고 실행하면 보상이 지급됩니다.";
    /** installed from a market */
    public String L = "마켓에서 앱을 실행하면 보상이 지급됩니다.";

    public static au a() {
        return INSTANCE;
    }
}
