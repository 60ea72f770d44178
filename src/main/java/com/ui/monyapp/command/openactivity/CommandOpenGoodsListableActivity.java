/*
 * Builds a command that opens BrandListableActivity for goods. The goods are named either by a
 * UUID or by a Goods object, and the setters can also set or replace either one later. Parceling
 * writes the goods and then the UUID, and the Parcel constructor reads them back in that same
 * order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.brand.activity.BrandListableActivity;

import me.velmevex.library.entity.commerce.Goods;

public class CommandOpenGoodsListableActivity extends CommandOpenActivity implements Parcelable {

    /**
     * Null when built from a UUID; uuid is null when built from a Goods, unless the setters fill
     * in the other field.
     */
    private Goods goods = null;
    private String uuid = null;

    public CommandOpenGoodsListableActivity(Context context, String uuid) {
        super(CommandOpenGoodsListableActivity.class.getSimpleName(), context);
        this.uuid = uuid;
    }

    public CommandOpenGoodsListableActivity(Context context, Goods goods) {
        super(CommandOpenGoodsListableActivity.class.getSimpleName(), context);
        this.goods = goods;
    }

    private CommandOpenGoodsListableActivity(Parcel in) {
        // The order must match writeToParcel, with the parcelable goods before the UUID string.
        goods = in.readParcelable(Goods.class.getClassLoader());
        uuid = in.readString();
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid (String uuid) {
        this.uuid = uuid;
    }

    public static final Creator<CommandOpenGoodsListableActivity> CREATOR = new Creator<CommandOpenGoodsListableActivity>() {
        @Override
        public CommandOpenGoodsListableActivity createFromParcel(Parcel in) {
            return new CommandOpenGoodsListableActivity(in);
        }

        @Override
        public CommandOpenGoodsListableActivity[] newArray(int size) {
            return new CommandOpenGoodsListableActivity[size];
        }
    };

    @Override
    public boolean execute() throws Exception {
        // The target is BrandListableActivity, not a class named after goods, so this command
        // follows any changes to that activity.
        mTargetActivity = BrandListableActivity.class;
        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(goods, 0);
        dest.writeString(uuid);
    }
}
