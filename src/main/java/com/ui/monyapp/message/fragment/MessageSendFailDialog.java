/*
 * Sliding-up panel offering resend and delete actions for one failed Message. The constructor
 * attaches a header holding both buttons to the panel's list view and backs it with an adapter
 * that has no items. updateData stores the message the buttons act on. A click on either button
 * forwards that stored message to the registered EventListener, and every click reaching onClick
 * then collapses the panel.
 */
package com.ui.monyapp.message.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;

import me.velmevex.library.sns.chat.entity.Message;
import me.velmevex.unpalibrary.utils.DLog;

public class MessageSendFailDialog extends AbstractSlidingUpPanelDialog<Message> implements View.OnClickListener {

    private static final String TAG = MessageSendFailDialog.class.getSimpleName();

    /**
     * Both callbacks receive the message last passed to updateData, which is null if updateData
     * was never called.
     */
    public interface EventListener {
        void onResendButtonClick(Message messageData);
        void onDeleteButtonClick(Message messageData);
    }

    private Message messageData = null;
    private EventListener eventListener = null;

    public MessageSendFailDialog(Context context) {
        super(context);

        try {
            ListView listView = getListView();
            View headerLayoutView = LayoutInflater.from(getContext()).inflate(R.layout.message_send_fail_dialog_header_layout, null);
            listView.addHeaderView(headerLayoutView);

            // Headers are drawn through the list's adapter, so an adapter with no items is set to
            // show the header alone.
            ListViewAdapter listViewAdapter = new ListViewAdapter(getContext(), -1);
            listView.setAdapter(listViewAdapter);

            headerLayoutView.findViewById(R.id.resend_message_button_layout).setOnClickListener(this);
            headerLayoutView.findViewById(R.id.delete_message_button_layout).setOnClickListener(this);
        } catch (Exception ex) {
            DLog.e(TAG, " init()", ex);
        }
    }

    @Override
    protected int getCustomLayoutViewResourceId() {
        return R.layout.message_send_fail_dialog_layout;
    }

    @Override
    protected float getAnchorPoint() {
        return 0.4f;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    /**
     * The base class handles the click first. The panel collapses after any click, including ids
     * not matched here and clicks made while no listener is set.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        try {
            switch (v.getId()) {
                case R.id.resend_message_button_layout:
                    resendMessageButtonClick();
                    break;

                case R.id.delete_message_button_layout:
                    deleteMessageButtonClick();
                    break;
            }

            collapsePanel();
        } catch (Exception ex) {
            DLog.e(TAG, "on click error", ex);
        }
    }

    private void deleteMessageButtonClick() {
        try {
            if (eventListener != null) {
                eventListener.onDeleteButtonClick(messageData);
            }
        } catch (Exception ex) {
            DLog.e(TAG, "delete message button click error", ex);
        }
    }

    private void resendMessageButtonClick() {
        try {
            if (eventListener != null) {
                eventListener.onResendButtonClick(messageData);
            }
        } catch (Exception ex) {
            DLog.e(TAG, "resend message button click error", ex);
        }
    }

    @Override
    public void updateData(Message messageData) {
        this.messageData = messageData;
    }

    private class ListViewAdapter extends ArrayAdapter<String> {
        public ListViewAdapter(Context context, int resId) {
            super(context, resId);
        }
    }
}
