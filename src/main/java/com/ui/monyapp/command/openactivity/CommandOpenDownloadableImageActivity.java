/*
 * Opens DownloadableImageActivity to show one ResourceObject with an optional title and subtitle
 * and a downloadable flag. The Parcel format first delegates to the base class, then appends
 * resource, title, subtitle and flag. The Parcel constructor calls super(in) first, so base and
 * subclass fields are read in the same order they were written.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.DownloadableImageActivity;

import me.velmevex.library.entity.object.ResourceObject;

public class CommandOpenDownloadableImageActivity extends CommandOpenActivity implements Parcelable {
  private ResourceObject resourceObject = null;
  private String title = null;
  private String subtitle = null;
  /**
   * Defaults to true, so callers only call setDownloadable(false) to turn it off; a Parcel round
   * trip keeps the value.
   */
  private boolean downloadable = true;

  public CommandOpenDownloadableImageActivity(Context from, ResourceObject resourceObject) {
    super(CommandOpenDownloadableImageActivity.class.getSimpleName(), from);
    this.resourceObject = resourceObject;
  }

  public ResourceObject getResourceObject() {
    return resourceObject;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setDownloadable(boolean downloadable) {
    this.downloadable = downloadable;
  }

  public boolean isDownloadable() {
    return downloadable;
  }

  @Override
  public boolean execute() throws Exception {
    // The target is assigned just before delegating; the inherited execute's result is returned
    // unchanged.
    super.mTargetActivity = DownloadableImageActivity.class;
    return super.execute();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Base-class data is written first and must stay first, because the Parcel constructor's
    // super(in) reads it before the fields below.
    super.writeToParcel(dest, flags);
    dest.writeParcelable(this.resourceObject, 0);
    dest.writeString(this.title);
    dest.writeString(this.subtitle);
    // Written as an int, 1 or 0, and read back as true only when it equals 1.
    dest.writeInt(this.downloadable ? 1 : 0);
  }

  private CommandOpenDownloadableImageActivity(Parcel in) {
    // super(in) consumes the base-class portion, so the reads below start at resourceObject.
    super(in);
    this.resourceObject = in.readParcelable(ResourceObject.class.getClassLoader());
    this.title = in.readString();
    this.subtitle = in.readString();
    this.downloadable = in.readInt() == 1;
  }

  public static final Parcelable.Creator<CommandOpenDownloadableImageActivity> CREATOR =
      new Parcelable.Creator<CommandOpenDownloadableImageActivity>() {
        public CommandOpenDownloadableImageActivity createFromParcel(Parcel source) {
          return new CommandOpenDownloadableImageActivity(source);
        }

        public CommandOpenDownloadableImageActivity[] newArray(int size) {
          return new CommandOpenDownloadableImageActivity[size];
        }
      };
}
