/*
 * Shows one row of a blocked-user list and lets the user unblock that person. Display is delegated
 * to an embedded UserListItemView, and tapping the unblock button runs an AsyncTask that calls
 * ChatManager.unblockUser with the stored token and the row's user UUID. updateBaseData supplies
 * both the row's followable and the IUnblockMessageHandler. The handler receives
 * onPreUnblockMessage on the UI thread before the request, and onPostUnblockMessage with a success
 * flag and the UUID after it. A tap before any followable is bound does nothing.
 */
package com.ui.monyapp.message.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.message.data.UserBlockListItemData;
import com.ui.monyapp.message.iface.IUnblockMessageHandler;
import com.ui.monyapp.view.UserListItemView;

import me.velmevex.android.IFollowable;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.chat.manager.ChatManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class UserBlockListItemView extends RelativeLayout implements IItemView<IFollowable>, IBaseHomeView<UserBlockListItemData> {
    private static final String TAG = UserBlockListItemView.class.getSimpleName();

    /**
     * Found in init. If inflation failed this stays null, and updateData and setRecycledImageUtils
     * then throw inside their try blocks and only log the error.
     */
    private UserListItemView userListItemView = null;

    private IFollowable followableData = null;
    /**
     * Optional. While it is null the task still runs, but no pre or post callbacks are made.
     */
    private IUnblockMessageHandler unblockMessageHandler = null;

    public UserBlockListItemView(final Context context) {
        super(context);

        this.init();
    }

    public UserBlockListItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.init();
    }

    public UserBlockListItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.init();
    }

    private void init() {
        try {
            final View rootView = this.inflate(this.getContext(), R.layout.user_block_list_item_layout, this);

            this.userListItemView = this.findViewById(R.id.user_list_item_view);
            rootView.findViewById(R.id.unblock_button_view).setOnClickListener(this.unblockButtonViewClickListener);
        } catch (final Exception error) {
            DLog.e(UserBlockListItemView.TAG, "init error", error);
        }
    }

    /**
     * Each tap builds and starts a new task. The task's callbacks read the handler field when they
     * run, so a rebind during the request reports to the newer handler.
     */
    private void unblockUserMessage() {
        try {
            if (this.followableData == null) {
                return;
            }

            final AsyncTask unblockMessageAsyncTask = new AsyncTask<String, Void, Boolean>() {
                // Saved in doInBackground so that onPostExecute can tell the handler which user
                // the result belongs to.
                private String userUuid = null;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    try {
                        if (UserBlockListItemView.this.unblockMessageHandler != null) {
                            UserBlockListItemView.this.unblockMessageHandler.onPreUnblockMessage();
                        }
                    } catch (final Exception error) {
                        DLog.e(UserBlockListItemView.TAG, "on pre execute error", error);
                    }
                }

                @Override
                protected Boolean doInBackground(final String... urls) {
                    // A missing or empty argument array skips the request and falls through to
                    // null, which is reported as a failure.
                    if (urls != null && urls.length >= 1) {
                        try {
                            this.userUuid = urls[0];

                            final Token token = BasicDataManager.getInstance().getToken();

                            // Each exception type is logged at its own level and then falls
                            // through to the final null return rather than propagating.
                            return ChatManager.getInstance().unblockUser(token, this.userUuid);
                        } catch (final NetworkErrorException error) {
                            DLog.w(UserBlockListItemView.TAG, "un block user NetworkErrorException error", error);
                        } catch (final ValidateTokenException error) {
                            DLog.e(UserBlockListItemView.TAG, "un block user ValidateTokenException error", error);
                        } catch (final UnauthorizedException error) {
                            DLog.e(UserBlockListItemView.TAG, "un block user UnauthorizedException error", error);
                        } catch (final BadRequestException error) {
                            DLog.w(UserBlockListItemView.TAG, "un block user BadRequestException error", error);
                        } catch (final Exception error) {
                            DLog.e(UserBlockListItemView.TAG, "un block user error", error);
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(final Boolean res) {
                    super.onPostExecute(res);

                    try {
                        if (UserBlockListItemView.this.unblockMessageHandler != null) {
                            // A null result, from an exception or missing argument, is passed to
                            // the handler as false. userUuid is null if the request never started.
                            UserBlockListItemView.this.unblockMessageHandler.onPostUnblockMessage(res != null ? res.booleanValue() : false, this.userUuid);
                        }
                    } catch (final Exception error) {
                        DLog.e(UserBlockListItemView.TAG, "on post execute error", error);
                    }
                }
            };

            // The raw task needs a real String[] so the typed doInBackground receives it
            final String[] userUuids = new String[]{this.followableData != null ? this.followableData.getUuid() : null};

            unblockMessageAsyncTask.execute((Object[]) userUuids);
        } catch (final Exception error) {
            DLog.e(UserBlockListItemView.TAG, "unblock user message error", error);
        }
    }

    @Override
    public void updateData(final IFollowable followable) {
        if (followable == null) {
            return;
        }

        try {
            this.followableData = followable;

            this.userListItemView.updateData(followable);
        } catch (final Exception error) {
            DLog.e(UserBlockListItemView.TAG, "update data error", error);
        }
    }

    @Override
    public void setRecycledImageUtils(final IRecycleUtils recycleUtils) {
        // This row loads no images itself, so the loader is passed straight to the embedded user
        // view.
        try {
            this.userListItemView.setRecycledImageUtils(recycleUtils);
        } catch (final Exception error) {
            DLog.e(UserBlockListItemView.TAG, "set recycled image utils error", error);
        }
    }

    @Override
    public void updateBaseData(final UserBlockListItemData data) {
        if (data == null) {
            return;
        }

        try {
            // The handler is replaced before the followable is checked. Data with a null
            // followable therefore swaps the handler but keeps the old user.
            this.unblockMessageHandler = data.getUnblockMessageHandler();

            this.updateData(data.getFollowable());
        } catch (final Exception error) {
            DLog.e(UserBlockListItemView.TAG, "update base data error", error);
        }
    }

    /**
     * Assigned by its field initializer before the constructor body runs init, so it is non-null
     * when attached to the unblock button.
     */
    private View.OnClickListener unblockButtonViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            UserBlockListItemView.this.unblockUserMessage();
        }
    };

}
