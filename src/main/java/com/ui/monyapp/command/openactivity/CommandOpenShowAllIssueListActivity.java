/*
 * Describes a request to open the screen that lists all issues of one IssueType, and carries that
 * type plus a toolbar title string resource through a Parcel. Callers build it with a context and
 * a type, can set a title resource, and then call execute. execute picks ShowAllIssueListActivity
 * as the target before handing off to the inherited execute. The receiving side rebuilds the
 * object through CREATOR and reads the type and the title back.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.sns.activity.ShowAllIssueListActivity;

import me.velmevex.library.entity.type.IssueType;

public class CommandOpenShowAllIssueListActivity extends CommandOpenActivity implements Parcelable
{
    private IssueType issueType = null;
    /**
     * Defaults to the app name string, so getToolbarTitle resolves to a real string when
     * setToolbarTitleResourceId has not been called.
     */
    private int toolbarTitleResourceId = R.string.app_name;

    public static final Creator<CommandOpenShowAllIssueListActivity> CREATOR = new Creator<CommandOpenShowAllIssueListActivity>()
    {
        @Override
        public CommandOpenShowAllIssueListActivity createFromParcel(Parcel source)
        {
            return new CommandOpenShowAllIssueListActivity(source);
        }

        @Override
        public CommandOpenShowAllIssueListActivity[] newArray(int size)
        {
            return new CommandOpenShowAllIssueListActivity[size];
        }
    };

    public CommandOpenShowAllIssueListActivity(Context callerContext, IssueType issueType)
    {
        super(CommandOpenShowAllIssueListActivity.class.getSimpleName(), callerContext);
        this.issueType = issueType;
    }

    /**
     * Reads in the same order writeToParcel writes, the issue type first and then the title
     * resource id, so a change to one side must be made on the other.
     */
    private CommandOpenShowAllIssueListActivity(Parcel src)
    {
        issueType = src.readParcelable(IssueType.class.getClassLoader());
        toolbarTitleResourceId = src.readInt();
    }

    public IssueType getIssueType()
    {
        return issueType;
    }

    public void setToolbarTitleResourceId(int resId)
    {
        toolbarTitleResourceId = resId;
    }

    public String getToolbarTitle()
    {
        // The id is resolved against the application each time this is called, so the caller gets
        // the text for the current configuration.
        return MonyApplication.getThis().getString(toolbarTitleResourceId);
    }

    @Override
    public boolean execute() throws Exception
    {
        mTargetActivity = ShowAllIssueListActivity.class;

        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(issueType, 0);
        dest.writeInt(toolbarTitleResourceId);
    }
}
