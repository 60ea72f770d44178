/*
 * Row data for OpponentMessageView. It holds a chat Message, which setMessage can replace, and the
 * other side's PropertyActor. Both fields are mutable, so one row object can be updated in place
 * rather than rebuilt.
 */
package com.ui.monyapp.message.data;

import com.ui.monyapp.message.view.OpponentMessageView;

import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.sns.chat.entity.Message;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class OpponentMessageData extends IBaseHomeData<OpponentMessageView> {

    private Message message = null;
    /**
     * Not set by the constructor; getTargetUser returns null until setUser is called.
     */
    private PropertyActor targetUser = null;

    public OpponentMessageData(Message message) {
        super(OpponentMessageView.class);
        this.message = message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void setUser(PropertyActor targetUser) {
        this.targetUser = targetUser;
    }

    public PropertyActor getTargetUser() {
        return targetUser;
    }
}
