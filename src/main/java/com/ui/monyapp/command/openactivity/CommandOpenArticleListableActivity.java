/*
 * Opens a feed list screen for one feed UUID and FeedType. The screen is BeautyTipPagerActivity
 * for the beautytip type and ArticleListableActivity for every other type. The parcel holds the
 * UUID, the type name and two flag bytes, written in writeToParcel and read back in the same order
 * by the private Parcel constructor. execute catches any failure from the base launch, logs it and
 * returns false, so callers never see an exception from it.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.beautytip.pager.BeautyTipPagerActivity;

import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.UserLog;

public class CommandOpenArticleListableActivity extends CommandOpenActivity implements Parcelable {


    public static final Creator<CommandOpenArticleListableActivity> CREATOR = new Creator<CommandOpenArticleListableActivity>() {
        @Override
        public CommandOpenArticleListableActivity createFromParcel(Parcel src) {
            return new CommandOpenArticleListableActivity(src);
        }

        @Override
        public CommandOpenArticleListableActivity[] newArray(int size) {
            return new CommandOpenArticleListableActivity[size];
        }
    };

    private static final String TAG = "CommandOpenArticleListableActivity";

    //Member
    private String uuid = null;
    /**
     * Parceled as its enum name. A null type is written as an empty string and comes back null.
     */
    private FeedType type = null;
    private boolean isOpenComment = false;
    private boolean isAnonymous = false;

    //Constructor
    public CommandOpenArticleListableActivity(Context callerContext, String uuid, FeedType type) {
        super(CommandOpenArticleListableActivity.class.getSimpleName(), callerContext);
        this.uuid = uuid;
        this.type = type;
    }

    /**
     * Private, so only CREATOR rebuilds instances from a parcel. Reads must follow the order of
     * writeToParcel: string, string, byte, byte.
     */
    private CommandOpenArticleListableActivity(Parcel src) {
        this.uuid = src.readString();

        // Holds the name written for type, or an empty string when type was null.
        String _type = src.readString();
        try {
            // An empty or unknown name makes valueOf throw. The empty catch leaves type null,
            // which later routes execute to ArticleListableActivity.
            this.type = FeedType.valueOf(_type);
        } catch (Exception e) {
        }

        // Any nonzero byte reads as true. The writer only uses 1 or 0.
        this.isOpenComment = src.readByte() != 0;
        this.isAnonymous = src.readByte() != 0;
    }

    public String getFeedUuid() {
        return uuid;
    }
    public FeedType getType() { return type; }

    public void setIsOpenComment(boolean value) {
        this.isOpenComment = value;
    }
    public boolean getIsOpenComment() {
        return isOpenComment;
    }

    public void setIsAnonymous(boolean value) {
        this.isAnonymous = value;
    }
    public boolean getIsAnonymous() {
        return isAnonymous;
    }

    @Override
    public boolean execute() throws Exception {
        try {
            // Logs an empty string when type is null, avoiding a call on null.
            UserLog.d(TAG, "[type] : "+(this.type != null ? this.type.name() : ""));

            // equals is called on the constant, so a null type is handled safely and falls to the
            // else branch.
            if (FeedType.beautytip.equals(this.type)) {
                super.mTargetActivity = BeautyTipPagerActivity.class;
            } else {
                super.mTargetActivity = ArticleListableActivity.class;
            }

            // Returns true when the base starts the activity. Base exceptions, such as a missing
            // caller context, land in the catch below.
            return super.execute();
        } catch (Exception e) {
            // Swallowing here turns every launch failure into a false result.
            UserLog.e(TAG, "execute error !!", e);
        }

        // Reached only after an exception, because the try block returns on success.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Does not call super.writeToParcel, which writes nothing anyway. The order here must
        // match the Parcel constructor.
        dest.writeString(this.uuid);
        dest.writeString(this.type != null ? this.type.name() : "");
        // Booleans are stored as single bytes, 1 or 0, and read back as nonzero tests.
        dest.writeByte((byte) (this.isOpenComment ? 1 : 0));
        dest.writeByte((byte)(this.isAnonymous ? 1:0));
    }
}
