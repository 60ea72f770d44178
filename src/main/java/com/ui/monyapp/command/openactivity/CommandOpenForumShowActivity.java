/*
 * Builds a command that opens the forum screen for one talk category, and can carry a map of
 * notices keyed by category. The map is supplied through setNoticeMap and handed out as a HashMap
 * by getNoticeMap. When parceled, the category is written first, then the map as an entry count
 * followed by alternating key and value parcelables. The Parcel constructor reads the same layout
 * and always rebuilds the map as a new HashMap, even when the count is zero.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.sns.activity.ForumShowActivity;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.implement.UserLog;

public class CommandOpenForumShowActivity extends CommandOpenActivity implements Parcelable {

    private static final String TAG = "CommandOpenForumShowActivity";

    private TalkCategory talkCatgory = null;

    /**
     * Null after the public constructor until setNoticeMap is called; after unparceling it is
     * always a HashMap.
     */
    Map<TalkCategory, Notice> noticeMap = null;

    public CommandOpenForumShowActivity(Context context, TalkCategory talkCategory) {
        super(CommandOpenForumShowActivity.class.getSimpleName(), context);
        this.talkCatgory = talkCategory;
        noticeMap = null;
    }

    private CommandOpenForumShowActivity(Parcel src) {
        talkCatgory = src.readParcelable(TalkCategory.class.getClassLoader());
        // The field initializer has already set noticeMap to null here, so this branch always runs
        // and creates an empty HashMap.
        if(noticeMap==null) {
            noticeMap = new HashMap();
        }

        int count = src.readInt();
        // Each entry is read as a key and then its value, matching writeToParcel. A key that
        // repeats replaces the earlier value, so a count of 3 with one repeated key yields a map
        // of size 2.
        for(int i=0; i< count; i++) {
            TalkCategory tlkCtg = src.readParcelable(TalkCategory.class.getClassLoader());
            Notice notice = src.readParcelable(Notice.class.getClassLoader());
            noticeMap.put(tlkCtg, notice);
        }
    }

    public TalkCategory getTalkCategory() {
        return talkCatgory;
    }

    public void setNoticeMap(Map<TalkCategory, Notice> map) {
        this.noticeMap = map;
    }

    public HashMap<TalkCategory, Notice> getNoticeMap() {
        // The cast is checked at run time against HashMap. A map of another type passed to
        // setNoticeMap, such as a TreeMap, throws ClassCastException, which is logged and turned
        // into a null return. A null field returns null without an exception.
        try {
            return (HashMap<TalkCategory, Notice>) noticeMap;
        } catch (Exception e) {
            UserLog.w(TAG, "class case error", e);
            return null;
        }
    }

    @Override
    public boolean execute() throws Exception {
        mTargetActivity = ForumShowActivity.class;
        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(talkCatgory, 0);

        // The map is written as a count followed by key/value pairs
        if(noticeMap != null) {
            dest.writeInt(noticeMap.size());
            for (Map.Entry<TalkCategory, Notice> entry : noticeMap.entrySet()) {
                dest.writeParcelable(entry.getKey(), 0);
                dest.writeParcelable(entry.getValue(), 0);
            }
        } else {
            // A null map is written as a count of zero so the reader still finds an int here;
            // after unparceling it becomes an empty HashMap, not null.
            dest.writeInt(0);
        }
    }

    public static final Creator<CommandOpenForumShowActivity> CREATOR = new Creator<CommandOpenForumShowActivity>() {
        @Override
        public CommandOpenForumShowActivity createFromParcel(Parcel in) {
            return new CommandOpenForumShowActivity(in);
        }

        @Override
        public CommandOpenForumShowActivity[] newArray(int size) {
            return new CommandOpenForumShowActivity[size];
        }
    };
}
