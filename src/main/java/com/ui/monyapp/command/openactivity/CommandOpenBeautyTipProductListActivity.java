/*
 * Command that opens the beauty tip product list and carries a product list plus video state: the
 * video resource object, whether it was playing, and a position in milliseconds. Callers fill
 * these through setters before execute, which names the product list activity as target and hands
 * off to the parent command. The parcel form is the parent's data followed by the list, the video
 * object, a play flag and the position. The private parcel constructor reads them back in that
 * exact order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.beautytip.activity.BeautyTipProductListActivity;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.product.Product;

/**
 * 액티비티 열기 커맨드
 */
public class CommandOpenBeautyTipProductListActivity extends CommandOpenActivity implements Parcelable {

    private List<Product> productList = null;

    /**
     * video
     */
    private VideoObject videoResourceObject = null;
    /**
     * Travels with currentMillis; both default to stopped at zero until their setters are called.
     */
    private boolean isPlaying = false;
    private int currentMillis = 0;

    public CommandOpenBeautyTipProductListActivity(Context callerContext) {
        super(CommandOpenBeautyTipProductListActivity.class.getSimpleName(), callerContext);
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    public List<Product> getProductList() {
        return this.productList;
    }

    public void setVideoResourceObject(VideoObject videoResourceObject) {
        this.videoResourceObject = videoResourceObject;
    }

    public VideoObject getVideoResourceObject() {
        return this.videoResourceObject;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public boolean isPlaying() {
        return this.isPlaying;
    }

    public void setCurrentMillis(int currentMillis) {
        this.currentMillis = currentMillis;
    }

    public int getCurrentMillis() {
        return this.currentMillis;
    }

    @Override
    public boolean execute() throws Exception {

        // Assigned on each run just before delegating, so the parent always gets this screen as
        // target.
        mTargetActivity = BeautyTipProductListActivity.class;

        return super.execute();
    }

    private CommandOpenBeautyTipProductListActivity(Parcel src) {

        super(src);

        // A fresh list is created for readList to fill, so after unparceling this field holds a
        // list object even if null was held when it was written.
        this.productList = new ArrayList<>();
        src.readList(productList, Product.class.getClassLoader());

        // Read right after the list to match the write order; VideoObject's class loader is passed
        // so the parcelable type can be resolved.
        videoResourceObject = src.readParcelable(VideoObject.class.getClassLoader());

        // The flag travels as an int: true is written as 1, and only 1 reads back as true, so 0
        // gives false.
        isPlaying = src.readInt() == 1;
        currentMillis = src.readInt();

    }

    //=============================================================================================
    // Parcelable implement

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);

        dest.writeList(this.productList);
        // Flags 0 write the object with no special handling; a null object is stored as null and
        // reads back as null.
        dest.writeParcelable(this.videoResourceObject, 0);

        dest.writeInt(isPlaying ? 1 : 0);
        // Written last, so it must also be read last in the parcel constructor.
        dest.writeInt(currentMillis);

    }

    public static final Creator<CommandOpenBeautyTipProductListActivity> CREATOR = new Creator<CommandOpenBeautyTipProductListActivity>() {
        @Override
        public CommandOpenBeautyTipProductListActivity createFromParcel(Parcel src) {
            return new CommandOpenBeautyTipProductListActivity(src);
        }

        @Override
        public CommandOpenBeautyTipProductListActivity[] newArray(int size) {
            return new CommandOpenBeautyTipProductListActivity[size];
        }
    };

}
