/*
 * Shows question text: each constructor inflates the layout and binds its text view, and
 * updateData sets the given text on it.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class DisQuestionView extends RelativeLayout implements IItemView<CharSequence> {
	private static final String TAG = "DisQuestionView";

	private TextView questionTextView = null;

	public DisQuestionView(Context context) {
		super(context);
		init();
	}

	public DisQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DisQuestionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Inflation errors are logged and leave questionTextView null.
	 */
	protected void init() {
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.dis_qustion_view_layout, this);
			questionTextView = (TextView)findViewById(R.id.question_text_view);
		} catch (Exception ex) {
			UserLog.e(TAG, "init error", ex);
		}
	}

	@Override
	public void updateData(CharSequence disQuestionData) {
		try {
			// If init failed, the resulting null dereference is caught and logged, so the text is
			// not shown.
			questionTextView.setText(disQuestionData);
		} catch (Exception ex) {
			UserLog.e(TAG, "update data error", ex);
		}
	}
}
