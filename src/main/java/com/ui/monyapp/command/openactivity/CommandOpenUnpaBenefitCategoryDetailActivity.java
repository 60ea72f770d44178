/*
 * Describes a request to open a benefit category detail screen for a label string given at
 * construction. The label is the only value written to and read from a Parcel. execute selects
 * UnpaBenefitCategoryDetailActivity and delegates to the inherited execute, but it also catches
 * any Exception, logs it through UserLog, and reports failure as false.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.UnpaBenefitCategoryDetailActivity;

import me.velmevex.unpalibrary.implement.UserLog;

public class CommandOpenUnpaBenefitCategoryDetailActivity extends CommandOpenActivity implements Parcelable
{
    private static final String TAG = "CommandOpenUnpaBenefitCategoryDetailActivity";

    public static final Creator<CommandOpenUnpaBenefitCategoryDetailActivity> CREATOR = new Creator<CommandOpenUnpaBenefitCategoryDetailActivity>()
    {
        @Override
        public CommandOpenUnpaBenefitCategoryDetailActivity createFromParcel(Parcel src)
        {
            return new CommandOpenUnpaBenefitCategoryDetailActivity(src);
        }

        @Override
        public CommandOpenUnpaBenefitCategoryDetailActivity[] newArray(int size)
        {
            return new CommandOpenUnpaBenefitCategoryDetailActivity[size];
        }
    };
    private String labelText = null;

    public CommandOpenUnpaBenefitCategoryDetailActivity(Context callerContext, String labelText)
    {
        super(CommandOpenUnpaBenefitCategoryDetailActivity.class.getSimpleName(), callerContext);
        this.labelText = labelText;
    }

    private CommandOpenUnpaBenefitCategoryDetailActivity(Parcel src)
    {
        labelText = src.readString();
    }

    public String getLabelText()
    {
        return labelText;
    }

    @Override
    public boolean execute() throws Exception
    {
        // An Exception from setting the target or from the inherited execute is logged under TAG
        // and becomes a false result, so callers get false here instead of the exception the
        // throws clause allows.
        try
        {
            mTargetActivity = UnpaBenefitCategoryDetailActivity.class;

            return super.execute();
        }
        catch (Exception e)
        {
            UserLog.e(TAG, "execute error !!", e);
        }

        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(labelText);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
