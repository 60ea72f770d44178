/*
 * Shows one award. It reads the award uuid from the CommandOpenAwardDetailActivity parcel in the
 * launch intent and fetches the award on an AsyncTask using the stored token. It then fills the
 * top view and hosts an AwardDetailFragment that receives the award as an argument. A progress bar
 * shows while the fetch runs, and an empty view appears when the fetch yields nothing. Leaving the
 * screen, whether by back press or because the intent or uuid is missing, starts MainActivity on
 * tab position 0 and finishes this activity.
 */
package com.ui.monyapp.ranking.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAwardDetailActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.ranking.fragment.AwardDetailFragment;
import com.ui.monyapp.ranking.view.AwardDetailTopView;

import me.velmevex.library.admin.sns.award.manager.AwardManager;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.award.entity.Award;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class AwardDetailActivity extends RecycledImageActivity {
    private static final String TAG = AwardListActivity.class.getSimpleName();


    /**
     * Created only after a successful fetch. It stays null while loading or when the award could
     * not be loaded.
     */
    private AwardDetailFragment fragment = null;
    private ProgressBar progressbar = null;
    private View emptyView = null;
    private AwardDetailTopView awardDetailTopView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.award_detail_activity_layout);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if(getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            Intent intent = getIntent();
            // With no intent or no uuid, onBackPressed redirects to the main screen and finishes,
            // and the return skips the view lookups and the request.
            if(intent == null) {
                DLog.d(TAG, "intent is empty");
                onBackPressed();
                return;
            }

            // The extra is looked up under the command class's simple name, so the launcher has to
            // store the command under that same key. If the extra is absent, getAwardUuid throws,
            // and the outer catch only logs it, so no request is made.
            CommandOpenAwardDetailActivity command = (CommandOpenAwardDetailActivity) intent.getParcelableExtra(CommandOpenAwardDetailActivity.class.getSimpleName());
            String awardUuid  = command.getAwardUuid();
            if(TextUtils.isEmpty(awardUuid)) {
                DLog.d(TAG, "award uuid is empty");
                onBackPressed();
                return;
            }

            // These lookups happen before requestAwardData, so onPreExecute and onPostExecute find
            // the progress bar and empty view already set.
            progressbar = (ProgressBar) findViewById(R.id.progressbar);
            emptyView = findViewById(R.id.empty_view_text_view);
            awardDetailTopView = (AwardDetailTopView) findViewById(R.id.award_detail_top_view);

            // The tint mode and color filter are applied only from Lollipop onward; older versions
            // keep the default spinner color.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                progressbar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressbar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP );
            }

            requestAwardData(awardUuid);
        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    @Override
    public void onBackPressed() {
        try{
            Bundle extras = new Bundle();
            extras.putInt("INT_MAIN_TAB_POSITION", 0);
            startActivityIfNotExist(MainActivity.class, extras);
            finish();
        } catch (Exception e) {
            DLog.e(TAG, "on back pressed error !!" , e);
        }
    }

    private void requestAwardData(final String awardUuid) {
        try{
            new AsyncTask<String, Void, Award>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    startProgress();
                }

                @Override
                protected Award doInBackground(String... params) {
                    Award award = null;

                    try {
                        final String awardUuid = params[0];

                        Token token = BasicDataManager.getInstance().getToken();
                        AwardManager manager = AwardManager.getInstance();

                        award = manager.get(token, awardUuid);
                    } catch (NetworkErrorException e) {
                        DLog.e(TAG, "get award data NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "get award data ValidateTokenException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "get award data BadRequestException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "get award data error", e);
                    }

                    return award;
                }

                @Override
                protected void onPostExecute(Award award) {
                    super.onPostExecute(award);

                    try {
                        stopProgress();

                        if(award != null) {
                            initView(award);

                            if(emptyView != null)
                                emptyView.setVisibility(View.GONE);
                        } else {
                            if(emptyView != null) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute(awardUuid);
        } catch (Exception e) {
            DLog.e(TAG, "request award data error" , e);
        }
    }

    private void stopProgress() {
        try{
            if(progressbar != null)
                progressbar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "stop progress error" , e);
        }
    }

    private void startProgress() {
        try{
            if(progressbar != null)
                progressbar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "start progress error" , e);
        }
    }

    /**
     * Binds the award's title, description and main image uuid to the top view, then puts a fresh
     * fragment into the content area. replace swaps out any fragment already in that container
     * instead of stacking a second one.
     */
    private void initView(Award award) {
        if(award == null)
            return;

        try{
            awardDetailTopView.setRecycledImageUtils(this);
            awardDetailTopView.setTitle(award.getTitle());
            awardDetailTopView.setSubTitle(award.getDesc());
            awardDetailTopView.setMainImageUuid(award.getResourceObject().getImageResourceUuid());

            fragment = new AwardDetailFragment();
            Bundle args = new Bundle();
            // The whole award is passed to the fragment as a Parcelable under
            // KEY_PARCELABLE_AWARD_DATA, so the fragment needs no second fetch.
            args.putParcelable("KEY_PARCELABLE_AWARD_DATA", award);
            fragment.setArguments(args);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_fragment_layout, fragment)
                    .commit();
        } catch (Exception e){
            DLog.e(TAG, "init view error" , e);
        }
    }
}
