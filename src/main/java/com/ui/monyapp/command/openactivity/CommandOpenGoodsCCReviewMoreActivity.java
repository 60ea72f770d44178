/*
 * Builds a command that opens the screen showing more reviews for a list of product UUIDs. The
 * list is set after construction and may remain null. writeToParcel has the base class write its
 * fields before the list is appended. The Parcel constructor fills a new ArrayList from the
 * parcel.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.GoodsCCReviewMoreActivity;

import java.util.ArrayList;
import java.util.List;

public class CommandOpenGoodsCCReviewMoreActivity extends CommandOpenActivity implements Parcelable {

    private List<String> productUuidList = null;

    public CommandOpenGoodsCCReviewMoreActivity(Context context) {
        super(CommandOpenGoodsCCReviewMoreActivity.class.getSimpleName(), context);
    }

    protected CommandOpenGoodsCCReviewMoreActivity(Parcel in) {
        // readList adds into the list it is given, so a new ArrayList has to exist before the
        // read.
        productUuidList = new ArrayList<String>();
        in.readList(productUuidList, String.class.getClassLoader());
    }

    public List<String> getProductUuidList() {
        return productUuidList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to it show up
     * here and are parceled.
     */
    public void setProductUuidList(List<String> productUuidList) {
        this.productUuidList = productUuidList;
    }

    @Override
    public boolean execute() throws Exception {
        mTargetActivity = GoodsCCReviewMoreActivity.class;
        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(productUuidList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommandOpenGoodsCCReviewMoreActivity> CREATOR = new Creator<CommandOpenGoodsCCReviewMoreActivity>() {
        @Override
        public CommandOpenGoodsCCReviewMoreActivity createFromParcel(Parcel in) {
            return new CommandOpenGoodsCCReviewMoreActivity(in);
        }

        @Override
        public CommandOpenGoodsCCReviewMoreActivity[] newArray(int size) {
            return new CommandOpenGoodsCCReviewMoreActivity[size];
        }
    };
}
