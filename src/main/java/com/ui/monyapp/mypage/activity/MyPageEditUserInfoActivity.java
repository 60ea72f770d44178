/*
 * Shows one profile-editing screen, chosen by the MyPageDetailedType in the launching intent, and
 * submits or returns what the user entered. onCreate reads the user and type from the command
 * parcelable and calls convertToFragment. That method installs one fragment and stores it in one
 * of three manager fields. Whichever field is non-null decides what the toolbar confirm button,
 * the navigation icon and the back key do. Profile fields and password changes are sent to
 * AccountManager in AsyncTasks, with a progress overlay shown and the keyboard hidden. A new phone
 * number goes back to the caller in the result intent, and exits go through
 * finishActivityWithData.
 */
package com.ui.monyapp.mypage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageEditUserInfoActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.mypage.fragment.MyPageBirthEditDetailFragment;
import com.ui.monyapp.mypage.fragment.MyPageIntroEditDetailFragment;
import com.ui.monyapp.mypage.fragment.MyPageNickNameEditDetailFragment;
import com.ui.monyapp.mypage.fragment.MyPagePasswordEditDetailFragment;
import com.ui.monyapp.mypage.fragment.MyPagePhoneNumberEditDetailFragment;
import com.ui.monyapp.mypage.fragment.MyPageSkinToneEditDetailFragment;
import com.ui.monyapp.mypage.fragment.MyPageSkinTypeEditDetailFragment;
import com.ui.monyapp.mypage.fragment.MyPageSkinWorriesEditDetailFragment;
import com.ui.monyapp.mypage.fragment.MyPageSnsLinkEditDetailFragment;
import com.ui.monyapp.mypage.iface.IPasswordUpdateManager;
import com.ui.monyapp.mypage.iface.IPhoneNumberUpdateManager;
import com.ui.monyapp.mypage.iface.IUserInfoUpdateManager;
import com.ui.monyapp.mypage.iface.data.PasswordData;

import java.util.ArrayList;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * The three manager fields act as the mode of the screen. convertToFragment sets at most one of
 * them, and the click handlers test them in a fixed order to pick the submit path.
 */
public class MyPageEditUserInfoActivity extends BaseActivity {

    private static final String TAG = MyPageEditUserInfoActivity.class.getSimpleName();
    /**
     * Looked up in onCreate only after the intent check passes. If onCreate returns earlier it
     * stays null, and the try blocks in startProgress and stopProgress catch and log the resulting
     * exception.
     */
    private View progressbarLayout = null;
    /**
     * The user carried by the launch command. convertToFragment only reads it to seed each
     * fragment with the current value. A successful update does not write back to this field.
     */
    private User currentUser = null;
    /**
     * Selects the fragment, the toolbar title and the fragment tag in convertToFragment. onCreate
     * finishes the activity when it is null.
     */
    private MyPageDetailedType type = null;
    /**
     * Set for the link, intro, skin, birth and nickname cases. When non-null it wins over the
     * other two managers on confirm.
     */
    private IUserInfoUpdateManager userInfoUpdateManager = null;
    private IPasswordUpdateManager passwordUpdateManager = null;
    /**
     * Set only for EDIT_PHONE_NUMBER. When non-null, both the back key and the navigation icon go
     * through phoneNumberUpdate(true) instead of cancelling directly.
     */
    private IPhoneNumberUpdateManager phoneNumberUpdateManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup is inside one try. An exception part way through is only logged, so the
        // activity can stay open with only the steps done before the failure.
        try {

            setContentView(R.layout.my_page_detailed_activity_layout);

            toolbar = findViewById(R.id.toolbar);
            // In phone mode, leaving through the navigation icon still returns a number that has
            // already been obtained. In every other mode it cancels without data.
            toolbar.setNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        if (phoneNumberUpdateManager != null) {

                            phoneNumberUpdate(true);

                        } else {

                            finishActivityWithData(RESULT_CANCELED, null);
                        }
                    } catch (Exception e) {

                        DLog.e(TAG, "on click error", e);
                    }
                }
            });

            setSupportActionBar(toolbar);

            // The command is stored under the simple class name of
            // CommandOpenMyPageEditUserInfoActivity, so the launching code must use the same key.
            // It is read twice: once for the null check and once to use it.
            if (getIntent() != null && getIntent().getParcelableExtra(CommandOpenMyPageEditUserInfoActivity.class.getSimpleName()) != null) {

                CommandOpenMyPageEditUserInfoActivity data = getIntent().getParcelableExtra(CommandOpenMyPageEditUserInfoActivity.class.getSimpleName());
                currentUser = data.getUser();

                type = data.getMyPageDetailedType();

                // Here finish is called directly rather than through finishActivityWithData.
                // MainActivity is not started and no result is set, so the caller gets the default
                // RESULT_CANCELED.
                if (type == null || currentUser == null) {

                    this.finish();

                    return;
                }

            } else {

                // Without the command the activity stays open with an empty container. All
                // managers remain null, so confirm does nothing and back cancels.
                DLog.d(TAG, "my page show content activity on create error!!");

                return;
            }

            progressbarLayout = findViewById(R.id.progress_layout);

            ProgressBar progressBar = findViewById(R.id.progressbar);

            // setIndeterminateTintMode exists only from API 21. On older devices the spinner keeps
            // its default colour. The colour filter tints the indeterminate drawable with
            // swipe_color2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressBar.getIndeterminateDrawable().setColorFilter (getResources().getColor (R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            }

            // Must run after type and currentUser are assigned, because it switches on type and
            // reads the user's fields.
            convertToFragment();
        } catch (Exception e) {

            DLog.e(TAG, "on create error", e);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Mirrors the navigation click handler so both ways of leaving behave alike. For a
        // non-back key nothing is done.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            try {

                if (phoneNumberUpdateManager != null) {

                    phoneNumberUpdate(true);

                } else {

                    finishActivityWithData(RESULT_CANCELED, null);
                }
            } catch (Exception e) {

                DLog.e(TAG, "on click error", e);
            }
        }

        // Returns false for every key code, including a back key that was just handled above.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {

            // The confirm item uses a custom action view. A click on the inner confirm_button is
            // handled by the listener set below, not through onOptionsItemSelected.
            getMenuInflater().inflate(R.menu.my_page_edit_user_menu, menu);

            MenuItem confirm = menu.findItem(R.id.confirm_menu);

            View actionView = MenuItemCompat.getActionView(confirm);

            View confirmButton = actionView.findViewById(R.id.confirm_button);

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Order matters only if several managers were set. convertToFragment sets one,
                    // so exactly one branch runs, or none when no fragment was installed.
                    if (userInfoUpdateManager != null) {

                        updateUserInfo();

                    } else if (passwordUpdateManager != null) {

                        passwordUpdate();

                    } else if (phoneNumberUpdateManager != null) {

                        // false means a missing number shows a toast and keeps the screen open,
                        // rather than cancelling as the back path does.
                        phoneNumberUpdate(false);
                    }
                }
            });
        } catch (Exception e) {

            DLog.e(TAG, "on create option menu error", e);
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void updateUserInfo() {

        try {

            // Starts empty. The active fragment copies its edited values into it on the UI thread
            // before the task starts, and the background thread only reads it afterwards.
            RequestPutUser requestUserInfo = new RequestPutUser();

            if (userInfoUpdateManager != null) {

                userInfoUpdateManager.getRequestUserInfo(requestUserInfo);
            }

            // onPreExecute and onPostExecute run on the UI thread around the network call in
            // doInBackground. The overlay is therefore visible for the whole request, and the
            // anonymous task keeps a reference to this activity until it completes.
            new AsyncTask<Void, Void, User>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    startProgress();
                    hideKeyboard();
                }

                @Override
                protected User doInBackground(Void... voids) {

                    try {

                        UserLog.printRequestPutUserInfo(requestUserInfo);

                        // Sends the stored token and the filled request. Only a non-null returned
                        // user replaces the cached current user, so a failed call leaves the cache
                        // unchanged.
                        User retVal = AccountManager.getInstance().modifyUserAccountInfo(BasicDataManager.getInstance().getToken(), requestUserInfo);

                        if (retVal != null) {

                            BasicDataManager.getInstance().setCurrentUser(retVal);
                        }

                        return retVal;
                    } catch (NetworkErrorException e) {
                        DLog.e(TAG, "modify user account NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "modify user account ValidateTokenException error", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "modify user account UnauthorizedException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "modify user account BadRequestException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "modify user account error", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(User user) {
                    super.onPostExecute(user);

                    // Hidden before branching, so the overlay disappears on both success and
                    // failure.
                    stopProgress();

                    try {

                        if (user != null) {

                            // The updated user is not put in the result intent. A caller that
                            // needs it can read the copy doInBackground stored in
                            // BasicDataManager.
                            finishActivityWithData(RESULT_OK, null);

                        } else {

                            Toast.makeText(MyPageEditUserInfoActivity.this, R.string.error_and_retry_text, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute();
        } catch (Exception e) {

            DLog.e(TAG, "update user info error", e);
        }
    }

    private void passwordUpdate() {

        try {

            PasswordData passwordData = null;

            if (passwordUpdateManager != null) {

                passwordData = passwordUpdateManager.getPasswordData();
            }

            // A null result from the fragment is treated as empty input. The user gets a message
            // and no request is sent.
            if (passwordData == null) {

                Toast.makeText(this, R.string.empty_password_message, Toast.LENGTH_SHORT).show();

                return;
            }

            // Checks run in a fixed order. With current "a1", new "a1" and confirm "b2", the
            // overlap message is shown and the confirm mismatch is never reported. A null current
            // or new password throws, and the outer catch logs it.
            if (passwordData.getCurrentPassword().equals(passwordData.getNewPassword())) {

                Toast.makeText(this, R.string.setup_account_info_fragment_change_pw_overlap, Toast.LENGTH_SHORT).show();

                return;
            }

            if (!passwordData.getNewPassword().equals(passwordData.getConfirmPassword())) {

                Toast.makeText(this, R.string.setup_account_info_fragment_change_pw_confirm_not_match, Toast.LENGTH_SHORT).show();

                return;
            }

            // The two passwords travel as execute arguments: strings[0] is the current password
            // and strings[1] the new one. Fewer than two arguments skips the call and returns
            // null, which shows the failure toast.
            new AsyncTask<String, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    startProgress();
                    hideKeyboard();
                }

                @Override
                protected Boolean doInBackground(String... strings) {

                    try {

                        if (strings != null && strings.length >= 2) {

                            String currentPassword = strings[0];
                            String newPassword = strings[1];

                            // Authenticates with the stored token and the cached user's email. The
                            // token returned for the new password is saved so later requests use
                            // it, and a null token counts as failure.
                            Token retVal = AccountManager.getInstance().changePw(BasicDataManager.getInstance().getToken(), BasicDataManager.getInstance().getCurrentUser().getEmail(), currentPassword, newPassword);

                            if (retVal != null) {

                                BasicDataManager.getInstance().saveToken(retVal);
                            }

                            return retVal != null;
                        }
                    } catch (NetworkErrorException e) {
                        DLog.e(TAG, "change password NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "change password ValidateTokenException error", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "change password UnauthorizedException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "change password error", e);
                    }

                    // Reached on any exception or missing arguments. onPostExecute treats null the
                    // same as false.
                    return null;
                }

                @Override
                protected void onPostExecute(Boolean bool) {
                    super.onPostExecute(bool);

                    stopProgress();

                    try {

                        if (bool != null && bool) {

                            finishActivityWithData(RESULT_OK, null);

                        } else {

                            Toast.makeText(MyPageEditUserInfoActivity.this, R.string.setup_account_info_fragment_change_pw_fail, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute(passwordData.getCurrentPassword(), passwordData.getNewPassword());
        } catch (Exception e) {

            DLog.e(TAG, "password update error", e);
        }
    }

    /**
     * isBackButton is true from the back key and the navigation icon, and false from the confirm
     * button. For example, with an empty number, back cancels the screen while confirm shows
     * auth_number_not_yet_message and keeps it open.
     */
    private void phoneNumberUpdate(boolean isBackButton) {

        try {

            String phoneNumber = null;

            if (phoneNumberUpdateManager != null) {

                phoneNumber = phoneNumberUpdateManager.getUpdatedPhoneNumber();
            }

            // TextUtils.isEmpty covers both null and an empty string, so a missing manager or a
            // number not yet obtained takes the else branch.
            if (!TextUtils.isEmpty(phoneNumber)) {

                Intent data = new Intent();
                // The caller must read the phone number from the result under this exact key. It
                // is returned with RESULT_OK whichever button triggered the exit.
                data.putExtra("DATA_KEY_STRING_PHONE_NUMBER", phoneNumber);

                finishActivityWithData(RESULT_OK, data);

            } else {

                if (isBackButton) {

                    finishActivityWithData(RESULT_CANCELED, null);

                } else {

                    Toast.makeText(this, R.string.auth_number_not_yet_message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {

            DLog.e(TAG, "phone number update error", e);
        }
    }

    /**
     * Each case sets the toolbar title and passes the user's current value to a new fragment in a
     * Bundle, under a key that fragment reads. It then replaces the container and keeps the
     * fragment as the matching manager. The default case installs nothing and leaves every manager
     * null.
     */
    private void convertToFragment() {

        try {

            // type is non-null here because onCreate returns before this call otherwise. A null
            // enum in a switch would throw, and the catch below would only log it.
            switch (type) {

                case EDIT_SNS_INSTAGRAM: {

                    toolbar.setToolbarTitle(getResources().getString(R.string.instagram_app_name_text));

                    MyPageSnsLinkEditDetailFragment fragment = new MyPageSnsLinkEditDetailFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_STRING_SNS_LINK", currentUser.getSnsInstagramUrl());
                    // The five link cases share one fragment class, so the edit type tells the
                    // fragment which link it is editing.
                    bundle.putParcelable("KEY_PARCELABLE_EDIT_TYPE", type);

                    fragment.setArguments(bundle);

                    // The fragment is tagged with the enum's toString() and replaces any fragment
                    // restored into my_page_detailed_layout.
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, fragment, type.toString()).commit();

                    userInfoUpdateManager = fragment;
                }
                break;

                case EDIT_SNS_FACEBOOK: {

                    toolbar.setToolbarTitle(getResources().getString(R.string.facebook_app_name_text));

                    MyPageSnsLinkEditDetailFragment fragment = new MyPageSnsLinkEditDetailFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_STRING_SNS_LINK", currentUser.getSnsFacebookUrl());
                    bundle.putParcelable("KEY_PARCELABLE_EDIT_TYPE", type);

                    fragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, fragment, type.toString()).commit();

                    userInfoUpdateManager = fragment;
                }
                break;

                case EDIT_SNS_TIKTOK: {

                    toolbar.setToolbarTitle(getResources().getString(R.string.tiktok_app_name_text));

                    MyPageSnsLinkEditDetailFragment fragment = new MyPageSnsLinkEditDetailFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_STRING_SNS_LINK", currentUser.getSnsTiktokUrl());
                    bundle.putParcelable("KEY_PARCELABLE_EDIT_TYPE", type);

                    fragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, fragment, type.toString()).commit();

                    userInfoUpdateManager = fragment;
                }
                break;

                case EDIT_SNS_YOUTUBE: {

                    toolbar.setToolbarTitle(getResources().getString(R.string.youtube_app_name_text));

                    MyPageSnsLinkEditDetailFragment fragment = new MyPageSnsLinkEditDetailFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_STRING_SNS_LINK", currentUser.getSnsYoutubeUrl());
                    bundle.putParcelable("KEY_PARCELABLE_EDIT_TYPE", type);

                    fragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, fragment, type.toString()).commit();

                    userInfoUpdateManager = fragment;
                }
                break;

                case EDIT_SNS_LINK: {

                    toolbar.setToolbarTitle(getResources().getString(R.string.website));

                    MyPageSnsLinkEditDetailFragment fragment = new MyPageSnsLinkEditDetailFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_STRING_SNS_LINK", currentUser.getLink());
                    bundle.putParcelable("KEY_PARCELABLE_EDIT_TYPE", type);

                    fragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, fragment, type.toString()).commit();

                    userInfoUpdateManager = fragment;
                }
                break;

                case EDIT_MY_INTRO: {

                    // From here on the title is set by resource id. The link cases above pass an
                    // already resolved string.
                    toolbar.setToolbarTitle(R.string.profile_edit_intro_info_menu_title);

                    MyPageIntroEditDetailFragment fragment = new MyPageIntroEditDetailFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_STRING_INTRO", currentUser.getIntro());

                    fragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, fragment, type.toString()).commit();

                    userInfoUpdateManager = fragment;
                }
                break;

                case EDIT_SKIN_TYPE: {

                    toolbar.setToolbarTitle(R.string.profile_edit_skin_type_menu_title);

                    MyPageSkinTypeEditDetailFragment fragment = new MyPageSkinTypeEditDetailFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_STRING_SKIN_TYPE", currentUser.getSkinType());

                    fragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, fragment, type.toString()).commit();

                    userInfoUpdateManager = fragment;
                }
                break;

                case EDIT_SKIN_TONE: {

                    toolbar.setToolbarTitle(R.string.profile_edit_skin_tone_menu_title);

                    MyPageSkinToneEditDetailFragment fragment = new MyPageSkinToneEditDetailFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_STRING_SKIN_TONE", currentUser.getSkinTone());

                    fragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, fragment, type.toString()).commit();

                    userInfoUpdateManager = fragment;
                }
                break;

                case EDIT_SKIN_WORRIES: {

                    toolbar.setToolbarTitle(R.string.profile_edit_skin_worries_menu_title);

                    MyPageSkinWorriesEditDetailFragment fragment = new MyPageSkinWorriesEditDetailFragment();

                    Bundle bundle = new Bundle();
                    // putStringArrayList requires an ArrayList, so the list is copied. If
                    // getSkinWorries returned null, the constructor would throw, and no fragment
                    // or manager would be set.
                    bundle.putStringArrayList("KEY_STRING_ARRAY_SKIN_WORRIES", new ArrayList<>(currentUser.getSkinWorries()));

                    fragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, fragment, type.toString()).commit();

                    userInfoUpdateManager = fragment;
                }
                break;

                case EDIT_MY_BIRTH: {

                    toolbar.setToolbarTitle(R.string.profile_edit_birth_menu_title);

                    MyPageBirthEditDetailFragment fragment = new MyPageBirthEditDetailFragment();

                    Bundle bundle = new Bundle();
                    // Date of birth is passed as a Parcelable rather than a string, unlike the
                    // other profile fields.
                    bundle.putParcelable("KEY_PARCELABLE_DATE_OF_BIRTH", currentUser.getDateOfBirth());

                    fragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, fragment, type.toString()).commit();

                    userInfoUpdateManager = fragment;
                }
                break;

                case EDIT_MY_ACCOUNT_NICK_NAME: {

                    toolbar.setToolbarTitle(R.string.profile_edit_nick_name_menu_title);

                    MyPageNickNameEditDetailFragment fragment = new MyPageNickNameEditDetailFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_STRING_NICK_NAME", currentUser.getNickname());

                    fragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, fragment, type.toString()).commit();

                    userInfoUpdateManager = fragment;
                }
                break;

                case EDIT_PASSWORD: {

                    toolbar.setToolbarTitle(R.string.setup_account_info_fragment_change_pw_version_title);

                    MyPagePasswordEditDetailFragment fragment = new MyPagePasswordEditDetailFragment();

                    Bundle bundle = new Bundle();
                    // Password and phone fragments get empty bundles because they start with no
                    // prefilled value from the user.
                    fragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, fragment, type.toString()).commit();

                    // Only this field is set, so confirm takes the passwordUpdate branch.
                    passwordUpdateManager = fragment;
                }
                break;

                case EDIT_PHONE_NUMBER: {

                    toolbar.setToolbarTitle(R.string.fragment_additional_textview_mobile_certification_modify);

                    MyPagePhoneNumberEditDetailFragment fragment = new MyPagePhoneNumberEditDetailFragment();

                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, fragment, type.toString()).commit();

                    // Setting this field changes the back and navigation behaviour described in
                    // onCreate and onKeyUp.
                    phoneNumberUpdateManager = fragment;
                }
                break;

                default:
                    break;
            }
        } catch (Exception e) {

            DLog.e(TAG, "convert to fragment error !!", e);
        }
    }

    /**
     * Nearly every exit passes through here. The exception is the early finish in onCreate.
     * MainActivity is requested through startActivityIfNotExist before the result is set and the
     * activity finishes.
     */
    public void finishActivityWithData(int resultCode, Intent data) {

        try {

            startActivityIfNotExist(MainActivity.class, null);

            setResult(resultCode, data);
            finish();
        } catch (Exception e) {

            DLog.e(TAG, "finish activity with data error", e);
        }
    }

    /**
     * Called from onPreExecute on the UI thread, so the Handler binds to the main looper. The hide
     * runs 300 ms later, reading the focused view at that moment.
     */
    private void hideKeyboard() {

        try {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {

                        // With no focused view there is no window token to hide the keyboard from,
                        // so it returns early.
                        if (MyPageEditUserInfoActivity.this.getCurrentFocus() == null) {

                            return;
                        }

                        InputMethodManager inputManager = (InputMethodManager) MyPageEditUserInfoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(MyPageEditUserInfoActivity.this.getCurrentFocus().getWindowToken(), 0);

                        // Focus is cleared after hiding, so the focused field no longer holds
                        // focus while the request runs.
                        MyPageEditUserInfoActivity.this.getCurrentFocus().clearFocus();
                    } catch (Exception e) {

                        DLog.e(TAG, "keyboard hide error", e);
                    }
                }
            }, 300);

        } catch (Exception e) {
            DLog.e(TAG, "hide keyboard error", e);
        }
    }

    /**
     * Called from onPreExecute of both tasks to cover the screen during a network request.
     */
    public void startProgress() {

        try {

            progressbarLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            DLog.e(TAG, "end progress error", e);
        }
    }

    public void stopProgress() {

        try {

            // INVISIBLE hides the overlay but keeps its space in the layout, unlike GONE.
            progressbarLayout.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            DLog.e(TAG, "start progress error", e);
        }
    }

}
