/*
 * Opens ContentUserActivationDetailActivity for one BehaviorType chosen at construction. The type
 * cannot be changed afterwards and is the only value carried through a Parcel, so writing and
 * reading are each a single Parcelable.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.mypage.activity.ContentUserActivationDetailActivity;

import me.velmevex.library.sns.behavior.type.BehaviorType;

public class CommandOpenContentUserActivationDetailActivity extends CommandOpenActivity implements Parcelable {
  /**
   * There is no setter; only the constructors assign it.
   */
  private BehaviorType behaviorType = null;

  public CommandOpenContentUserActivationDetailActivity(Context from, BehaviorType behaviorType) {
    super(CommandOpenContentUserActivationDetailActivity.class.getSimpleName(), from);
    this.behaviorType = behaviorType;
  }

  public BehaviorType getBehaviorType() {
    return behaviorType;
  }

  @Override
  public boolean execute() throws Exception {
    // The destination is set just before delegating to the inherited execute.
    super.mTargetActivity = ContentUserActivationDetailActivity.class;
    return super.execute();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Written with writeParcelable, so BehaviorType must be Parcelable; flags 0 means no
    // return-value write handling.
    dest.writeParcelable(this.behaviorType, 0);
  }

  private CommandOpenContentUserActivationDetailActivity(Parcel in) {
    // Uses BehaviorType's class loader to resolve the class that was written.
    this.behaviorType = in.readParcelable(BehaviorType.class.getClassLoader());
  }

  public static final Parcelable.Creator<CommandOpenContentUserActivationDetailActivity> CREATOR =
      new Parcelable.Creator<CommandOpenContentUserActivationDetailActivity>() {
        public CommandOpenContentUserActivationDetailActivity createFromParcel(Parcel source) {
          return new CommandOpenContentUserActivationDetailActivity(source);
        }

        public CommandOpenContentUserActivationDetailActivity[] newArray(int size) {
          return new CommandOpenContentUserActivationDetailActivity[size];
        }
      };
}
