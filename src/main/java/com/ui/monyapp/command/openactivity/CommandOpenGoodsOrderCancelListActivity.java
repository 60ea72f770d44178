/*
 * Builds a command that opens the order-cancel list screen and carries no data of its own.
 * writeToParcel writes nothing and the Parcel constructor reads nothing, so the two stay in step
 * because both are empty. A field added later has to be added to both.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.GoodsOrderCancelListActivity;

/**
 * <p>클래스 설명: 주문취소 목록 조회 페이지를 오픈하기 위한 Command 클래스</p>
 * <p/>
 */

public class CommandOpenGoodsOrderCancelListActivity extends CommandOpenActivity implements Parcelable {

    public CommandOpenGoodsOrderCancelListActivity(Context context) {
        super(CommandOpenGoodsOrderCancelListActivity.class.getSimpleName(), context);
    }

    @Override
    public boolean execute() throws Exception {
        // Set at execute time because neither constructor sets a target, so instances rebuilt from
        // a parcel still open the list screen.
        mTargetActivity = GoodsOrderCancelListActivity.class;
        return super.execute();
    }

    /**
     * CREATOR needs this constructor, but the parcel holds nothing for it to read.
     */
    private CommandOpenGoodsOrderCancelListActivity(Parcel src) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }


    public static final Creator<CommandOpenGoodsOrderCancelListActivity> CREATOR = new Creator<CommandOpenGoodsOrderCancelListActivity>() {
        @Override
        public CommandOpenGoodsOrderCancelListActivity createFromParcel(Parcel in) {
            return new CommandOpenGoodsOrderCancelListActivity(in);
        }

        @Override
        public CommandOpenGoodsOrderCancelListActivity[] newArray(int size) {
            return new CommandOpenGoodsOrderCancelListActivity[size];
        }
    };
}
