/*
 * Shows the user's customer level by fetching it once and giving it to MyGradeInfoFragment.
 * onCreate sets up the toolbar and a progress bar. It starts getData only when no fragment is
 * registered under TAG, so a recreated activity keeps its restored fragment. getData reads the
 * level with the stored token on an AsyncTask and hides the progress bar. It then either closes
 * the screen when no level came back or adds the fragment with the level in its arguments.
 */
package com.ui.monyapp.maincommerce.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.maincommerce.fragment.MyGradeInfoFragment;

import me.velmevex.library.commerce.level.entity.Level;
import me.velmevex.library.commerce.level.manager.LevelManager;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 고객등급 안내 액티비티
 */

public class MyGradeInfoActivity extends RecycledImageActivity {

    private final String TAG = MyGradeInfoActivity.class.getSimpleName();

    /** 프로그래스 바 */
    private ProgressBar progressBar = null;

    //========================================================================================================================
    // region Method Override

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_grade_info_activity);

        try {
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.my_unpa_grade_info_toolbar_title));
            setSupportActionBar(toolbar);

            // The utility places the progress bar in main_layout and may return null, so every use
            // below checks for null.
            progressBar = UtilityClass.activityLoadProgressBar(  MyGradeInfoActivity.this, R.id.main_layout);

            // A restored fragment already holds the level, so the fetch is skipped and the
            // progress bar is hidden.
            if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
                getData();
            } else if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(MyGradeInfoActivity.this, "UserLevelDetailScreen");
    }


    // endregion Method Override
    //========================================================================================================================
    // region Private Method

    /** 데이터 조회 */
    private void getData() {
        try{
            new AsyncTask<Void, Void, Level>() {

                @Override
                protected void onPreExecute() {
                    // Runs on the main thread before the background read starts.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                protected Level doInBackground(Void... params) {

                    try {
                       // Every exception leaves the result null. The catches only log, so
                       // onPostExecute cannot tell a network error from a missing level.
                       return  LevelManager.getInstance().getMyLevel(me.velmevex.unpalibrary.BasicDataManager.getInstance().getToken());
                    } catch (NetworkErrorException e) {
                        UserLog.e(TAG, "network error exception", e);
                    } catch (ValidateTokenException e) {
                        UserLog.e(TAG, "validate token exception", e);
                    } catch (NotFoundException e) {
                        UserLog.e(TAG, "not found exception", e);
                    } catch (Exception e) {
                        UserLog.e(TAG, "on post execute error !!", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Level level) {
                    super.onPostExecute(level);

                    try {
                        // Hidden before the null check so it goes away in both outcomes.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // With no level there is nothing to show, so the screen closes without a
                        // message.
                        if(level == null){
                            MyGradeInfoActivity.this.finish();
                            return;
                        }

                        Bundle bundle = new Bundle();
                        // The level goes into the fragment arguments under Level's simple name, so
                        // it survives when the fragment is recreated.
                        bundle.putParcelable(Level.class.getSimpleName(), level);

                        MyGradeInfoFragment fragment = new MyGradeInfoFragment();
                        fragment.setArguments(bundle);

                        // commitAllowingStateLoss lets the add go through even if the result
                        // arrives after the activity's state was saved, where commit would throw.
                        // The cost is that this add may be missing after a restore.
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment, TAG).commitAllowingStateLoss();
                    } catch (Exception e) {
                        UserLog.e(TAG, "on post execute error !!", e);
                    }
                }
            }.execute();
        }catch(Exception e){
            UserLog.e(TAG, "get data error !!", e);
        }
    }
    // endregion Private Method
}
