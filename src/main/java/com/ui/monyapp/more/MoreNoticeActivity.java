/*
 * This screen shows either a notice/help list or a single notice detail, chosen from the command
 * parcel in the launching intent. When the command carries only a uuid, the notice is read on a
 * background task and the detail fragment is added when it arrives. When it carries a Notice
 * object, or when a list is wanted, setViewData adds the fragment at once. The back key goes to
 * the main screen, and onResume reports the screen name picked in onCreate.
 */
package com.ui.monyapp.more;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenMoreNoticeActivity;
import com.ui.monyapp.main.MainActivity;

import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.type.NoticeType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.NoticeManager;
import me.velmevex.library.utils.TextUtils;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 
 * 공지사항 / 도움말 액티비티 클래스
 * 
 */
public class MoreNoticeActivity extends BaseActivity {

	private static final String TAG = "MoreNoticeActivity";

	/**
	 * Chosen in onCreate. setViewData gives it its arguments and places it in the container.
	 */
	private Fragment fragment = null;

	private NoticeType noticeType = null;
	private Notice noticeData = null;
	/**
	 * This stays null if onCreate throws before choosing one, and then onResume reports nothing.
	 */
	private String screenName = null;

	/**
	 * onBackPressed
	 * 
	 * 뒤로 가기 버튼을 눌렀을 때 메인 화면으로 이동한다.
	 * 
	 * 
	 */
	@Override
	public void onBackPressed() {
		try {

			// This hands MainActivity to startActivityIfNotExist and then finishes, instead of
			// using the default back behaviour.
			startActivityIfNotExist(MainActivity.class, null);
			finish();

		}
		catch (Exception e) {
			UserLog.w(TAG, "on back pressed error", e);
		}
	}

	/**
	 * onCreate
	 * 
	 * 생성되었을때 호출되는 함수
	 * 
	 * @param savedInstanceState
	 *            자동으로 연결된 번들 오브젝트
	 * 
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// 프레임 레이아웃 RootView 틀
			setContentView(R.layout.more_help_main_layout);
			// 액션바
			toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);

			String noticeUuid = null;

			// cmd 객체로부터 데이터를 받아온다.
			Intent intent = getIntent();

			if (intent != null) {
				CommandOpenMoreNoticeActivity command = intent.getParcelableExtra(CommandOpenMoreNoticeActivity.class.getSimpleName());

				if (command != null) {
					noticeType = command.getNoticeType();
					noticeData = command.getNotice();
					noticeUuid = command.getNoticeUuid();

				}

			}

			// Any type other than notice, including a missing command, gets the help title.
			if (noticeType == null || !NoticeType.notice.equals(noticeType)) {
				toolbar.setToolbarTitle(R.string.setup_app_description_title);
			}
			else {
				toolbar.setToolbarTitle(R.string.action_notice);
			}

			// There are three cases: a uuid without a Notice leads to a fetch, a Notice object is
			// shown directly, and with neither a list is shown. For example, a command holding
			// only a uuid gives a detail fragment that stays off screen until the fetch returns.
			if (noticeData == null && !TextUtils.isEmpty(noticeUuid)) {
				screenName = "NoticeDetailScreen";

				fragment = new MoreNoticeFAQDetailFragment();

				// The fragment is not added here. onPostExecute adds it only on success, so a
				// failed read leaves the container empty.
				requestNoticeData(noticeUuid);

			}
			else if (noticeData != null) {
				screenName = "NoticeDetailScreen";

				fragment = new MoreNoticeFAQDetailFragment();

				setViewData();
			}
			else // 목록인 경우
			{
				// Within the list case, the notice type gets the notice list screen name, and
				// every other type, including null, gets the FAQ name.
				if (noticeType != null && NoticeType.notice.equals(noticeType)) {
					screenName = "SettingsNoticeListScreen";
				}
				else {
					screenName = "SettingsFAQListScreen";
				}

				fragment = new MoreNoticeFAQFragment();

				setViewData();

			}

		}
		catch (Exception e) {
			UserLog.e(TAG, "on create error !!", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!TextUtils.isEmpty(screenName)) {
			UserLog.sendCurrentScreenName(this, screenName);
		}
	}

	/**
	 * requestNoticeData
	 * 
	 * 공지사항을 가져온다.
	 * 
	 * @param noticeUuid
	 *            가져올 공지사항의 Uuid
	 * 
	 */
	private void requestNoticeData(final String noticeUuid) {

		// The network read runs off the main thread. onPostExecute then runs on the main thread,
		// where fragment transactions are made.
		new AsyncTask<String, Void, Notice>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Notice doInBackground(String... params) {
				// With no uuid passed there is nothing to read, and null makes onPostExecute do
				// nothing.
				if (params == null || params.length < 1) {
					return null;
				}

				try {
					String uuid = params[0];

					Token token = BasicDataManager.getInstance().getToken();

					Notice notice = NoticeManager.getInstance().read(token, uuid);

					if (notice != null) {
						UserLog.d(TAG, "read notice success!!");
					}
					else {
						UserLog.d(TAG, "read notice fail");
					}

					return notice;
				}
				catch (NetworkErrorException e) {
					UserLog.w(TAG, "read notice NetworkErrorException error", e);
				}
				catch (ValidateTokenException e) {
					UserLog.e(TAG, "read notice ValidateTokenException error", e);
				}
				catch (NotFoundException e) {
					UserLog.e(TAG, "read notice NotFoundException error", e);
				}
				catch (Exception e) {
					UserLog.e(TAG, "read notice error", e);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Notice result) {
				super.onPostExecute(result);

				if (result != null) {
					try {
						// The field is set before setViewData because that method builds the
						// Bundle from noticeData.
						noticeData = result;
						setViewData();

					}
					catch (Exception e) {
						UserLog.e(TAG, "on post execute error", e);
					}
				}
			}
		}.execute(noticeUuid);

	}

	/**
	 * setViewData
	 * 
	 * 프레그먼트에 공지사항 객체 설정
	 * 
	 */
	private void setViewData() {
		// Both fragments read these simple-class-name keys. noticeType or noticeData may be null
		// here, for example noticeData in the list case.
		Bundle b = new Bundle();

		b.putParcelable(NoticeType.class.getSimpleName(), noticeType);
		b.putParcelable(Notice.class.getSimpleName(), noticeData);

		if (fragment != null) {
			fragment.setArguments(b);
			// replace swaps out whatever is already in the container instead of stacking another
			// fragment on top.
			getSupportFragmentManager().beginTransaction().replace(R.id.help_container_layout, fragment).commit();
		}
	}
}
