/*
 * Shows one badge in a dimmed, untitled window. onCreate reads the badge and user UUIDs from the
 * launching intent and, when the content layout holds no fragment yet, fetches the badge on a
 * background task with the stored token. A fetched badge is passed with the user UUID to a
 * BadgeDetailedFragment placed in the content layout. A failed fetch shows either a network error
 * dialog or an already-removed dialog whose OK finishes the screen. The back key goes through
 * finishActivityWithData, whose result depends on whether setChangeSomething(true) was called
 * earlier.
 */
package com.ui.monyapp.mypage.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.sns.fragment.BadgeDetailedFragment;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.sns.Badge;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.BadgeManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 배지 상세 보기를 위한 액티비티
 */
public class BadgeDetailedActivity extends BaseActivity {
    private static final String TAG = "BadgeDetailedActivity";

    public static final String BUNDLE_BADGE_UUID = "bundle_badge_uuid";
    public static final String BUNDLE_USER_UUID = "bundle_user_uuid";

    /**
     * Chooses between RESULT_OK and RESULT_CANCELED in finishActivityWithData and is changed only
     * through setChangeSomething.
     */
    private boolean isChangeSomething = false;

    public void setChangeSomething(boolean isChangeSomething) {
        this.isChangeSomething = isChangeSomething;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The window flags and the no-title feature are set before super.onCreate and
            // setContentView because requestWindowFeature throws once content has been added. A
            // new LayoutParams replaces the window attributes as a whole, and dimAmount 0.5
            // darkens the screen behind by half.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount=0.5f;
            getWindow().setAttributes(layoutParams);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            super.onCreate(savedInstanceState);

            setContentView(R.layout.fake_activity_layout);

            // Loading is asynchronous. The badge fragment is attached later, in onPostExecute;
            // a badge fragment restored after recreation is kept.
            if (getSupportFragmentManager().findFragmentById(R.id.content_layout) == null) {
                getBadge();
            }


        } catch (Exception e) {
            // Any failure here is only logged, so the activity can stay open with an empty layout.
            UserLog.e(TAG, "onCreate() ", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "BadgeDetailScreen");
    }

    private void getBadge() {
        Intent intent = getIntent();
        // With no intent nothing is fetched and no dialog appears.
        if (intent != null) {
            String badgeUuid = intent.getStringExtra(BUNDLE_BADGE_UUID);
            String userUuid = intent.getStringExtra(BUNDLE_USER_UUID);
            // The task's fields are set in doInBackground and read in onPostExecute, which
            // AsyncTask runs on the main thread after the background work, so the UUIDs and the
            // network flag are seen there.
            new AsyncTask<String, Void, Badge>() {
                private String badgeUuidData = null;
                private String userUuidData = null;
                private boolean isNetworkError = false;

                @Override
                protected Badge doInBackground(String... params) {
                    // Arguments arrive in the order given to execute: badge UUID, then user UUID.
                    // If either is empty the task returns null without a request, and because the
                    // network flag stays false, the already-removed dialog follows.
                    if(params != null && params.length >= 2){
                        badgeUuidData = params[0];
                        userUuidData = params[1];

                        if (TextUtils.isEmpty(badgeUuidData) || TextUtils.isEmpty(userUuidData)) {
                            UserLog.d(TAG, "data is empty, badgeUuidData : " + badgeUuidData + ", userUuidData : " + userUuidData);
                            return null;
                        }

                        try {
                            return BadgeManager.getInstance().get(BasicDataManager.getInstance().getToken(), badgeUuidData, userUuidData);
                        } catch (NetworkErrorException e) {
                            UserLog.w(TAG, "badge get network error", e);
                            // Only this case sets the flag. Token, not-found and other errors also
                            // return null but lead to the already-removed dialog.
                            isNetworkError = true;
                        } catch (ValidateTokenException e) {
                            UserLog.e(TAG, "badge get ValidateTokenException error", e);
                        } catch (NotFoundException e) {
                            UserLog.e(TAG, "badge get NotFoundException error", e);
                        } catch (Exception e) {
                            UserLog.e(TAG, "badge get error", e);
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Badge badge) {
                    boolean isFragmentAdded = false;
                    try {
                        if (badge != null) {
                            BadgeDetailedFragment badgeDetailedFragment = new BadgeDetailedFragment();
                            Bundle bundle = new Bundle();
                            // The badge is stored under the Badge class's simple name and the user
                            // UUID under BUNDLE_USER_UUID, so any reader of these arguments has to
                            // use the same keys.
                            bundle.putParcelable(Badge.class.getSimpleName(), badge);
                            bundle.putString(BUNDLE_USER_UUID, userUuidData);
                            badgeDetailedFragment.setArguments(bundle);

                            isFragmentAdded = badgeDetailedFragment.isAdded();

                            // Committed allowing state loss, so a screen left while the badge loads
                            // still shows it on return.
                            try {
                                // 등록한 프래그먼트가 있으면
                                if (isFragmentAdded) {
                                    getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, badgeDetailedFragment).addToBackStack(null).commitAllowingStateLoss();
                                } else {
                                    // The fragment goes on the back stack, and a failed
                                    // transaction is only logged, which leaves the dimmed window
                                    // empty.
                                    getSupportFragmentManager().beginTransaction().add(R.id.content_layout, badgeDetailedFragment).addToBackStack(null).commitAllowingStateLoss();
                                }
                            } catch (Exception e) {
                                UserLog.w(TAG, "fragment transaction state loss", e);
                            }


                        } else {
                            if (isNetworkError) {
                                // 네트워크 접속이 불안정합니다.
                                getUtilityClass().showNetworkErrorDialog(BadgeDetailedActivity.this, null, null);
                            } else {
                                // 이미 삭제된 콘텐츠 입니다.
                                new UtilityClass().showAlertDialog(MonyApplication.getThis().getString(R.string.alerady_removed_contents), new UtilityClass.IAlertSingleFunction() {
                                    @Override
                                    public void onOk() {
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }, BadgeDetailedActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        UserLog.e(TAG, "onCreate()_onPostExecute() [Fragment isAdded] : " + isFragmentAdded, e);
                    }
                    super.onPostExecute(badge);
                }
            }.execute(badgeUuid, userUuid);
        }
    }

    /**
     * Builds the result for the caller. The intent always carries requestCode 16, and the code
     * stays RESULT_CANCELED unless setChangeSomething(true) was called. In that case it becomes
     * RESULT_OK and copies the User and Badge parcelables from the launching intent when they are
     * present.
     */
    public void finishActivityWithData() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("requestCode", 16);
        int resultCode = RESULT_CANCELED;
        if(isChangeSomething) {
            resultCode = RESULT_OK;
            Intent intent = getIntent();
            if(intent.hasExtra(User.class.getSimpleName())) {
                // The cast picks the Parcelable overload of putExtra for the generic
                // getParcelableExtra result.
                resultIntent.putExtra(User.class.getSimpleName(), (Parcelable) intent.getParcelableExtra(User.class.getSimpleName()));
            }
            if(intent.hasExtra(Badge.class.getSimpleName())) {
                resultIntent.putExtra(Badge.class.getSimpleName(), (Parcelable) intent.getParcelableExtra(Badge.class.getSimpleName()));
            }
        }

        // The result is set before finish so that it is delivered to the caller; MainActivity is
        // then requested through startActivityIfNotExist.
        setResult(resultCode, resultIntent);

        finish();

        startActivityIfNotExist(MainActivity.class, null);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key is handled, and false is returned for every key without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishActivityWithData();
                break;
        }
        return false;
    }
}
