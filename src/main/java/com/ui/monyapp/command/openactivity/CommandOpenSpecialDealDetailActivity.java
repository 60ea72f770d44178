/*
 * Parcelable command naming one special deal: a caller builds it with a context and sets the uuid,
 * and execute points the launch at SpecialDealDetailActivity before the base class runs it.
 * CREATOR rebuilds the command on the receiving side through the Parcel constructor, which reads
 * its fields in the order writeToParcel wrote them.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.maincommerce.activity.SpecialDealDetailActivity;

/**
 * Command that launches SpecialDealDetailActivity, with the uuid of the deal to show.
 */
public class CommandOpenSpecialDealDetailActivity extends CommandOpenActivity implements Parcelable
{
    public static final Creator<CommandOpenSpecialDealDetailActivity> CREATOR = new Creator<CommandOpenSpecialDealDetailActivity>()
    {
        @Override
        public CommandOpenSpecialDealDetailActivity createFromParcel(Parcel in)
        {
            return new CommandOpenSpecialDealDetailActivity(in);
        }

        @Override
        public CommandOpenSpecialDealDetailActivity[] newArray(int size)
        {
            return new CommandOpenSpecialDealDetailActivity[size];
        }
    };
    private String uuid = null;

    public CommandOpenSpecialDealDetailActivity(Context callerContext)
    {
        // Passes this class's simple name to the base constructor along with the caller's context.
        super(CommandOpenSpecialDealDetailActivity.class.getSimpleName(), callerContext);
    }

    protected CommandOpenSpecialDealDetailActivity(Parcel in)
    {
        // Base state is read first, then uuid, matching writeToParcel. Swapping either side
        // shifts every later read.
        super(in);
        uuid = in.readString();
    }

    public String getUuid()
    {
        return uuid;
    }

    /**
     * Null is allowed and round-trips through the Parcel as null.
     */
    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    @Override
    public boolean execute() throws Exception
    {
        // The target class is set on every call, right before the base execute runs, so it is in
        // place whichever constructor built the command.
        mTargetActivity = SpecialDealDetailActivity.class;

        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(uuid);
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
