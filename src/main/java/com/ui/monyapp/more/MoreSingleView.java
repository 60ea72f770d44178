/*
 * A single row of the More screen, showing a title and a new-item marker. updateData sets the
 * title and attaches the click listener stored earlier to the title layout. If the title equals
 * the notice action string, it also fetches the newest notice in the background and shows the
 * marker when that notice's creation time differs from the stored preference, recording the time
 * through setNoticeCreatedAtTemp. setChangeNewImage hides the marker.
 */
package com.ui.monyapp.more;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.view.card.CardTitleData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.request.type.RequestGetNotices;
import me.velmevex.library.entity.type.NoticeType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.NoticeManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 
 * MoreSingleView 더보기 화면의 단일 항목 (제목 / 새 글 표시 이미지)
 * 
 * 
 */
public class MoreSingleView extends RelativeLayout implements IItemView<CardTitleData> {

	private static final String TAG = "MoreSingleView";

	private RelativeLayout title_text_layout = null;
	private TextView more_title = null;
	private ImageView more_new_image = null;
	/**
	 * This is applied to the title layout, not to this view, and only during updateData.
	 */
	private OnClickListener onClickListener;

	public MoreSingleView(Context context) {
		super(context);

		init();
	}

	public MoreSingleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public MoreSingleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	/**
	 * This must be called before updateData to take effect, because updateData is where the
	 * listener is attached.
	 */
	public void setOnMoreClickListener(OnClickListener onClickListener) {

		this.onClickListener = onClickListener;
	}

	/**
	 * 화면 객체들을 생성한다.
	 * 
	 */
	private void init() {
		try {
			// Inflater
			LayoutInflater inflater = LayoutInflater.from(getContext());
			inflater.inflate(R.layout.more_single_view, this);

			title_text_layout = (RelativeLayout) findViewById(R.id.title_text_layout);
			more_title = (TextView) findViewById(R.id.more_title);
			more_new_image = (ImageView) findViewById(R.id.more_new_image);
		}
		catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
	}

	/**
	 * 새 글 표시 이미지를 숨긴다.
	 * 
	 */
	public void setChangeNewImage() {
		// This only hides the marker and writes no preference.
		more_new_image.setVisibility(View.GONE);
	}

	/**
	 * 제목을 표시하고, 공지사항 항목이면 새 공지사항 여부를 확인한다.
	 * 
	 * @param data
	 *            업데이트 데이터 CardTitle Data
	 * 
	 */
	@Override
	public void updateData(CardTitleData data) {

		try {
			more_title.setText(data.getTitle());

			if (onClickListener != null) {
				title_text_layout.setOnClickListener(onClickListener);
			}

			// The row is identified by its displayed text, so only a row titled with the
			// action_notice string checks for new notices.
			if (data.getTitle().equals(getResources().getString(R.string.action_notice))) {
				new AsyncTask<Void, Void, List<Notice>>() {

					@Override
					protected List<Notice> doInBackground(Void... params) {

						try {
							Map<RequestGetNotices, Object> mapParameters = new HashMap<RequestGetNotices, Object>();

							// Only one entry is requested, which should be the newest notice of
							// type notice.
							mapParameters.put(RequestGetNotices.limit, 1);
							mapParameters.put(RequestGetNotices.noticeType, NoticeType.notice);

							GetResult<Notice> notice = NoticeManager.getInstance().getNotices(BasicDataManager.getInstance().getToken(), mapParameters);

							if (notice != null) {
								return notice.getEntities();
							}

						}
						catch (NetworkErrorException e) {
							UserLog.w(TAG, "update data network error", e);
						}
						catch (ValidateTokenException e) {
							UserLog.e(TAG, "do in background error !!", e);
						}

						// A null result, or a network or token failure, reaches onPostExecute as
						// null and hides the marker.
						return null;

					}

					@Override
					protected void onPostExecute(List<Notice> result) {
						super.onPostExecute(result);
						if (result != null && !result.isEmpty()) {
							// The newest notice's creation time is compared with the stored one.
							// For example, stored 100 and newest 120 shows the marker and records
							// 120 through the temp setter.
							if (QoopicPreferences.getNoticeCreatedAt(getContext()) != result.get(0).getCreatedAt()) {
								QoopicPreferences.setNoticeCreatedAtTemp(getContext(), result.get(0).getCreatedAt());
								more_new_image.setVisibility(View.VISIBLE);
							}
							else {
								more_new_image.setVisibility(View.GONE);
							}
						}
						else {
							// No notices, or a failed fetch, means no marker.
							more_new_image.setVisibility(View.GONE);
						}
					}
				}.execute();
			}
		}
		catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}

	}
}
