/*
 * Lists the users returned by ChatManager.queryBlockUsers, ten per page, and lets each row unblock
 * its user. requestData fetches one page with the session token and the paging cursor, and records
 * whether the fetch hit a network error. getSeparatedDataList then wraps the returned actors in
 * UserBlockListItemData rows. On an empty first page it instead shows the empty view, with a
 * network-error or no-blocked-users message chosen by that flag. Each row gets this fragment as
 * its IUnblockMessageHandler, so an unblock shows a progress bar first, then hides it and, on
 * success, removes the row and re-checks whether the list became empty.
 */
package com.ui.monyapp.message.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.message.data.UserBlockListItemData;
import com.ui.monyapp.message.iface.IUnblockMessageHandler;
import com.ui.monyapp.message.view.UserBlockListItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.android.IFollowable;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.chat.manager.ChatManager;
import me.velmevex.library.sns.chat.request.RequestQueryChat;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.util.DisplayItemListAdapter;
import me.velmevex.unpalibrary.utils.DLog;

public class MessageBlockedUserListFragment extends DataScrollFragment<PropertyActor> implements IUnblockMessageHandler {

    private static final String TAG = MessageBlockedUserListFragment.class.getSimpleName();

    /**
     * Argument key for the target user's uuid, which onCreateView reads from the fragment
     * arguments.
     */
    public static final String STRING_TARGET_UUID = "STRING_TARGET_UUID";
    private UtilityClass utilClass = null;
    private String targetUuid = null;
    private View emptyViewLayout = null;
    private TextView emptyViewTextView = null;

    /**
     * Cleared at the start of every fetch and set only when requestData catches
     * NetworkErrorException. getSeparatedDataList reads it to choose the empty-view text, so it
     * describes only the page just requested and relies on requestData running before
     * getSeparatedDataList for that page.
     */
    private boolean isNetworkError = false;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.message_blocked_user_list_fragment_layout;
    }

    /**
     * Looks up the empty-view widgets in the base layout, creates the UtilityClass used for the
     * progress bar and reads the target uuid, then starts the first load. Any exception, including
     * getArguments() returning null when no bundle was set, is logged and the method returns null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // The empty-view fields stay null if the base class returns no view, and every later
            // use checks them for null.
            if (view != null) {
                emptyViewLayout = view.findViewById(R.id.empty_view_layout);
                emptyViewTextView = (TextView)view.findViewById(R.id.empty_view_text_view);
            }

            utilClass = new UtilityClass();
            targetUuid = getArguments().getString(STRING_TARGET_UUID);

            /**
             * Update user list.
             */
            update();

            return view;
        } catch (Exception ex) {
            DLog.e(TAG, "on create view error", ex);
            return null;
        }
    }

    @Override
    public void onScrollPositionChanged(boolean isScrollChangedOverHalf) {

    }

    @Override
    protected void onUpdated(boolean isFirstPage, boolean isRefresh) {

    }

    /**
     * Builds a query with a page size of 10, adding the cursor only when it is non-empty, so a
     * null or empty cursor asks for the first page. Every failure returns null. Because only a
     * network failure sets the flag, a token or other error on the first page still shows the
     * plain no-blocked-users text.
     */
    @Override
    protected GetResult<PropertyActor> requestData(boolean isFirstPage, String cursor) {
        try {
            // Reset first so that a network failure on an earlier request does not change the
            // message shown for this one.
            isNetworkError = false;

            Token token = BasicDataManager.getInstance().getToken();
            Map<RequestQueryChat, Object> requestQueryMap = new HashMap<RequestQueryChat, Object>();
            if (!TextUtils.isEmpty(cursor)) {
                requestQueryMap.put(RequestQueryChat.cursor, cursor);
            }
            requestQueryMap.put(RequestQueryChat.limit, 10);

            ChatManager manager = ChatManager.getInstance();
            GetResult<PropertyActor> result = manager.queryBlockUsers(token, requestQueryMap);
            if (result == null) {
                DLog.d(TAG, "get block result is empty");
            }

            return result;
        } catch (NetworkErrorException ex) {
            DLog.w(TAG, "get block user list NetworkErrorException error", ex);
            isNetworkError = true;
            return null;
        } catch (ValidateTokenException ex) {
            DLog.e(TAG, "get block user list ValidateTokenException error", ex);
            return null;
        } catch (Exception ex) {
            DLog.e(TAG, "get block user list error", ex);
            return null;
        }
    }

    /**
     * A null or empty first page shows the empty view and returns an empty list. Any other page
     * hides the empty view and wraps each non-null actor in a row, keeping their order; for
     * example a page of [a, null, b] yields two rows. An empty later page returns an empty list
     * and leaves the empty view hidden.
     */
    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirstPage, List<PropertyActor> blockedList) {
        try {
            List<IBaseHomeData> resultList = new ArrayList<IBaseHomeData>();

            if (isFirstPage && (blockedList == null || blockedList.isEmpty())) {
                if (emptyViewLayout != null) {
                    emptyViewLayout.setVisibility(View.VISIBLE);
                }

                // The flag set by the preceding requestData decides whether the empty state reads
                // as a network error or as no blocked users.
                if (isNetworkError) {
                    if (emptyViewTextView != null) {
                        emptyViewTextView.setText(R.string.network_error_exception_message);
                    }
                } else {
                    if (emptyViewTextView != null) {
                        emptyViewTextView.setText(R.string.empty_blocked_user_list_msg);
                    }
                }

                return resultList;
            }

            if (emptyViewLayout != null) {
                emptyViewLayout.setVisibility(View.GONE);
            }

            /**
             * Iterating block list items.
             */
            for (int i = 0 ; i < blockedList.size(); i++) {
                PropertyActor actor = blockedList.get(i);
                /**
                 * Check if dto is empty or not.
                 */
                if (actor != null) {
                    UserBlockListItemData blockUserData = new UserBlockListItemData(actor);

                    // Setting this fragment as the handler lets the row report the start and end
                    // of its unblock request back to onPreUnblockMessage and onPostUnblockMessage.
                    blockUserData.setUnblockMessageHandler(this);
                    resultList.add(blockUserData);
                }
            }

            return resultList;
        } catch (Exception ex) {
            DLog.e(TAG, "separated data list error", ex);
            return null;
        }
    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        addListViewItemClass(UserBlockListItemView.class);
    }

    /**
     * Shows the progress bar with the wait text before an unblock request. utilClass is null until
     * onCreateView has run, and then nothing is shown.
     */
    @Override
    public void onPreUnblockMessage() {
        try {
            if (utilClass != null) {
                utilClass.toggleProgressBar(getString(R.string.progress_bar_wait), getContext(), true);
            }
        } catch (Exception ex) {
            DLog.e(TAG, "on pre unblock message error", ex);
        }
    }


    /**
     * Always hides the progress bar first. On success it removes the row for targetUuid and
     * re-checks the empty state; on failure it shows a short error toast and the list stays
     * unchanged. The parameter shadows the field of the same name.
     */
    @Override
    public void onPostUnblockMessage(boolean isSuccess, String targetUuid) {
        try {
            if (utilClass != null) {
                /**
                 * Dismiss progress bar.
                 */
                utilClass.toggleProgressBar("", null);
            }

            if (isSuccess) {
                // removeData receives a fresh item carrying only the uuid, so matching it to the
                // existing row has to rest on that uuid rather than on object identity.
                IFollowable actor = new PropertyActor();
                actor.setUuid(targetUuid);

                UserBlockListItemData data = new UserBlockListItemData(actor);
                removeData(data);

                /**
                 * Check empty list item.
                 */
                checkEmptyListItem();
            } else {
                Toast.makeText(getContext(), R.string.unblock_request_error_message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            DLog.e(TAG, "on post unblock message error", ex);
        }
    }

    /**
     * Check if the list item is empty or not.
     */
    private void checkEmptyListItem() {
        // A null adapter or a count above zero hides the empty view. A count of zero or less shows
        // it with the no-blocked-users text and never the network-error text.
        try {
            DisplayItemListAdapter adapter = getListAdapter();
            if (adapter != null && adapter.getCount() <= 0) {
                if (emptyViewLayout != null) {
                    emptyViewLayout.setVisibility(View.VISIBLE);
                }

                if (emptyViewTextView != null) {
                    emptyViewTextView.setText(R.string.empty_blocked_user_list_msg);
                }
            } else {
                if (emptyViewLayout != null) {
                    emptyViewLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            DLog.e(TAG, "check empty list item error", ex);
        }
    }
}
