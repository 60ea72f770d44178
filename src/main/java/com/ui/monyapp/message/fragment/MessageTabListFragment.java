/*
 * Shows the chat list in pages of ten fetched through ChatManager.queryChats, wrapping each chat
 * in a MessageInfoFeedData row. The parent fragment, or this fragment when there is no parent, is
 * handed to the top view and to every row as their fragment. onActivityResult reloads the list
 * without the progress bar when the message-detail or user-search screen returns OK with the
 * refresh extra set. refreshMessageList gives outside callers the same reload.
 */
package com.ui.monyapp.message.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.message.data.MessageInfoFeedData;
import com.ui.monyapp.message.view.MessageInfoFeedView;
import com.ui.monyapp.message.view.MessageTabListTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.chat.entity.Chat;
import me.velmevex.library.sns.chat.manager.ChatManager;
import me.velmevex.library.sns.chat.request.RequestQueryChat;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.utils.DLog;

public class MessageTabListFragment extends DataScrollFragment<Chat> {
    private static final String TAG = MessageTabListFragment.class.getSimpleName();

    private int totalMessageCount = 100;

    /**
     * Set in onCreateView from getParentFragment(). It is null when this fragment is attached
     * directly to an activity, and this fragment is then used in its place.
     */
    private Fragment parentFragment = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.message_tab_list_fragment_layout;
    }

    /**
     * Any exception, including a layout without the top view, is logged and the method returns
     * null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = super.onCreateView(inflater, container, savedInstanceState);

            // Captured before update() so that getSeparatedDataList can hand the same fragment to
            // each row.
            parentFragment = getParentFragment();

            MessageTabListTopView topView = (MessageTabListTopView) view.findViewById(R.id.message_tab_list_top_view);
            topView.setFragment(parentFragment != null ? parentFragment : MessageTabListFragment.this);

            /**
             * Load chat list.
             */
            update();

            return view;
        } catch (Exception ex) {
            DLog.e(TAG, "on create view error", ex);
            return null;
        }
    }

    /**
     * Public reload without the progress bar; any failure is only logged.
     */
    public void refreshMessageList() {
        try {
            updateWithoutProgressbar();
        } catch (Exception ex) {
            DLog.e(TAG, "refresh message list error", ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, and both request codes follow the same rule: they refresh
        // only when the returned intent carries DATA_KEY_BOOLEAN_NEED_TO_REFRESH as true. A null
        // intent or a missing extra leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            try {
                switch (requestCode) {
                    case UnpaDef.REQUEST_CODE_MESSAGE_DETAIL_SCREEN :{
                        /**
                         * Refresh the list if the result asks for it.
                         */
                        boolean isNeedToRefresh = false;
                        if (data != null) {
                            isNeedToRefresh = data.getBooleanExtra("DATA_KEY_BOOLEAN_NEED_TO_REFRESH", false);
                        }

                        if (isNeedToRefresh) {
                            updateWithoutProgressbar();
                        }
                    }
                    break;

                    case UnpaDef.REQUEST_CODE_USER_SEARCH_LIST_SCREEN: {
                        /**
                         * Refresh the list if the result asks for it.
                         */
                        boolean isNeedToRefresh = false;
                        if (data != null) {
                            isNeedToRefresh = data.getBooleanExtra("DATA_KEY_BOOLEAN_NEED_TO_REFRESH", false);
                        }

                        if (isNeedToRefresh) {
                            updateWithoutProgressbar();
                        }
                    }
                    break;
                }
            } catch (Exception ex) {
                DLog.e(TAG, "on activity result error", ex);
            }
        }
    }

    @Override
    public void onScrollPositionChanged(boolean isScrollChangedOverHalf) {

    }

    @Override
    protected void onUpdated(boolean isFirstPage, boolean isRefresh) {

    }

    /**
     * Uses the same paging query as the blocked-user list: a limit of 10, plus the cursor when it
     * is non-empty. Every failure (network, token or other) is logged and returns null, with no
     * flag recorded.
     */
    @Override
    protected GetResult<Chat> requestData(boolean isFirstPage, String cursor) {
        try {
            Token token = BasicDataManager.getInstance().getToken();
            Map<RequestQueryChat, Object> requestQueryMap = new HashMap<RequestQueryChat, Object>();
            if (!TextUtils.isEmpty(cursor)) {
                requestQueryMap.put(RequestQueryChat.cursor, cursor);
            }
            requestQueryMap.put(RequestQueryChat.limit, 10);

            ChatManager manager = ChatManager.getInstance();

            GetResult<Chat> result =  manager.queryChats(token, requestQueryMap);
            if (result != null) {
                DLog.d(TAG, "get chat list success!!");
            }
            return result;
        } catch (NetworkErrorException ex) {
            DLog.e(TAG, "get chat list NetworkErrorException error", ex);
            return null;
        } catch (ValidateTokenException ex) {
            DLog.e(TAG, "get chat list ValidateTokenException error", ex);
            return null;
        } catch (Exception ex) {
            DLog.e(TAG, "get chat list error", ex);
            return null;
        }
    }

    /**
     * A null list gives an empty row list. Each entry gets its own MessageInfoFeedData with no
     * null check, so a three-chat page yields three rows in the same order, even if one of the
     * chats is null.
     */
    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirstPage, List<Chat> chatList) {
        try {
            List<IBaseHomeData> resultList = new ArrayList<IBaseHomeData>();

            if (chatList != null) {
                for (Chat chatData : chatList) {
                    MessageInfoFeedData dataItem = new MessageInfoFeedData();

                    // Rows get the parent fragment when there is one, matching the choice made for
                    // the top view in onCreateView.
                    dataItem.setFragment(parentFragment != null ? parentFragment : MessageTabListFragment.this);
                    dataItem.setChatData(chatData);

                    resultList.add(dataItem);
                }
            }

            return resultList;
        } catch (Exception ex) {
            DLog.e(TAG, "get separated data list error", ex);
            return null;
        }
    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        addListViewItemClass(MessageInfoFeedView.class);
    }
}
