/*
 * Describes a request to open a screen for one StoryContent object given at construction. The
 * content is parcelled as a nested Parcelable and read back with StoryContent's class loader.
 * execute selects StoryContentActivity as the target and then defers to the inherited execute.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.StoryContentActivity;

import me.velmevex.library.entity.home.story.StoryContent;

public class CommandOpenStoryContentActivity extends CommandOpenActivity implements Parcelable
{
    private static final String TAG = "CommandOpenStoryContentActivity";

    public static final Creator<CommandOpenStoryContentActivity> CREATOR = new Creator<CommandOpenStoryContentActivity>()
    {
        @Override
        public CommandOpenStoryContentActivity createFromParcel(Parcel src)
        {
            return new CommandOpenStoryContentActivity(src);
        }

        @Override
        public CommandOpenStoryContentActivity[] newArray(int size)
        {
            return new CommandOpenStoryContentActivity[size];
        }
    };
    private StoryContent storyContentData = null;

    public CommandOpenStoryContentActivity(Context callerContext, StoryContent storyContent)
    {
        super(CommandOpenStoryContentActivity.class.getSimpleName(), callerContext);
        storyContentData = storyContent;
    }

    /**
     * Passing StoryContent's class loader lets readParcelable find that class's CREATOR.
     * writeToParcel writes only this one value, so nothing else is read.
     */
    private CommandOpenStoryContentActivity(Parcel src)
    {
        storyContentData = src.readParcelable(StoryContent.class.getClassLoader());
    }

    public StoryContent getStoryContentData()
    {
        return storyContentData;
    }

    @Override
    public boolean execute() throws Exception
    {
        mTargetActivity = StoryContentActivity.class;

        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(storyContentData, 0);
    }
}
