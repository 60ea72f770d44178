/*
 * Opens GoodsSellerQuestionActivity with no extra data of its own. execute sets the inherited
 * target class and delegates to the parent. writeToParcel hands all writing to the parent. The
 * Parcel constructor reads nothing and gets its state from the parent's no-argument constructor.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.maincommerce.activity.GoodsSellerQuestionActivity;

public class CommandOpenGoodsSellerQuestionActivity  extends CommandOpenActivity implements Parcelable {
    public CommandOpenGoodsSellerQuestionActivity(Context callerContext) {
        super(CommandOpenGoodsSellerQuestionActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {
        // Assigned before super.execute() so the parent uses this screen as its target.
        mTargetActivity = GoodsSellerQuestionActivity.class;
        return super.execute();
    }

    /**
     * Reads nothing from the parcel; the implicit super() call supplies all state.
     */
    protected CommandOpenGoodsSellerQuestionActivity(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Everything written comes from the parent; this class adds no fields.
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public static final Creator<CommandOpenGoodsSellerQuestionActivity> CREATOR = new Creator<CommandOpenGoodsSellerQuestionActivity>() {
        @Override
        public CommandOpenGoodsSellerQuestionActivity createFromParcel(Parcel in) {
            return new CommandOpenGoodsSellerQuestionActivity(in);
        }

        @Override
        public CommandOpenGoodsSellerQuestionActivity[] newArray(int size) {
            return new CommandOpenGoodsSellerQuestionActivity[size];
        }
    };
}
