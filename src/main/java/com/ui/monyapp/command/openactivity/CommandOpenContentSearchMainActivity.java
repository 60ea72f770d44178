/*
 * Opens ContentSearchMainActivity with an optional keyword. setkeyword and getKeyWord both use the
 * keyWord field, which is the only value sent through a Parcel.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.sns.activity.ContentSearchMainActivity;

public class CommandOpenContentSearchMainActivity extends CommandOpenActivity implements Parcelable{
  /**
   * Null until setkeyword runs; a Parcel round trip restores it unchanged, including null.
   */
  private String keyWord = null;

  public CommandOpenContentSearchMainActivity(Context from) {
    super(CommandOpenContentSearchMainActivity.class.getSimpleName(), from);
  }

  public void setkeyword(String keyword) {
    this.keyWord = keyword;
  }

  public String getKeyWord() {
    return keyWord;
  }

  @Override
  public boolean execute() throws Exception {
    // The destination is set right before delegating to the inherited execute.
    super.mTargetActivity = ContentSearchMainActivity.class;
    return super.execute();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.keyWord);
  }

  /**
   * Reads the one string writeToParcel wrote.
   */
  private CommandOpenContentSearchMainActivity(Parcel in) {
    this.keyWord = in.readString();
  }

  public static final Parcelable.Creator<CommandOpenContentSearchMainActivity> CREATOR =
      new Parcelable.Creator<CommandOpenContentSearchMainActivity>() {
        public CommandOpenContentSearchMainActivity createFromParcel(Parcel source) {
          return new CommandOpenContentSearchMainActivity(source);
        }

        public CommandOpenContentSearchMainActivity[] newArray(int size) {
          return new CommandOpenContentSearchMainActivity[size];
        }
      };
}
