package com.ui.monyapp.message.data;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.message.view.MessageInfoFeedView;

import me.velmevex.library.sns.chat.entity.Chat;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class MessageInfoFeedData extends IBaseHomeData<MessageInfoFeedView> {

    private Chat chatData = null;
    private Fragment fragment = null;

    public MessageInfoFeedData() {
        super(MessageInfoFeedView.class);
    }

    public void setChatData(Chat data) {
        this.chatData = data;
    }

    public Chat getChatData() {
        return chatData;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
