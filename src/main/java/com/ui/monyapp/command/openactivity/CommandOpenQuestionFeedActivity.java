/*
 * Opens QuestionFeedActivity and can carry a keyword set after construction. The keyword is the
 * only value written to a parcel and read back from it.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.QuestionFeedActivity;

public class CommandOpenQuestionFeedActivity  extends CommandOpenActivity implements Parcelable {

    private String keyWord = null;

    public CommandOpenQuestionFeedActivity(Context c) {
        super(CommandOpenQuestionFeedActivity.class.getSimpleName(), c);
    }

    /**
     * Reads the single string writeToParcel wrote; a null keyword comes back as null.
     */
    private CommandOpenQuestionFeedActivity(Parcel in) {
        this.keyWord = in.readString();
    }

    /**
     * Outside a parcel rebuild, this is the only way to set keyWord, and passing null clears it.
     */
    public void setkeyword(String keyword) {
        this.keyWord = keyword;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    @Override
    public boolean execute() throws Exception {

        // Assigned before the super call, so it is in place when the inherited execute runs.
        mTargetActivity = QuestionFeedActivity.class;

        return super.execute();
    }

    public static final Creator<CommandOpenQuestionFeedActivity> CREATOR = new Creator<CommandOpenQuestionFeedActivity>() {
        @Override
        public CommandOpenQuestionFeedActivity createFromParcel(Parcel in) {
            return new CommandOpenQuestionFeedActivity(in);
        }

        @Override
        public CommandOpenQuestionFeedActivity[] newArray(int size) {
            return new CommandOpenQuestionFeedActivity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyWord);
    }
}
