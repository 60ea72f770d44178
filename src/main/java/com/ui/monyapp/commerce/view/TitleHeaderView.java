/*
 * Plain title row that inflates title_header_view into itself and shows the String passed to
 * updateData. It uses the same layout as TitleHeaderInfoView but binds only the title text, so the
 * info icon in that layout keeps whatever visibility the layout gives it.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class TitleHeaderView extends RelativeLayout implements IItemView<String> {
    private static final String TAG = "TitleHeaderView";
    private TextView titleTextView = null;

    public TitleHeaderView(Context context) {
        super(context);
        init();
    }

    public TitleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.title_header_view, this);
            titleTextView = (TextView) rootView.findViewById(R.id.title_text);
        } catch (Exception e) {
            UserLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(String title) {
        // android.text.TextUtils treats both null and "" as empty, so either one keeps the current
        // title instead of clearing it.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleTextView.setText(title);
    }
}
