/*
 * Describes a request to open a user list in one of the two Type modes, with an optional behavior
 * point and target uuid set after construction. The Parcel form holds, in order, the superclass's
 * state, the type name, the behavior point and the target uuid, and the Parcel constructor reads
 * them in that order. execute selects UserListActivity and then defers to the inherited execute.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.mypage.activity.UserListActivity;

import me.velmevex.library.sns.behavior.entity.BaseBehaviorPoint;

public class CommandOpenUserListActivity extends CommandOpenActivity implements Parcelable
{
    public enum Type
    {
        ACTIVATION_RANK,
        MESSAGE_BLOCKED_USER
    }

    public static final Creator<CommandOpenUserListActivity> CREATOR = new Creator<CommandOpenUserListActivity>()
    {
        @Override
        public CommandOpenUserListActivity createFromParcel(Parcel in)
        {
            return new CommandOpenUserListActivity(in);
        }

        @Override
        public CommandOpenUserListActivity[] newArray(int size)
        {
            return new CommandOpenUserListActivity[size];
        }
    };
    private Type type = null;
    private BaseBehaviorPoint behaviorPoint = null;
    private String targetUuid = null;

    public CommandOpenUserListActivity(Context callerContext, Type type)
    {
        super(CommandOpenUserListActivity.class.getSimpleName(), callerContext);
        this.type = type;
    }

    protected CommandOpenUserListActivity(Parcel in)
    {
        super(in);

        // A null type is written as an empty string, and valueOf("") throws
        // IllegalArgumentException, which the catch turns into a null type. The string is consumed
        // either way, so the reads of the behavior point and uuid stay aligned. For example,
        // MESSAGE_BLOCKED_USER comes back as that constant, and "" comes back as null.
        try
        {
            type = Type.valueOf(in.readString());
        }
        catch (Exception e)
        {
            type = null;
        }

        behaviorPoint = in.readParcelable(BaseBehaviorPoint.class.getClassLoader());
        targetUuid = in.readString();
    }

    public Type getType()
    {
        return type;
    }

    public void setBehaviorPoint(BaseBehaviorPoint baseBehaviorPoint)
    {
        behaviorPoint = baseBehaviorPoint;
    }

    public BaseBehaviorPoint getBehaviorPoint()
    {
        return behaviorPoint;
    }

    public void setTargetUuid(String targetUuid)
    {
        this.targetUuid = targetUuid;
    }

    public String getTargetUuid()
    {
        return targetUuid;
    }

    @Override
    public boolean execute() throws Exception
    {
        mTargetActivity = UserListActivity.class;

        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(type != null ? type.name() : "");
        dest.writeParcelable(behaviorPoint, 0);
        dest.writeString(targetUuid);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
