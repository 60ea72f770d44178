/*
 * Describes a request to open WebViewLinkActivity with a link text, an optional title and a
 * web-view button flag, and can be passed between components as a Parcelable. Callers build it
 * with a context and a link, set the optional fields, then call execute. execute picks the target
 * activity and hands off to the inherited launch logic.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ui.monyapp.commerce.util.WebViewLinkActivity;

import me.velmevex.unpalibrary.implement.UserLog;

public class CommandOpenWebViewActivity extends CommandOpenActivity implements Parcelable {

    private static final String TAG = "CommandOpenWebViewActivity";

    private String linkText = null;
    private String title = null;

    private boolean webViewButtonEnabled = false;

    public CommandOpenWebViewActivity(@NonNull Context callerContext, String linkText) {
        super(CommandOpenWebViewActivity.class.getSimpleName(), callerContext);
        this.linkText = linkText;
    }

    /**
     * Rebuilds a command from a parcel, reading fields in the same order writeToParcel writes
     * them: link, title, then the button flag, where any non-zero byte means true.
     */
    protected CommandOpenWebViewActivity(Parcel in) {
        linkText = in.readString();
        title = in.readString();

        webViewButtonEnabled = in.readByte() != 0;
    }

    public String getLinkText() {
        return this.linkText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setWebViewButtonEnabled(boolean enabled) {
        this.webViewButtonEnabled = enabled;
    }

    public boolean isWebViewButtonEnabled() {
        return this.webViewButtonEnabled;
    }

    @Override
    public boolean execute() throws Exception {
        // Any exception from the launch is logged and turned into a false result, so this override
        // never throws to its caller.
        try {
            mTargetActivity = WebViewLinkActivity.class;
            return super.execute();
        } catch (Exception e) {
            UserLog.e(TAG, "execute error !!", e);
        }
        return false;
    }

    public static final Creator<CommandOpenWebViewActivity> CREATOR = new Creator<CommandOpenWebViewActivity>() {
        @Override
        public CommandOpenWebViewActivity createFromParcel(Parcel in) {
            return new CommandOpenWebViewActivity(in);
        }

        @Override
        public CommandOpenWebViewActivity[] newArray(int size) {
            return new CommandOpenWebViewActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkText);
        dest.writeString(title);

        // The boolean is written as one byte, 1 for true and 0 for false, to match the read in the
        // parcel constructor.
        dest.writeByte((byte) (webViewButtonEnabled ? 1 : 0));
    }
}
