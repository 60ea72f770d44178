/*
 * Shows one notice as a row with a tappable body and a close button. `updateData` stores the
 * notice and shows its title. Tapping the body opens that notice through
 * `CommandOpenMoreNoticeActivity` and then tells the listener. Tapping close only tells the
 * listener. The listener receives the stored notice, which is null if `updateData` has not yet
 * received a non-null item.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMoreNoticeActivity;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.type.NoticeType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class ImportantNoticeView extends RelativeLayout implements IItemView<Notice> {
    private static final String TAG = ImportantNoticeView.class.getSimpleName();
    private TextView noticeTitleTextView = null;
    private Notice noticeData = null;

    /**
     * This is optional. While it is null, taps on the body still open the notice, but no one is
     * told that it was checked.
     */
    private EventListener noticeEventListener = null;


    public static interface EventListener {
        public void onCheckedNotice(Notice noticeObject);
    }

    public ImportantNoticeView(Context context) {
        super(context);
        this.init();
    }
    public ImportantNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }
    public ImportantNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Both click targets share `buttonClickListener`, which tells them apart by view id. If
     * inflation or a lookup fails, the error is logged and the row stays without listeners.
     */
    private void init() {
        try {
            LayoutInflater inflate = LayoutInflater.from(this.getContext());
            View rootView = inflate.inflate(R.layout.important_notice_view_layout, this);

            View contentsLayout = rootView.findViewById(R.id.contents_layout);
            View closeButtonView = rootView.findViewById(R.id.close_button_view);
            noticeTitleTextView = (TextView) rootView.findViewById(R.id.notice_title_text_view);

            contentsLayout.setOnClickListener(buttonClickListener);
            closeButtonView.setOnClickListener(buttonClickListener);

            SizeUtilClass.getInstance().setViewSize(contentsLayout, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    public void setEventListener(EventListener eventListener) {
        this.noticeEventListener = eventListener;
    }

    /**
     * Does nothing until `updateData` has stored a notice. A notice with no type is opened as
     * `NoticeType.notice`.
     */
    private void noticeClick() {
        try {
            if (this.noticeData == null) {
                return;
            }

            NoticeType type = noticeData.getNoticeType();
            CommandOpenMoreNoticeActivity command = new CommandOpenMoreNoticeActivity(this.getContext(), type == null ? NoticeType.notice : type);
            command.setNotice(noticeData);
            command.execute();
        } catch (Exception e) {
            DLog.e(TAG, "notice click error", e);
        }
    }

    @Override
    public void updateData(Notice item) {
        // A null item is ignored, so the previous notice and title remain and clicks keep acting
        // on that notice.
        if (item == null) {
            return;
        }

        try {
            this.noticeData = item;

            if (noticeTitleTextView != null) {
                noticeTitleTextView.setText(item.getTitle());
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    /**
     * The body case opens the notice before notifying the listener, so a listener that removes
     * this row runs only after the screen has been launched. Taps from any other view id are
     * ignored.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.close_button_view:
                    if (noticeEventListener != null) {
                        noticeEventListener.onCheckedNotice(noticeData);
                    }
                    break;
                case R.id.contents_layout:
                    noticeClick();
                    if (noticeEventListener != null) {
                        noticeEventListener.onCheckedNotice(noticeData);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
