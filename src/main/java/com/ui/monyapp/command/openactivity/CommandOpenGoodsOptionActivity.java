/*
 * Builds a command that opens the goods option screen for one or more goods, plus an optional list
 * of goods already selected and list info, which is a name and a position. Both public
 * constructors copy the goods into a new ArrayList owned by the command, so later changes to the
 * caller's list do not reach it. The selected list, by contrast, is kept by reference. Parceling
 * writes the two lists, the name and the position in that order, and the Parcel constructor reads
 * them back in the same order into new ArrayLists.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.GoodsOptionActivity;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;

public class CommandOpenGoodsOptionActivity extends CommandOpenActivity implements Parcelable {

    private List<AbstractGoods> goodsList = null;
    /**
     * Null until setSelectedGoodsList is called; it stores the caller's list without copying it.
     */
    private List<AbstractGoods> selectedGoodsList = null;
    private String listName = null;
    /**
     * Defaults to 0 and changes only through setListInfo, which always sets it together with
     * listName.
     */
    private int positionOnList = 0;

    /**
     *
     * @param context
     * @param goodsList 옵션설정하고자 하는 상품 목록
     */
    public CommandOpenGoodsOptionActivity(Context context, List<AbstractGoods> goodsList) {
        super(CommandOpenGoodsOptionActivity.class.getSimpleName(), context);

        // A null argument makes addAll throw NullPointerException; an empty list gives an empty
        // but non-null goodsList.
        this.goodsList = new ArrayList<>();
        this.goodsList.addAll(goodsList);
    }

    /**
     *
     * @param context
     * @param goods 옵션설정하고자 하는 상품
     */
    public CommandOpenGoodsOptionActivity(Context context, AbstractGoods goods) {
        super(CommandOpenGoodsOptionActivity.class.getSimpleName(), context);

        this.goodsList = new ArrayList<>();
        // A null goods is added as a null element, so the list still has size 1.
        this.goodsList.add(goods);
    }

    private CommandOpenGoodsOptionActivity(Parcel src) {
        goodsList = new ArrayList();
        // readList adds into the list it is given, so each list is created before it is read. The
        // goods list is read first, matching writeToParcel.
        src.readList(this.goodsList, AbstractGoods.class.getClassLoader());

        selectedGoodsList = new ArrayList();
        src.readList(this.selectedGoodsList, AbstractGoods.class.getClassLoader());

        // The name and position come after both lists, in the same order writeToParcel writes
        // them.
        listName = src.readString();
        positionOnList = src.readInt();
    }

    public List<AbstractGoods> getGoodsList() {
        return goodsList;
    }

    public void setSelectedGoodsList(List<AbstractGoods> selectedGoodsList) {
        this.selectedGoodsList = selectedGoodsList;
    }

    public List<AbstractGoods> getSelectedGoodsList() {
        return selectedGoodsList;
    }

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

    @Override
    public boolean execute() throws Exception {
        mTargetActivity = GoodsOptionActivity.class;
        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(goodsList);
        dest.writeList(selectedGoodsList);
        dest.writeString(listName);
        dest.writeInt(positionOnList);
    }

    public static final Creator<CommandOpenGoodsOptionActivity> CREATOR = new Creator<CommandOpenGoodsOptionActivity>() {
        @Override
        public CommandOpenGoodsOptionActivity createFromParcel(Parcel in) {
            return new CommandOpenGoodsOptionActivity(in);
        }

        @Override
        public CommandOpenGoodsOptionActivity[] newArray(int size) {
            return new CommandOpenGoodsOptionActivity[size];
        }
    };
}
