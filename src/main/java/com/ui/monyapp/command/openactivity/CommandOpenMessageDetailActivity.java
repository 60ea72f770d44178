/*
 * Opens the message detail screen, MessageDetailActivity, for a chat. The chat can be identified
 * by the Chat entity, by its identifier, or by the other user. Callers start from a context,
 * optionally with a fragment, set whichever values they have, then call execute. The parcel holds
 * the parent's data first, then chat, chatUuid and targetUser in that order, and the Parcel
 * constructor reads them back in the same sequence.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.message.activity.MessageDetailActivity;

import me.velmevex.library.entity.User;
import me.velmevex.library.sns.chat.entity.Chat;

public class CommandOpenMessageDetailActivity extends CommandOpenActivity implements Parcelable{
    private Chat chat = null;
    private String chatUuid = null;
    /**
     * Each of the three fields may be left null; each is parcelled on its own and restored as
     * null.
     */
    private User targetUser = null;

    public CommandOpenMessageDetailActivity(Context callerContext) {
        super(CommandOpenMessageDetailActivity.class.getSimpleName(), callerContext);
        this.chat = null;
        this.chatUuid = null;
        this.targetUser = null;
    }

    /**
     * Same as the context-only constructor but also passes the calling fragment to the parent.
     */
    public CommandOpenMessageDetailActivity(Context callerContext, Fragment callerFragment) {
        super(CommandOpenMessageDetailActivity.class.getSimpleName(), callerContext, callerFragment);
        this.chat = null;
        this.chatUuid = null;
        this.targetUser = null;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }

    public Chat getChat() {
        return chat;
    }

    public void setChatUuid(String chatUuid) {
        this.chatUuid = chatUuid;
    }

    public String getChatUuid() {
        return chatUuid;
    }

    public void setTargetUser(User targetUser) {
        this.targetUser = targetUser;
    }

    public User getTargetUser() {
        return targetUser;
    }

    @Override
    public boolean execute() throws Exception {
        // Sets the inherited target class before delegating, so the detail screen is the one
        // launched.
        mTargetActivity = MessageDetailActivity.class;
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenMessageDetailActivity> CREATOR =
            new Parcelable.Creator<CommandOpenMessageDetailActivity>() {

                public CommandOpenMessageDetailActivity createFromParcel(Parcel src) {
                    return new CommandOpenMessageDetailActivity(src);
                }

                public CommandOpenMessageDetailActivity[] newArray(int size) {
                    return new CommandOpenMessageDetailActivity[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data must go first, because the Parcel constructor calls super(src) before
        // reading this class's fields.
        super.writeToParcel(dest, flags);

        dest.writeParcelable(chat, 0);
        dest.writeString(chatUuid);
        dest.writeParcelable(targetUser, 0);
    }

    /**
     * Reads the parent part via super(src), then chat, chatUuid and targetUser, in the same order
     * writeToParcel used; the class loaders let the parcel rebuild the entities.
     */
    private CommandOpenMessageDetailActivity(Parcel src) {
        super(src);

        chat = src.readParcelable(Chat.class.getClassLoader());
        chatUuid = src.readString();
        targetUser = src.readParcelable(User.class.getClassLoader());
    }
}
