// Stand-in for the Mintegral/MBridge ad SDK (com.mbridge.msdk.video.module, not served): a reward video's view; no ad network, so it records the clicks it is told of.
package com.mbridge.msdk.video.module;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoView {
    public final VideoTemplateView videoTemplateView = new VideoTemplateView();
    private final List<String> clickEvents = new ArrayList<>();
    private boolean muted = false;

    public void handleClickEvent(String event) {
        clickEvents.add(event);
    }

    public void clickVolume() {
        muted = !muted;
    }

    public List<String> getClickEvents() {
        return clickEvents;
    }

    public boolean isMuted() {
        return muted;
    }
}
