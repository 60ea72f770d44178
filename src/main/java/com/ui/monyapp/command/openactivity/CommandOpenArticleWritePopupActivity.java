/*
 * Opens ArticleWritePopupActivity and can carry one optional target Product. The product is set
 * through setTargetProduct before execute and travels by parceling this command, which the base
 * places in the Intent as an extra. The base class reads and writes nothing, so the product is the
 * only parceled field.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.writer.button.ArticleWritePopupActivity;

import me.velmevex.library.entity.product.Product;

public class CommandOpenArticleWritePopupActivity extends CommandOpenActivity implements Parcelable {


    public static final Creator<CommandOpenArticleWritePopupActivity> CREATOR = new Creator<CommandOpenArticleWritePopupActivity>() {
        @Override
        public CommandOpenArticleWritePopupActivity createFromParcel(Parcel src) {
            return new CommandOpenArticleWritePopupActivity(src);
        }

        @Override
        public CommandOpenArticleWritePopupActivity[] newArray(int size) {
            return new CommandOpenArticleWritePopupActivity[size];
        }
    };


    private Product targetProduct = null;

    public CommandOpenArticleWritePopupActivity(Context callerContext) {
        super(CommandOpenArticleWritePopupActivity.class.getSimpleName(), callerContext);
    }

    private CommandOpenArticleWritePopupActivity(Parcel src) {
        // The base Parcel constructor reads nothing, so the product is the first value in the
        // parcel.
        super(src);
        // Returns null when no product was set, because writeParcelable records null for a missing
        // object.
        this.targetProduct = src.readParcelable(Product.class.getClassLoader());
    }

    //Outlet
    public Product getTargetProduct() { return targetProduct; }
    public void setTargetProduct(Product product) {
        this.targetProduct = product;
    }


    @Override
    public boolean execute() throws Exception {
        // Must be set before super.execute, which throws when both the target class and the action
        // are null.
        super.mTargetActivity = ArticleWritePopupActivity.class;

        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the no-op base call, which keeps the order matching the reader.
        dest.writeParcelable(this.targetProduct, 0);
    }

}
