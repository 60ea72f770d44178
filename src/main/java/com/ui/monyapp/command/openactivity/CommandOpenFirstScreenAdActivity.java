/*
 * Builds a command that opens the first-screen ad activity and can carry one native ad with it.
 * execute() sets the target activity class and then hands off to the base CommandOpenActivity.
 * When parceled, the base class writes its state first and the ad is appended after it; the Parcel
 * constructor reads back in that same order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.unpalibrary.implement.advertisement.activity.FirstScreenAdActivity;

public class CommandOpenFirstScreenAdActivity extends CommandOpenActivity implements Parcelable {

    /**
     * Stays null until setInterstitialAd is called; a null ad is still written to the parcel and
     * read back as null.
     */
    private NativeAd interstitialAd = null;

    public CommandOpenFirstScreenAdActivity(Context context) {
        super(CommandOpenFirstScreenAdActivity.class.getSimpleName(), context);
    }

    public NativeAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(NativeAd nativeAd) {
        this.interstitialAd = nativeAd;
    }

    @Override
    public boolean execute() throws Exception {
        // Set here rather than in a constructor, so the target is in place whichever constructor
        // built the instance.
        mTargetActivity = FirstScreenAdActivity.class;
        return super.execute();
    }

    private CommandOpenFirstScreenAdActivity(Parcel src) {
        super(src);
        // Must follow super(src) to match writeToParcel, which writes the base fields before the
        // ad.
        interstitialAd = src.readParcelable(NativeAd.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(interstitialAd, 0);
    }

    public static final Creator<CommandOpenFirstScreenAdActivity> CREATOR = new Creator<CommandOpenFirstScreenAdActivity>() {
        @Override
        public CommandOpenFirstScreenAdActivity createFromParcel(Parcel in) {
            return new CommandOpenFirstScreenAdActivity(in);
        }

        @Override
        public CommandOpenFirstScreenAdActivity[] newArray(int size) {
            return new CommandOpenFirstScreenAdActivity[size];
        }
    };
}
