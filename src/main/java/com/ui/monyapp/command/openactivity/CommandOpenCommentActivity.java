/*
 * Packages everything the comment screen needs and launches CommentActivity when executed. That
 * includes the item being commented on, its derived comment type, keyboard, anonymity, count and
 * bottom-bar flags, and video playback state. Callers build it with one of two constructors,
 * adjust optional fields through setters, then call execute(). The object can also be flattened
 * into a Parcel and rebuilt through CREATOR, which reads the fields back in the same order
 * writeToParcel wrote them.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.sns.activity.CommentActivity;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.entity.Event;
import me.velmevex.library.entity.Page;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.base.activity.BaseActivity;

public class CommandOpenCommentActivity extends CommandOpenActivity implements Parcelable {

  /**
   * Package-private, unlike the other fields; it holds a Class and travels through the Parcel with
   * writeSerializable.
   */
  Class<?> from = null;
  private ICommentable currentICommentable = null;
  private String currentFeedUuid = null;
  private boolean isKeyBoardOpen = false;
  private CommentType commentType = null;
  private String answerUuid = null;
  private boolean isAnonymous = false;
  private int totalCount = 0;
  private boolean commentBottomBarMode = false;
  /**
   * Together with playing and currentMillis, carries video state alongside the comment target;
   * these values are stored and returned unchanged.
   */
  private VideoObject videoResourceObject = null;
  private boolean playing = false;
  private int currentMillis = 0;

  /**
   * Maps the commentable's runtime type to a CommentType by checking Feed, Event, Page, PlusEvent
   * and CCDeal in that order. The first match wins, so an object implementing several of these
   * gets the earliest type. Anything else, including null, leaves commentType null. Example:
   * passing a Feed yields CommentType.article.
   */
  public CommandOpenCommentActivity(Context from, Fragment fromFragment, ICommentable iCommentable) {
    super(CommandOpenCommentActivity.class.getSimpleName(), from, fromFragment);
    this.currentICommentable = iCommentable;
    this.isAnonymous = false;

    if (this.currentICommentable instanceof Feed) {
      this.commentType = CommentType.article;
    } else if (this.currentICommentable instanceof Event) {
      this.commentType = CommentType.event;
    } else if (this.currentICommentable instanceof Page) {
      this.commentType = CommentType.page;
    } else if (this.currentICommentable instanceof PlusEvent) {
      this.commentType = CommentType.plusevent;
    } else if (this.currentICommentable instanceof CCDeal) {
      this.commentType = CommentType.deal;
    } else {
      this.commentType = null;
    }
  }

  /**
   * Same type derivation as the Fragment-taking constructor, but no fragment is passed to the base
   * class.
   */
  public CommandOpenCommentActivity(Context from, ICommentable iCommentable) {
    super(CommandOpenCommentActivity.class.getSimpleName(), from);
    this.currentICommentable = iCommentable;
    this.isAnonymous = false;

    if (this.currentICommentable instanceof Feed) {
      this.commentType = CommentType.article;
    } else if (this.currentICommentable instanceof Event) {
      this.commentType = CommentType.event;
    } else if (this.currentICommentable instanceof Page) {
      this.commentType = CommentType.page;
    } else if (this.currentICommentable instanceof PlusEvent) {
      this.commentType = CommentType.plusevent;
    } else if (this.currentICommentable instanceof CCDeal) {
      this.commentType = CommentType.deal;
    } else {
      this.commentType = null;
    }
  }

  public void setFrom(Class<?> from) {
    this.from = from;
  }

  public Class<?> getFrom() {
    return from;
  }

  public void setIsKeyBoardOpen(boolean isKeyBoardOpen) {
    this.isKeyBoardOpen = isKeyBoardOpen;
  }

  public boolean getIsKeyBoardOpen() {
    return isKeyBoardOpen;
  }

  public void setIsAnonymous(boolean isAnonymous) {
    this.isAnonymous = isAnonymous;
  }

  public boolean getIsAnonymous() {
    return isAnonymous;
  }

  /**
   * Only replaces the object; commentType keeps the value derived in the constructor and is not
   * recomputed.
   */
  public void setCurrentICommentable(ICommentable iCommentable) {
    currentICommentable = iCommentable;
  }

  public ICommentable getCurrentICommentable() {
    return currentICommentable;
  }

  public void setCurrentFeedUuid(String currentFeedUuid) {
    this.currentFeedUuid = currentFeedUuid;
  }

  public String getCurrentFeedUuid() {
    return currentFeedUuid;
  }

  /**
   * There is no setter, so the value is fixed at construction or restored from a Parcel.
   */
  public CommentType getCommentType() {
    return commentType;
  }

  public void setAnswerUuid(String answerUuid) {
    this.answerUuid = answerUuid;
  }

  public String getAnswerUuid() {
    return answerUuid;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public boolean isCommentBottomBarMode() {
    return commentBottomBarMode;
  }

  public void setCommentBottomBarMode(boolean commentBottomBarMode) {
    this.commentBottomBarMode = commentBottomBarMode;
  }

  public void setVideoResourceObject(VideoObject videoResourceObject) {
    this.videoResourceObject = videoResourceObject;
  }

  public VideoObject getVideoResourceObject() {
    return videoResourceObject;
  }

  public void setPlaying(boolean playing) {
    this.playing = playing;
  }

  public boolean isPlaying() {
    return playing;
  }

  public void setCurrentMillis(int currentMillis) {
    this.currentMillis = currentMillis;
  }

  public int getCurrentMillis() {
    return currentMillis;
  }

  @Override
  public boolean execute() throws Exception {
    // The destination is fixed to CommentActivity immediately before delegating. The inherited
    // execute's result, or any exception it throws, is passed straight back.
    super.mTargetActivity = CommentActivity.class;
    return super.execute();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Field order here is the wire format: the Parcel constructor reads the same twelve values in
    // the same order, so adding or moving a field needs the same change on both sides. The
    // commentable is cast to Parcelable, so an ICommentable that is not Parcelable throws
    // ClassCastException here.
    dest.writeSerializable(this.from);
    dest.writeParcelable((Parcelable) this.currentICommentable, 0);
    dest.writeString(this.currentFeedUuid);
    // Booleans go out as one byte each, 1 or 0, except playing below, which is an int; the reader
    // must use the matching width for each.
    dest.writeByte((byte) (this.isKeyBoardOpen ? 1 : 0));
    dest.writeParcelable(this.commentType, 0);
    dest.writeString(this.answerUuid);
    dest.writeByte((byte) (this.isAnonymous ? 1 : 0));
    dest.writeInt(this.totalCount);
    dest.writeByte((byte) (this.commentBottomBarMode ? 1 : 0));
    dest.writeParcelable(videoResourceObject, 0);
    // Written as a full int, 1 or 0, and read back as true only when it equals 1.
    dest.writeInt(this.playing ? 1 : 0);
    dest.writeInt(this.currentMillis);
  }

  /**
   * Restores fields in exactly the order writeToParcel wrote them; super() takes no arguments, so
   * this constructor reads only these twelve values.
   */
  private CommandOpenCommentActivity(Parcel in) {
    super();
    this.from = (Class<?>) in.readSerializable();
    // The ICommentable class loader resolves whichever concrete Parcelable class was written.
    this.currentICommentable = in.readParcelable(ICommentable.class.getClassLoader());
    this.currentFeedUuid = in.readString();
    this.isKeyBoardOpen = in.readByte() != 0;
    this.commentType = in.readParcelable(CommentType.class.getClassLoader());
    this.answerUuid = in.readString();
    this.isAnonymous = in.readByte() != 0;
    this.totalCount = in.readInt();
    this.commentBottomBarMode = in.readByte() != 0;
    this.videoResourceObject = in.readParcelable(VideoObject.class.getClassLoader());
    this.playing = in.readInt() == 1;
    this.currentMillis = in.readInt();
  }

  /**
   * Android looks up this static field by name to rebuild instances. createFromParcel delegates to
   * the private Parcel constructor, and newArray returns an array of nulls of the given size.
   */
  public static final Parcelable.Creator<CommandOpenCommentActivity> CREATOR =
      new Parcelable.Creator<CommandOpenCommentActivity>() {
        public CommandOpenCommentActivity createFromParcel(Parcel source) {
          return new CommandOpenCommentActivity(source);
        }

        public CommandOpenCommentActivity[] newArray(int size) {
          return new CommandOpenCommentActivity[size];
        }
      };
}
