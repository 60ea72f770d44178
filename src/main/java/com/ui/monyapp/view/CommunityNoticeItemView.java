/*
 * Single list row that shows a notice's title and, when tapped, opens a notice screen through
 * CommandOpenMoreNoticeActivity for that notice. The layout is inflated once at construction, and
 * updateData rebinds the title and the click handler for each notice.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMoreNoticeActivity;

import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.type.NoticeType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CommunityNoticeItemView extends RelativeLayout implements IItemView<Notice> {

    private static final String TAG = "CommunityNoticeView";

    private View rootView = null;
    private View noticeCategoryView = null;
    private TextView noticeTitleView = null;

    public CommunityNoticeItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        try {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.community_notice_item_view, this);
            noticeCategoryView = rootView.findViewById(R.id.notice_category);
            noticeTitleView = rootView.findViewById(R.id.notice_title);
        } catch (Exception e) {
            UserLog.e(TAG, "community notice view init error", e);
        }
    }

    @Override
    public void updateData(final Notice notice) {
        // A null notice leaves the previous title and click handler in place, which matters when
        // the row is reused.
        if (notice == null) {
            return;
        }

        NoticeType noticeType = notice.getNoticeType();
        String title = notice.getTitle();


        // The handler is replaced on every bind and captures this notice and its type, so a tap
        // always opens the most recently bound notice.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A notice without a type falls back to NoticeType.notice. Any exception from
                    // building or running the command is logged and the tap is ignored.
                    CommandOpenMoreNoticeActivity commandOpenMoreNoticeActivity = new CommandOpenMoreNoticeActivity(getContext(), noticeType == null ? NoticeType.notice : noticeType);
                    commandOpenMoreNoticeActivity.setNotice(notice);
                    commandOpenMoreNoticeActivity.execute();
                } catch (Exception e) {
                    UserLog.e(TAG, "command open more notice activity error", e);
                }
            }
        });

        // A null title clears the text, so a reused row does not keep the previous notice's title.
        noticeTitleView.setText(title == null ? "" : title);
    }
}
