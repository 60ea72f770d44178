/*
 * Describes a request to open one story, identified by a uuid string passed at construction. The
 * uuid is the only state written to and read from a Parcel. execute selects StoryActivity as the
 * target and then defers to the inherited execute.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.StoryActivity;

public class CommandOpenStoryActivity extends CommandOpenActivity implements Parcelable
{
    private static final String TAG = "CommandOpenStoryActivity";

    public static final Creator<CommandOpenStoryActivity> CREATOR = new Creator<CommandOpenStoryActivity>()
    {
        @Override
        public CommandOpenStoryActivity createFromParcel(Parcel src)
        {
            return new CommandOpenStoryActivity(src);
        }

        @Override
        public CommandOpenStoryActivity[] newArray(int size)
        {
            return new CommandOpenStoryActivity[size];
        }
    };
    private String storyUuid = null;

    public CommandOpenStoryActivity(Context callerContext, String storyUuid)
    {
        super(CommandOpenStoryActivity.class.getSimpleName(), callerContext);
        this.storyUuid = storyUuid;
    }

    /**
     * Reads back only the uuid that writeToParcel writes; superclass state is not part of this
     * parcel.
     */
    private CommandOpenStoryActivity(Parcel src)
    {
        storyUuid = src.readString();
    }

    public String getStoryUuid()
    {
        return storyUuid;
    }

    @Override
    public boolean execute() throws Exception
    {
        mTargetActivity = StoryActivity.class;

        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(storyUuid);
    }
}
