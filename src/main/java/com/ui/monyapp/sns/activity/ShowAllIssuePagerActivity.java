/*
 * Reads an issue type from the launch intent, sets the toolbar title from it and shows a four-tab
 * pager of issue lists. getFragments and getTitles both branch on the same issueType field, so it
 * must be set before they run. They build index-aligned lists: the fragment at position i is
 * labeled by the title at position i. Each of the three known types gives an "all" tab first,
 * followed by three categories of its own. A failure in any step is logged through UserLog, so the
 * screen is left partly built instead of crashing.
 */
package com.ui.monyapp.sns.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenShowAllIssuePagerActivity;
import com.ui.monyapp.sns.fragment.ShowIssueListFragment;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.type.IssueCategory;
import me.velmevex.library.entity.type.IssueType;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class ShowAllIssuePagerActivity extends BaseActivity{
	
	private static final String TAG = ShowAllIssuePagerActivity.class.getSimpleName();
	private ViewPager mViewPager = null;
	private PagerSlidingTabStrip pagerSlidingTabStrip = null;
	private DefaultFragmentPagerAdapter newShowTagListActivityAdapter = null;
	
	/**
	 * Null until onCreate copies it from the launch command. It stays null when the intent has no
	 * command or the command has no type; then no toolbar title is set and getTitles adds nothing.
	 */
	private IssueType issueType = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			Intent intent = getIntent();
			// The command is looked up with its class's simple name as the extra key, so whatever
			// launches this screen must store it under that same key.
			if(intent != null && intent.hasExtra(CommandOpenShowAllIssuePagerActivity.class.getSimpleName())) {
				CommandOpenShowAllIssuePagerActivity command = intent.getParcelableExtra(CommandOpenShowAllIssuePagerActivity.class.getSimpleName());
				if(command.getIssueType() != null) {
					issueType = command.getIssueType();
				}
			}
			
			// issueType is already set here, so every later step in this method, including
			// getFragments and getTitles, sees the final value.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.new_more_issue_activity_layout);
			toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
			
			// The title follows the issue type; for any other value no title is set here.
			if(issueType == IssueType.review) {
				toolbar.setToolbarTitle(getResources().getString(R.string.broswer_popular_review));
			} else if(issueType == IssueType.beautytip) {
				toolbar.setToolbarTitle(getResources().getString(R.string.broswer_beauty_tip));
			} else if(issueType == IssueType.beautyshot) {
				toolbar.setToolbarTitle(getResources().getString(R.string.broswer_popular_photo));
			}
			setSupportActionBar(toolbar);
			
			
			List<Fragment> fragmentList = getFragments();
			List<String> titleList = getTitles();
			
			mViewPager = (ViewPager) findViewById(R.id.pager);
			// There are four pages, so the farthest page is at most 3 away from the current one. A
			// limit of 4 on each side therefore keeps every tab's fragment alive instead of
			// tearing it down when scrolled away.
			mViewPager.setOffscreenPageLimit(4);
			// The adapter pairs the fragment list with the title list, and it is also handed to
			// the tab strip below as its page change listener.
			newShowTagListActivityAdapter = new DefaultFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
			mViewPager.setAdapter(newShowTagListActivityAdapter);
			
			mViewPager.setPageMargin(SizeUtilClass.getInstance().getDp(8));
			
			pagerSlidingTabStrip = (PagerSlidingTabStrip)findViewById(R.id.pagerSlidingTabStrip);
			pagerSlidingTabStrip.setViewPager(mViewPager);
			// The strip is bound to the pager first, and only then given the adapter as its page
			// change listener.
			pagerSlidingTabStrip.setOnPageChangeListener(newShowTagListActivityAdapter);
			pagerSlidingTabStrip.setTextStyle(0, R.color.selector_textcolor_gray_black,(int)getResources().getDimension(R.dimen.text_size_medium));
			
		} catch(Exception e) {
			UserLog.e(TAG, "on create error !!", e);
		}
	}
	
	private List<Fragment> getFragments(){
		try {
			IssueCategory category1 = null;
			IssueCategory category2 = null;
			IssueCategory category3 = null;
			IssueCategory category4 = null;
			// For example, review gives all, review_lip, review_eye and review_face. An unmatched
			// or null type leaves all four categories null, and they are still put into the
			// bundles as null.
			if(issueType == IssueType.review) {
				
				category1 = IssueCategory.all;
				category2 = IssueCategory.review_lip;
				category3 = IssueCategory.review_eye;
				category4 = IssueCategory.review_face;
				
			} else if(issueType == IssueType.beautytip) {
				
				category1 = IssueCategory.all;
				category2 = IssueCategory.beautytip_makeup;
				category3 = IssueCategory.beautytip_skincare;
				category4 = IssueCategory.beautytip_etc;
				
			} else if(issueType == IssueType.beautyshot) {
				
				category1 = IssueCategory.all;
				category2 = IssueCategory.beautyshot_makeup;
				category3 = IssueCategory.beautyshot_nail;
				category4 = IssueCategory.beautyshot_hair;
				
			}
			List<Fragment> fragmentList = new ArrayList<Fragment>();
			{
				ShowIssueListFragment fragment1 = new ShowIssueListFragment();
				Bundle transferBundle1 = new Bundle();
				transferBundle1.putParcelable(IssueType.class.getSimpleName(), issueType);
				transferBundle1.putParcelable(IssueCategory.class.getSimpleName(), category1);
				fragment1.setArguments(transferBundle1);
				fragmentList.add(fragment1);
			}
			
			{
				ShowIssueListFragment fragment2 = new ShowIssueListFragment();
				Bundle transferBundle2 = new Bundle();
				transferBundle2.putParcelable(IssueType.class.getSimpleName(), issueType);
				transferBundle2.putParcelable(IssueCategory.class.getSimpleName(), category2);
				fragment2.setArguments(transferBundle2);
				fragmentList.add(fragment2);
			}
			
			{
				ShowIssueListFragment fragment3 = new ShowIssueListFragment();
				Bundle transferBundle3 = new Bundle();
				transferBundle3.putParcelable(IssueType.class.getSimpleName(), issueType);
				transferBundle3.putParcelable(IssueCategory.class.getSimpleName(), category3);
				fragment3.setArguments(transferBundle3);
				fragmentList.add(fragment3);
			}
			
			{
				ShowIssueListFragment fragment4 = new ShowIssueListFragment();
				Bundle transferBundle4 = new Bundle();
				transferBundle4.putParcelable(IssueType.class.getSimpleName(), issueType);
				transferBundle4.putParcelable(IssueCategory.class.getSimpleName(), category4);
				fragment4.setArguments(transferBundle4);
				fragmentList.add(fragment4);
			}
			
			return fragmentList;
		} catch (Exception e) {
			UserLog.e(TAG, "get fragments error !!", e);
		}
		// Reached only when building the list threw; the exception is logged and the caller gets
		// null.
		return null;
	}
	
	private List<String> getTitles(){
		try {
			// Titles are added in the same order as the categories in getFragments, so each tab's
			// text matches its fragment. An unmatched type returns an empty list.
			List<String> titles = new ArrayList<String>();
			if(issueType == IssueType.review) {
				titles.add(getString(R.string.alert_show_all_title));
				titles.add(getString(R.string.more_issue_lip));
				titles.add(getString(R.string.more_issue_eye));
				titles.add(getString(R.string.more_issue_face));
			} else if(issueType == IssueType.beautytip) {
				titles.add(getString(R.string.alert_show_all_title));
				titles.add(getString(R.string.more_issue_makeup));
				titles.add(getString(R.string.more_issue_skincare));
				titles.add(getString(R.string.more_issue_etc));
			} else if(issueType == IssueType.beautyshot) {
				titles.add(getString(R.string.alert_show_all_title));
				titles.add(getString(R.string.more_issue_makeup));
				titles.add(getString(R.string.more_issue_nail));
				titles.add(getString(R.string.more_issue_hair));
			}
			return titles;
		} catch (Exception e) {
			UserLog.e(TAG, "get titles error !!", e);
		}
		return null;
	}
	
}
