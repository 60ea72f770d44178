/*
 * Command that opens the CCListableActivity screen and carries a ccDealUuid plus list information:
 * the list name and the position within it. All three are set through setters after construction.
 * execute names that activity as target and delegates to the parent command. Parceling writes the
 * uuid, the list name and the position, and the parcel constructor reads them in that same order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.maincommerce.activity.CCListableActivity;

/**
 * CCListableActivity open Command class
 */

public class CommandOpenCCListableActivity extends CommandOpenActivity implements Parcelable {
    public CommandOpenCCListableActivity(Context callerContext) {
        super(CommandOpenCCListableActivity.class.getSimpleName(), callerContext);
    }

    public String getCcDealUuid() {
        return ccDealUuid;
    }

    public void setCcDealUuid(String ccDealUuid) {
        this.ccDealUuid = ccDealUuid;
    }

    /**
     * Stays null until setCcDealUuid is called.
     */
    private String ccDealUuid = null;



    private String listName = null;
    /**
     * Defaults to 0, with listName null, until setListInfo is called.
     */
    private int positionOnList = 0;

    /**
     * Name and position are set only together, through this one call.
     */
    public void setListInfo(String listName, int positionOnList) {
        this.listName = listName;
        this.positionOnList = positionOnList;
    }

    public String getListName() {
        return this.listName;
    }

    public int getPositionOnList() {
        return this.positionOnList;
    }



    /**
     *  실행
     * @return 실행후 리턴값
     */
    @Override
    public boolean execute() throws Exception {

        // Assigned on each run just before delegating, so the parent receives this screen as
        // target.
        this.mTargetActivity = CCListableActivity.class;

        return super.execute();
    }

    //===========================================================================================
    // Parcelable Implement

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; writeString stores null and readString returns it as null.
        dest.writeString(this.ccDealUuid);
        dest.writeString(this.listName);
        dest.writeInt(this.positionOnList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected CommandOpenCCListableActivity(Parcel in) {
        // Reads in write order: uuid, list name, then the position int.
        this.ccDealUuid = in.readString();
        this.listName = in.readString();
        this.positionOnList = in.readInt();

    }

    public static final Parcelable.Creator<CommandOpenCCListableActivity> CREATOR = new Parcelable.Creator<CommandOpenCCListableActivity>() {
        @Override
        public CommandOpenCCListableActivity createFromParcel(Parcel in) {
            return new CommandOpenCCListableActivity(in);
        }

        @Override
        public CommandOpenCCListableActivity[] newArray(int size) {
            return new CommandOpenCCListableActivity[size];
        }
    };
}
