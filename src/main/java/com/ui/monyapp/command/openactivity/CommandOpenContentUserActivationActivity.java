/*
 * Opens ContentUserActivationActivity for a target UUID that is given at construction and can be
 * replaced by setTargetUuid. That UUID is the only value written to and read back from a Parcel.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.mypage.activity.ContentUserActivationActivity;

public class CommandOpenContentUserActivationActivity extends CommandOpenActivity implements Parcelable {
  /**
   * Stored without any check, so a null UUID is kept and parcelled as null.
   */
  private String targetUuid = null;

  public CommandOpenContentUserActivationActivity(Context from, String targetUuid) {
    super(CommandOpenContentUserActivationActivity.class.getSimpleName(), from);
    this.targetUuid = targetUuid;
  }

  public String getTargetUuid() {
    return targetUuid;
  }

  public void setTargetUuid(String targetUuid) {
    this.targetUuid = targetUuid;
  }

  @Override
  public boolean execute() throws Exception {
    // The target is assigned immediately before the inherited execute runs.
    super.mTargetActivity = ContentUserActivationActivity.class;
    return super.execute();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.targetUuid);
  }

  /**
   * Reads the single string written by writeToParcel; this constructor restores no other state.
   */
  private CommandOpenContentUserActivationActivity(Parcel in) {
    this.targetUuid = in.readString();
  }

  /**
   * Rebuilds instances through the Parcel constructor for the Parcelable contract.
   */
  public static final Parcelable.Creator<CommandOpenContentUserActivationActivity> CREATOR =
      new Parcelable.Creator<CommandOpenContentUserActivationActivity>() {
        public CommandOpenContentUserActivationActivity createFromParcel(Parcel source) {
          return new CommandOpenContentUserActivationActivity(source);
        }

        public CommandOpenContentUserActivationActivity[] newArray(int size) {
          return new CommandOpenContentUserActivationActivity[size];
        }
      };
}
