/*
 * Describes a request to open the screen with all sale information; it carries no data of its own.
 * execute fixes ShowAllSaleInfoActivity as the target and then defers to the inherited execute.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.ShowAllSaleInfoActivity;

public class CommandOpenShowAllSaleInfoActivity extends CommandOpenActivity
{
    public static final Parcelable.Creator<CommandOpenShowAllSaleInfoActivity> CREATOR = new Parcelable.Creator<CommandOpenShowAllSaleInfoActivity>()
    {
        @Override
        public CommandOpenShowAllSaleInfoActivity createFromParcel(Parcel source)
        {
            return new CommandOpenShowAllSaleInfoActivity(source);
        }

        @Override
        public CommandOpenShowAllSaleInfoActivity[] newArray(int size)
        {
            return new CommandOpenShowAllSaleInfoActivity[size];
        }
    };

    public CommandOpenShowAllSaleInfoActivity(Context callerContext)
    {
        super(CommandOpenShowAllSaleInfoActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception
    {
        mTargetActivity = ShowAllSaleInfoActivity.class;

        return super.execute();
    }

    /**
     * Reads nothing because writeToParcel writes nothing, so a rebuilt copy holds only what the
     * superclass's no-argument constructor sets.
     */
    private CommandOpenShowAllSaleInfoActivity(Parcel src)
    {}

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {}
}
