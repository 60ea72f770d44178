/*
 * Command that opens the plus-event prize-winner screen, with the PlusEvent attached after
 * construction through setPlusEvent. execute turns any exception from the launch into a logged
 * error and a false result. Parceling carries only the PlusEvent, written by writeToParcel and
 * read back by the private Parcel constructor.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.event.activity.PlusEventPrizeWinnerActivity;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.implement.UserLog;

public class CommandOpenPlusEventPrizeWinnerActivity extends CommandOpenActivity implements Parcelable {
    private static final String TAG = "CommandOpenPlusEventPrizeWinnerActivity";

    private PlusEvent plusEvent = null;

    /**
     * Reached only through CREATOR. It uses the implicit no-argument super constructor and
     * restores just the PlusEvent.
     */
    private CommandOpenPlusEventPrizeWinnerActivity(Parcel src){
        plusEvent = src.readParcelable(PlusEvent.class.getClassLoader());
    }
    public CommandOpenPlusEventPrizeWinnerActivity(Context callerContext) {
        // TAG holds the same text as this class's simple name, so the parent receives the same
        // identifier the sibling commands pass through getSimpleName.
        super(TAG, callerContext);
    }

    public PlusEvent getPlusEvent() {
        return plusEvent;
    }

    public void setPlusEvent(PlusEvent plusEvent) {
        this.plusEvent = plusEvent;
    }


    @Override
    public boolean execute() throws Exception {
        // Returns the parent's result when the launch succeeds. On an exception the catch logs it
        // and the method falls through to return false.
        try {
            mTargetActivity = PlusEventPrizeWinnerActivity.class;
            return super.execute();
        }
        catch (Exception e) {
            UserLog.e(TAG, "execute error !!", e);
        }
        return false;
    }

    public static final Parcelable.Creator<CommandOpenPlusEventPrizeWinnerActivity> CREATOR = new Parcelable.Creator<CommandOpenPlusEventPrizeWinnerActivity>(){
        @Override
        public CommandOpenPlusEventPrizeWinnerActivity createFromParcel(Parcel src) {
            return new CommandOpenPlusEventPrizeWinnerActivity(src);
        }

        @Override
        public CommandOpenPlusEventPrizeWinnerActivity[] newArray(int size) {
            return new CommandOpenPlusEventPrizeWinnerActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(plusEvent, 0);
    }
}
