/*
 * Builds the profile edit screen. It loads a User, taken from the fragment arguments or fetched
 * from the account server, into the image views, nickname, birth date, intro, link, email, phone
 * number and three skin-info button groups. Every text watcher and every image, birth and button
 * listener calls setMenuItemEnabled(isUserInfoEdited()), so the edit menu item is active only
 * while the screen differs from that original. A changed nickname must pass the server duplicate
 * check, which disables the check button, before modifyButtonListener builds a RequestPutUser
 * holding only the changed fields. sendModifiedUserInfo then uploads any new local image files and
 * sends the request. oriAccount is the shared baseline: the views must exist before setViewData
 * runs, and the menu text view stays null until onCreateOptionsMenu.
 */
package com.ui.monyapp.mypage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.account.etc.SkinInfoConverter;
import com.ui.monyapp.account.fragment.BirthListDialogFragment;
import com.ui.monyapp.brand.utility.UserAccountManager;
import com.ui.monyapp.commerce.manager.AuthenticationManager;
import com.ui.monyapp.filter.CompoundButtonGroupController;
import com.ui.monyapp.mypage.activity.MyPageShowContentsActivity;
import com.ui.monyapp.mypage.etc.CompoundButtonListener;
import com.ui.monyapp.mypage.view.UserBirthDaySelectView;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.InsertImageView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.commerce.security.PhoneNumber;
import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.library.entity.type.SkinTone;
import me.velmevex.library.entity.type.SkinType;
import me.velmevex.library.entity.type.SkinWorry;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.network.manager.FileManager;
import me.velmevex.library.network.manager.commerce.PrivateManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.AccountRuleUtil;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Extends RecycledImageFragment, whose mRecycleUtils collection and showImage method setViewData
 * uses to load the remote profile, background and banner images into their views.
 */
public class MyPageDetailedEditFragment extends RecycledImageFragment {
    private static final String TAG = "MyPageDetailedEditFragment";

    private View root;
    /**
     * Created when the fragment is constructed and never reassigned in this class, so the null
     * checks placed before its progress-bar calls always pass; it owns the shared progress bar and
     * alert dialogs.
     */
    private UtilityClass mUtilityClass = new UtilityClass();

    private InsertImageView profileImage;
    private InsertImageView backgroundImage;
    private MenuItem menuItem_edit;
    private TextView textView_edit;

    /**
     * Baseline for all change detection and for deciding which fields go into the PUT request. It
     * is null until the arguments or getUserData supply it, and isUserInfoEdited returns false
     * while it is null, so the edit item stays disabled during loading.
     */
    private User oriAccount = null;
    private ImageView background = null;
    private TextView confirmNickNameButton = null;  // 닉네임 중복 확인
    /**
     * Holds the nickname text from the previous onTextChanged call; nickChangeWatcher re-enables
     * the duplicate-check button only when the new text differs from this value.
     */
    private String confirmNickName = "";            // 기존 닉네임 확인용
    private EditText editText_nickName = null;
    private EditText editText_intro = null;
    private EditText editText_link = null;
    private TextView userEmailText = null;
    private RelativeLayout userPwChangeLayout = null;

    // 생년월일
    private UserBirthDaySelectView birthDaySelectView = null;

    // 휴대전화
    private TextView editText_mobile = null;
    private TextView mobileCertificationText = null;
    private CardView mobileCertificationCardView = null;
    /**
     * Built in initMobileCertification from the host activity; phone verification results come
     * back through authenticationEventListener.
     */
    private AuthenticationManager authenticationManager = null;

    // 피부정보
    private CompoundButtonGroupController skinTypeGroup = null;
    private CompoundButtonGroupController skinToneGroup = null;
    private CompoundButtonGroupController skinWorryGroup = null;

    /**
     * Shared by the profile and background InsertImageViews, so picking, replacing or deleting
     * either image re-evaluates whether the edit menu item should be active.
     */
    private InsertImageView.OnImageEditedListener imageEditedListener = new InsertImageView.OnImageEditedListener() {
        @Override
        public void onImagedEdited() {
            setMenuItemEnabled(isUserInfoEdited());
        }
    };


    /* 텍스트뷰 이벤트
    ---------------------------------------------------------*/
    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        public void afterTextChanged(Editable s) {
            setMenuItemEnabled(isUserInfoEdited());
        }
    };

    /* 닉네임 입력시 텍스트뷰 EDIT CHANGE
    ---------------------------------------------------------*/
    private TextWatcher nickChangeWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An unchanged, empty or rule-breaking nickname disables the duplicate check and shows
            // an error. With the check button disabled, modifyButtonListener lets an unchanged
            // nickname through without a server check.
            if(s.toString().compareTo(oriAccount.getNickname()) == 0
                    || TextUtils.isEmpty(s.toString())
                    || !AccountRuleUtil.isValidID(s.toString())) {
                confirmNickNameButton.setEnabled(false);
                editText_nickName.setError(getString(R.string.join_account_account_not_possible_text));
            } else {
                // A valid, new value re-enables the check button, so any edit after a successful
                // check forces a new check. Example: after "abc" is confirmed, typing "abcd"
                // enables the button again and blocks saving until it is pressed.
                if (confirmNickName.compareTo(s.toString()) != 0) {
                    confirmNickNameButton.setEnabled(true);
                    editText_nickName.setError(null);
                }
            }
            confirmNickName = s.toString();
        }
        public void afterTextChanged(Editable s) {

        }
    };

    /* 닉네임 중복 확인 버튼 이벤트
    ---------------------------------------------------------*/
    private View.OnClickListener nickNameConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // 닉네임 텍스트 얻기
                String nickName = editText_nickName.getText().toString();

                @SuppressLint("StaticFieldLeak")
                final AsyncTask<String, Void, Boolean> nickNameCheckProc = new AsyncTask<String, Void, Boolean>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                        if (mUtilityClass != null) {
                            // 프로그레스 바 재생성
                            mUtilityClass.toggleProgressBar(getActivity().getString(R.string.progress_bar_wait),
                                    getActivity(),
                                    true);
                        }
                    }

                    @Override
                    protected Boolean doInBackground(String... params) {
                        // 매개변수 확인
                        if(params == null || params.length < 1 || TextUtils.isEmpty(params[0])) {
                            return false;
                        }

                        // Starts as true, so if isNicknameExist throws a network or other
                        // exception, the name is treated as already taken and the check button
                        // stays enabled, which keeps saving blocked.
                        Boolean requestReturn = true;
                        try {
                            // 닉네임 텍스트 얻기
                            String nickName = params[0];

                            // 닉네임 체크 API 보내기
                            requestReturn = AccountManager.getInstance().isNicknameExist(BasicDataManager.getInstance().getToken(),
                                    nickName);
                        } catch (NetworkErrorException ne) {
                            DLog.w(TAG, "is nick name exist network error", ne);
                        } catch (Exception e) {
                            DLog.e(TAG, "do in background error !!", e);
                        }

                        return requestReturn;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        try {
                            if (mUtilityClass != null) {
                                // 프로그레스 바 제거
                                mUtilityClass.toggleProgressBar("", null);
                            }

                            // false from isNicknameExist means no account uses the name. A toast
                            // confirms it and the check button is disabled, which is the state
                            // modifyButtonListener requires. true shows the unavailable toast and
                            // leaves the button enabled.
                            if(!result) {
                                // 사용 가능
                                Toast.makeText(getContext(),
                                        getContext().getString(R.string.join_account_account_nickname_available_text),
                                        Toast.LENGTH_SHORT).show();

                                confirmNickNameButton.setEnabled(false);
                            } else {
                                // 중복
                                Toast.makeText(getContext(),
                                        getContext().getString(R.string.join_account_account_nickname_unavailable_text),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (IllegalStateException ise) {
                            DLog.w(TAG, "activity already close..", ise);
                        } catch (Exception e) {
                            DLog.e(TAG, " on post execute error !!", e);
                        }

                        super.onPostExecute(result);
                    }
                };

                // 닉네임 체크 AsyncTask 실행하기
                nickNameCheckProc.execute(nickName);
            } catch (Exception e) {
                DLog.e(TAG, "nick name id exist", e);
                mUtilityClass.toggleProgressBar("", null);
                mUtilityClass.showAlertDialog(getContext().getString(R.string.join_account_account_id_not_correct_text),
                        new UtilityClass.IAlertSingleFunction() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        },
                        getActivity());
            }
        }
    };

    /* 버튼 이벤트 리스너 - 수정 메뉴 활성화 갱신을 위해 사용
    ---------------------------------------------------------*/
    private CompoundButtonListener buttonListener = new CompoundButtonListener() {
        @Override
        public void onClick() {
            setMenuItemEnabled(isUserInfoEdited());
        }
    };

    /**
     * The clicked view's tag tells the dialog which list (year or month) to show, and the current
     * year and month fields are passed along with it.
     */
    private View.OnClickListener birthInputListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // 생년월일 리스트 다이얼로그 프래그먼트 생성
                BirthListDialogFragment dialog = new BirthListDialogFragment();

                // 파라미터 설정 - 선택 타입, 생년, 생월
                Bundle param = new Bundle();
                // v.getTag() must be a String; any other tag makes the cast throw, and the catch
                // below only logs it.
                param.putString(BirthListDialogFragment.BirthType.class.getSimpleName(),
                        (String)v.getTag());

                param.putInt(BirthListDialogFragment.BirthType.year.name(), year);
                param.putInt(BirthListDialogFragment.BirthType.month.name(), month);
                dialog.setArguments(param);

                // 선택 리스너 설정
                dialog.setBirthSelectListener(iBirthSelectListener);

                // 리스트 다이얼로그 프래그먼트 보여주기
                dialog.show(getFragmentManager(), "");
            } catch (Exception e) {
                DLog.e(TAG, "birth input click listener error !!", e);
            }

        }
    };

    /**
     * Both stay -1 until the user picks a value in the birth dialog; they are not filled from
     * oriAccount's date of birth.
     */
    private int year = -1;
    private int month = -1;
    private BirthListDialogFragment.IBirthSelectListener iBirthSelectListener = new BirthListDialogFragment.IBirthSelectListener() {
        @Override
        public void onBirthSelect(String type, String value) {
            try {
                if (type.equals(BirthListDialogFragment.BirthType.year.name())) {
                    // 년 설정하기
                    year = Integer.valueOf(value);
                } else if (type.equals(BirthListDialogFragment.BirthType.month.name())) {
                    // 월 설정하기
                    month = Integer.valueOf(value);
                }
                // Runs for every type, including names that match neither year nor month, in which
                // case only the view text changes.
                birthDaySelectView.setChangedText(type, value);

                setMenuItemEnabled(isUserInfoEdited());
            } catch (Exception e) {
                DLog.e(TAG, "on birth select error !!", e);
            }

        }
    };

    /* 버튼 이벤트 리스너 - 비밀번호 변경 처리를 위함
  ---------------------------------------------------------*/
    private View.OnClickListener pwChangeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // 사용자 비밀번호 변경 프래그먼트 호출하기
                UserAccountManager.getInstance().loadDialog(MyPageDetailedEditFragment.this, UserAccountManager.UserAccountType.change_pw);
            } catch (Exception e) {
                DLog.e(TAG, "change password click error!!", e);
            }

        }
    };

    /**
     * Handles taps on the edit menu text. It validates the nickname, copies the current screen
     * state into a User, and builds a RequestPutUser containing only the fields that differ from
     * oriAccount.
     */
    private View.OnClickListener modifyButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Returns silently because nickChangeWatcher has already shown the error on the
                // field.
                if (!AccountRuleUtil.isValidID(editText_nickName.getText().toString())) {
                    return;
                }

                // An enabled check button means the nickname was changed to a valid new value that
                // has not passed the duplicate check yet.
                if (confirmNickNameButton.isEnabled()) {
                    // 중복확인버튼이 활성화가 되어 있고, 닉네임을 변경했을 경우 중복 확인 버튼을 눌렀는지 확인한다.
                    Toast.makeText(getContext(), getContext().getString(R.string.join_account_account_nickname_check_text), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Temporary snapshot of the screen, used only for comparing against oriAccount; it
                // is not sent itself.
                User editedAccount = new User();

                editedAccount.setDateOfBirth(birthDaySelectView.getUserDateOfBirth());
                editedAccount.setNickname(editText_nickName.getText().toString());
                editedAccount.setBackgroundImage(backgroundImage.getImagePath());
                editedAccount.setImage(profileImage.getImagePath());
                editedAccount.setIntro(editText_intro.getText().toString());
                editedAccount.setLink(editText_link.getText().toString());

                // 피부 타입 정보 가져오기
                if (!skinTypeGroup.getCheckedButtons().isEmpty()) {
                    editedAccount.setSkinType(skinTypeGroup.getCheckedButtons().get(0));
                }

                // 피부 톤 정보 가져오기
                if (!skinToneGroup.getCheckedButtons().isEmpty()) {
                    editedAccount.setSkinTone(skinToneGroup.getCheckedButtons().get(0));
                }

                // 피부 고민 정보 가져오기
                editedAccount.setSkinWorries(getSkinWorries());

                // 유저 변경 데이터 설정
                RequestPutUser requestPutUserData = new RequestPutUser();

                // 닉네임 변경 된 경우, 회원정보 변경 데이터에 추가하기
                if(!editedAccount.getNickname().equals(oriAccount.getNickname())) {
                    requestPutUserData.setNickname(editedAccount.getNickname());
                }

                // 생년월일 변경 되었는지 확인하기
                if (editedAccount.getDateOfBirth() != null && oriAccount.getDateOfBirth() == null) {
                    // 생년월일이 변화 된 경우, put 데이터 추가하기
                    requestPutUserData.setDateOfBirth(editedAccount.getDateOfBirth());
                }

                // 회원 프로필사진 변경 된 경우
                if (profileImage.isImageDeleted() && TextUtils.isEmpty(editedAccount.getImage()) && !TextUtils.isEmpty(oriAccount.getImage())) {
                    // 프로필 사진 변경 된 경우, 사진 삭제하도록 추가하기
                    requestPutUserData.setImage("");
                } else if (!TextUtils.isEmpty(editedAccount.getImage()) && TextUtils.isEmpty(oriAccount.getImage())) {
                    // 프로필 사진 변경 된 경우, 사진 추가하기
                    requestPutUserData.setImage(editedAccount.getImage());
                } else if (!TextUtils.isEmpty(editedAccount.getImage()) && !TextUtils.isEmpty(oriAccount.getImage()) && !editedAccount.getImage().equals(oriAccount.getImage())) {
                    // 프로필 사진 변경 된 경우, 사진 추가하기
                    requestPutUserData.setImage(editedAccount.getImage());
                }

                // 회원 배경사진 변경 된 경우
                if (backgroundImage.isImageDeleted()
                        && TextUtils.isEmpty(editedAccount.getBackgroundImage())
                        && !TextUtils.isEmpty(oriAccount.getBackgroundImage())) {
                    // 배경 사진 변경 된 경우, 사진 삭제하도록 추가하기
                    requestPutUserData.setBackgroundImage("");
                } else if (!TextUtils.isEmpty(editedAccount.getBackgroundImage()) && TextUtils.isEmpty(oriAccount.getBackgroundImage())) {
                    // 배경 사진 변경 된 경우, 사진 추가하기
                    requestPutUserData.setBackgroundImage(editedAccount.getBackgroundImage());
                } else if (!TextUtils.isEmpty(editedAccount.getBackgroundImage()) && !TextUtils.isEmpty(oriAccount.getBackgroundImage()) && !editedAccount.getBackgroundImage().equals(oriAccount.getBackgroundImage())) {
                    // 배경 사진 변경 된 경우, 사진 추가하기
                    requestPutUserData.setBackgroundImage(editedAccount.getBackgroundImage());
                }

                // 회원 소개 변경 된 경우
                if (!editedAccount.getIntro().equals(oriAccount.getIntro())) {
                    requestPutUserData.setIntro(editedAccount.getIntro());
                }

                // 회원 링크 변경 된 경우
                if (!editedAccount.getLink().equals(oriAccount.getLink())) {
                    requestPutUserData.setLink(editedAccount.getLink());
                }

                // 회원 피부 타입 변경 된 경우
                SkinType changedSkinType = SkinInfoConverter.convertToSkinType(getContext(), editedAccount.getSkinType());
                SkinType originSkinType = SkinInfoConverter.convertToSkinType(getContext(), oriAccount.getSkinType());
                if (changedSkinType != originSkinType) {
                    // 서버 피부 타입 String 값으로 변환하여 셋 하기
                    SkinType skinType = SkinInfoConverter.convertToSkinType(getContext(), editedAccount.getSkinType());
                    requestPutUserData.setSkinType(skinType != null ? skinType.name() : null);
                }

                // 회원 피부 톤 변경 된 경우
                SkinTone changedSkinTone = SkinInfoConverter.convertToSkinTone(getContext(), editedAccount.getSkinTone());
                SkinTone originSkinTone = SkinInfoConverter.convertToSkinTone(getContext(), oriAccount.getSkinTone());
                if (changedSkinTone != originSkinTone) {
                    // 서버 피부 톤 String 값으로 변환하여 셋 하기
                    SkinTone skinTone = SkinInfoConverter.convertToSkinTone(getContext(), editedAccount.getSkinTone());
                    requestPutUserData.setSkinTone(skinTone != null ? skinTone.name() : null);
                }

                // 회원 피부 고민 변경 된 경우
                if (editedAccount.getSkinWorries() != null) {
                    // The original had no worries and some are now checked, so the new list is
                    // sent.
                    if (!editedAccount.getSkinWorries().isEmpty() && oriAccount.getSkinWorries() == null) {
                        // 피부 고민 신규 생성
                        requestPutUserData.setSkinWorries(editedAccount.getSkinWorries());
                    } else if (oriAccount.getSkinWorries() != null
                            && editedAccount.getSkinWorries().size() != oriAccount.getSkinWorries().size()) {
                        // 피부 고민 변경 된 경우 - 개수 변경
                        requestPutUserData.setSkinWorries(editedAccount.getSkinWorries());
                    } else if (oriAccount.getSkinWorries() != null
                            && editedAccount.getSkinWorries().size() == oriAccount.getSkinWorries().size()) {
                        // 피부 고민 변경 된 경우 - 고민 종류
                        List<String> changedTypes = new ArrayList<>();
                        changedTypes.addAll(editedAccount.getSkinWorries());
                        boolean isModified = changedTypes.retainAll(oriAccount.getSkinWorries());

                        if (isModified) {
                            // 피부 고민 서버로 업데이트하기
                            requestPutUserData.setSkinWorries(editedAccount.getSkinWorries());
                        }
                    }
                } else {
                    // 피부 고민이 없는 경우, 빈 리스트로 설정
                    requestPutUserData.setSkinWorries(new ArrayList<String>());
                }

                sendModifiedUserInfo(requestPutUserData);
            } catch (Exception e) {
                DLog.e(TAG, "modify button click listener error !!", e);
            }

        }
    };

    /**
     * Receives the result of the phone verification dialog started from mobileCertificationText.
     */
    private AuthenticationManager.AuthenticationListener authenticationEventListener = new AuthenticationManager.AuthenticationListener() {
        @Override
        public void onPhoneNumberInfoReceived(boolean resultOk, String phoneNumber) {
            // The views are looked up in initMobileCertification; if they are missing, the result
            // is dropped.
            if (editText_mobile == null) {
                return;
            }

            DLog.d(TAG, "[CMC] on phone number info received, phoneNumber : " + phoneNumber + ", " + (resultOk ? "success" : "fail"));

            // Success needs both the ok flag and a non-empty number; anything else shows the
            // failure toast and keeps the old number.
            if (resultOk && !TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(getActivity(), getResources().getString(R.string.success_authentication), Toast.LENGTH_SHORT).show();
                editText_mobile.setText(phoneNumber);

                // The label is switched from "certify" to "change certification" only while it
                // still shows the first text, so a second successful verification leaves it as it
                // is.
                if(mobileCertificationText.getText().toString().equals(getResources().getString(R.string.fragment_additional_textview_mobile_certification))) {
                    // 아직 번호가 없다고 인증만이 있었다면 인증 변경으로 수정하기
                    mobileCertificationText.setText(getResources().getString(R.string.fragment_additional_textview_mobile_certification_modify));
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.fail_authentication), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Lookup and initialisation run in a fixed order: the phone views and the three skin groups
     * first, then the image, text, birth and password views. Everything must exist before
     * setViewData or getUserData fills it, because setViewData writes into all of these views and
     * groups.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment 레이아웃 inflate
        root = inflater.inflate(R.layout.my_page_detailed_edit_fragment_layout, container, false);

        // Causes onCreateOptionsMenu to run, which creates the edit text view that
        // setMenuItemEnabled depends on.
        setHasOptionsMenu(true);
        setUiAutoRefresh(false);

        try {
            // 휴대전화 번호 인증 초기화
            initMobileCertification();

            // 피부타입 초기화
            initSkinType();
            // 피부톤 초기화
            initSkinTone();
            // 피부고민 초기화
            initSkinWorry();

            // 프로필 이미지
            profileImage = (InsertImageView) root.findViewById(R.id.my_page_profile_image);
            profileImage.setFragment(this);
            profileImage.requestFocus();
            profileImage.setOnImageEditedListener(imageEditedListener);

            // 백그라운드 이미지
            backgroundImage = (InsertImageView) root.findViewById(R.id.my_page_background_image);
            backgroundImage.setFragment(this);
            backgroundImage.setOnImageEditedListener(imageEditedListener);

            background = (ImageView) root.findViewById(R.id.background_image);

            // 닉네임 변경
            editText_nickName = (EditText) root.findViewById(R.id.nickname_et);
            // Added before the data is loaded, so the setText calls in setViewData also pass
            // through this watcher.
            editText_nickName.addTextChangedListener(textWatcher);

            // 닉네임 중복확인
            confirmNickNameButton = (TextView) root.findViewById(R.id.id_duplicated_search);
            // Starts disabled; only nickChangeWatcher enables it, once the user types a valid new
            // nickname.
            confirmNickNameButton.setEnabled(false);
            confirmNickNameButton.setOnClickListener(nickNameConfirmListener);

            // 생년월일
            birthDaySelectView = (UserBirthDaySelectView) root.findViewById(R.id.user_birth_day_select_view);
            birthDaySelectView.setBirthClickListener(birthInputListener);

            // 소개
            editText_intro = (EditText) root.findViewById(R.id.introduction_et);
            editText_intro.addTextChangedListener(textWatcher);

            // 링크
            editText_link = (EditText) root.findViewById(R.id.link_et);
            editText_link.addTextChangedListener(textWatcher);

            userEmailText = (TextView) root.findViewById(R.id.user_email);
            userPwChangeLayout = (RelativeLayout) root.findViewById(R.id.change_pw_layout);
            // 이메일 비밀번호 변경 초기화
            if (!LoginProcessHelper.LoginType.EMAIL.equals(LoginProcessHelper.getLoginState())) {
                // 비밀번호 변경 안보이기
                userPwChangeLayout.setVisibility(View.GONE);
            } else {
                // 비밀번호 변경 보이기
                userPwChangeLayout.setVisibility(View.VISIBLE);
                // 리스너 설정
                userPwChangeLayout.setOnClickListener(pwChangeClickListener);
            }

            // 데이터 가져오기
            if (getArguments() != null && getArguments().containsKey(User.class.getSimpleName())) {
                // 전달된 데이터 사용하기
                oriAccount = getArguments().getParcelable(User.class.getSimpleName());

                // 데이터 설정하기
                setViewData();
            } else {
                // 서버 데이터 사용하기
                getUserData();
            }
        } catch (Exception e) {
            // Any failure during setup is only logged, and the partly initialised root view is
            // still returned.
            DLog.e(TAG, "on create view error !!", e);
        }

        return root;
    }

    // ============================================================================================
    // [BEGIN] get user data
    // ============================================================================================
    @SuppressLint("StaticFieldLeak")
    private void getUserData() {
        @SuppressLint("StaticFieldLeak")
        final AsyncTask<Void, Void, User> getTask = new AsyncTask<Void, Void, User>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                if (mUtilityClass != null) {
                    // 프로그레스 바 재생성
                    mUtilityClass.toggleProgressBar(getString(R.string.progress_bar_wait),
                            getActivity(),
                            true);
                }
            }

            @Override
            protected User doInBackground(Void... params) {
                User getUserInfo = null;
                try {
                    // Any exception leaves getUserInfo null, which onPostExecute treats as
                    // failure.
                    getUserInfo = AccountManager.getInstance().getUser(BasicDataManager.getInstance().getToken(), BasicDataManager.getInstance().getToken().getUserUuid());
                } catch (NetworkErrorException ne) {
                    DLog.w(TAG, "get user network error", ne);
                } catch (Exception e) {
                    DLog.e(TAG, "update async task error", e);
                }

                return getUserInfo;
            }

            @Override
            protected void onPostExecute(User result) {
                try {
                    // A failed fetch closes the whole activity, because the screen cannot work
                    // without oriAccount.
                    if (result == null) {
                        getActivity().finish();
                        return;
                    }

                    // 결과값 설정하기
                    oriAccount = result;

                    // 데이터 설정하기
                    setViewData();
                } catch (Exception e) {
                    DLog.e(TAG, "update error", e);
                }

                super.onPostExecute(result);
            }
        };

        getTask.execute();
    }
    // ============================================================================================
    // [END] get user data
    // ============================================================================================

    private void setViewData() {
        try {
            // 프로필 이미지 다시 셋
            String profileImageStr = oriAccount.getImage();

            // 프로필 기본 이미지 넣기
            profileImage.setDefaultImageResource(R.drawable.img_profile_s_default);

            if (!TextUtils.isEmpty(profileImageStr)) {
                // 비동기적으로 넣기 밑준비
                PhotoToLoad photo = new PhotoToLoad(ImageCacheTag.thumbnail, //URL 및 썸네일 정보와 뷰를 PhotoToLoad 로 만듦
                        profileImageStr,
                        profileImage,
                        SizeUtilClass.Criteria.VIEW_RECT,
                        R.drawable.img_profile_s_default);

                // PhotoToLoad 를 Recycled 컬렉션에 등록함
                mRecycleUtils.add(photo);

                // Marks that the view holds the original image; isUserInfoEdited reads this flag
                // to detect a deletion.
                profileImage.setIsImageExist(true);
            }

            // 배경이미지
            String backgroundImageStr = oriAccount.getBackgroundImage();

            // 배경 기본 이미지 넣기
            backgroundImage.setDefaultImageResource(R.drawable.img_profile_s_default);

            if (!TextUtils.isEmpty(backgroundImageStr)) {
                // 비동기적으로 넣기 밑준비
                PhotoToLoad photo = new PhotoToLoad(ImageCacheTag.thumbnail, //URL 및 썸네일 정보와 뷰를 PhotoToLoad 로 만듦
                        backgroundImageStr,
                        backgroundImage,
                        SizeUtilClass.Criteria.VIEW_RECT,
                        R.drawable.img_profile_s_default);

                // PhotoToLoad 를 Recycled 컬렉션에 등록함
                mRecycleUtils.add(photo);

                backgroundImage.setIsImageExist(true);
            }

            // background
            PhotoToLoad newPhoto = new PhotoToLoad(ImageCacheTag.mid, //URL 및 썸네일 정보와 뷰를 PhotoToLoad 로 만듦
                    oriAccount.getBackgroundImage(),
                    background,
                    SizeUtilClass.Criteria.VIEW_RECT,
                    R.drawable.pattern);

            // PhotoToLoad 를 표시함
            showImage(newPhoto);

            // nick name
            editText_nickName.setText(oriAccount.getNickname());
            // 닉네임 수정 - 바꾸면 수락할 수 있도록 함
            editText_nickName.setEnabled(true);
            // Attached after the nickname is written, so the original value does not disable the
            // check button or set an error on the field.
            editText_nickName.addTextChangedListener(nickChangeWatcher);

            // 생년월일
            birthDaySelectView.setBirthData(oriAccount.getDateOfBirth());

            // 소개
            editText_intro.setText(oriAccount.getIntro());

            // 링크
            editText_link.setText(oriAccount.getLink());

            // email
            userEmailText.setText(oriAccount.getEmail());

            // 피부타입
            String skinType = SkinInfoConverter.convertToSkinTypeString(getContext(), oriAccount.getSkinType());
            setSkinType(skinType);

            // 피부톤
            String skinTone = SkinInfoConverter.convertToSkinToneString(getContext(), oriAccount.getSkinTone());
            setSkinTone(skinTone);

            // 피부고민
            List<String> skinWorryList = SkinInfoConverter.convertToSkinWorriesString(getContext(), oriAccount.getSkinWorries());
            setSkinWorry(skinWorryList);

            // 휴대전화
            requestPhoneNumber();
        } catch (Exception e) {
            DLog.e(TAG, "set view data error !!", e);
        }
    }

    // ============================================================================================
    // [BEGIN] request phone number
    // ============================================================================================
    @SuppressLint("StaticFieldLeak")
    private void requestPhoneNumber() {
        @SuppressLint("StaticFieldLeak")
        final AsyncTask<Void, Void, PhoneNumber> requestTask = new AsyncTask<Void, Void, PhoneNumber>() {
            @Override
            protected PhoneNumber doInBackground(Void... params) {
                try {
                    Token token = BasicDataManager.getInstance().getToken();
                    return PrivateManager.getInstance().getPhoneNumber(token);
                } catch (NetworkErrorException ne) {
                    DLog.w(TAG, "get phone number NetworkErrorException error", ne);
                } catch (ValidateTokenException ve) {
                    DLog.e(TAG, "get phone number ValidateTokenException error", ve);
                } catch (UnauthorizedException ue) {
                    DLog.e(TAG, "get phone number UnauthorizedException error", ue);
                } catch (BadRequestException be) {
                    DLog.e(TAG, "get phone number BadRequestException error", be);
                }

                // Reached after any of the four caught exceptions; the null result shows the
                // not-registered text.
                return null;
            }

            @Override
            protected void onPostExecute(PhoneNumber res) {
                super.onPostExecute(res);

                try {
                    if (mUtilityClass != null) {
                        // 프로그레스 바 제거
                        mUtilityClass.toggleProgressBar("", null);
                    }

                    // No number, or a failed request, shows the default text with the "certify"
                    // label; a number shows that number with the "change certification" label.
                    if (res == null || TextUtils.isEmpty(res.getPhoneNumber())) {
                        if (editText_mobile != null && mobileCertificationText != null) {
                            // 인증번호 미등록
                            editText_mobile.setText(getResources().getString(R.string.mobile_number_basic_text));
                            // 인증 버튼
                            mobileCertificationText.setText(getResources().getString(R.string.fragment_additional_textview_mobile_certification));
                        }
                    } else {
                        if (editText_mobile != null && mobileCertificationText != null) {
                            // 인증 전화번호로 setting
                            editText_mobile.setText(res.getPhoneNumber());
                            // 인증 변경 버튼
                            mobileCertificationText.setText(getResources().getString(R.string.fragment_additional_textview_mobile_certification_modify));
                        }
                    }
                } catch (IllegalStateException ise) {
                    DLog.w(TAG, "activity already close..", ise);
                } catch (Exception e) {
                    DLog.e(TAG, "request phone number pre execute error", e);
                }
            }
        };

        requestTask.execute();
    }

    // ============================================================================================
    // [BEGIN] init mobile certification
    // ============================================================================================
    private void initMobileCertification() {
        try {
            authenticationManager = new AuthenticationManager(getActivity());
            authenticationManager.setEventListener(authenticationEventListener);

            // init views
            mobileCertificationCardView = (CardView) root.findViewById(R.id.mobile_certification_card_view);
            editText_mobile = (TextView) root.findViewById(R.id.input_mobile_number_edit);
            mobileCertificationText = (TextView) root.findViewById(R.id.certification_text);

            mobileCertificationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        authenticationManager.showUserAuthenticationDialog();
                    } catch (Exception e) {
                        DLog.e(TAG, "certification click error !!", e);
                    }

                }
            });

            // 휴대전화 영역 보이기
            mobileCertificationCardView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "init mobile certification error !!", e);
        }
    }

    // ============================================================================================
    // [END] init mobile certification
    // ============================================================================================

    // ============================================================================================
    // [BEGIN] skin Type
    // ============================================================================================
    private void initSkinType() {
        try {
            ToggleButton skinTypeNormal = (ToggleButton) root.findViewById(R.id.skin_type_normal);
            ToggleButton skinTypeOily = (ToggleButton) root.findViewById(R.id.skin_type_oily);
            ToggleButton skinTypeDry = (ToggleButton) root.findViewById(R.id.skin_type_dry);
            ToggleButton skinTypeSensitive = (ToggleButton) root.findViewById(R.id.skin_type_sensitive);
            ToggleButton skinTypeCombination = (ToggleButton) root.findViewById(R.id.skin_type_combination);

            skinTypeNormal.setTag(SkinType.normal.name());
            skinTypeOily.setTag(SkinType.oily.name());
            skinTypeDry.setTag(SkinType.dry.name());
            skinTypeSensitive.setTag(SkinType.sensitive.name());
            skinTypeCombination.setTag(SkinType.combination.name());

            // 피부타입 초기화
            skinTypeGroup = new CompoundButtonGroupController.Builder(5)
                    .setCompoundType(CompoundButtonGroupController.CompoundType.my_page_toggle)
                    .setCompoundButtons(skinTypeNormal, skinTypeOily, skinTypeDry, skinTypeSensitive, skinTypeCombination)
                    .build();

            // 리스너 추가
            skinTypeGroup.setMyPageCompoundButtonListener(buttonListener);
        } catch (Exception e) {
            DLog.e(TAG, "init skin type error !!", e);
        }
    }

    // ============================================================================================
    // [END] skin Type
    // ============================================================================================

    // ============================================================================================
    // [BEGIN] skin tone
    // ============================================================================================
    private void initSkinTone() {
        try {
            ToggleButton skinToneThirteen = (ToggleButton) root.findViewById(R.id.skin_tone_thirteen);
            ToggleButton skinToneTwentyOne = (ToggleButton) root.findViewById(R.id.skin_tone_twenty_one);
            ToggleButton skinToneTwentyThree = (ToggleButton) root.findViewById(R.id.skin_tone_twenty_three);

            skinToneThirteen.setTag(SkinTone.tone13.name());
            skinToneTwentyOne.setTag(SkinTone.tone21.name());
            skinToneTwentyThree.setTag(SkinTone.tone23.name());

            // 피부톤 초기화
            skinToneGroup = new CompoundButtonGroupController.Builder(3)
                    .setCompoundType(CompoundButtonGroupController.CompoundType.my_page_toggle)
                    .setCompoundButtons(skinToneThirteen, skinToneTwentyOne, skinToneTwentyThree)
                    .build();

            // 리스너 추가
            skinToneGroup.setMyPageCompoundButtonListener(buttonListener);
        } catch (Exception e) {
            DLog.e(TAG, "init skin tone error !!", e);
        }
    }

    // ============================================================================================
    // [BEGIN] skin worry
    // ============================================================================================
    private void initSkinWorry() {
        try {
            CheckBox checkbox1 = (CheckBox) root.findViewById(R.id.checkBox1);
            CheckBox checkbox2 = (CheckBox) root.findViewById(R.id.checkBox2);
            CheckBox checkbox3 = (CheckBox) root.findViewById(R.id.checkBox3);
            CheckBox checkbox4 = (CheckBox) root.findViewById(R.id.checkBox4);
            CheckBox checkbox5 = (CheckBox) root.findViewById(R.id.checkBox5);
            CheckBox checkbox6 = (CheckBox) root.findViewById(R.id.checkBox6);
            CheckBox checkbox7 = (CheckBox) root.findViewById(R.id.checkBox7);
            CheckBox checkbox8 = (CheckBox) root.findViewById(R.id.checkBox8);
            CheckBox checkbox9 = (CheckBox) root.findViewById(R.id.checkBox9);
            CheckBox checkbox10 = (CheckBox) root.findViewById(R.id.checkBox10);
            CheckBox checkbox11 = (CheckBox) root.findViewById(R.id.checkBox11);

            checkbox1.setTag(SkinWorry.skin_lightening.name());
            checkbox2.setTag(SkinWorry.dark_circle.name());
            checkbox3.setTag(SkinWorry.pimple_and_trouble.name());
            checkbox4.setTag(SkinWorry.blemish.name());
            checkbox5.setTag(SkinWorry.skin_texture.name());
            checkbox6.setTag(SkinWorry.pore_and_scar.name());
            checkbox7.setTag(SkinWorry.loss_of_elasticity_and_wrinkle.name());
            checkbox8.setTag(SkinWorry.blackhead_and_sebum.name());
            checkbox9.setTag(SkinWorry.dry.name());
            checkbox10.setTag(SkinWorry.oily.name());
            checkbox11.setTag(SkinWorry.flush.name());

            // 피부고민 초기화
            skinWorryGroup = new CompoundButtonGroupController.Builder(11)
                    .setCompoundType(CompoundButtonGroupController.CompoundType.my_page_check_box)
                    .setCompoundButtons(checkbox1, checkbox2, checkbox3, checkbox4, checkbox5, checkbox6, checkbox7, checkbox8, checkbox9, checkbox10, checkbox11)
                    .build();

            // 리스너 추가
            skinWorryGroup.setMyPageCompoundButtonListener(buttonListener);
        } catch (Exception e) {
            DLog.e(TAG, "init skin worry error !!", e);
        }

    }

    /**
     * An empty string means the account has no stored skin type, so nothing is checked.
     */
    private void setSkinType(String targetType) {
        try {
            if(TextUtils.isEmpty(targetType)) {
                return;
            }

            skinTypeGroup.setSingleButton(targetType);
        } catch (Exception e) {
            DLog.e(TAG, "set skin type error !!", e);
        }
    }


    private void setSkinTone(String targetTone) {
        try {
            if(TextUtils.isEmpty(targetTone)) {
                return;
            }

            skinToneGroup.setSingleButton(targetTone);
        } catch (Exception e) {
            DLog.e(TAG, "set skin tone error !!", e);
        }
    }


    /**
     * Each stored worry string is converted back to a SkinWorry and its name is passed to
     * setMultiButton. If a conversion returns null, .name() throws and the catch stops the loop,
     * leaving any later worries unchecked.
     */
    private void setSkinWorry(List<String> skinWorryList) {
        try {
            if (skinWorryList == null || skinWorryList.isEmpty()) {
                return;
            }

            for (String targetWorry : skinWorryList) {
                skinWorryGroup.setMultiButton(SkinInfoConverter.convertToSkinWorry(getContext(), targetWorry).name());
            }
        } catch (Exception e) {
            DLog.e(TAG, "set skin worry error !!", e);
        }
    }

    /**
     * Returns the checked worry buttons as strings; both the change check and the request builder
     * use this list.
     */
    private List<String> getSkinWorries() {
        return skinWorryGroup.getCheckedButtons();
    }

    /**
     * Checks in a fixed order (images, texts, birth date, skin type, skin tone, worries) and
     * returns true at the first difference found against oriAccount.
     */
    private boolean isUserInfoEdited() {
        // 수정사항이 있는지 반환한다.
        // 1. 유저 정보 아직 못받아온 경우
        if (oriAccount == null) {
            return false;
        }

        // 2. 이미지가 삭제, 추가, 바뀌었을 경우
        if (TextUtils.isEmpty(oriAccount.getImage()) && (!TextUtils.isEmpty(profileImage.getImagePath()) || profileImage.isIsImageExist())) {
            return true;
        }

        // With an original image, a newly picked path or a cleared image-present flag, meaning a
        // deletion, counts as an edit.
        if (!TextUtils.isEmpty(oriAccount.getImage()) && (!TextUtils.isEmpty(profileImage.getImagePath()) || !profileImage.isIsImageExist())) {
            return true;
        }

        if (TextUtils.isEmpty(oriAccount.getBackgroundImage()) && (!TextUtils.isEmpty(backgroundImage.getImagePath()) || backgroundImage.isIsImageExist())) {
            return true;
        }

        if (!TextUtils.isEmpty(oriAccount.getBackgroundImage()) && (!TextUtils.isEmpty(backgroundImage.getImagePath()) || !backgroundImage.isIsImageExist())) {
            return true;
        }

        // 3. 닉네임, 소개, 링크가 바뀌었을 경우
        if (TextUtils.isEmpty(oriAccount.getNickname()) && editText_nickName.getText().toString().length() > 0) {
            return true;
        }
        if (!oriAccount.getNickname().equals(editText_nickName.getText().toString())) {
            return true;
        }

        // With an empty original, any typed text is a change; otherwise the texts are compared
        // with equals, so an empty original with an empty field is no change.
        if (TextUtils.isEmpty(oriAccount.getIntro()) && editText_intro.getText().toString().length() > 0) {
            return true;
        }
        if (!TextUtils.isEmpty(oriAccount.getIntro()) && !oriAccount.getIntro().equals(editText_intro.getText().toString())) {
            return true;
        }

        if (TextUtils.isEmpty(oriAccount.getLink()) && editText_link.getText().toString().length() > 0) {
            return true;
        }
        if (!TextUtils.isEmpty(oriAccount.getLink()) && !oriAccount.getLink().equals(editText_link.getText().toString())) {
            return true;
        }

        // 4. 생년월일이 바뀌었을 경우
        if (birthDaySelectView.checkAgeValidation()) {
            return true;
        }

        // 5. 피부타입, 톤이 바뀌었을 경우
        // 피부타입
        if (TextUtils.isEmpty(oriAccount.getSkinType()) && skinTypeGroup.getCheckedButtons().isEmpty()) {
            return true;
        }

        // Compares the original type, converted to its display string, with the first checked
        // button. An unchecked group skips this check.
        if (!skinTypeGroup.getCheckedButtons().isEmpty()) {
            String originSkinType = SkinInfoConverter.convertToSkinTypeString(getContext(), oriAccount.getSkinType());
            String checkedSkinType = skinTypeGroup.getCheckedButtons().get(0);

            if (!originSkinType.equals(checkedSkinType)) {
                return true;
            }
        }

        // 피부톤
        if (TextUtils.isEmpty(oriAccount.getSkinTone()) && skinToneGroup.getCheckedButtons().isEmpty()) {
            return true;
        }

        if (!skinToneGroup.getCheckedButtons().isEmpty()) {
            String originSkinTone = SkinInfoConverter.convertToSkinToneString(getContext(), oriAccount.getSkinTone());
            String checkedSkinTone = skinToneGroup.getCheckedButtons().get(0);

            if (!originSkinTone.equals(checkedSkinTone)) {
                return true;
            }
        }

        // 6. 피부고민이 바뀌었을 경우
        List<String> editedSkinWorries = getSkinWorries();
        if((oriAccount.getSkinWorries() == null || oriAccount.getSkinWorries().isEmpty()) && editedSkinWorries != null && !editedSkinWorries.isEmpty()) {
            return true;
        }

        if(oriAccount.getSkinWorries() != null && editedSkinWorries != null) {

            // With equal, non-empty sizes, each checked worry is looked up in the original
            // converted to strings. Example: original [dry, oily] and checked [dry, flush] returns
            // true at flush; the same two entries in any order return false.
            if(oriAccount.getSkinWorries().size() == editedSkinWorries.size() && !editedSkinWorries.isEmpty()) {

                List<String> originTypeList = SkinInfoConverter.convertToSkinWorriesString(getContext(), oriAccount.getSkinWorries());

                for(String postWorry : editedSkinWorries) {
                    if(!originTypeList.contains(postWorry)) {
                        // 변화 있으면 true 반환하고, 변화 없으면 검사하고 false 반환함
                        return true;
                    }
                }

                return false;
            }

            // Only size mismatches reach true here, because equal non-empty sizes have already
            // returned above.
            if(oriAccount.getSkinWorries().size() != editedSkinWorries.size() || !editedSkinWorries.isEmpty()) {
                // 사이즈가 다르거나, 선택된 피부고민이 있는 경우 변경 되었다 판단한다.
                return true;
            }

        }

        return false;
    }

    // ============================================================================================
    // [BEGIN] send modified user info
    // ============================================================================================
    @SuppressLint("StaticFieldLeak")
    private void sendModifiedUserInfo(final RequestPutUser requestPutUser) {
        @SuppressLint("StaticFieldLeak")
        final AsyncTask<Void, Void, User> putTask = new AsyncTask<Void, Void, User>() {
            @Override
            protected void onPreExecute() {
                if (mUtilityClass != null) {
                    // 프로그레스 바 재생성
                    mUtilityClass.toggleProgressBar(getString(R.string.progress_bar_wait),
                            getContext(),
                            true);
                }

                super.onPreExecute();
            }

            @Override
            protected User doInBackground(Void... params) {
                User putUserInfo = null;
                try {
                    // 백그라운드 이미지
                    if (!TextUtils.isEmpty(requestPutUser.getBackgroundImage())) {
                        String fileName = FileManager.getInstance().uploadFile(requestPutUser.getBackgroundImage());
                        requestPutUser.setBackgroundImage(fileName);
                    }

                    // 이미지 업로드
                    if (!TextUtils.isEmpty(requestPutUser.getImage())) {
                        String fileName = FileManager.getInstance().uploadFile(requestPutUser.getImage());
                        requestPutUser.setImage(fileName);
                    }

                    // 로그 프린트
                    UserLog.printRequestPutUserInfo(requestPutUser);

                    // If an upload or this call throws, putUserInfo stays null and onPostExecute
                    // only closes the progress bar.
                    putUserInfo = AccountManager.getInstance().modifyUserAccountInfo(BasicDataManager.getInstance().getToken(), requestPutUser);
                } catch (NetworkErrorException ne) {
                    DLog.w(TAG, "modify user account info network error", ne);
                } catch (Exception e) {
                    DLog.e(TAG, "modify user account info do in background error", e);
                }

                return putUserInfo;
            }

            @Override
            protected void onPostExecute(User user) {
                try {
                    if (mUtilityClass != null) {
                        // 프로그레스 바 닫기
                        mUtilityClass.toggleProgressBar("", null);
                    }

                    // On success the returned user becomes the app's current user, and both alert
                    // buttons finish the activity with RESULT_OK; on failure nothing is shown and
                    // the screen stays open.
                    if (user != null) {
                        // 수정 완료 - 확인 누를시 activity finish
                        BasicDataManager.getInstance().setCurrentUser(user);

                        mUtilityClass.showAlertDialog(getString(R.string.my_page_edit_complate),
                                new UtilityClass.IAlertSingleFunction() {
                                    @Override
                                    public void onOk() {
                                        // activity finish with result ok
                                        ((MyPageShowContentsActivity) getActivity()).finishActivityWithData(Activity.RESULT_OK, null);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // activity finish with result ok
                                        ((MyPageShowContentsActivity) getActivity()).finishActivityWithData(Activity.RESULT_OK, null);
                                    }
                                },
                                getActivity());
                    }
                } catch (Exception e) {
                    DLog.e(TAG, "modify user account info on post execute error", e);
                }

                super.onPostExecute(user);
            }
        };

        putTask.execute();
    }

    /**
     * Builds the edit item whose action view is the tappable text that saves the changes.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // Removes any visible items already in the menu, so only this fragment's menu remains
            // after inflating.
            if (menu != null && menu.hasVisibleItems()) {
                menu.clear();
            }

            inflater.inflate(R.menu.fragment_mypage_detailed_edit, menu);

            // 수정 메뉴 설정
            menuItem_edit = menu.findItem(R.id.edit);
            // The clickable element is the TextView inside the item's action view, not the
            // MenuItem itself, so its enabled state decides whether a tap reaches
            // modifyButtonListener.
            textView_edit = (TextView) MenuItemCompat.getActionView(menuItem_edit).findViewById(R.id.textView_title);
            textView_edit.setText(R.string.fragment_my_page_detailed_edit_menuitem_edit);
            textView_edit.setOnClickListener(modifyButtonListener);

            // 수정 여부에 따라 활성화
            setMenuItemEnabled(isUserInfoEdited());
        } catch (Exception e) {
            DLog.e(TAG, "on create option menu error !!", e);
        }
    }

    /**
     * Enables or disables the edit text and colours it black or gray. It does nothing until
     * onCreateOptionsMenu has set textView_edit.
     */
    private void setMenuItemEnabled(boolean isEnable) {
        try {
            if(textView_edit != null) {
                // 활성화 유무에 따라 버튼 색 변화
                textView_edit.setEnabled(isEnable);
                if (isEnable) {
                    textView_edit.setTextColor(getResources().getColor(R.color.black_000000));
                } else {
                    textView_edit.setTextColor(getResources().getColor(R.color.gray_999999));
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "set menu item enabled error !!", e);
        }

    }

    /**
     * Image picker results go to both image views, then the menu state is recomputed because a new
     * image may now be pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // 프로필 관련 콜백
            profileImage.onActivityResult(requestCode, resultCode, data);

            // 백그라운드 관련 콜백
            backgroundImage.onActivityResult(requestCode, resultCode, data);

            setMenuItemEnabled(isUserInfoEdited());
        } catch (Exception e) {
            DLog.e(TAG, " onActivityResult()", e);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
