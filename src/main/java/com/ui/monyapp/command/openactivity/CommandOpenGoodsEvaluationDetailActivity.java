/*
 * Builds a command that opens the detail screen for one goods evaluation, named by a comment UUID
 * that is set after construction. Only that UUID is parceled, as a single string, so the write
 * side and the read side each handle exactly one value.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.GoodsEvaluationDetailActivity;

public class CommandOpenGoodsEvaluationDetailActivity extends CommandOpenActivity implements Parcelable {

    /**
     * Null until setGoodsCommentUuid is called; writeString and readString carry a null through as
     * null.
     */
    private String goodsCommentUuid = null;

    public CommandOpenGoodsEvaluationDetailActivity(Context context) {
        super(CommandOpenGoodsEvaluationDetailActivity.class.getSimpleName(), context);
    }

    protected CommandOpenGoodsEvaluationDetailActivity(Parcel in) {
        goodsCommentUuid = in.readString();
    }

    public String getGoodsCommentUuid() {
        return goodsCommentUuid;
    }

    public void setGoodsCommentUuid(String goodsCommentUuid) {
        this.goodsCommentUuid = goodsCommentUuid;
    }

    @Override
    public boolean execute() throws Exception {
        // Set at execute time, so the target is in place whether the instance came from the public
        // constructor or from a parcel.
        mTargetActivity = GoodsEvaluationDetailActivity.class;
        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsCommentUuid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommandOpenGoodsEvaluationDetailActivity> CREATOR = new Creator<CommandOpenGoodsEvaluationDetailActivity>() {
        @Override
        public CommandOpenGoodsEvaluationDetailActivity createFromParcel(Parcel in) {
            return new CommandOpenGoodsEvaluationDetailActivity(in);
        }

        @Override
        public CommandOpenGoodsEvaluationDetailActivity[] newArray(int size) {
            return new CommandOpenGoodsEvaluationDetailActivity[size];
        }
    };
}
