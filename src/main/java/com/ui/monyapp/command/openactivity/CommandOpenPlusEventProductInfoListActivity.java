/*
 * Command that opens the plus-event product info list screen for a list of Products given at
 * construction. That list is the whole parceled state: writeToParcel writes it with writeList and
 * the Parcel constructor reads it into a new ArrayList.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.pluszone.activity.PlusEventProductInfoListActivity;

import java.util.ArrayList;

import me.velmevex.library.entity.product.Product;

public class CommandOpenPlusEventProductInfoListActivity extends CommandOpenActivity implements Parcelable {

    private ArrayList<Product> products = null;

    public CommandOpenPlusEventProductInfoListActivity(Context callerContext, ArrayList<Product> products) {
        super(CommandOpenPlusEventProductInfoListActivity.class.getSimpleName(), callerContext);
        this.products = products;
    }

    /**
     * Starts from a fresh empty ArrayList because readList fills an existing list rather than
     * returning one. The parent's no-argument constructor is used, so no parent data is read.
     */
    protected CommandOpenPlusEventProductInfoListActivity(Parcel in) {
        super();
        this.products = new ArrayList<>();
        in.readList(this.products, Product.class.getClassLoader());
    }

    public ArrayList<Product> getProducts(){
        return products;
    }

    @Override
    public boolean execute() throws Exception {
        // The target is set before delegating, so the parent's execute opens the product list
        // screen.
        mTargetActivity = PlusEventProductInfoListActivity.class;
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenPlusEventProductInfoListActivity> CREATOR = new Parcelable.Creator<CommandOpenPlusEventProductInfoListActivity>() {
        @Override
        public CommandOpenPlusEventProductInfoListActivity createFromParcel(Parcel in) {
            return new CommandOpenPlusEventProductInfoListActivity(in);
        }

        @Override
        public CommandOpenPlusEventProductInfoListActivity[] newArray(int size) {
            return new CommandOpenPlusEventProductInfoListActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.products);
    }
}
