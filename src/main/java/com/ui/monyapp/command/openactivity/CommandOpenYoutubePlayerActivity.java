/*
 * Builds a request to open YoutubePlayerActivity, carrying a video key that the caller sets before
 * execute. Only the key is written to and read from a Parcel, so a null key survives the round
 * trip as null.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ui.monyapp.video.YoutubePlayerActivity;

public class CommandOpenYoutubePlayerActivity extends CommandOpenActivity implements Parcelable {

    private String videoKey = null;

    public CommandOpenYoutubePlayerActivity(@NonNull Context callerContext) {
        super(CommandOpenYoutubePlayerActivity.class.getSimpleName(), callerContext);
    }

    /**
     * Private because instances are recreated only through CREATOR. Reads the single string that
     * writeToParcel writes.
     */
    private CommandOpenYoutubePlayerActivity(Parcel src) {
        videoKey = src.readString();
    }

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(@NonNull String videoKey) {
        this.videoKey = videoKey;
    }

    @Override
    public boolean execute() throws Exception {
        // Sets the target class first, then returns whatever the base launch returns; exceptions
        // are not caught here.
        mTargetActivity = YoutubePlayerActivity.class;
        return super.execute();
    }

    public static final Creator<CommandOpenYoutubePlayerActivity> CREATOR = new Creator<CommandOpenYoutubePlayerActivity>() {

        @Override
        public CommandOpenYoutubePlayerActivity createFromParcel(Parcel src) {
            return new CommandOpenYoutubePlayerActivity(src);
        }

        @Override
        public CommandOpenYoutubePlayerActivity[] newArray(int size) {
            return new CommandOpenYoutubePlayerActivity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoKey);
    }
}
