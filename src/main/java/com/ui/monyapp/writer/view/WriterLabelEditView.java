/*
 * Labeled single text field with a live counter measured against a limit of 500. Focus changes
 * recolour the underline. Losing focus also reports onEndWriting to the EventListener. Every text
 * change updates the counter and forwards the current text. Label and hint come from XML
 * attributes, as in the other labeled writer views.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.sns.etc.TextChangedListener;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * 작성페이지 라벨 있는 에딧텍스트뷰
 *
 */
public class WriterLabelEditView extends RelativeLayout {
	
	private static final String TAG = "WriterLabelEditView";
	
	/**
	 * Used only as the counter's maximum. No input filter is set in this class, so text longer
	 * than this is not blocked here.
	 */
	private static final int MAX_LENGTH_EDIT_TEXT = 500;
	
	private TextLengthTextView countTextView = null;
	private EditText editText = null;
	private View underLineView = null;
	private EventListener eventListener = null;
	
	public WriterLabelEditView(Context context) {
		super(context);
		init(context, null);
	}

	public WriterLabelEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public WriterLabelEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		try {
			String label = null;
			String hint = null;
			if (attrs != null) {
				// Same index order as the other labeled view: 0 is the hint, 1 is the label.
				TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WriterLabelEditView);
				label = a.getString(1);
				hint = a.getString(0);
				a.recycle();
			}
			View labelEditTextView = inflate(context, R.layout.writer_label_edit_text_view_layout, this);
			TextView labelTextView = (TextView) labelEditTextView.findViewById(R.id.label_text_view);
			editText = (EditText) labelEditTextView.findViewById(R.id.content_edit_text);
			countTextView = (TextLengthTextView) labelEditTextView.findViewById(R.id.count_text_view);
			underLineView = labelEditTextView.findViewById(R.id.under_line_view);
			
			editText.setOnFocusChangeListener(focusChangeListener);
			editText.addTextChangedListener(textChangedListener);
			editText.setTypeface(TypefaceUtil.getNotoSansMediumTypeface(context));
			countTextView.setTypeface(TypefaceUtil.getRobotoMediumTypeface(context));
			
			labelTextView.setText(label);
			editText.setHint(hint);
			// The counter shows 0 of 500 before the user types anything.
			countTextView.updateTextLength(0, MAX_LENGTH_EDIT_TEXT);
		} catch (Exception e) {
			DLog.e(TAG, "init()", e);
		}
	}
	
	private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			try {
				if (v.equals(editText)) {
					if (hasFocus) {
						underLineView.setBackgroundColor(getResources().getColor(R.color.orange_500));
					} else {
						// Every loss of focus counts as the end of writing, so onEndWriting can
						// fire several times per session.
						underLineView.setBackgroundColor(getResources().getColor(R.color.gray_ebebeb));
						if (eventListener != null) {
							eventListener.onEndWriting();
						}
					}
				}
			} catch (Exception e) {
				DLog.e(TAG, "on focus change error", e);
			}
		}
	};
	
	private TextWatcher textChangedListener = new TextChangedListener() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			super.onTextChanged(s, start, before, count);
			try {
				// Typing "abc" gives updateTextLength(3, 500). A null sequence is counted as
				// length 0 and forwarded as null.
				countTextView.updateTextLength(s != null ? s.length() : 0, MAX_LENGTH_EDIT_TEXT);
				if (eventListener != null) {
					eventListener.onTextChanged(s != null ? s.toString() : null);
				}
			} catch (Exception e) {
				DLog.e(TAG, "on text changed error", e);
			}
		}
	};
	
	public void setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}
	
	public static interface EventListener {
		public void onTextChanged(String text);
		public void onEndWriting();
	}
	
	public void setText(String keyword) {
		try {
			// Setting text from code also fires textChangedListener, so the counter and the
			// onTextChanged event update as if the user had typed.
			editText.setText(keyword);
		} catch (Exception e) {
			DLog.e(TAG, "set text error", e);
		}
	}
}
