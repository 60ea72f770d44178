// Stand-in for the Mintegral/MBridge ad SDK (com.mbridge.msdk.video.module, not served): a reward video's template and what triggered its last click.
package com.mbridge.msdk.video.module;

public class VideoTemplateView {
    private int triggerClickSource = 0;
    private RewardTemplateMode rewardTemplateMode = null;

    public void setTriggerClickSource(int source) {
        this.triggerClickSource = source;
    }

    public int getTriggerClickSource() {
        return triggerClickSource;
    }

    public RewardTemplateMode getRewardTemplateMode() {
        return rewardTemplateMode;
    }

    public void setRewardTemplateMode(RewardTemplateMode mode) {
        this.rewardTemplateMode = mode;
    }
}
