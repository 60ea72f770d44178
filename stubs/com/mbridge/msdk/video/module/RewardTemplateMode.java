// Stand-in for the Mintegral/MBridge ad SDK (com.mbridge.msdk.video.module, not served): a reward video template's type (902 = volume toggle template).
package com.mbridge.msdk.video.module;

public class RewardTemplateMode {
    private final int templateType;

    public RewardTemplateMode(int templateType) {
        this.templateType = templateType;
    }

    public int getTemplateType() {
        return templateType;
    }
}
