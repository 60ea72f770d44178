package com.ui.monyapp.message.data;

import com.ui.monyapp.message.fragment.MessageSendFailDialog;
import com.ui.monyapp.message.view.MyMessageView;

import me.velmevex.library.sns.chat.entity.Message;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class MyMessageData extends IBaseHomeData<MyMessageView> {

    private boolean sendFail = false;
    private boolean processing = false;
    private Message message = null;

    private MessageSendFailDialog.EventListener messageSendFailDialogEventListener = null;

    public MyMessageData(Message message) {
        super(MyMessageView.class);
        this.message = message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public boolean isSendFail() {
        return sendFail;
    }

    public void setSendFail(boolean fail) {
        this.sendFail = fail;
    }

    public void setMessageSendFailDialogEventListener(MessageSendFailDialog.EventListener eventListener) {
        this.messageSendFailDialogEventListener = eventListener;
    }

    public MessageSendFailDialog.EventListener getMessageSendFailDialogEventListener() {
        return messageSendFailDialogEventListener;
    }
}
