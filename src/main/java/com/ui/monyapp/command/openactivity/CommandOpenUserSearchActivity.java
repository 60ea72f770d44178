/*
 * Describes a request to open the user search list, with a Type whose only constant is
 * NEW_MESSAGE. One constructor also takes a Fragment and passes it to the superclass; the other
 * takes only the context. The Parcel form is the superclass's state followed by the type name.
 * execute selects UserSearchListActivity and then defers to the inherited execute.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.message.activity.UserSearchListActivity;

public class CommandOpenUserSearchActivity extends CommandOpenActivity implements Parcelable
{
    public static final Creator<CommandOpenUserSearchActivity> CREATOR = new Creator<CommandOpenUserSearchActivity>()
    {
        @Override
        public CommandOpenUserSearchActivity createFromParcel(Parcel in)
        {
            return new CommandOpenUserSearchActivity(in);
        }

        @Override
        public CommandOpenUserSearchActivity[] newArray(int size)
        {
            return new CommandOpenUserSearchActivity[size];
        }
    };
    private Type type = null;

    public enum Type
    {
        NEW_MESSAGE
    }

    /**
     * The fragment goes to the superclass's three-argument constructor; the type is stored the
     * same way as in the two-argument form.
     */
    public CommandOpenUserSearchActivity(Context callerContext, Fragment resultFragment, Type type)
    {
        super(CommandOpenUserSearchActivity.class.getSimpleName(), callerContext, resultFragment);

        this.type = type;
    }

    public CommandOpenUserSearchActivity(Context callerContext, Type type)
    {
        super(CommandOpenUserSearchActivity.class.getSimpleName(), callerContext);

        this.type = type;
    }

    protected CommandOpenUserSearchActivity(Parcel in)
    {
        super(in);

        // A null type was written as an empty string, and valueOf("") throws
        // IllegalArgumentException, so the catch restores null; NEW_MESSAGE round-trips by its
        // name.
        try
        {
            type = Type.valueOf(in.readString());
        }
        catch (Exception e)
        {
            type = null;
        }
    }

    public Type getType()
    {
        return type;
    }

    @Override
    public boolean execute() throws Exception
    {
        mTargetActivity = UserSearchListActivity.class;

        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(type != null ? type.name() : "");
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
