// Stand-in for the Mintegral/MBridge ad SDK (com.mbridge.msdk.video.module, not served): holds the reward video view that clicks act on.
package com.mbridge.msdk.video.module;

public class ParentClickHolder {
    public final RewardVideoView videoView;

    public ParentClickHolder(RewardVideoView videoView) {
        this.videoView = videoView;
    }
}
