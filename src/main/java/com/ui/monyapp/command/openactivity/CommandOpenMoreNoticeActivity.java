/*
 * Describes a request to open the notice screen for one notice type, optionally carrying a
 * specific notice object and a notice UUID that callers attach through setters before running it.
 * When executed it fixes MoreNoticeActivity as the target and hands off to the base command's
 * execute. The notice type, notice and UUID are flattened into a Parcel and rebuilt in the same
 * order, so the request can be passed between components; the Parcel constructor restores only
 * these three fields.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.more.MoreNoticeActivity;

import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.type.NoticeType;

public class CommandOpenMoreNoticeActivity extends CommandOpenActivity implements Parcelable {
    public CommandOpenMoreNoticeActivity(Context callerContext, NoticeType noticeType) {
        super(CommandOpenMoreNoticeActivity.class.getSimpleName(), callerContext);
        this.noticeType = noticeType;
        this.notice = null;
    }

    @Override
    public boolean execute() throws Exception {
        // The target is assigned here, just before delegating, rather than in the constructor, so
        // a command rebuilt from a Parcel (which never runs the public constructor) still gets it.
        mTargetActivity = MoreNoticeActivity.class;
        return super.execute();
    }

    public NoticeType getNoticeType() {
        return noticeType;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNoticeUuid(String noticeUuid) {
        this.noticeUuid = noticeUuid;
    }

    public String getNoticeUuid() {
        return noticeUuid;
    }

    private NoticeType noticeType = null;
    private Notice notice = null;
    private String noticeUuid = null;

    ////////////////////////////////////////// Parcelable //////////////////////////////////////////

    private CommandOpenMoreNoticeActivity(Parcel source) {
        // Reads must follow the exact order of writeToParcel: type, notice, then UUID; a null
        // written by writeParcelable comes back as null here.
        noticeType = source.readParcelable(NoticeType.class.getClassLoader());
        notice = source.readParcelable(Notice.class.getClassLoader());
        noticeUuid = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(noticeType, 0);
        dest.writeParcelable(notice, 0);
        dest.writeString(noticeUuid);
    }

    public static final Creator<CommandOpenMoreNoticeActivity> CREATOR =
            new Creator<CommandOpenMoreNoticeActivity>() {
                @Override
                public CommandOpenMoreNoticeActivity createFromParcel(Parcel source) {
                    return new CommandOpenMoreNoticeActivity(source);
                }

                @Override
                public CommandOpenMoreNoticeActivity[] newArray(int size) {
                    return new CommandOpenMoreNoticeActivity[size];
                }
            };
}
