/*
 * Describes a request to open DisReviewListActivity for one UnpaLabPreferenceData object given at
 * construction; execute sets that target and then defers to the inherited execute. Its Parcel form
 * is the superclass's state followed by the data object, and the Parcel constructor reads them
 * back in that same order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.unpalab.activity.DisReviewListActivity;
import com.ui.monyapp.unpalab.data.UnpaLabPreferenceData;

public class CommandOpenUnpaLabDataListActivity extends CommandOpenActivity implements Parcelable
{
    public static final Creator<CommandOpenUnpaLabDataListActivity> CREATOR = new Creator<CommandOpenUnpaLabDataListActivity>()
    {
        @Override
        public CommandOpenUnpaLabDataListActivity createFromParcel(Parcel in)
        {
            return new CommandOpenUnpaLabDataListActivity(in);
        }

        @Override
        public CommandOpenUnpaLabDataListActivity[] newArray(int size)
        {
            return new CommandOpenUnpaLabDataListActivity[size];
        }
    };
    private UnpaLabPreferenceData unpaLabData = null;

    public CommandOpenUnpaLabDataListActivity(Context callerContext, UnpaLabPreferenceData unpaLabPreferenceData)
    {
        super(CommandOpenUnpaLabDataListActivity.class.getSimpleName(), callerContext);
        unpaLabData = unpaLabPreferenceData;
    }

    protected CommandOpenUnpaLabDataListActivity(Parcel in)
    {
        super(in);
        // Runs after super(in) has consumed the superclass fields, which matches writeToParcel
        // writing them before the data. The class loader lets the Parcel find
        // UnpaLabPreferenceData's CREATOR.
        unpaLabData = in.readParcelable(UnpaLabPreferenceData.class.getClassLoader());
    }

    public UnpaLabPreferenceData getUnpaLabData()
    {
        return unpaLabData;
    }

    @Override
    public boolean execute() throws Exception
    {
        mTargetActivity = DisReviewListActivity.class;

        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(unpaLabData, 0);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
