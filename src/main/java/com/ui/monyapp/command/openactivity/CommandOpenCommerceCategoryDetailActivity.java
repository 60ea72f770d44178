/*
 * Holds a ProductCategory plus two optional category strings and opens
 * CommerceCategoryDetailActivity when executed. The category is fixed at construction and the
 * strings are set afterwards. All three values round-trip through a Parcel in the order
 * productCategory, first string, second string.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.CommerceCategoryDetailActivity;

import me.velmevex.library.entity.product.ProductCategory;

public class CommandOpenCommerceCategoryDetailActivity extends CommandOpenActivity implements Parcelable {
  /**
   * Assigned only by the public constructor or by Parcel restore; there is no setter.
   */
  private ProductCategory productCategory = null;
  private String firstCategoryString = null;
  private String secondCategoryString = null;

  public CommandOpenCommerceCategoryDetailActivity(Context from, ProductCategory productCategory) {
    super(CommandOpenCommerceCategoryDetailActivity.class.getSimpleName(), from);
    this.productCategory = productCategory;
  }

  public ProductCategory getProductCategory() {
    return productCategory;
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
    // The target is assigned just before delegating, so the inherited execute launches this
    // screen, and its result is returned unchanged.
    super.mTargetActivity = CommerceCategoryDetailActivity.class;
    return super.execute();
  }

  @Override
  public int describeContents() {
    // 0 means no special objects, such as file descriptors, are in the Parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must match the Parcel constructor; either string may be null, which writeString
    // carries and readString returns as null.
    dest.writeParcelable(this.productCategory, 0);
    dest.writeString(this.firstCategoryString);
    dest.writeString(this.secondCategoryString);
  }

  /**
   * Reads back in write order; the ProductCategory class loader resolves the written Parcelable.
   */
  protected CommandOpenCommerceCategoryDetailActivity(Parcel in) {
    this.productCategory = in.readParcelable(ProductCategory.class.getClassLoader());
    this.firstCategoryString = in.readString();
    this.secondCategoryString = in.readString();
  }

  /**
   * Required by the Parcelable contract; it rebuilds instances through the Parcel constructor.
   */
  public static final Parcelable.Creator<CommandOpenCommerceCategoryDetailActivity> CREATOR =
      new Parcelable.Creator<CommandOpenCommerceCategoryDetailActivity>() {
        @Override
        public CommandOpenCommerceCategoryDetailActivity createFromParcel(Parcel source) {
          return new CommandOpenCommerceCategoryDetailActivity(source);
        }

        @Override
        public CommandOpenCommerceCategoryDetailActivity[] newArray(int size) {
          return new CommandOpenCommerceCategoryDetailActivity[size];
        }
      };
}
