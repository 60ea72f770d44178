/*
 * Builds a command that opens a gallery picker from either a Context or a Fragment. The screen is
 * named by an intent action and a fixed category string, not by a target activity class. Callers
 * can set a pick limit, a file name and a GIF-only switch. Only these three values are parceled,
 * in the order count, name, flag, with the flag stored as an int.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/**
 * <p>클래스 설명: 갤러리 액티비티 호출을 위한 커맨드 클래스</p>
 * <p/>
 */

public class CommandOpenGalleryActivity extends CommandOpenActivity implements Parcelable {

    /** 최대 선택 할 수 있는 이미지의 수를 설정 값 */
    private int maxCountToPick = 0;
    /**
     * Null unless setFileName is called; writeString and readString keep null as null.
     */
    private String fileName = null;
    private boolean onlyGifImages = false;

    public CommandOpenGalleryActivity(Context context, String action) {
        super(CommandOpenGalleryActivity.class.getSimpleName(), context);
        // The action comes from the caller and the category is always the same fixed string; the
        // Fragment constructor below sets both the same way.
        mAction = action;
        mCategory = "com.ui.monyapp";
    }

    private CommandOpenGalleryActivity(Parcel src) {
        maxCountToPick = src.readInt();
        fileName = src.readString();
        // 1 is read as true and any other value as false; writeToParcel only ever writes 1 or 0.
        onlyGifImages = src.readInt() == 1 ? true : false;
    }

    public CommandOpenGalleryActivity(Fragment context, String action) {
        super(CommandOpenGalleryActivity.class.getSimpleName(), context);
        mAction = action;
        mCategory = "com.ui.monyapp";
    }

    public void setMaxCountToPick(int count) {
        // Counts of zero or below are ignored and the old value kept. For example, with 5 already
        // set, setMaxCountToPick(0) or setMaxCountToPick(-3) leaves 5, and the field stays 0 only
        // if no positive count is ever given.
        if(count > 0) {
            maxCountToPick = count;
        }
    }

    public int getMaxCountToPick() {
        return maxCountToPick;
    }

    public void setFileName(String value) {
        fileName = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setOnlyGifImages(boolean value) {
        onlyGifImages = value;
    }

    public boolean isOnlyGifImages() {
        return onlyGifImages;
    }

    @Override
    public boolean execute() throws Exception {
        // No mTargetActivity is set here, so launching depends on what the base class does with
        // the action and category set in the constructors.
        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxCountToPick);
        dest.writeString(fileName);
        dest.writeInt(onlyGifImages? 1 : 0);
    }

    public static final Creator<CommandOpenGalleryActivity> CREATOR = new Creator<CommandOpenGalleryActivity>() {
        @Override
        public CommandOpenGalleryActivity createFromParcel(Parcel in) {
            return new CommandOpenGalleryActivity(in);
        }

        @Override
        public CommandOpenGalleryActivity[] newArray(int size) {
            return new CommandOpenGalleryActivity[size];
        }
    };
}
