/*
 * Shows a target user's activity points in two tabs, both ContentUserActivationFragment instances
 * for the same target UUID, the first with the beauty-behavior flag set and the second without.
 * onCreate finishes early unless the intent carries a CommandOpenContentUserActivationActivity
 * with a non-empty target UUID. The toolbar's info action opens a web view with the level behavior
 * description, and the tab listener keeps the pager on the tapped tab.
 */
package com.ui.monyapp.mypage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenContentUserActivationActivity;
import com.ui.monyapp.command.openactivity.CommandOpenWebViewActivity;
import com.ui.monyapp.mypage.fragment.ContentUserActivationFragment;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

public class ContentUserActivationActivity extends RecycledImageActivity {

    private final String TAG = ContentUserActivationActivity.class.getSimpleName();

    private ViewPager viewPager = null;
    private TabLayout tabLayout = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set outside the try, so an inflation failure is not caught here.
        setContentView(R.layout.content_user_activation_activity_layout);

        try {
            toolbar = (UnpaToolbar)findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.activity_count));
            toolbar.setMoreActionImage(R.drawable.ic_info_l_selector, descriptionClickListener);

            String targetUuid = null;
            CommandOpenContentUserActivationActivity command = null;
            if(getIntent() != null && getIntent().hasExtra(CommandOpenContentUserActivationActivity.class.getSimpleName())) {
                command = getIntent().getParcelableExtra(CommandOpenContentUserActivationActivity.class.getSimpleName());
            }

            // A missing extra, a null command or an empty UUID all finish the screen, and the
            // return stops setup so no pager is built.
            if(command == null || TextUtils.isEmpty(command.getTargetUuid())) {
                finish();
                return;
            }

            targetUuid = command.getTargetUuid();

            // Fragments and titles are matched by index: position 0 is the beauty page and
            // position 1 the talk page.
            List<Fragment> fragments = new ArrayList<>();
            ContentUserActivationFragment contentUserActivationFragment = new ContentUserActivationFragment();
            Bundle bundle = new Bundle();
            // Both fragments receive the same two argument keys and differ only in the boolean.
            bundle.putString("STRING_TARGET_USER_UUID", targetUuid);
            bundle.putBoolean("BOOLEAN_IS_BEAUTY_BEHAVIOR_MODE", true);
            contentUserActivationFragment.setArguments(bundle);
            fragments.add(contentUserActivationFragment);
            ContentUserActivationFragment contentUserActivationFragment2 = new ContentUserActivationFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("STRING_TARGET_USER_UUID", targetUuid);
            bundle2.putBoolean("BOOLEAN_IS_BEAUTY_BEHAVIOR_MODE", false);
            contentUserActivationFragment2.setArguments(bundle2);
            fragments.add(contentUserActivationFragment2);

            List<String> titles = new ArrayList<>();
            titles.add(getString(R.string.beauty_activation_point_title));
            titles.add(getString(R.string.talk_activation_point_title));

            viewPager = (ViewPager) findViewById(R.id.pager);
            // With two pages, a limit of 2 keeps both fragments alive once created instead of
            // destroying the off-screen one.
            viewPager.setOffscreenPageLimit(2);
            DefaultFragmentPagerAdapter adapter = new DefaultFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(adapter);

            tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
            // setupWithViewPager creates the tabs from the adapter's page titles, so the tab count
            // and labels follow the titles list.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setOnTabSelectedListener(tabSelectedListener);

            SizeUtilClass.getInstance().setViewSize(tabLayout,0.0, SizeUtilClass.Criteria.VIEW_RECT);
        }catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "ActivityCountScreen");
    }

    private View.OnClickListener descriptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                CommandOpenWebViewActivity command = new CommandOpenWebViewActivity(ContentUserActivationActivity.this, ParseDef.URL_LEVEL_BEHAVIOR_DESC_URL_REVIEW);
                command.setTitle(getResources().getString(R.string.level_behavior_desc_url_title));
                command.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                // viewPager stays null when onCreate finished early or failed before assigning it,
                // so tab events are ignored then.
                if(viewPager == null) {
                    return;
                }

                // The pager moves only when the tab differs from its current page, so a selection
                // the pager itself caused does not set the item again.
                if(tab.getPosition() != viewPager.getCurrentItem()) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

            } catch (Exception e) {
                DLog.e(TAG, "on tab selected error", e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            try {
                if(viewPager == null) {
                    return;
                }

                // Reselecting the tab of the page already shown matches the current item and does
                // nothing.
                if(tab.getPosition() != viewPager.getCurrentItem()) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

            } catch (Exception e) {
                DLog.e(TAG, "on tab selected error", e);
            }
        }
    };
}
