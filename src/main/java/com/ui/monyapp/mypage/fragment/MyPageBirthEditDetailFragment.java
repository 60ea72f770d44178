/*
 * Shows a birth-date editor pre-filled with the DateOfBirth passed in the arguments, and later
 * copies the edited date into a RequestPutUser only when the editor reports it as verified.
 * onCreateView must run before getRequestUserInfo because it creates the editor view that the copy
 * step reads from.
 */
package com.ui.monyapp.mypage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.account.fragment.view.AccountBirthEditView;
import com.ui.monyapp.mypage.iface.IUserInfoUpdateManager;

import me.velmevex.library.entity.DateOfBirth;
import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 생일 입력 화면.
 * 마이 페이지에 있는 생일 {@link RequestPutUser} 데이터를 입력 받기 위한 fragment.
 */
public class MyPageBirthEditDetailFragment extends RecycledImageFragment implements IUserInfoUpdateManager {
    private static final String TAG = MyPageBirthEditDetailFragment.class.getSimpleName();



    /**
     * Assigned in onCreateView and null before that. A getRequestUserInfo call made earlier fails
     * inside its try block, is only logged, and leaves the request unchanged.
     */
    private AccountBirthEditView accountBirthEditView = null;



    // region iface IUserInfoUpdateManager
    @Override
    public void getRequestUserInfo(RequestPutUser requestPutUser) {
        try {
            Boolean isBirthVerified = accountBirthEditView.getIsBirthVerified();
            // A null result is handled like false: an unverified or undecided date leaves
            // requestPutUser's date of birth exactly as the caller set it.
            if (isBirthVerified == null || !isBirthVerified)
                return;

            DateOfBirth dateOfBirth = accountBirthEditView.getDateOfBirth();
            requestPutUser.setDateOfBirth(dateOfBirth);
        } catch (Exception e) {
            DLog.e(TAG, "get request user info error", e);
        }
    }
    // endregion





    // region override
    public static final String KEY_PARCELABLE_DATE_OF_BIRTH = "KEY_PARCELABLE_DATE_OF_BIRTH";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = null;
        try {
            DateOfBirth dateOfBirth = null;
            Bundle args = getArguments();
            // Without arguments, dateOfBirth stays null and the editor receives null as its
            // initial value.
            if (args != null)
                dateOfBirth = args.getParcelable(KEY_PARCELABLE_DATE_OF_BIRTH);

            // region view init
            rootView = (ViewGroup)inflater
                    .inflate(R.layout.my_page_date_of_birth_edit_detail_fragment_layout, container, false);

            {
                // 계정 정보 뷰
                accountBirthEditView = (AccountBirthEditView)rootView.findViewById(R.id.account_birth_edit_view);
                // The listener's only method is empty, so validation changes are not tracked here;
                // verification is read on demand in getRequestUserInfo.
                accountBirthEditView.setEventListener(birthEventListener);
                accountBirthEditView.setDateOfBirth(dateOfBirth);           // 유저 정보 삽입.
            }
            // endregion
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        // If inflation throws, null is returned. If a later step throws, the inflated but partly
        // wired root view is still returned.
        return rootView;
    }
    // endregion





    // region event
    /**
     * 생일 입력 유효성 변경 이벤트.
     */
    private AccountBirthEditView.EventListener birthEventListener = new AccountBirthEditView.EventListener() {
        @Override
        public void onBirthValidationChanged(Boolean isValidated) {
        }
    };
    // endregion
}
