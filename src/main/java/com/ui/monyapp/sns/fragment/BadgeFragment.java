/*
 * Shows a user's badges in a grid under a header with the nickname, badge count, main badge image,
 * main badge name and background image, and opens BadgeDetailedActivity for a tapped badge or for
 * the main badge. The user comes from the fragment arguments. The grid is filled through the base
 * class's pull-to-refresh paging, which calls UpdatePullToRefresh.onWhatShouldDo to fetch all of
 * that user's badges in one request. A separate AsyncTask looks up the main badge's name. When the
 * detail screen returns RESULT_OK with a User extra, the stored user and the header's main badge
 * image and name are replaced. currentUser is shared by the views, the listeners, both loads and
 * the refresh callback.
 */
package com.ui.monyapp.sns.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.brand.utility.AccountDialog;
import com.ui.monyapp.mypage.activity.BadgeDetailedActivity;
import com.ui.monyapp.mypage.view.BadgeView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.sns.Badge;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.BadgeManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.base.utility.RecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class BadgeFragment extends BaseListFragment<Badge, GridView>
{
	private static final String TAG = "BadgeFragment";

	private BadgeAdapter badgeAdapter = null;
	/**
	 * Holds the fragment only through a WeakReference, so the refresh callback does not keep it
	 * reachable.
	 */
	private final UpdatePullToRefresh mUpdatePullToRefresh = new UpdatePullToRefresh(this);
	private SwipeRefreshLayout swipeLayout = null;
	private GridView mGridView = null;
	private ImageView badgeImage = null;
	private TextView userName = null;
	private TextView userDescription = null;
	private TextView badgeCount = null;
	private TextView mainBadgeName = null;

	/**
	 * Set from the arguments in onCreateView and replaced in onActivityResult; every request and
	 * detail launch uses its UUID.
	 */
	private User currentUser = null;

	// 선택된 배지
	private Badge changedBadge = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		try
		{
			// Load the user information that this fragment should keep
			if (getArguments() != null && getArguments().containsKey(User.class.getSimpleName()))
			{
				currentUser = getArguments().getParcelable(User.class.getSimpleName());
			}

			// No user: close the screen
			if (currentUser == null)
			{
				// Calling finish() does not leave this method; the later reads of currentUser then
				// throw and the catch below returns null.
				getActivity().finish();
			}

			// The badge layout is inflated here and passed to the base class's onCreateView as its
			// container; every view below is looked up in the ViewGroup that call returns.
			ViewGroup root = (ViewGroup) super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.badge_fragment_layout, container, false), savedInstanceState);

			// 당겨서 새로고침
			swipeLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_layout);
			swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

			//배지 그리드뷰
			mGridView = (GridView) root.findViewById(R.id.grid_view);

			//대표 배지 이미지
			badgeImage = (ImageView) root.findViewById(R.id.badge_image);

			//대표 배지 갯수 tv
			badgeCount = (TextView) root.findViewById(R.id.badge_count);

			//유저닉네임
			userName = (TextView) root.findViewById(R.id.user_name);

			//유저 소개
			userDescription = (TextView) root.findViewById(R.id.user_description);

			// 대표 배지 명
			mainBadgeName = (TextView) root.findViewById(R.id.main_badge_name);

			// 콘텐츠 배경이미지
			RecyclingImageView contentBackground = (RecyclingImageView) root.findViewById(R.id.content_background);

			// List 에 adapter 를 넘김
			badgeAdapter = new BadgeAdapter();

			// Set our mAdapter
			mGridView.setAdapter(badgeAdapter);

			mGridView.setHorizontalScrollBarEnabled(false);
			mGridView.setVerticalScrollBarEnabled(false);

			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int listPosition, long l)
				{
					// The tapped badge's UUID and the browsed user's UUID go to the detail screen,
					// and the request code UnpaDef.BADGE_DETAILED_ACTIVITY routes its result back
					// to onActivityResult.
					Badge badge = badgeAdapter.getItem(listPosition);
					Intent intentToBadgeDetailedActivity = new Intent(getActivity(), BadgeDetailedActivity.class);
					intentToBadgeDetailedActivity.putExtra("bundle_badge_uuid", badge.getUUID());
					intentToBadgeDetailedActivity.putExtra("bundle_user_uuid", currentUser.getUuid());
					startActivityForResult(intentToBadgeDetailedActivity, UnpaDef.BADGE_DETAILED_ACTIVITY);
				}
			});

			badgeCount.setText(getActivity().getString(R.string.badge_count_text, currentUser.getBadgeCount()));
			userName.setText(currentUser.getNickname());
			userDescription.setText(getActivity().getString(R.string.badge_count_user_text));

			// The main badge uses the thumbnail size with badge_none as the fallback; the
			// background uses the mid size, is sized to the view and falls back to pattern.
			showImage(new PhotoToLoad(ImageCacheTag.thumbnail, currentUser.getMainBadgeImage(), badgeImage, SizeUtilClass.Criteria.NOT, R.drawable.badge_none));
			showImage(new PhotoToLoad(ImageCacheTag.mid, currentUser.getBackgroundImage(), contentBackground, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.pattern));

			if (badgeImage != null)
			{
				SizeUtilClass.getInstance().setViewSize(badgeImage, 0d, SizeUtilClass.Criteria.VIEW_RECT);
				badgeImage.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						Intent intentForBadgeDetail;
						intentForBadgeDetail = new Intent(getActivity(), BadgeDetailedActivity.class);

						// A tap opens details only when the user has a main badge UUID; a null or
						// empty one makes the tap do nothing.
						if (!TextUtils.isEmpty(currentUser.getMainBadgeUUID()))
						{
							intentForBadgeDetail.putExtra("bundle_badge_uuid", currentUser.getMainBadgeUUID());
							intentForBadgeDetail.putExtra("bundle_user_uuid", currentUser.getUuid());
							startActivityForResult(intentForBadgeDetail, UnpaDef.BADGE_DETAILED_ACTIVITY);
						}
					}
				});
			}

			// 페이징 Parameter 초기화
			initPullViewLatest(badgeAdapter, swipeLayout, mGridView, null, mUpdatePullToRefresh, true, true, true);

			// 목록 새로고침
			update(LoadListObjectType.REFRESH);

			// Runs after the grid refresh is requested, using the main badge UUID held by
			// currentUser at this moment.
			getBadgeData();

			return root;
		}
		catch (Exception e)
		{
			UserLog.e(TAG, "on create view error !!", e);
			return null;
		}
	}

	/**
	* 대표 배지 이름 조회
	*/
	private void getBadgeData()
	{
		AsyncTask<String, Void, String> setBadgeTask = new AsyncTask<String, Void, String>()
		{
			private boolean isNetworkError = false;

			@Override
			protected String doInBackground(String... params)
			{
				try
				{
					// params[0] is the main badge UUID passed to execute; the badge is fetched in
					// the context of the browsed user and only its name is returned.
					Badge mainBadge = BadgeManager.getInstance().get(BasicDataManager.getInstance().getToken(), params[0], currentUser.getUuid());
					return mainBadge.getName();
				}
				catch (NetworkErrorException e)
				{
					// Only a network error sets this flag, so only that failure shows a toast; a
					// token validation failure logs the user out instead, and the other failures
					// are only logged.
					isNetworkError = true;
					UserLog.w(TAG, "badge manager get network error", e);
				}
				catch (ValidateTokenException e)
				{
					AccountDialog.logout(getActivity(), null);
					UserLog.e(TAG, "get badge data ValidateTokenException exception !!", e);
				}
				catch (NotFoundException e)
				{
					UserLog.e(TAG, "get badge data NotFoundException exception !!", e);
				}
				catch (Exception e)
				{
					UserLog.e(TAG, "get badge data exception !!", e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(String mainBadgeName)
			{
				try
				{
					// A null or empty name leaves the header text unchanged.
					if (!TextUtils.isEmpty(mainBadgeName))
					{
						BadgeFragment.this.mainBadgeName.setText(mainBadgeName);
					}
					else
					{
						if (isNetworkError)
						{

							Toast.makeText(getActivity(), getActivity().getString(R.string.network_error_exception), Toast.LENGTH_SHORT).show();
						}
					}
				}
				catch (Exception e)
				{
					UserLog.e(TAG, "get badge data error !!", e);
				}
			}
		};

		// BadgeUUID 가 포함시켜 호출
		setBadgeTask.execute(currentUser.getMainBadgeUUID());
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			// The adapter is emptied and its tracked views recycled before it is dropped, so no
			// view references are held after destroy.
			if (badgeAdapter != null)
			{
				badgeAdapter.clear();
				badgeAdapter.recycle();
				badgeAdapter = null;
			}

			if (swipeLayout != null)
			{
				swipeLayout = null;
			}

			if (mGridView != null)
			{
				mGridView.setOnItemClickListener(null);
				mGridView = null;
			}

			badgeImage = null;
			userName = null;
			userDescription = null;
			badgeCount = null;
		}
		catch (Exception e)
		{
			UserLog.e(TAG, "on destroy error !!", e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			if (Activity.RESULT_OK == resultCode)
			{
				if (data != null && data.hasExtra(User.class.getSimpleName()))
				{
					// Replacing currentUser means later taps and refreshes use the user the detail
					// screen returned.
					currentUser = data.getParcelableExtra(User.class.getSimpleName());
					changedBadge = data.getParcelableExtra(Badge.class.getSimpleName());

					// 배지 상세화면에서 배지 설정으로 돌아온 Parcelable User Object에서 배지 이미지를 가져온다.
					mRecycleUtils.add(new PhotoToLoad(ImageCacheTag.thumbnail, currentUser.getMainBadgeImage(), badgeImage, SizeUtilClass.Criteria.NOT, R.drawable.badge_none));
					// If the Badge extra is missing, changedBadge is null, and the exception here
					// is caught and logged with the image load already queued.
					mainBadgeName.setText(changedBadge.getName());
				}
			}
		}
		catch (Exception e)
		{
			UserLog.e(TAG, "on activity result error !!", e);
		}

		// The base class is notified after this handling, whatever the result code was.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Uses -1 as the resource id because getView builds each BadgeView itself instead of inflating
	 * a layout.
	 */
	private class BadgeAdapter extends ArrayAdapter<Badge>
	{
		private final String TAG = BadgeAdapter.class.getSimpleName();
		private List<WeakReference<View>> mRecycleList = null;

		public BadgeAdapter()
		{
			super(MonyApplication.getThis(), -1);
			mRecycleList = new ArrayList<WeakReference<View>>();
		}

		public void recycle()
		{
			for (WeakReference<View> ref : mRecycleList)
			{
				// Each WeakReference may already be cleared, so ref.get() can pass null to
				// recursiveRecycle.
				RecycleUtils.recursiveRecycle(ref.get());
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View viewCell;

			try
			{
				viewCell = convertView;

				if (viewCell == null)
				{
					// A recycled cell is reused; a new BadgeView is made only when the grid passes
					// none, and every cell is bound to this fragment for image recycling and to
					// its badge.
					viewCell = new BadgeView(getContext());
				}

				((BadgeView) viewCell).setRecycledImageUtils(BadgeFragment.this);
				((BadgeView) viewCell).updateData(getItem(position));
			}
			catch (Exception e)
			{
				UserLog.e(TAG, "badge fragment get view error", e);
				// On error a gone empty view is returned, so the grid still gets a cell for that
				// position.
				viewCell = StaticUtils.getEmptyGoneView(getContext());
			}

			return viewCell;
		}
	}

	private static class UpdatePullToRefresh implements IUpdatePullToRefresh<Badge>
	{
		private final WeakReference<BadgeFragment> mContext;

		public UpdatePullToRefresh(BadgeFragment context)
		{
			mContext = new WeakReference<BadgeFragment>(context);
		}

		/**
		 * Ignores the cursor and isNewData and loads the user's full badge list in one request; it
		 * returns null on any failure.
		 */
		@Override
		public GetResult<Badge> onWhatShouldDo(String cursor, boolean isNewData)
		{
			GetResult<Badge> results = null;

			try
			{
				// If the fragment has been collected, mContext.get() is null, and the resulting
				// exception is caught so null is returned.
				List<Badge> badgeList = BadgeManager.getInstance().getBadges(BasicDataManager.getInstance().getToken(), mContext.get().currentUser.getUuid());

				results = new GetResult<Badge>();
				results.setEntities(badgeList);

				return results;
			}
			catch (NetworkErrorException e)
			{
				UserLog.w(TAG, "get badges network error", e);
			}
			catch (Exception e)
			{
				UserLog.e(TAG, "on what should do error !!", e);
			}
			return null;
		}

		@Override
		public void onAfterShouldDo()
		{
			// Hides the progress bar once a load has finished.
			mContext.get().togglePrgressBar(false);
		}

	}
}
