/*
 * Carries a list of MediaImageData to EditMediaActivity and launches it when executed, with or
 * without a source Fragment passed to the base class. The list is the only value written to a
 * Parcel. The Parcel constructor reads it into a new ArrayList.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.utils.takeimage.EditMediaActivity;
import com.ui.monyapp.utils.takeimage.data.MediaImageData;

import java.util.ArrayList;

public class CommandOpenEditMediaActivity extends CommandOpenActivity implements Parcelable {
  /**
   * Kept by reference: the list passed in is the one stored and returned by the getter, so later
   * changes by the caller show up here.
   */
  private ArrayList<MediaImageData> mediaImageDataList = null;

  /**
   * Passes the Fragment to the base class; the other constructor leaves it out.
   */
  public CommandOpenEditMediaActivity(final Context from, final Fragment fragment,
      ArrayList<MediaImageData> mediaImageDataList) {
    super(CommandOpenEditMediaActivity.class.getSimpleName(), from, fragment);
    this.mediaImageDataList = mediaImageDataList;
  }

  public CommandOpenEditMediaActivity(final Context from, ArrayList<MediaImageData> mediaImageDataList) {
    super(CommandOpenEditMediaActivity.class.getSimpleName(), from);
    this.mediaImageDataList = mediaImageDataList;
  }

  public ArrayList<MediaImageData> getMediaImageDataList() {
    return mediaImageDataList;
  }

  @Override
  public boolean execute() throws Exception {
    // The destination is set right before delegating to the inherited execute.
    super.mTargetActivity = EditMediaActivity.class;
    return super.execute();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeList writes each element along with its type, so every element must be a value a Parcel
    // can write.
    dest.writeList(this.mediaImageDataList);
  }

  private CommandOpenEditMediaActivity(Parcel in) {
    // readList fills an existing list, so one is created first; a null list written earlier comes
    // back as an empty list.
    this.mediaImageDataList = new ArrayList<MediaImageData>();
    in.readList(this.mediaImageDataList, MediaImageData.class.getClassLoader());
  }

  public static final Parcelable.Creator<CommandOpenEditMediaActivity> CREATOR =
      new Parcelable.Creator<CommandOpenEditMediaActivity>() {
        public CommandOpenEditMediaActivity createFromParcel(Parcel source) {
          return new CommandOpenEditMediaActivity(source);
        }

        public CommandOpenEditMediaActivity[] newArray(int size) {
          return new CommandOpenEditMediaActivity[size];
        }
      };
}
