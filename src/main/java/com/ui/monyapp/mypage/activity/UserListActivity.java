/*
 * Hosts one of two user-list screens in a single fragment slot, chosen by the type in the
 * launching command: an activity ranking or a list of message-blocked users. onCreate sets up the
 * toolbar, reads the command, titles the toolbar and commits the matching fragment with its
 * arguments, and onResume reports a screen name for the same type. The type field is the only
 * state shared between the two; when it is null no fragment is added and no screen name is sent.
 */
package com.ui.monyapp.mypage.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenUserListActivity;
import com.ui.monyapp.message.fragment.MessageBlockedUserListFragment;
import com.ui.monyapp.mypage.fragment.UserActivationRankFragment;

import me.velmevex.library.sns.behavior.entity.BaseBehaviorPoint;
import me.velmevex.library.sns.behavior.entity.BeautyBehaviorPoint;
import me.velmevex.library.sns.behavior.entity.TalkBehaviorPoint;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class UserListActivity extends RecycledImageActivity {
    private static final String TAG = "UserActivationRankActivity";

    /**
     * Set once in onCreate from the command and read again in onResume to pick the screen name.
     */
    private CommandOpenUserListActivity.Type type = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.base_listable_activity_layout);

            this.toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            // Zero insets let the toolbar content reach its very edges.
            this.toolbar.setContentInsetsAbsolute(0, 0);
            setSupportActionBar(this.toolbar);

            Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }

            // The command is read under the simple name of CommandOpenUserListActivity.
            CommandOpenUserListActivity command = intent.getParcelableExtra(CommandOpenUserListActivity.class.getSimpleName());
            this.type = command.getType();

            BaseBehaviorPoint behaviorPoint = command.getBehaviorPoint();
            String targetUuid = command.getTargetUuid();

            // A missing type closes the screen before any title or fragment is set.
            if (this.type == null) {
                finish();
                return;
            }

            // For the ranking, the title follows the behavior point's subclass: beauty, talk, or
            // the general title for any other subclass or for no point at all.
            if (CommandOpenUserListActivity.Type.ACTIVATION_RANK.equals(type)) {
                if (behaviorPoint != null) {
                    if (behaviorPoint instanceof BeautyBehaviorPoint) {
                        this.toolbar.setToolbarTitle(getResources().getString(R.string.beauty_activation_title_text));
                    } else if (behaviorPoint instanceof TalkBehaviorPoint) {
                        this.toolbar.setToolbarTitle(getResources().getString(R.string.talk_activation_title_text));
                    } else this.toolbar.setToolbarTitle(getResources().getString(R.string.activation_title_text));
                } else this.toolbar.setToolbarTitle(getResources().getString(R.string.activation_title_text));

                Fragment fragment = new UserActivationRankFragment();

                Bundle arguments = new Bundle();
                // The behavior point, possibly null, is handed to the fragment under that
                // fragment's own key.
                arguments.putParcelable(UserActivationRankFragment.PARCELABLE_BEHAVIOR_POINT, behaviorPoint);
                fragment.setArguments(arguments);

                // replace puts the chosen fragment into content_fragment_layout, removing any
                // fragment already there.
                getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, fragment).commit();
            } else if (CommandOpenUserListActivity.Type.MESSAGE_BLOCKED_USER.equals(type)) {
                this.toolbar.setToolbarTitle(getResources().getString(R.string.blocking_user_manage_menu_title));

                Fragment fragment = new MessageBlockedUserListFragment();

                Bundle arguments = new Bundle();
                // The blocked-user fragment receives only the target UUID, under the key
                // STRING_TARGET_UUID.
                arguments.putString("STRING_TARGET_UUID", targetUuid);
                fragment.setArguments(arguments);

                getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, fragment).commit();
            }
        } catch (Exception e) {
            // A failure during setup is only logged; the activity stays open.
            DLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No screen name is sent when onCreate never set a type.
        if (this.type == null) return;

        if (CommandOpenUserListActivity.Type.ACTIVATION_RANK.equals(this.type)) {
            UserLog.sendCurrentScreenName(this, "ActivityRankScreen");
        } else if (CommandOpenUserListActivity.Type.MESSAGE_BLOCKED_USER.equals(this.type)) {
            UserLog.sendCurrentScreenName(this, "SettingsBlockedUserScreen");
        }
    }
}
