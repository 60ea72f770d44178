// Stand-in for the Mintegral/MBridge ad SDK (com.mbridge.msdk.video.module, not served): a reward video's template; no ad is loaded, so it has no template mode.
package com.mbridge.msdk.video.module;

public class VideoTemplateView {
    private RewardTemplateMode rewardTemplateMode = null;

    public void setTriggerClickSource(int source) {
    }

    public RewardTemplateMode getRewardTemplateMode() {
        return rewardTemplateMode;
    }
}
