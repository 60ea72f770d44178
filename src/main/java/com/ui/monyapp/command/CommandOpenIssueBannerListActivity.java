/*
 * Carries a list of Issue entries to IssueBannerListActivity. The constructor keeps the caller
 * context and the list. execute names the target class and hands off to
 * CommandOpenActivity.execute, which puts this object into the Intent as an extra keyed by the
 * simple class name. The list therefore reaches the new screen by parceling. The base class writes
 * and reads nothing, so the list is the whole payload, and the read and write order must match.
 */
package com.ui.monyapp.command;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.command.openactivity.CommandOpenActivity;
import com.ui.monyapp.main.activity.IssueBannerListActivity;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.home.Issue;

public class CommandOpenIssueBannerListActivity extends CommandOpenActivity implements Parcelable {

    /**
     * Parcel uses CREATOR on the receiving side to rebuild the command from the Intent extra.
     */
    public static final Creator<CommandOpenIssueBannerListActivity> CREATOR = new Creator<CommandOpenIssueBannerListActivity>() {
        @Override
        public CommandOpenIssueBannerListActivity createFromParcel(Parcel in) {
            return new CommandOpenIssueBannerListActivity(in);
        }

        @Override
        public CommandOpenIssueBannerListActivity[] newArray(int size) {
            return new CommandOpenIssueBannerListActivity[size];
        }
    };

    private List<Issue> issueList = null;

    public CommandOpenIssueBannerListActivity(Context callerContext, List<Issue> issueList) {
        super(CommandOpenIssueBannerListActivity.class.getSimpleName(), callerContext);
        this.issueList = issueList;
    }

    /**
     * A rebuilt copy has no caller context or class name, so calling execute on it throws in the
     * base checks.
     */
    protected CommandOpenIssueBannerListActivity(Parcel in) {
        super(in);
        this.issueList = new ArrayList<>();
        in.readList(this.issueList, Issue.class.getClassLoader());
    }

    public List<Issue> getIssueList() { return issueList; }

    @Override
    public boolean execute() throws Exception {
        // The base throws unless mTargetActivity or an action is set, so this assignment must come
        // before super.execute.
        super.mTargetActivity = IssueBannerListActivity.class;

        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Must stay the only field written, matching the single readList in the Parcel
        // constructor.
        dest.writeList(this.issueList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
