// Stand-in for the Mintegral/MBridge ad SDK (com.mbridge.msdk.video.module, not served): a reward video's view; no ad network, so a click event or a volume toggle does nothing.
package com.mbridge.msdk.video.module;

public class RewardVideoView {
    public final VideoTemplateView videoTemplateView = new VideoTemplateView();

    public void handleClickEvent(String event) {
    }

    public void clickVolume() {
    }
}
