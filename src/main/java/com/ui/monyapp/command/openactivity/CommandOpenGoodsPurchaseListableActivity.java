/*
 * Opens the goods purchase screen, GoodsPurchaseListableActivity, for one goods item given by its
 * identifier at construction. Optional data is an entry Position and a list name with the item's
 * index on that list. The parcel holds, in order: goods identifier, position name, list name and
 * list index. A missing position is written as an empty string and restored as null.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.GoodsPurchaseListableActivity;

public class CommandOpenGoodsPurchaseListableActivity extends CommandOpenActivity implements Parcelable{

    private String goodsUuid = null;


    public enum Position{ GOODS_INFO, GOODS_DETAIL, GOODS_QNA }
    /**
     * Optional; when left null it is sent as an empty string and comes back as null.
     */
    private Position position = null;

    private String listName = null;
    /**
     * Defaults to 0 when setListInfo is never called, and that 0 is still written to the parcel.
     */
    private int positionOnList = 0;

    public CommandOpenGoodsPurchaseListableActivity(Context callerContext, String goodsUuid) {
        super(CommandOpenGoodsPurchaseListableActivity.class.getSimpleName(), callerContext);
        this.goodsUuid = goodsUuid;
    }

    /**
     * Sets both list values at once; listName may be null, which the parcel keeps as null.
     */
    public void setListInfo(String listName, int positionOnList) {
        this.listName = listName;
        this.positionOnList = positionOnList;
    }

    public String getListName() {
        return listName;
    }

    public int getPositionOnList() {
        return positionOnList;
    }

    public String getGoodsUuid() {
        return goodsUuid;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Position getPosition() {
        return position;
    }

    @Override
    public boolean execute() throws Exception {
        mTargetActivity = GoodsPurchaseListableActivity.class;
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenGoodsPurchaseListableActivity> CREATOR =
            new Parcelable.Creator<CommandOpenGoodsPurchaseListableActivity>() {

                public CommandOpenGoodsPurchaseListableActivity createFromParcel(Parcel src) {
                    return new CommandOpenGoodsPurchaseListableActivity(src);
                }

                public CommandOpenGoodsPurchaseListableActivity[] newArray(int size) {
                    return new CommandOpenGoodsPurchaseListableActivity[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsUuid);
        // The enum is written as its constant name; for example GOODS_QNA becomes "GOODS_QNA", and
        // a null position becomes "".
        dest.writeString(position != null ? position.name() : "");
        dest.writeString(listName);
        dest.writeInt(positionOnList);
    }

    protected CommandOpenGoodsPurchaseListableActivity(Parcel src) {
        goodsUuid = src.readString();
        // valueOf throws for "" or for a name that no constant has, and the catch turns that into
        // a null position, so a missing position round-trips as null.
        try { position = Position.valueOf(src.readString()); } catch (Exception e) { position = null; }
        listName = src.readString();
        // Read last, matching the write order; moving any read ahead of another would shift every
        // later field.
        positionOnList = src.readInt();
    }
}
