/*
 * A list cell for one notice. updateData keeps the notice and shows its title, and a tap on the
 * selector child builds an open-notice command from the notice's type and uuid and executes it.
 * The three constructors all inflate the same layout through init.
 */
package com.ui.monyapp.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMoreNoticeActivity;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Notice;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 
 * 공지사항을 담아두는 셀
 * 
 */
public class MoreNoticeView extends RelativeLayout implements IItemView<Notice>, IRecycleUtilsSetter {

	private static final String TAG = "MoreNoticeView";

	/**
	 * The recycle helper is held weakly, so this cell does not keep it alive.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;

	private TextView noticeTitle = null;

	/**
	 * This stays null until updateData receives data, and until then taps are ignored.
	 */
	private Notice noticeData = null;

	public MoreNoticeView(Context context) {
		super(context);

		init();
	}

	public MoreNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public MoreNoticeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	/**
	 * 
	 * init() 화면 객체들을 생성한다.
	 * 
	 */
	private void init() {
		try {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			inflater.inflate(R.layout.more_notice_view_layout, this);
			noticeTitle = (TextView) findViewById(R.id.notice_title_text_view);

			// The listener goes on the selector_default child, not on the cell itself.
			findViewById(R.id.selector_default).setOnClickListener(rootViewClickListener);
		}
		catch (Exception e) {
			DLog.e(TAG, " init()", e);
		}
	}

	/**
	 * 클릭한 공지사항의 상세 화면을 연다.
	 * 
	 */
	private OnClickListener rootViewClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {

				if (noticeData == null) {
					return;
				}

				CommandOpenMoreNoticeActivity cmd = new CommandOpenMoreNoticeActivity(getContext(), noticeData.getNoticeType());
				// Only the uuid is set, not the Notice object, so MoreNoticeActivity takes its
				// uuid path and reads the notice again from the server.
				cmd.setNoticeUuid(noticeData.getUuid());
				cmd.execute();
			}
			catch (Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};

	/**
	 * 받아온 데이터로 아이템 업데이트
	 * 
	 */
	@Override
	public void updateData(Notice data) {
		// A null item keeps the previous notice and title.
		if (data == null) {
			return;
		}
		try {
			noticeData = data;
			noticeTitle.setText(data.getTitle());
		}
		catch (Exception e) {
			DLog.e(TAG, " updateData()", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		// A new weak wrapper replaces any earlier one on each call.
		this.recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}
}
