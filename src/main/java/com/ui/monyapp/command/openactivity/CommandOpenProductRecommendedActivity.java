/*
 * Opens ProductRecommendedActivity with a feed type given at construction and an optional title,
 * product UUID and brand UUID set afterwards. execute sets the target before delegating to the
 * inherited execute. The four values are written and read in one fixed order, so CREATOR can
 * rebuild an equivalent command from a parcel.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.product.activity.ProductRecommendedActivity;

import me.velmevex.library.entity.type.FeedType;

public class CommandOpenProductRecommendedActivity extends CommandOpenActivity implements Parcelable {

    private FeedType feedType = null;
    private String title = null;
    private String productUuid = null;
    private String brandUuid = null;

    public CommandOpenProductRecommendedActivity(Context c, FeedType feedType) {
        super(CommandOpenProductRecommendedActivity.class.getSimpleName(),c);
        this.feedType = feedType;
    }

    /**
     * Reads the feed type, title, product UUID and brand UUID, matching writeToParcel one for one.
     * Changing the order on one side only would put the values into the wrong fields.
     */
    private CommandOpenProductRecommendedActivity(Parcel in) {
        this.feedType = in.readParcelable(FeedType.class.getClassLoader());
        this.title = in.readString();
        this.productUuid = in.readString();
        this.brandUuid = in.readString();
    }

    public void setFeedType(FeedType feedType) {
        this.feedType = feedType;
    }

    public FeedType getFeedType() {
        return feedType;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getTitle() {
        return this.title;
    }

    public String getProductUuid() {
        return productUuid;
    }

    public void setProductUuid(String productUuid) {
        this.productUuid = productUuid;
    }

    public String getBrandUuid() {
        return brandUuid;
    }

    public void setBrandUuid(String brandUuid) {
        this.brandUuid = brandUuid;
    }

    @Override
    public boolean execute() throws Exception {

        // Chosen before super.execute() so the inherited logic runs with
        // ProductRecommendedActivity as the target.
        mTargetActivity = ProductRecommendedActivity.class;

        return super.execute();
    }

    public static final Creator<CommandOpenProductRecommendedActivity> CREATOR = new Creator<CommandOpenProductRecommendedActivity>() {
        @Override
        public CommandOpenProductRecommendedActivity createFromParcel(Parcel in) {
            return new CommandOpenProductRecommendedActivity(in);
        }

        @Override
        public CommandOpenProductRecommendedActivity[] newArray(int size) {
            return new CommandOpenProductRecommendedActivity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The feed type is written with flag 0, and readParcelable loads it back through
        // FeedType's class loader. A null feed type is allowed and reads back as null.
        dest.writeParcelable(this.feedType, 0);
        dest.writeString(title);
        dest.writeString(this.productUuid);
        dest.writeString(this.brandUuid);
    }
}
