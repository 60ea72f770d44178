/*
 * Shows a message's timestamp as formatted text inside an inflated layout. Callers create the
 * view, from code or XML, and then pass each Message to updateData, which writes into the single
 * text view found during init.
 */
package com.ui.monyapp.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import me.velmevex.library.sns.chat.entity.Message;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class MessageTimeDateView extends RelativeLayout implements IItemView<Message> {
    private final static String TAG = "MessageTimeDateView";

    /**
     * Stays null if inflating or looking up the view fails in init. In that case updateData checks
     * for null and leaves the view blank.
     */
    private TextView dateView = null;

    public MessageTimeDateView (Context context) {
        super(context);
        init();
    }

    public MessageTimeDateView (Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageTimeDateView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            // Passing this with attachToRoot true makes the layout's views children of this view,
            // so the returned root is this view itself.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.message_time_date_view_layout, this, true);
            dateView = (TextView) rootView.findViewById(R.id.modified_date);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(Message data) {
        if (data == null) {
            return;
        }

        try {
            Long timestamp = data.getMessageAt();

            if (dateView != null) {
                // A zero or negative timestamp counts as no time and clears the text, so a reused
                // view doesn't keep the previous message's time.
                if (timestamp > 0) {
                    dateView.setText(UtilityClass.getStringByahhmmTimeDate(timestamp));

                } else {
                    dateView.setText(null);
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }
}
