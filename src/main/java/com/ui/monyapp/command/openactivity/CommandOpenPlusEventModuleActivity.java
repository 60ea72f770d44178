/*
 * Command that opens the plus-event module screen, with the PlusEvent attached after construction
 * through setPlusEvent. execute catches any exception from the launch, logs it and returns false,
 * so callers get a false result instead of an exception. Only the PlusEvent is parceled, and it is
 * null when setPlusEvent was never called.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.event.activity.PlusEventModuleActivity;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.implement.UserLog;

public class CommandOpenPlusEventModuleActivity extends CommandOpenActivity implements Parcelable {
    private static final String TAG = "CommandOpenPlusEventModuleActivity";
    private PlusEvent plusEvent = null;

    /**
     * Private, so it is reached only through CREATOR. It relies on the implicit no-argument super
     * constructor and reads just the one PlusEvent that writeToParcel writes.
     */
    private CommandOpenPlusEventModuleActivity(Parcel src) {
        plusEvent = src.readParcelable(PlusEvent.class.getClassLoader());
    }

    public CommandOpenPlusEventModuleActivity(Context callerContext) {
        super(CommandOpenPlusEventModuleActivity.class.getSimpleName(), callerContext);
    }

    public PlusEvent getPlusEvent() {
        return plusEvent;
    }

    public void setPlusEvent(PlusEvent plusEvent) {
        this.plusEvent = plusEvent;
    }

    @Override
    public boolean execute() throws Exception {
        // Returns the parent's result on success. The trailing return false is reached only after
        // the catch has logged a failure.
        try {
            mTargetActivity = PlusEventModuleActivity.class;
            return super.execute();
        } catch (Exception e) {
            UserLog.e(TAG, "execute error !!", e);
        }
        return false;
    }

    public static final Creator<CommandOpenPlusEventModuleActivity> CREATOR = new Creator<CommandOpenPlusEventModuleActivity>() {
        @Override
        public CommandOpenPlusEventModuleActivity createFromParcel(Parcel src) {
            return new CommandOpenPlusEventModuleActivity(src);
        }

        @Override
        public CommandOpenPlusEventModuleActivity[] newArray(int size) {
            return new CommandOpenPlusEventModuleActivity[size];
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
