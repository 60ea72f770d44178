/*
 * Describes a request to open the start screen, with an optional PlusEvent and AnonymousMode set
 * after construction. Both values travel through a Parcel, and the mode is stored by its enum
 * name. execute selects StartScreenActivity as the target and then defers to the inherited
 * execute.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.account.activity.StartScreenActivity;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;

public class CommandOpenStartScreenActivity extends CommandOpenActivity implements Parcelable
{
    private static final String TAG = "CommandOpenStartScreenActivity";

    /**
     * Values are parcelled by name, so renaming a constant makes valueOf fail on parcels that hold
     * the old name, and the mode then falls back to null.
     */
    public enum AnonymousMode
    {
        PAYMENT,
        LOGIN,
        PLUS_EVENT
    }

    public static final Creator<CommandOpenStartScreenActivity> CREATOR = new Creator<CommandOpenStartScreenActivity>()
    {
        @Override
        public CommandOpenStartScreenActivity createFromParcel(Parcel in)
        {
            return new CommandOpenStartScreenActivity(in);
        }

        @Override
        public CommandOpenStartScreenActivity[] newArray(int size)
        {
            return new CommandOpenStartScreenActivity[size];
        }
    };
    private PlusEvent plusEvent = null;
    private AnonymousMode anonymousMode = null;

    public CommandOpenStartScreenActivity(Context callerContext)
    {
        super(CommandOpenStartScreenActivity.class.getSimpleName(), callerContext);
    }

    /**
     * A null mode is written as a null string, and AnonymousMode.valueOf(null) throws
     * NullPointerException, which the catch turns back into a null mode. The plus event is read
     * first, so it keeps its value even when the mode fails. For example, a parcel written with
     * LOGIN comes back as LOGIN, and one written with no mode comes back as null.
     */
    protected CommandOpenStartScreenActivity(Parcel in)
    {
        try
        {
            plusEvent = in.readParcelable(PlusEvent.class.getClassLoader());
            anonymousMode = AnonymousMode.valueOf(in.readString());
        }
        catch (Exception e)
        {
            anonymousMode = null;
        }
    }

    public PlusEvent getPlusEvent()
    {
        return plusEvent;
    }

    public void setPlusEvent(PlusEvent plusEvent)
    {
        this.plusEvent = plusEvent;
    }

    public void setAnonymousMode(AnonymousMode anonymousMode)
    {
        this.anonymousMode = anonymousMode;
    }

    public CommandOpenStartScreenActivity.AnonymousMode getAnonymousMode()
    {
        return anonymousMode;
    }

    @Override
    public boolean execute() throws Exception
    {
        mTargetActivity = StartScreenActivity.class;

        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(plusEvent, 0);
        dest.writeString(anonymousMode != null ? anonymousMode.name() : null);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
