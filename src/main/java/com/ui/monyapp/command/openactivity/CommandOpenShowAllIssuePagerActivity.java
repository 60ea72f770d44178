/*
 * Describes a request to open the pager screen that shows all issues of one IssueType, and keeps
 * that type so it survives being written to and rebuilt from a Parcel. execute sets
 * ShowAllIssuePagerActivity as the target at run time and then defers to the inherited execute.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.sns.activity.ShowAllIssuePagerActivity;

import me.velmevex.library.entity.type.IssueType;

public class CommandOpenShowAllIssuePagerActivity extends CommandOpenActivity implements Parcelable
{
    private IssueType issueType = null;

    public static final Creator<CommandOpenShowAllIssuePagerActivity> CREATOR = new Creator<CommandOpenShowAllIssuePagerActivity>()
    {
        @Override
        public CommandOpenShowAllIssuePagerActivity createFromParcel(Parcel source)
        {
            return new CommandOpenShowAllIssuePagerActivity(source);
        }

        @Override
        public CommandOpenShowAllIssuePagerActivity[] newArray(int size)
        {
            return new CommandOpenShowAllIssuePagerActivity[size];
        }
    };

    public CommandOpenShowAllIssuePagerActivity(Context callerContext, IssueType issueType)
    {
        super(CommandOpenShowAllIssuePagerActivity.class.getSimpleName(), callerContext);
        this.issueType = issueType;
    }

    /**
     * Reads back only the issue type, matching writeToParcel, which writes nothing else;
     * superclass state is neither written nor read here.
     */
    private CommandOpenShowAllIssuePagerActivity(Parcel src)
    {
        issueType = src.readParcelable(IssueType.class.getClassLoader());
    }

    public IssueType getIssueType()
    {
        return issueType;
    }

    @Override
    public boolean execute() throws Exception
    {
        mTargetActivity = ShowAllIssuePagerActivity.class;

        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(issueType, 0);
    }
}
