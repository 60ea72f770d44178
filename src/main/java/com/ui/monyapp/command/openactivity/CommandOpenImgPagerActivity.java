/*
 * Opens the image pager, ImgPagerActivity, from a URL given at construction, with optional
 * parallel lists of identifiers and descriptions set afterwards. The parcel carries the URL and
 * then the two lists, in that order. After a round trip through the parcel a list left null comes
 * back as an empty list.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.ImgPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class CommandOpenImgPagerActivity extends CommandOpenActivity implements Parcelable{

    private String url = null;
    private List<String> uuidList = null;
    /**
     * Set on its own through setDescList; no code here checks that its length matches uuidList.
     */
    private List<String> descList = null;

    public CommandOpenImgPagerActivity(Context callerContext, String url) {
        super(CommandOpenImgPagerActivity.class.getSimpleName(), callerContext);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getUuidList() {
        return uuidList;
    }

    public void setUuidList(List<String> uuidList) {
        // Stores the caller's list reference as given, so later changes the caller makes to that
        // list show up here.
        this.uuidList = uuidList;
    }

    public List<String> getDescList() {
        return descList;
    }

    public void setDescList(List<String> descList) {
        this.descList = descList;
    }

    @Override
    public boolean execute() throws Exception {
        mTargetActivity = ImgPagerActivity.class;
        // Sets the pager as the inherited target before the parent's execute runs.
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenImgPagerActivity> CREATOR =
            new Parcelable.Creator<CommandOpenImgPagerActivity>() {

                public CommandOpenImgPagerActivity createFromParcel(Parcel src) {
                    return new CommandOpenImgPagerActivity(src);
                }

                public CommandOpenImgPagerActivity[] newArray(int size) {
                    return new CommandOpenImgPagerActivity[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // writeStringList writes a negative length for a null list, which the matching
        // readStringList treats as no elements.
        dest.writeStringList(uuidList);
        dest.writeStringList(descList);
    }

    private CommandOpenImgPagerActivity(Parcel src) {
        url = src.readString();
        // Both lists are created empty before reading, because readStringList fills an existing
        // list; this is why a null list comes back empty.
        uuidList = new ArrayList<String>();
        descList = new ArrayList<String>();
        src.readStringList(uuidList);
        src.readStringList(descList);
    }
}
