/*
 * Opens GoodsViewListActivity in one of two modes given by the Type passed at construction. The
 * mode is the only value parcelled. It is written as the constant's name, with an empty string for
 * null, and read back through valueOf, falling back to null when the name does not match.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.GoodsViewListActivity;

public class CommandOpenGoodsViewListActivity extends CommandOpenActivity implements Parcelable {
    public enum Type{ LIKED_GOODS, SEE_GOODS }
    /**
     * Fixed at construction and exposed through getType only; null is allowed and survives the
     * parcel round trip as null.
     */
    private CommandOpenGoodsViewListActivity.Type type = null;
    public CommandOpenGoodsViewListActivity(Context callerContext, CommandOpenGoodsViewListActivity.Type type) {
        super(CommandOpenGoodsViewListActivity.class.getSimpleName(), callerContext);
        this.type = type;
    }

    public CommandOpenGoodsViewListActivity.Type getType() {
        return type;
    }

    @Override
    public boolean execute() throws Exception {
        // Sets the inherited target class before the parent's execute launches the screen.
        mTargetActivity = GoodsViewListActivity.class;
        return super.execute();
    }

    protected CommandOpenGoodsViewListActivity(Parcel in) {
        // valueOf throws for "" or for any name no constant has, so the catch maps a null mode, or
        // an unknown one, to null.
        try { type = Type.valueOf(in.readString()); } catch (Exception e) { type = null; }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example SEE_GOODS is written as "SEE_GOODS", and a null type as "".
        dest.writeString(type != null ? type.name() : "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CommandOpenGoodsViewListActivity> CREATOR = new Parcelable.Creator<CommandOpenGoodsViewListActivity>() {
        @Override
        public CommandOpenGoodsViewListActivity createFromParcel(Parcel in) {
            return new CommandOpenGoodsViewListActivity(in);
        }

        @Override
        public CommandOpenGoodsViewListActivity[] newArray(int size) {
            return new CommandOpenGoodsViewListActivity[size];
        }
    };
}
