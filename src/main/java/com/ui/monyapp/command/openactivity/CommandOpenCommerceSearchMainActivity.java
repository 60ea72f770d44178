/*
 * Opens CommerceSearchMainActivity, optionally carrying a search keyword that is set after
 * construction. The keyword is the only value written to and read from a Parcel, so an unset
 * keyword comes back as null.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.sns.activity.CommerceSearchMainActivity;

public class CommandOpenCommerceSearchMainActivity extends CommandOpenActivity implements Parcelable{
  /**
   * Stays null until setKeyword is called.
   */
  private String keyword = null;

  public CommandOpenCommerceSearchMainActivity(Context from) {
    super(CommandOpenCommerceSearchMainActivity.class.getSimpleName(), from);
  }

  public String getKeyword() {
    return keyword;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override
  public boolean execute() throws Exception {
    // The destination is set right before delegating to the inherited execute.
    super.mTargetActivity = CommerceSearchMainActivity.class;
    return super.execute();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.keyword);
  }

  /**
   * Mirrors writeToParcel by reading the single string it wrote.
   */
  private CommandOpenCommerceSearchMainActivity(Parcel in) {
    this.keyword = in.readString();
  }

  public static final Parcelable.Creator<CommandOpenCommerceSearchMainActivity> CREATOR =
      new Parcelable.Creator<CommandOpenCommerceSearchMainActivity>() {
        public CommandOpenCommerceSearchMainActivity createFromParcel(Parcel source) {
          return new CommandOpenCommerceSearchMainActivity(source);
        }

        public CommandOpenCommerceSearchMainActivity[] newArray(int size) {
          return new CommandOpenCommerceSearchMainActivity[size];
        }
      };
}
