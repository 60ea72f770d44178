/*
 * Hosts a toolbar screen that, when launched with TYPE set to URL, titles the toolbar for a
 * YouTube link and places WriteUrlPopupFragment into the fragments container; any other TYPE
 * leaves only the toolbar.
 */
package com.ui.monyapp.writer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.writer.fragment.WriteUrlPopupFragment;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class WriteYoutubeUrlOrTextPopupActivity extends BaseActivity {
    private static final String TAG = WriteYoutubeUrlOrTextPopupActivity.class.getSimpleName();
    public static final String WRITE_URL_OBJECT = "VIDEO_ID";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        try {
            DLog.d(TAG, "youtube url activity start");

            super.onCreate(savedInstanceState);

            setContentView(R.layout.write_youtube_url_or_text_popup_activity_layout);

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);

            toolbar.setNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            setSupportActionBar(toolbar);

            Intent intent = getIntent();
            // A missing TYPE extra makes equals throw; the catch below logs it and the screen
            // keeps only what was set up before this point.
            String type = intent.getStringExtra("TYPE");
            if (type.equals("URL")) {
                toolbar.setToolbarTitle(getString(R.string.sns_write_post_fragment_youtube_link_title));

                // Type 이 URL 인 경우, WriteUrlPopupFragment 작성 화면으로 이동
                WriteUrlPopupFragment writeUrlPopupFragment = new WriteUrlPopupFragment();

                // All launch extras are forwarded as fragment arguments, but only when the
                // VIDEO_ID key is present; otherwise the fragment starts with none.
                if (intent != null && intent.hasExtra(WRITE_URL_OBJECT)) {
                    writeUrlPopupFragment.setArguments(intent.getExtras());
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.fragments, writeUrlPopupFragment).commit();
            }
        } catch (Exception ex) {
            DLog.e(TAG, "on create error", ex);
        }
    }


    @Override
    public void onBackPressed() {
        // finish follows the default back handling, so every back press ends the activity,
        // including one routed from the toolbar navigation icon.
        super.onBackPressed();

        finish();
    }
}
