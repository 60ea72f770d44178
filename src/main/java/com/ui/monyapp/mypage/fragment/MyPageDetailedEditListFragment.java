/*
 * Builds the profile edit screen for the cached current user: a list of account, personal-info and
 * skin sections, a profile-image fragment in its own frame, and a progress overlay. On creation it
 * also starts a background fetch of the phone number. phoneNumberInfo is shared state: the fetch,
 * activity results and refresh() all update it and push it into the account section. The uiRefresh
 * flag decides whether the next data reload calls the server or reuses the cached user. Successful
 * edit results set a change flag and store the result intent, which isMyInfoChanged and
 * getResultIntentData report to the host.
 */
package com.ui.monyapp.mypage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.commerce.iface.IProgressHandler;
import com.ui.monyapp.mypage.iface.IMyInfoRefreshHandler;
import com.ui.monyapp.mypage.listableview.ListableProfileEditAccountSection;
import com.ui.monyapp.mypage.listableview.ListableProfileEditInfoSection;
import com.ui.monyapp.mypage.listableview.ListableProfileEditSkinSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.commerce.security.PhoneNumber;
import me.velmevex.library.entity.request.type.RequestGetUser;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.network.manager.commerce.PrivateManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 마이 페이지에 Edit 화면.
 */
public class MyPageDetailedEditListFragment extends ListableActivityListFragment implements IMyInfoRefreshHandler, IProgressHandler {
    private static final String TAG = MyPageDetailedEditListFragment.class.getSimpleName();


    /**
     * Found in onCreateView. It stays null if the root view is null, and
     * startProgress/stopProgress then only log the failure.
     */
    private View progressbarLayout = null;
    private ListableProfileEditAccountSection profileEditAccountSection = null;
    /**
     * Null until the fetch finishes or refresh() creates an empty instance. Passed to the account
     * section whenever it is set.
     */
    private PhoneNumber phoneNumberInfo = null;                                     // 전화번호 데이터.

    /**
     * A new instance is created on each onCreateView. Its own change flag is also consulted by
     * isMyInfoChanged.
     */
    private MyPageProfileImageFragment profileImageFragment = null;



    @Override
    public String getTitle(Object rootData) {
        return null;
    }


    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Root data, layout, immediate display and the refresh listener are all configured
            // before super.onCreateView builds the list from them.
            super.setRootData(BasicDataManager.getInstance().getCurrentUser());
            super.setFragmentLayout(R.layout.my_page_detailed_edit_list_fragment_layout);
            super.setShowViewImmediately(true);
            super.setOnRefreshDataListener(refreshDataListener);

            View rootView = super.onCreateView(inflater, container, savedInstanceState);

            // region profile image edit
            profileImageFragment = new MyPageProfileImageFragment();
            // Passing this makes the image fragment show its progress through this fragment's
            // overlay.
            profileImageFragment.setProgressHandler(this);

            // The profile image fragment fills profile_image_frame_layout, and the transaction is
            // skipped when there is no fragment manager. The transaction stays off the back
            // stack, as the image belongs to this screen: Back leaves the screen with it.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.profile_image_frame_layout, profileImageFragment)
                        .commit();
            }
            // endregion

            // region progressbar compat
            if (rootView != null) {
                progressbarLayout = rootView.findViewById(R.id.progress_layout);

                ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
                // The indeterminate tint mode exists only from API 21 (Lollipop). Older devices
                // keep the default spinner colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                    progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
                }
            }
            // endregion

            requestPhoneNumber();

            // Null when the base class produced no view; in that case the progress views are not
            // looked up.
            return rootView;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
            return null;
        }
    }




    // region override
    /**
     * 변경된 데이터가 있는지 체크하는 변수.
     */
    private boolean isMyInfoUpdated = false;
    private Intent myInfoUpdatedData = null;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results for request code 7 or the phone-number update code count as
        // changes; all other results are ignored. Once set, isMyInfoUpdated stays true for the
        // life of this instance.
        if ((requestCode == 7
                || requestCode == UnpaDef.REQUEST_CODE_PHONE_NUMBER_UPDATE)
                && resultCode == Activity.RESULT_OK) {
            try {
                isMyInfoUpdated = true;
                myInfoUpdatedData = data;
                // Passing data lets a DATA_KEY_STRING_PHONE_NUMBER extra, when present, replace
                // the number currently shown.
                refresh(data);
            } catch (Exception e) {
                DLog.e(TAG, " onActivityResult()", e);
            }
        }
    }



    // region iface IMyInfoRefreshHandler
    @Override
    public void refresh(Intent data) {
        try {
            // Makes the next refreshData call return the cached user without a server call; the
            // flag is consumed there.
            uiRefresh = true;
            // Ensures the account section always receives a non-null PhoneNumber after a refresh.
            // For example, a failed fetch passes null here and an empty instance is created.
            if (phoneNumberInfo == null)
                phoneNumberInfo = new PhoneNumber();

            if (data != null) {
                String phoneNumber = data.getStringExtra("DATA_KEY_STRING_PHONE_NUMBER");
                if (phoneNumber != null)
                    phoneNumberInfo.setPhoneNumber(phoneNumber);
            }

            // Null until getListableViews has built the sections; that method hands the stored
            // number over itself.
            if (profileEditAccountSection != null)
                profileEditAccountSection.setPhoneNumberInfo(phoneNumberInfo);

            // Rebuilds the list through the base class without showing its own progress bar. This
            // is the reload that consumes uiRefresh.
            updateWithoutProgressbar();
        } catch (Exception e) {
            DLog.e(TAG, "refresh error", e);
        }
    }


    @Override
    public boolean isMyInfoChanged() {
        try {
            // A change made in the image fragment counts as a change even when no activity result
            // arrived.
            if (profileImageFragment != null
                    && profileImageFragment.isMyInfoChanged()) {
                return true;
            }

            return isMyInfoUpdated;
        } catch (Exception e) {
            DLog.e(TAG, "is my info changed error", e);
            return false;
        }
    }


    @Override
    public Intent getResultIntentData() {
        // The intent from the last successful edit result, or null if none arrived.
        return myInfoUpdatedData;
    }
    // endregion
    // endregion





    // region list view access
    // region override
    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object rootData) {
        // Sections appear in the order they are added: account, then personal info, then skin.
        List<ListableBaseView> viewList = new ArrayList<>();


        {
            // region 계정.
            profileEditAccountSection = new ListableProfileEditAccountSection(context);
            profileEditAccountSection.setParentFragment(this);

            // May still be null here when the phone fetch has not finished yet.
            profileEditAccountSection.setPhoneNumberInfo(phoneNumberInfo);
            viewList.add(profileEditAccountSection);
            // endregion
        }


        {
            // region 개인정보.
            ListableProfileEditInfoSection profileEditInfoSection = new ListableProfileEditInfoSection(context);
            profileEditInfoSection.setParentFragment(this);
            viewList.add(profileEditInfoSection);
            // endregion
        }


        {
            // region 나의 피부.
            ListableProfileEditSkinSection profileEditSkinSection = new ListableProfileEditSkinSection(context);
            profileEditSkinSection.setParentFragment(this);
            viewList.add(profileEditSkinSection);
            // endregion
        }


        return viewList;
    }


    /**
     * 유저 정보 갱신을 위한 데이터 리스너.
     */
    private boolean uiRefresh = false;              // UI 리프레시를 하기 위함.
    private ListableActivityListFragment.OnRefreshDataListener refreshDataListener = new OnRefreshDataListener() {
        @Override
        public Object refreshData() {
            // A one-shot flag: it is reset here, so only the reload right after refresh() skips
            // the server.
            if (uiRefresh) {
                uiRefresh = false;
                return BasicDataManager.getInstance().getCurrentUser();
            }

            try {
                Token token = BasicDataManager.getInstance().getToken();

                Map<RequestGetUser, Object> requestMap = new HashMap<>();
                requestMap.put(RequestGetUser.withCount, true);

                // On success the fresh user, requested with counts, replaces the cached one. On
                // any exception the cache is left as it was, and the final return hands back
                // whichever user is cached.
                User user = AccountManager.getInstance().getUser(token, token.getUserUuid(), requestMap);
                BasicDataManager.getInstance().setCurrentUser(user);
            } catch (NetworkErrorException e) {
                DLog.e(TAG, "get user NetworkErrorException error", e);
            } catch (ValidateTokenException e) {
                DLog.e(TAG, "get user ValidateTokenException error", e);
            } catch (UnauthorizedException e) {
                DLog.e(TAG, "get user UnauthorizedException error", e);
            } catch (NotFoundException e) {
                DLog.e(TAG, "get user NotFoundException error", e);
            } catch (Exception e) {
                DLog.e(TAG, "get user error", e);
            }
            return BasicDataManager.getInstance().getCurrentUser();
        }
    };
    // endregion







    // region request phone number
    /**
     * 휴대폰 번호를 요청한다.
     */
    private void requestPhoneNumber() {
        // onPreExecute shows the overlay on the UI thread, doInBackground fetches the number, and
        // onPostExecute hides the overlay and stores the result before refreshing.
        new AsyncTask<Void, Void, PhoneNumber>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                try {
                    startProgress();
                } catch (Exception e) {
                    DLog.e(TAG, "on pre execute error", e);
                }
            }

            @Override
            protected PhoneNumber doInBackground(Void... params) {
                try {
                    Token token = BasicDataManager.getInstance().getToken();
                    // The four caught exception types each end in a null result. Other runtime
                    // exceptions are not caught in this method.
                    return PrivateManager.getInstance().getPhoneNumber(token);
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "get phone number NetworkErrorException error", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "get phone number ValidateTokenException error", e);
                } catch (UnauthorizedException e) {
                    DLog.e(TAG, "get phone number UnauthorizedException error", e);
                } catch (BadRequestException e) {
                    DLog.e(TAG, "get phone number BadRequestException error", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(PhoneNumber res) {
                super.onPostExecute(res);

                try {
                    stopProgress();

                    // The result is stored even when it is null, so a failed fetch clears any
                    // earlier number; refresh(null) then replaces it with an empty PhoneNumber.
                    phoneNumberInfo = res;
                    refresh(null);
                } catch (IllegalStateException e) {
                    DLog.w(TAG, "activity already close..", e);
                } catch (Exception e) {
                    DLog.e(TAG, "request phone number pre execute error", e);
                }
            }
        }.execute();
    }
    // endregion





    // region handle progress
    @Override
    public void startProgress() {
        try {
            // If progressbarLayout was never found, this throws, and the catch logs it.
            progressbarLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "end progress error", e);
        }
    }



    @Override
    public void stopProgress() {
        try {
            // INVISIBLE keeps the overlay's layout space, unlike GONE.
            progressbarLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "start progress error", e);
        }
    }
    // endregion
}
