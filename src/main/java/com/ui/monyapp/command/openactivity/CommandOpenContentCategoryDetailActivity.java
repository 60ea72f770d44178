/*
 * Gathers a brand UUID, a list of product categories and two category strings, then opens
 * ProductCategoryDetailActivity when executed. All four values are supplied through setters after
 * construction. Every field starts null, and the values travel through a Parcel as brandUuid,
 * list, first string, second string. The Parcel constructor must read them back in that order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.ProductCategoryDetailActivity;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.product.ProductCategory;

public class CommandOpenContentCategoryDetailActivity extends CommandOpenActivity implements Parcelable {
  private String brandUuid = null;
  /**
   * May stay null if never set; after a Parcel round trip it is always a new ArrayList instead.
   */
  private List<ProductCategory> productCategoryList = null;
  private String firstCategoryString = null;
  private String secondCategoryString = null;

  public CommandOpenContentCategoryDetailActivity(Context from) {
    super(CommandOpenContentCategoryDetailActivity.class.getSimpleName(), from);
  }

  public String getBrandUuid() {
    return brandUuid;
  }

  public void setBrandUuid(String brandUuid) {
    this.brandUuid = brandUuid;
  }

  public List<ProductCategory> getProductCategoryList() {
    return productCategoryList;
  }

  public void setProductCategoryList(List<ProductCategory> productCategoryList) {
    this.productCategoryList = productCategoryList;
  }

  public String getFirstCategoryString() {
    return firstCategoryString;
  }

  public void setFirstCategoryString(String firstCategoryString) {
    this.firstCategoryString = firstCategoryString;
  }

  public String getSecondCategoryString() {
    return secondCategoryString;
  }

  public void setSecondCategoryString(String secondCategoryString) {
    this.secondCategoryString = secondCategoryString;
  }

  @Override
  public boolean execute() throws Exception {
    // The target is assigned just before delegating; the inherited execute's result is returned as
    // is.
    super.mTargetActivity = ProductCategoryDetailActivity.class;
    return super.execute();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.brandUuid);
    // writeList writes each element along with its type, so every element must be something a
    // Parcel can write, such as a Parcelable ProductCategory.
    dest.writeList(this.productCategoryList);
    dest.writeString(this.firstCategoryString);
    dest.writeString(this.secondCategoryString);
  }

  protected CommandOpenContentCategoryDetailActivity(Parcel in) {
    this.brandUuid = in.readString();
    // readList appends into an existing list, so a fresh ArrayList is created first; a null list
    // that was written comes back empty rather than null.
    this.productCategoryList = new ArrayList<>();
    in.readList(this.productCategoryList, ProductCategory.class.getClassLoader());
    this.firstCategoryString = in.readString();
    this.secondCategoryString = in.readString();
  }

  /**
   * Rebuilds instances through the Parcel constructor, as the Parcelable contract requires.
   */
  public static final Parcelable.Creator<CommandOpenContentCategoryDetailActivity> CREATOR =
      new Parcelable.Creator<CommandOpenContentCategoryDetailActivity>() {
        @Override
        public CommandOpenContentCategoryDetailActivity createFromParcel(Parcel source) {
          return new CommandOpenContentCategoryDetailActivity(source);
        }

        @Override
        public CommandOpenContentCategoryDetailActivity[] newArray(int size) {
          return new CommandOpenContentCategoryDetailActivity[size];
        }
      };
}
