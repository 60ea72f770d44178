/*
 * Header for the message tab with two buttons: one opens message settings, the other opens user
 * search to start a new message. A shared click listener dispatches on the clicked view's id.
 * setFragment is optional. When it is set, user search is opened through that Fragment; otherwise
 * it is opened through the context only.
 */
package com.ui.monyapp.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenSetupActivity;
import com.ui.monyapp.command.openactivity.CommandOpenUserSearchActivity;
import com.ui.monyapp.setup.etc.SetupType;

import me.velmevex.unpalibrary.utils.DLog;

public class MessageTabListTopView extends RelativeLayout {
    private static final String TAG = MessageTabListTopView.class.getSimpleName();

    /**
     * Null until setFragment is called. It is read only at click time, so setting it any time
     * before the tap is enough.
     */
    private Fragment callerFragment = null;

    public MessageTabListTopView(Context context) {
        super(context);
        init();
    }

    public MessageTabListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageTabListTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setFragment(Fragment callerFragment) {
        this.callerFragment = callerFragment;
    }

    private void init() {
        try {
            View view = inflate(getContext(), R.layout.message_tab_list_top_view, this);
            View messageSettingImageView = view.findViewById(R.id.message_setting_image_view);
            View newMessageButton = view.findViewById(R.id.new_message_button);

            // buttonClickListener is a field initializer, which runs before init() is called from
            // the constructor, so both buttons get a non-null listener.
            messageSettingImageView.setOnClickListener(buttonClickListener);
            newMessageButton.setOnClickListener(buttonClickListener);
        }
        catch(Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ids other than the two buttons fall through with no action.
            switch(view.getId()) {
                case R.id.message_setting_image_view:
                    messageSettingButtonClick();
                    break;
                case R.id.new_message_button:
                    newMessageButtonClick();
                    break;
            }
        }
    };

    private void messageSettingButtonClick() {
        try {
            // Opens settings at the message section. No request code is set here, unlike in
            // newMessageButtonClick.
            CommandOpenSetupActivity command = new CommandOpenSetupActivity(getContext(), SetupType.MESSAGE_SETUP);
            command.execute();
        }
        catch(Exception e) {
            DLog.e(TAG, "message setting button click error", e);
        }
    }

    private void newMessageButtonClick() {
        try {
            CommandOpenUserSearchActivity command;
            if(callerFragment != null) {
                // Both branches use Type.NEW_MESSAGE. They differ only in whether the caller
                // Fragment is passed.
                command = new CommandOpenUserSearchActivity(getContext(), callerFragment, CommandOpenUserSearchActivity.Type.NEW_MESSAGE);
            }
            else {
                command = new CommandOpenUserSearchActivity(getContext(), CommandOpenUserSearchActivity.Type.NEW_MESSAGE);
            }
            // The result comes back under REQUEST_CODE_USER_SEARCH_LIST_SCREEN, apart from
            // REQUEST_CODE_MESSAGE_DETAIL_SCREEN, which is used when a chat
            // row opens a chat.
            command.setRequestCode(UnpaDef.REQUEST_CODE_USER_SEARCH_LIST_SCREEN);
            command.execute();
        }
        catch(Exception e) {
            DLog.e(TAG, "message setting button click error", e);
        }
    }
}
