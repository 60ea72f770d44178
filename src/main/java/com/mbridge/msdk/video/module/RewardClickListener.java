/*
 * Handles taps in the reward video view: it records the tap source on the template view, then
 * either forwards a video_play_click event or calls clickVolume, depending on the template type.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.BaseClickListener;

final class RewardClickListener extends BaseClickListener {
    final ParentClickHolder parent;

    RewardClickListener(ParentClickHolder parentClickHolder) {
        this.parent = parentClickHolder;
    }

    @Override
    protected final void onClick(View v) {
        // Text views report click source 1, any other view reports 2
        if (v instanceof TextView) {
            this.parent.videoView.videoTemplateView.setTriggerClickSource(1);
        } else {
            this.parent.videoView.videoTemplateView.setTriggerClickSource(2);
        }
        // A missing template mode or any type other than 902 takes the click-event path, so only
        // type 902 reaches clickVolume.
        if (this.parent.videoView.videoTemplateView.getRewardTemplateMode() == null || this.parent.videoView.videoTemplateView.getRewardTemplateMode().getTemplateType() != 902) {
            this.parent.videoView.handleClickEvent("video_play_click");
        } else {
            this.parent.videoView.clickVolume();
        }
    }
}
