/*
 * A tappable "more" tile that opens the full review list for a set of product uuids. updateData
 * only stores the list. The tap handler, attached to the whole view in init, starts the
 * review-more screen with that list and ignores taps while the list is null or empty.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsCCReviewMoreActivity;

import java.util.List;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsCCReviewMoreView extends RelativeLayout implements IItemView<List<String>> {
    private static final String TAG = "GoodsCCReviewMoreView";

    /**
     * Replaced on each updateData; the list is kept as passed, not copied.
     */
    private List<String> targetProductUuidList = null;

    public GoodsCCReviewMoreView(Context context) {
        super(context);
        init();
    }

    public GoodsCCReviewMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsCCReviewMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.cc_review_more_view, this);
            // The listener sits on this view itself, so a tap anywhere on the tile counts.
            setOnClickListener(onClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(List<String> productUuidList) {
        try {
            // A null argument is stored as well, and it turns later taps into no-ops.
            this.targetProductUuidList = productUuidList;
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Before the first updateData, or with an empty list, a tap does nothing.
                if ( targetProductUuidList == null || targetProductUuidList.isEmpty() )
                    return;

                CommandOpenGoodsCCReviewMoreActivity command = new CommandOpenGoodsCCReviewMoreActivity(getContext());
                command.setProductUuidList(targetProductUuidList);
                command.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };
}
