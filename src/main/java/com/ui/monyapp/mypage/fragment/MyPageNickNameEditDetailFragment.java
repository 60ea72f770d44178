/*
 * Edit screen for the nickname: an AccountNickNameEditView is prefilled from the arguments, and
 * getRequestUserInfo writes the nickname into a RequestPutUser only after the view has verified
 * it.
 */
package com.ui.monyapp.mypage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.account.fragment.view.AccountNickNameEditView;
import com.ui.monyapp.mypage.iface.IUserInfoUpdateManager;

import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class MyPageNickNameEditDetailFragment extends RecycledImageFragment implements IUserInfoUpdateManager {
    private static final String TAG = "MyPageNickNameEditDetailFragment";

    public static final String KEY_STRING_NICK_NAME = "KEY_STRING_NICK_NAME";

    private AccountNickNameEditView accountNickNameEditView = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = null;
        try {
            Bundle bundle = getArguments();

            String nickName = null;
            // Missing arguments leave nickName null before it is handed to the edit view.
            if (bundle != null) nickName = bundle.getString(KEY_STRING_NICK_NAME);

            view = (ViewGroup) inflater.inflate(R.layout.my_page_nick_name_edit_detail_fragment_layout, container, false);
            accountNickNameEditView = (AccountNickNameEditView) view.findViewById(R.id.account_nick_name_edit_view);
            // The listener ignores validation changes; the verified state is read directly in
            // getRequestUserInfo instead.
            accountNickNameEditView.setEventListener(new AccountNickNameEditView.EventListener() {
                @Override
                public void onNickNameValidationChanged(boolean verified) {

                }
            });
            accountNickNameEditView.setNickName(nickName);

        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        // Null when inflation failed, since the exception is only logged.
        return view;
    }

    @Override
    public void getRequestUserInfo(RequestPutUser requestPutUser) {
        try {
            // An unverified nickname leaves the request untouched, so no nickname is sent. If the
            // view was never created, the exception is logged and the request is also left
            // unchanged.
            if (accountNickNameEditView.isNickNameVerified()) {
                requestPutUser.setNickname(accountNickNameEditView.getVerifiedNickName());
            }
        }
        catch (Exception e) {
            DLog.e(TAG, "get request user info error", e);
        }
    }
}
