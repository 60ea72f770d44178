/*
 * Shows one badge's name and description and, when the badge is owned and the badges being browsed
 * belong to the logged-in user, lets that user make it their main badge. The badge and the browsed
 * user's UUID are read once from the arguments in onCreateView and are then used by the click
 * listeners and the update task. A confirm tap runs an AsyncTask that sends a RequestPutUser
 * carrying only the badge UUID. On success it stores the returned User and the chosen Badge on the
 * hosting activity's intent and finishes that activity with finishActivityWithData, which a
 * background tap also does.
 */
package com.ui.monyapp.sns.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.mypage.activity.BadgeDetailedActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.library.entity.sns.Badge;
import me.velmevex.library.entity.sns.Notify;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.implement.UserLog;

/*
* 배지 상세 화면 프레그먼트
* */

public class BadgeDetailedFragment extends BaseListFragment<Notify, ListView>
{
	private static final String TAG = "BadgeDetailedFragment";

	// 선택된 배지
	private Badge mSelectedBadge = null;

	// 배지를 가져 오는 유저 UUID
	private String userUuid = null;

	/**
	 * Any exception while building the view is logged and turns the result into null, so the
	 * fragment is left without a view rather than half set up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup root = null;

		try
		{
			// 배지 상세 화면 프레그먼트 가져오기
			root = (ViewGroup) inflater.inflate(R.layout.badge_detailed_fragment_layout, container, false);

			// 배경 클릭 이벤트를 설정한다.
			View rootLayout = root.findViewById(R.id.root_layout);
			rootLayout.setOnClickListener(rootLayoutClickListener);

			// 배지 , 유저 UUID 값을 가져온다.
			Bundle bundle = getArguments();
			// With no arguments both fields stay null, so only the background listener is
			// installed and the badge views keep their layout defaults.
			if (bundle != null)
			{
				mSelectedBadge = bundle.getParcelable(Badge.class.getSimpleName());
				userUuid = bundle.getString("bundle_user_uuid");
			}

			if (mSelectedBadge != null)
			{
				// 배지 이미지 초기화
				ImageView badgeImage = (ImageView) root.findViewById(R.id.badge_image);
				// The image is sized with VIEW_RECT before any picture is put into it, for both
				// the owned and the not-owned branch below.
				SizeUtilClass.getInstance().setViewSize(badgeImage, 0d, SizeUtilClass.Criteria.VIEW_RECT);

				// 배지 이름 초기화
				TextView badgeName = (TextView) root.findViewById(R.id.badge_name);
				badgeName.setText(mSelectedBadge.getName());

				// 배지 설명 초기화
				TextView badgeDescription = (TextView) root.findViewById(R.id.badge_description);
				badgeDescription.setText(mSelectedBadge.getDescription());

				// 확인 버튼 초기화
				Button confirmButton = (Button) root.findViewById(R.id.confirm_button);

				// An owned badge loads its image through mRecycleUtils with badge_none as the
				// fallback, while a badge not owned shows badge_none directly and never offers the
				// confirm button.
				if (mSelectedBadge.getIsHad())
				{
					// 배지 이미지 초기화
					mRecycleUtils.add(new PhotoToLoad(ImageCacheTag.small, mSelectedBadge.getImageUUID(), badgeImage, SizeUtilClass.Criteria.NOT, R.drawable.badge_none));

					// 확인 버튼 설정
					String myUuid = BasicDataManager.getInstance().getToken().getUserUuid();
					// The button is active only when the token's user UUID equals the browsed
					// user's UUID; viewing another user's owned badge, or having a null token
					// UUID, hides it.
					if (myUuid != null && myUuid.equals(userUuid))
					{
						confirmButton.setOnClickListener(confirmClickListener);
					}
					else
					{
						confirmButton.setVisibility(View.GONE);
					}
				}
				else
				{
					confirmButton.setVisibility(View.GONE);
					badgeImage.setImageResource(R.drawable.badge_none);
				}
			}

		}
		catch (Exception e)
		{
			UserLog.e(TAG, " onCreateView()", e);
			root = null;
		}

		return root;
	}

	// 배경 클릭 이벤트를 설정한다.
	private View.OnClickListener rootLayoutClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// The screen only closes when the host is BadgeDetailedActivity; in any other activity
			// a background tap does nothing.
			try
			{
				// 배지 상세화면 액티비티일 경우 , 액티비티 종료
				if (getActivity() instanceof BadgeDetailedActivity)
				{
					((BadgeDetailedActivity) getActivity()).finishActivityWithData();
				}
			}
			catch (Exception e)
			{
				UserLog.e(TAG, "root_layout.onClick()", e);
			}
		}
	};

	// 배지 확인 버튼 클릭 이벤트를 설정한다.
	private View.OnClickListener confirmClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// 배지 선택 메소드 호출
			setRepresentativeBadge();
		}
	};

	/**
	* 배지를 선택하면 대표뱃지로 세팅됨.
	 * */
	private void setRepresentativeBadge()
	{
		try
		{
			// The task shows a wait progress bar, calls modifyUserAccountInfo off the UI thread
			// with the current token, and handles the returned User back on the UI thread.
			AsyncTask<Void, Void, User> putUserAccountInfoTask = new AsyncTask<Void, Void, User>()
			{
				private UtilityClass utilityClass = new UtilityClass();

				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();

					if (utilityClass != null)
					{
						utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext(), true);
					}
				}

				@Override
				protected User doInBackground(Void... params)
				{
					try
					{
						RequestPutUser requestPutUser = new RequestPutUser();
						requestPutUser.setMainBadgeUUID(mSelectedBadge.getUUID());

						return AccountManager.getInstance().modifyUserAccountInfo(BasicDataManager.getInstance().getToken(), requestPutUser);
					}
					catch (NetworkErrorException e)
					{
						UserLog.w(TAG, "modify user account info network error", e);
					}
					catch (BadRequestException e)
					{
						UserLog.e(TAG, "modify user account info BadRequestException error", e);
					}
					catch (ValidateTokenException e)
					{
						UserLog.e(TAG, "modify user account info ValidateTokenException error", e);
					}
					catch (UnauthorizedException e)
					{
						UserLog.e(TAG, "modify user account info UnauthorizedException error", e);
					}
					catch (Exception e)
					{
						UserLog.e(TAG, "modify user account info error", e);
					}
					// Every exception type is logged and turned into null, so onPostExecute treats
					// every failure the same way: the bar is hidden, no toast is shown and the
					// screen stays open.
					return null;
				}

				@Override
				protected void onPostExecute(User user)
				{
					try
					{
						if (utilityClass != null)
						{
							// The progress bar is hidden before the result is checked, so it is
							// dismissed on failure as well as on success.
							utilityClass.toggleProgressBar("", null);
						}

						// The extras use the User and Badge simple class names as keys, the same
						// keys BadgeFragment.onActivityResult reads from the result intent.
						if (user != null)
						{
							// 변경된 유저 정보를 결과로 전달하기 위하여 User Parcelable 을 사용한다.
							getActivity().getIntent().putExtra(User.class.getSimpleName(), user);

							// 선택된 배지를 결과로 전달하기 위하여 Badge Parcelable을 사용한다.
							getActivity().getIntent().putExtra(Badge.class.getSimpleName(), mSelectedBadge);

							((BadgeDetailedActivity) getActivity()).setChangeSomething(true);

							Toast.makeText(getActivity(), getResources().getString(R.string.badge_select_main_badge_confirm), Toast.LENGTH_SHORT).show();

							// 배지 상세화면 액티비티일 경우 , 액티비티 종료
							if (getActivity() instanceof BadgeDetailedActivity)
							{
								((BadgeDetailedActivity) getActivity()).finishActivityWithData();
							}
						}
					}
					catch (Exception e)
					{
						UserLog.e(TAG, "onPostExecute() ", e);
					}
					super.onPostExecute(user);
				}
			};
			// Each confirm tap builds and starts a new task; nothing here blocks a second tap
			// while one is running.
			putUserAccountInfoTask.execute();
		}
		catch (Exception e)
		{
			UserLog.e(TAG, " set representative badge error !!", e);
		}
	}
}
