/*
 * Command that opens the detail screen for a brand sale, identified either by a SaleInfo object or
 * by its uuid. Two flags are set through setters: whether the brand is shown, and whether the
 * launch answers a push notification. Each constructor fills one of saleInfo and saleInfoUuid and
 * leaves the other null. execute names the sale detail activity as target and delegates to the
 * parent command. Parceling writes the sale object, the uuid and then the two flags as single
 * bytes, and the private parcel constructor reads them in the same order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.brand.activity.BrandSaleDetailedActivity;

import me.velmevex.library.entity.brand.SaleInfo;

/**
 *  브랜드 세일 상세 액티비티 열기 커맨드
 */
public class CommandOpenBrandSaleDetailedActivity extends CommandOpenActivity implements Parcelable {

    /**
     * 세일 정보를 갖는 객체
     */
    private SaleInfo saleInfo = null;
    private String saleInfoUuid = null;

    /**
     *  브랜드 표시 여부
     */
    private boolean isBrandShow = false;

    /**
     *  푸시알림에 대한 응답으로 열었는지 여부
     */

    private boolean pushed = false;

    /**
     * @param callerContext 호출 액티비티
     * @param saleInfoUuid SaleInfoUuid 특정 브랜드의 SaleInfoUuid
     */
    public CommandOpenBrandSaleDetailedActivity(Context callerContext, String saleInfoUuid) {
        super(CommandOpenBrandSaleDetailedActivity.class.getSimpleName(), callerContext);
        // saleInfo stays null here, so only the uuid identifies the sale.
        this.saleInfoUuid = saleInfoUuid;
    }

    /**
     * @param callerContext 호출 액티비티
     * @param saleInfo SaleInfo 특정 브랜드의 SaleInfo 객체
     */
    public CommandOpenBrandSaleDetailedActivity(Context callerContext, SaleInfo saleInfo) {
        super(CommandOpenBrandSaleDetailedActivity.class.getSimpleName(), callerContext);
        // saleInfoUuid stays null here, so only the object identifies the sale.
        this.saleInfo = saleInfo;
    }

    @Override
    public boolean execute() throws Exception {

        this.mTargetActivity = BrandSaleDetailedActivity.class;

        return super.execute();
    }

    private CommandOpenBrandSaleDetailedActivity(Parcel src) {
        // Read in exactly the order writeToParcel writes: object, uuid, brand flag, push flag.
        this.saleInfo = src.readParcelable(SaleInfo.class.getClassLoader());
        this.saleInfoUuid = src.readString();
        // Each flag is one byte: any nonzero byte reads back as true, and writeToParcel writes
        // only 1 for true or 0 for false.
        this.isBrandShow = src.readByte() != 0;
        this.pushed = src.readByte() != 0;
    }

    public SaleInfo getSaleInfo() {
        return this.saleInfo;
    }

    public String getSaleInfoUuid() {
        return this.saleInfoUuid;
    }

    public boolean isBrandShow() {
        return this.isBrandShow;
    }

    /**
     * Call before execute or parceling; the flag defaults to false.
     */
    public void setBrandShow(boolean show) {
        this.isBrandShow = show;
    }

    public boolean isPushed() {
        return this.pushed;
    }

    /**
     * Defaults to false, so a command built without this call counts as not opened from a push.
     */
    public void setPushed(boolean pushed) {
        this.pushed = pushed;
    }

    // ---------------------------------------------------------------------------------------------
    // Parcelable implement

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null saleInfo is stored as null and reads back as null, so whichever identifier was
        // left empty stays empty after unparceling.
        dest.writeParcelable(this.saleInfo, 0);
        dest.writeString(this.saleInfoUuid);
        dest.writeByte((byte) (this.isBrandShow ? 1 : 0));
        dest.writeByte((byte) (this.pushed ? 1 : 0));
    }

    public static final Creator<CommandOpenBrandSaleDetailedActivity> CREATOR = new Creator<CommandOpenBrandSaleDetailedActivity>() {
        @Override
        public CommandOpenBrandSaleDetailedActivity createFromParcel(Parcel src) {
            return new CommandOpenBrandSaleDetailedActivity(src);
        }

        @Override
        public CommandOpenBrandSaleDetailedActivity[] newArray(int size) {
            return new CommandOpenBrandSaleDetailedActivity[size];
        }
    };
}
