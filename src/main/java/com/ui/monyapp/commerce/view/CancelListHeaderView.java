/*
 * Shows a two-tab header for the cancel list screen, with a left text tab and a right text tab. A
 * click on a tab only reports its index to a PagerChangeListener set by the owner: 0 for the left
 * tab, 1 for the right. The view never changes its own selection on click; the selection styling
 * changes only when the owner calls setPosition, so the owner keeps the pager and the header in
 * step.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.activity.GoodsOrderCancelListActivity;

import me.velmevex.unpalibrary.implement.UserLog;

public class CancelListHeaderView extends RelativeLayout {
    private static final String TAG = "CancelListHeaderView";

    private View rootView = null;
    private TextView cancelReturningText = null;
    private TextView anonymousText = null;
    /**
     * Both click listeners send their tab index here. It stays null until setPagerChangeListener
     * is called, and until then clicks do nothing.
     */
    private GoodsOrderCancelListActivity.PagerChangeListener pagerChangeListener = null;

    private View.OnClickListener cancelReturningClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Exceptions thrown by the listener are caught and logged, so a failing page switch
            // cannot crash the click handler.
            try {
                if (pagerChangeListener != null) {
                    pagerChangeListener.onPageChangeListener(0);
                }
            } catch (Exception e) {
                UserLog.e(TAG, "click listener error !!", e);
            }
        }
    };

    private View.OnClickListener anonymousClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (pagerChangeListener != null) {
                    pagerChangeListener.onPageChangeListener(1);
                }
            } catch (Exception e) {
                UserLog.e(TAG, "click listener error !!", e);
            }
        }
    };

    public CancelListHeaderView(Context context) {
        super(context);
        init();
    }

    public CancelListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CancelListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setPagerChangeListener(GoodsOrderCancelListActivity.PagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    /**
     * Marks the tab at position as selected: 0 is the left tab and 1 is the right; any other value
     * changes nothing. The chosen tab gets the dark text color and its side's selected background.
     * The other tab only loses its selected flag; its color and background are not touched here.
     * If init failed, both tabs are null and the call returns early.
     */
    public void setPosition(int position) {
        if (cancelReturningText == null || anonymousText == null) {
            return;
        }

        if (position == 0) {
            cancelReturningText.setTextColor(getResources().getColor(R.color.black_333333));
            cancelReturningText.setBackgroundResource(R.drawable.plus_tab_left_select);
            cancelReturningText.setSelected(true);
            anonymousText.setSelected(false);
        } else if (position == 1) {
            cancelReturningText.setSelected(false);
            anonymousText.setSelected(true);

            anonymousText.setTextColor(getResources().getColor(R.color.black_333333));
            anonymousText.setBackgroundResource(R.drawable.plus_tab_right_select);
        }
    }

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating with this as the root attaches the layout's children to this view and
            // returns this view itself, so rootView refers to this layout.
            rootView = inflater.inflate(R.layout.cancel_list_header_view, this);

            cancelReturningText = (TextView) rootView.findViewById(R.id.cancel_returning_text);
            anonymousText = (TextView) rootView.findViewById(R.id.anonymous_text);

            // The listeners are attached only after both lookups succeed. If a lookup throws, the
            // catch below logs it and the tabs stay without listeners.
            cancelReturningText.setOnClickListener(cancelReturningClickListener);
            anonymousText.setOnClickListener(anonymousClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }
}
