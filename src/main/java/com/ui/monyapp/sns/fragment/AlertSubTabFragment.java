package com.ui.monyapp.sns.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.main.view.AlertSubTabTopView;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

/**
* 메인 푸시 알림창 하위 메뉴
*/

public class AlertSubTabFragment extends RecycledImageFragment
{
	private static final String TAG = "AlertSubTabFragment";

	// 컨텐츠 알람 리스트 탭 위치
	public static final int TAB_POSITION_ALERT_CONTENTS = 0;

	// 상거래 알람 리스트 탭 위치
	public static final int TAB_POSITION_ALERT_COMMERCE = 1;

	// 컨텐츠 탭 알람 리스트 프레그먼트
	private AlertDetailListFragment contentsAlertListFragment = null;

	// 상거래 탭 알람 리스트 프레그먼트
	private AlertDetailListFragment commerceAlertListFragment = null;

	// 알람 리스트 뷰 페이저
	private ViewPager viewPager = null;

	/*
	* 콘텐츠 , 상거래 알람 리스트의 탭 변경 리스너
	*/
	private AlertSubTabTopView.OnSelectedListener selectedListener = new AlertSubTabTopView.OnSelectedListener()
	{
		@Override
		public void onSelected(int position)
		{
			try
			{
				// The listener can fire before onCreateView has assigned the pager, so it does
				// nothing until then.
				if (viewPager == null)
				{
					return;
				}

				// The pager moves only when the tapped tab differs from the page already shown.
				if (position != viewPager.getCurrentItem())
				{
					viewPager.setCurrentItem(position);
				}
			} catch (Exception e)
			{
				DLog.e(TAG, "on tab selected error", e);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// 알람리스트 하위 탭 프레그먼트
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.alert_sub_tab_fragment_layout, container, false);

		// 컨텐츠, 상거래 알람 리스트 화면 프레그먼트 가져오기
		List<Fragment> fragmentList = getFragments();

		// 컨텐츠 알림 리스트 화면 프레그먼트
		contentsAlertListFragment = (AlertDetailListFragment) fragmentList.get(TAB_POSITION_ALERT_CONTENTS);

		// 상거래 알림 리스트 화면 프레그먼트
		commerceAlertListFragment = (AlertDetailListFragment) fragmentList.get(TAB_POSITION_ALERT_COMMERCE);

		// 알람리스트 화면에서 프로그램적 스크롤 동작 및 새로고침을 하지 않게 처리한다
		contentsAlertListFragment.setUiAutoRefresh(false);

		commerceAlertListFragment.setUiAutoRefresh(false);

		// 알람리스트 탭 타이틀 가져오기
		List<String> alertDetailTabTitle = new ArrayList<>();
		// Titles must be added in the same order as the fragments from getFragments, or the tab
		// labels will be swapped.
		alertDetailTabTitle.add(getString(R.string.alert_show_review_title));
		alertDetailTabTitle.add(getString(R.string.alert_show_commerce_title));

		// 뷰 페이저 초기화
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		// Keeping every page offscreen (two here) means neither alert list is torn down and
		// rebuilt when the user switches tabs.
		viewPager.setOffscreenPageLimit(fragmentList.size());

		// 페이져 어댑터 설정
		DefaultFragmentPagerAdapter mPagerAdapter = new DefaultFragmentPagerAdapter(this.getChildFragmentManager(), fragmentList, alertDetailTabTitle);
		viewPager.setAdapter(mPagerAdapter);

		AlertSubTabTopView alertSubTabTopView = (AlertSubTabTopView) rootView.findViewById(R.id.alert_sub_tab_top_view);
		alertSubTabTopView.setPager(viewPager);
		alertSubTabTopView.setOnSelectedListener(selectedListener);

		return rootView;
	}

	/**
	 * 프레그먼트 태그 가져오기
	 * @param position 뷰페이져 특정 위치
	 * @return 프레그먼트 태그
	 * */
	private String getFragmentTag(int position)
	{
		// getFragments finds existing children only if they were added under exactly this tag:
		// pager id plus page position.
		return "android:switcher:" + R.id.pager + ":" + position;
	}

	private List<Fragment> getFragments()
	{
		final List<Fragment> result = new ArrayList<Fragment>();

		// A child restored by the child fragment manager after recreation is reused, keeping its
		// original arguments; a new fragment is built only when no child exists under this tag.
		contentsAlertListFragment = (AlertDetailListFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(TAB_POSITION_ALERT_CONTENTS));
		if (contentsAlertListFragment == null)
		{
			contentsAlertListFragment = new AlertDetailListFragment();

			// 컨텐츠 알림 리스트 프레그먼트에 번들을 등록한다.
			Bundle args = new Bundle();
			args.putBoolean("BOOLEAN_IS_COMMERCE_MODE", false);
			contentsAlertListFragment.setArguments(args);

		}
		// The list order must match TAB_POSITION_ALERT_CONTENTS (0) and
		// TAB_POSITION_ALERT_COMMERCE (1), because onCreateView reads the fragments back by these
		// indexes.
		result.add(contentsAlertListFragment);

		commerceAlertListFragment = (AlertDetailListFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(TAB_POSITION_ALERT_COMMERCE));
		if (commerceAlertListFragment == null)
		{
			commerceAlertListFragment = new AlertDetailListFragment();

			// 상거래 알림 리스트 프레그먼트에 번들을 등록한다.
			Bundle args = new Bundle();
			args.putBoolean("BOOLEAN_IS_COMMERCE_MODE", true);
			commerceAlertListFragment.setArguments(args);
		}
		result.add(commerceAlertListFragment);

		return result;
	}
}
