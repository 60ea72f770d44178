/*
 * Shows the phone number editing screen as a list fragment with a single phone number section,
 * seeded from a PhoneNumber passed in the arguments. When an editing activity returns RESULT_OK
 * for either of the two accepted request codes, the fragment stores the returned Intent, copies
 * the new number into its PhoneNumber and redraws the list through refresh. isMyInfoChanged and
 * getResultIntentData then report that stored result to the hosting code.
 */
package com.ui.monyapp.mypage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.mypage.iface.IMyInfoRefreshHandler;
import com.ui.monyapp.mypage.listableview.ListableEditUserPhoneNumberSection;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.security.PhoneNumber;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 마이페이지 내정보 수정 > 휴대폰 번호 수정 화면
 */
public class MyPagePhoneNumberEditListFragment extends ListableActivityListFragment implements IMyInfoRefreshHandler {

    private static final String TAG = "MyPagePhoneNumberEditListFragment";

    /**
     * Argument key for the PhoneNumber parcelable read in onCreateView; when it is absent the root
     * data stays null until refresh creates an empty PhoneNumber.
     */
    public static final String KEY_PARCELABLE_PHONE_NUMBER = "KEY_PARCELABLE_PHONE_NUMBER";

    /**
     * 사용자 정보
     */
    private PhoneNumber phoneNumberInfo = null;

    /**
     * 내 정보가 변경 되었는지 여부
     */
    private boolean isMyInfoUpdated = false;

    /**
     * 수정 결과 데이터
     */
    private Intent myInfoUpdatedData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                phoneNumberInfo = bundle.getParcelable(KEY_PARCELABLE_PHONE_NUMBER);
            }

            // Root data, layout and the show-immediately flag are all set before
            // super.onCreateView, which builds the view from them.
            super.setRootData(phoneNumberInfo);
            super.setFragmentLayout(R.layout.my_page_edit_list_fragment_layout);
            super.setShowViewImmediately(true);
            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        // Reached only when setup threw; the fragment then has no view.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes get the same handling, and results other than RESULT_OK are ignored,
        // leaving the changed flag and stored data as they were.
        if (requestCode == 7 || requestCode == UnpaDef.REQUEST_CODE_PHONE_NUMBER_UPDATE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The flag and Intent are stored before refresh runs, so they stay set even
                    // though refresh only logs its own failures.
                    isMyInfoUpdated = true;
                    myInfoUpdatedData = data;
                    refresh(data);
                } catch (Exception e) {
                    DLog.e(TAG, " onActivityResult()", e);
                }
            }
        }
    }

    @Override
    public void refresh(Intent intent) {
        try {
            // Creates an empty PhoneNumber when no argument supplied one, so an incoming number
            // always has an object to go into.
            if (phoneNumberInfo == null) {
                phoneNumberInfo = new PhoneNumber();
            }

            if (intent != null) {
                String phoneNumber = intent.getStringExtra("DATA_KEY_STRING_PHONE_NUMBER");
                // A missing extra keeps the current number, but the root data is still reset and
                // the list redrawn.
                if (phoneNumber != null) {
                    phoneNumberInfo.setPhoneNumber(phoneNumber);
                }
            }

            setRootData(phoneNumberInfo);
            updateWithoutProgressbar();
        } catch (Exception e) {
            DLog.e(TAG, "refresh error", e);
        }
    }

    @Override
    public boolean isMyInfoChanged() {
        return isMyInfoUpdated;
    }

    @Override
    public Intent getResultIntentData() {
        return myInfoUpdatedData;
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object rootData) {
        // Returns one phone number section on every call regardless of rootData; the section is
        // given this fragment as its parent.
        List<ListableBaseView> listableBaseViewList = new ArrayList<>();

        ListableEditUserPhoneNumberSection listableEditUserPhoneNumberSection = new ListableEditUserPhoneNumberSection(context);
        listableEditUserPhoneNumberSection.setParentFragment(this);
        listableBaseViewList.add(listableEditUserPhoneNumberSection);
        return listableBaseViewList;
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    @Override
    public String getTitle(Object rootData) {
        return null;
    }
}
