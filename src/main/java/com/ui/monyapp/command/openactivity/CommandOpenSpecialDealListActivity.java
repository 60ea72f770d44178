/*
 * Describes a request to open the special deal list, with an optional uuids string set through
 * setUuids after construction. Its Parcel form includes the superclass's state: writeToParcel
 * calls the inherited writer before appending uuids, and the Parcel constructor reads them back in
 * the same order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.maincommerce.activity.SpecialDealListActivity;

public class CommandOpenSpecialDealListActivity extends CommandOpenActivity implements Parcelable
{
    public static final Creator<CommandOpenSpecialDealListActivity> CREATOR = new Creator<CommandOpenSpecialDealListActivity>()
    {
        @Override
        public CommandOpenSpecialDealListActivity createFromParcel(Parcel in)
        {
            return new CommandOpenSpecialDealListActivity(in);
        }

        @Override
        public CommandOpenSpecialDealListActivity[] newArray(int size)
        {
            return new CommandOpenSpecialDealListActivity[size];
        }
    };
    /**
     * Stays null unless setUuids is called; the Parcel string methods write a null and read it
     * back as null.
     */
    private String uuids = null;

    public CommandOpenSpecialDealListActivity(Context callerContext)
    {
        super(CommandOpenSpecialDealListActivity.class.getSimpleName(), callerContext);
    }

    protected CommandOpenSpecialDealListActivity(Parcel in)
    {
        super(in);
        uuids = in.readString();
    }

    public String getUuids()
    {
        return uuids;
    }

    public void setUuids(String uuids)
    {
        this.uuids = uuids;
    }

    @Override
    public boolean execute() throws Exception
    {
        mTargetActivity = SpecialDealListActivity.class;

        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Superclass fields go first so that super(in) in the Parcel constructor consumes them
        // before uuids is read.
        super.writeToParcel(dest, flags);
        dest.writeString(uuids);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
