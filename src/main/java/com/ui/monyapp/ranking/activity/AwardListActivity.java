/*
 * Lists awards by year. On creation it fetches the award_year list with the stored token on an
 * AsyncTask and collects each entry's id as a year string. It then builds one AwardListFragment
 * per year in a ViewPager tied to a TabLayout. The tab listener keeps the pager, the adapter and
 * the fragments in step, pausing the previously selected fragment and resuming the new one. Back
 * navigation, from the toolbar arrow or the device, goes to MainActivity on tab position 0 and
 * finishes. If the fetch fails or returns no years, only a toast appears.
 */
package com.ui.monyapp.ranking.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.R;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.ranking.fragment.AwardListFragment;
import com.ui.monyapp.ranking.view.AwardListTopView;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.list.manager.ListManager;
import me.velmevex.library.sns.list.type.IListable;
import me.velmevex.library.sns.list.type.ListType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class AwardListActivity extends RecycledImageActivity {
    private static final String TAG = AwardListActivity.class.getSimpleName();

    /**
     * Both are looked up in onCreate before requestYearList, because createAwardTab uses them once
     * the fetch completes.
     */
    private ViewPager viewPager = null;
    private TabLayout yearTabLayout = null;

    /**
     * Null until the year list arrives and createAwardTab builds it.
     */
    private DefaultFragmentPagerAdapter pagerSlidingTabStripAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.award_list_activity_layout);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if(getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            AwardListTopView topView = (AwardListTopView) findViewById(R.id.award_list_top_view);
            topView.setRecycledImageUtils(this);

            viewPager = (ViewPager) findViewById(R.id.pager);
            yearTabLayout = (TabLayout) findViewById(R.id.year_tab_layout);

            requestYearList();
        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    private void requestYearList() {
        try{
            new AsyncTask<Void, Void, List<String>>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();


                }

                @Override
                protected List<String> doInBackground(Void... params) {
                    List<String> yearList = null;

                    try {
                        Token token = BasicDataManager.getInstance().getToken();
                        ListType targetListType = ListType.award_year;

                        List<IListable> listData = ListManager.getInstance().query(token, targetListType);

                        yearList = new ArrayList<>();

                        if(listData != null) {
                            for (IListable listable : listData) {
                                if (listable == null)
                                    continue;

                                yearList.add(listable.getId());
                            }
                        }

                        return yearList;
                    } catch (NetworkErrorException e) {
                        DLog.e(TAG, "get award year list NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "get award year list ValidateTokenException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "get award year list BadRequestException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "get award year list error", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(List<String> yearList) {
                    super.onPostExecute(yearList);
                    try {
                        // A null result from a failed request and an empty list both end here, so
                        // no tabs are built and only the toast is shown.
                        if(yearList == null || yearList.isEmpty()){
                            Toast.makeText(AwardListActivity.this, R.string.empty_award_year_message, Toast.LENGTH_SHORT).show();
                        } else {
                            createAwardTab(yearList);
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute();
        } catch (Exception e) {
            DLog.e(TAG, "request year list error", e);
        }
    }

    /**
     * A field so createAwardTab can attach it after setupWithViewPager has linked the tabs to the
     * pager.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        // Index of the last selected tab. It starts at -1 so the first selection has no fragment
        // to pause.
        private int prevPosition = -1;

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                int position = tab.getPosition();

                if(viewPager != null)
                    viewPager.setCurrentItem(tab.getPosition());

                // The selection is forwarded to the adapter only when it differs from the
                // adapter's current position, so the same page is not reported twice.
                if(pagerSlidingTabStripAdapter != null && position != pagerSlidingTabStripAdapter.getCurrentPosition())
                    pagerSlidingTabStripAdapter.onPageSelected(tab.getPosition());

                // For example, moving from tab 0 to tab 2 pauses fragment 0, resumes fragment 2,
                // and then stores 2 as prevPosition.
                if(prevPosition >= 0)
                    pagerSlidingTabStripAdapter.getItem(prevPosition).onPause();

                if(position >= 0) {
                    Fragment fragment = pagerSlidingTabStripAdapter.getItem(position);

                    fragment.onResume();

                    // Fragments that implement ISubTab also get a tab-selected callback after
                    // being resumed.
                    if(fragment instanceof ISubTab) {
                        ISubTab subTab = (ISubTab) fragment;
                        subTab.onTabSelected();
                    }
                }

                prevPosition = position;
            } catch (Exception e) {
                DLog.e(TAG, "on tab selected error" , e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void createAwardTab(List<String> yearList) {
        try{
            List<Fragment> fragments = new ArrayList<>();
            if(yearList != null) {
                for (int i = 0; i < yearList.size(); i++) {
                    AwardListFragment fragment = new AwardListFragment();
                    // Only the fragment at index 0, the first tab shown, is marked with
                    // setFirstLoadTab.
                    if(i == 0)
                        fragment.setFirstLoadTab();

                    Bundle bundle = new Bundle();
                    // Each fragment gets its year under KEY_STRING_AWARD_YEAR. The same yearList
                    // also goes to the adapter, which supplies the tab titles.
                    bundle.putString("KEY_STRING_AWARD_YEAR", yearList.get(i));
                    fragment.setArguments(bundle);

                    fragments.add(fragment);
                }
            }

            // The offscreen limit equals the number of years, so every year page is kept once
            // created. With three years, all three fragments stay alive while swiping.
            viewPager.setOffscreenPageLimit(yearList != null ? yearList.size() : 0);

            pagerSlidingTabStripAdapter = new DefaultFragmentPagerAdapter(getSupportFragmentManager(), fragments, yearList);

            viewPager.setAdapter(pagerSlidingTabStripAdapter);

            // The tabs are built from the pager's adapter, so this must come after setAdapter, and
            // the listener is attached only after the tabs exist.
            yearTabLayout.setupWithViewPager(viewPager);
            yearTabLayout.setOnTabSelectedListener(tabSelectedListener);
        } catch (Exception e) {
            DLog.e(TAG, "create award tab error", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow takes the same path as the device back button, and the return
        // value still comes from super.
        if(id == android.R.id.home){
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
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

}
