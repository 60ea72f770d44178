/*
 * Command that opens the cart goods list screen for a Goods object passed at construction, which
 * callers read back through getGoods. execute names the cart goods activity as target and
 * delegates to the parent command. The goods object is the only value this class writes to a
 * parcel, and the parcel constructor reads it back.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.CartGoodsListableActivity;

import me.velmevex.library.entity.commerce.Goods;

/**
 * 장바구니 상품 리스트 화면 열기 커맨드
 */
public class CommandOpenCartGoodsListableActivity extends CommandOpenActivity implements Parcelable {

    /**
     * 장바구니에 들어갈 상품 정보
     */
    private Goods goods = null;

    /**
     * @param callerContext 호출한 액티비티 정보
     * @param goods 장바구니에 들어갈 상품에 해당하는 Goods 오브젝트
     */
    public CommandOpenCartGoodsListableActivity(Context callerContext, Goods goods) {
        super(CommandOpenCartGoodsListableActivity.class.getSimpleName(), callerContext);
        // Passed in here and never reassigned except when unparceling, so getGoods returns what
        // the caller supplied.
        this.goods = goods;
    }

    public Goods getGoods() {
        return goods;
    }

    @Override
    public boolean execute() throws Exception {

        // Set on each run just before delegating, so the parent receives this screen as target.
        this.mTargetActivity = CartGoodsListableActivity.class;

        return super.execute();
    }

    protected CommandOpenCartGoodsListableActivity(Parcel src) {
        // Mirrors writeToParcel; Goods' class loader is passed so the parcelable type can be
        // resolved.
        this.goods = src.readParcelable(Goods.class.getClassLoader());
    }

    // ---------------------------------------------------------------------------------------------
    // Parcelable implement

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with flags 0; a null goods is stored as null and reads back as null.
        dest.writeParcelable(this.goods, 0);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to recreate the command from a parcel.
     */
    public static final Creator<CommandOpenCartGoodsListableActivity> CREATOR = new Creator<CommandOpenCartGoodsListableActivity>() {
        @Override
        public CommandOpenCartGoodsListableActivity createFromParcel(Parcel src) {
            return new CommandOpenCartGoodsListableActivity(src);
        }

        @Override
        public CommandOpenCartGoodsListableActivity[] newArray(int size) {
            return new CommandOpenCartGoodsListableActivity[size];
        }
    };
}
