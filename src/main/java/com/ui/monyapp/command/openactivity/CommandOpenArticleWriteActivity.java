/*
 * Opens ArticleWriteActivity and carries every input the write screen may need. These inputs are a
 * feed type, edit mode with the feed to edit, a brand UUID, a question UUID and title, a talk
 * category, a target product and a goods UUID. Callers set only the fields their case needs
 * through the setters before calling execute; the rest stay null or false. Every field is parceled
 * in a fixed order that the private Parcel constructor reads back in the same order. execute
 * always launches for a result with the ARTICLE_WRITE_ACTIVITY request code.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.writer.activity.ArticleWriteActivity;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;

public class CommandOpenArticleWriteActivity extends CommandOpenActivity implements Parcelable {


    public static final Creator<CommandOpenArticleWriteActivity> CREATOR = new Creator<CommandOpenArticleWriteActivity>() {
        @Override
        public CommandOpenArticleWriteActivity createFromParcel(Parcel src) {
            return new CommandOpenArticleWriteActivity(src);
        }

        @Override
        public CommandOpenArticleWriteActivity[] newArray(int size) {
            return new CommandOpenArticleWriteActivity[size];
        }
    };

    /**
     * Written with writeParcelable, so FeedType itself implements Parcelable here, unlike the
     * name-based handling in the list command.
     */
    private FeedType feedType = null;
    private boolean isEditMode = false;
    /**
     * Used together with isEditMode. A null value survives the round trip because writeParcelable
     * and readParcelable both accept null.
     */
    private Feed feedToEdit = null;

    //Beauty Tip
    private String brandUuid = null;

    //Beauty Talk
    private String questionUuid = null;
    private String questionTitle = null;
    private TalkCategory talkCategory = null;

    //Outlet
    private Product targetProduct = null;
    private String goodsUuid = null;

    public CommandOpenArticleWriteActivity(Context callerContext, FeedType type) {
        super(CommandOpenArticleWriteActivity.class.getSimpleName(), callerContext);
        this.feedType = type;
    }

    /**
     * Reads must match writeToParcel exactly: type, edit flag, feed, brand, question UUID, title,
     * category, product, goods UUID. Inserting a field in one place only would shift every later
     * value.
     */
    private CommandOpenArticleWriteActivity(Parcel src) {
        this.feedType = src.readParcelable(FeedType.class.getClassLoader());
        // The edit flag travels as one byte, and any nonzero value means true.
        this.isEditMode = src.readByte() != 0;
        this.feedToEdit = src.readParcelable(Feed.class.getClassLoader());

        this.brandUuid = src.readString();

        this.questionUuid = src.readString();
        this.questionTitle = src.readString();
        // Restored with TalkCategory's own class loader, so TalkCategory must be Parcelable for
        // readParcelable to rebuild it.
        this.talkCategory = src.readParcelable(TalkCategory.class.getClassLoader());

        // Restored with Product's class loader. A product that was never set is written as null
        // and comes back as null.
        this.targetProduct = src.readParcelable(Product.class.getClassLoader());
        this.goodsUuid = src.readString();
    }

    public FeedType getFeedType() { return feedType; }

    public void setIsEditMode(boolean value) {
        this.isEditMode = value;
    }
    public boolean getIsEditMode() {
        return isEditMode;
    }

    public void setFeedToEdit(Feed feed) {
        this.feedToEdit = feed;
    }
    public Feed getFeedToEdit() {
        return feedToEdit;
    }

    //Beauty Tip
    public void setBrandUuid(String brandUuid) {
        this.brandUuid = brandUuid;
    }
    public String getBrandUuid() {
        return this.brandUuid;
    }

    //Beauty Talk
    public void setQuestionUuidAndTitle(String questionUuid, String questionTitle) {
        // Both values are set together, so a caller replacing one must pass the other again.
        this.questionUuid = questionUuid;
        this.questionTitle = questionTitle;
    }
    public String getQuestionUuid() { return this.questionUuid; }
    public String getQuestionTitle() { return this.questionTitle; }

    public void setTalkCategory(TalkCategory category) {
        this.talkCategory = category;
    }
    public TalkCategory getTalkCategory() { return talkCategory; }

    //Outlet
    public void setTargetProduct(Product product) {
        this.targetProduct = product;
    }
    public Product getTargetProduct() {
        return targetProduct;
    }
    public String getGoodsUuid() { return goodsUuid; }
    public void setGoodsUuid(String uuid) { this.goodsUuid = uuid; }


    @Override
    public boolean execute() throws Exception {
        // The target class is set on every call, before the base checks for a target or action.
        super.mTargetActivity = ArticleWriteActivity.class;
        // Set on every execute, overriding any earlier setRequestCode. Because
        // ARTICLE_WRITE_ACTIVITY is 0 or more, the base uses startActivityForResult.
        super.setRequestCode(UnpaDef.ARTICLE_WRITE_ACTIVITY);   //write feed requestCode !

        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag 0 passes no special write flags to the nested Parcelable.
        dest.writeParcelable(this.feedType, 0);
        // Stored as 1 or 0 to match the nonzero test in the reader.
        dest.writeByte((byte) (this.isEditMode ? 1 : 0));
        dest.writeParcelable(this.feedToEdit, 0);

        dest.writeString(this.brandUuid);

        dest.writeString(this.questionUuid);
        dest.writeString(this.questionTitle);
        dest.writeParcelable(this.talkCategory, 0);

        dest.writeParcelable(this.targetProduct, 0);
        // Last field. Its position must stay last to match the final read in the Parcel
        // constructor.
        dest.writeString(this.goodsUuid);
    }

}
