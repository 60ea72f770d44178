/*
 * Labeled text input built around a DefaultTagEditTextView, with a clear button and an underline
 * that follow focus. Label and hint come from XML attributes when the view is inflated from a
 * layout. The public init overload must be called after construction, because it uses the inner
 * edit text that the private init looked up. getContentText reports an empty field as null, and
 * other code reads text through it.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.tag.utils.AutoCompleteData;
import com.ui.monyapp.tag.utils.IUpdateCompleteFunction;
import com.ui.monyapp.tag.view.DefaultTagEditTextView;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * 작성페이지 라벨 있는 에딧텍스트뷰
 *
 */
public class WriterLabelAutoCompleteTextView extends RelativeLayout {
	
	private static final String TAG = "WriterLabelAutoCompleteTextView";
	
	private TextView labelTextView = null;
	private DefaultTagEditTextView editText = null;
	private View deleteButton = null;
	private View underLineView = null;
	
	public WriterLabelAutoCompleteTextView(Context context) {
		super(context);
		init(context, null);
	}

	public WriterLabelAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public WriterLabelAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		try {
			String label = null;
			String hint = null;
			if (attrs != null) {
				// Index 0 of the styleable array is read as the hint and index 1 as the label.
				// Reordering the attributes would swap them. recycle is called once both are read.
				TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WriterLabelAutoCompleteTextView);
				label = a.getString(1);
				hint = a.getString(0);
				a.recycle();
			}
			// Because this view is passed as the root, the layout's children are attached directly
			// under this view.
			View labelEditTextView = inflate(context, R.layout.writer_label_auto_complete_text_view_layout, this);
			labelTextView = (TextView) labelEditTextView.findViewById(R.id.label_text_view);
			editText = (DefaultTagEditTextView) labelEditTextView.findViewById(R.id.content_edit_text);
			deleteButton = labelEditTextView.findViewById(R.id.content_edit_delete_button);
			underLineView = labelEditTextView.findViewById(R.id.under_line_view);
			
			deleteButton.setOnClickListener(deleteButtonClickListener);
			// The focus listener keeps the delete button and underline colour in step with
			// editing.
			editText.setOnFocusChangeListener(focusChangeListener);
			editText.setTypeface(TypefaceUtil.getNotoSansMediumTypeface(context));
			
			labelTextView.setText(label);
			editText.setHint(hint);
		} catch (Exception e) {
			DLog.e(TAG, "init view", e);
		}
	}
	
	private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			try {
				// Reacts only to the inner edit text, even if the same listener ends up on another
				// view.
				if (v.equals(editText)) {
					if (hasFocus) {
						deleteButton.setVisibility(View.VISIBLE);
						underLineView.setBackgroundColor(getResources().getColor(R.color.orange_500));
					} else {
						// INVISIBLE, unlike GONE, keeps the button's space, so the field's width
						// stays the same when focus leaves.
						deleteButton.setVisibility(View.INVISIBLE);
						underLineView.setBackgroundColor(getResources().getColor(R.color.gray_ebebeb));
					}
				}
			} catch (Exception e) {
				DLog.e(TAG, "on focus change error", e);
			}
		}
	};
	
	private OnClickListener deleteButtonClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// Clearing to null empties the field. Any TextWatcher added through
				// setTextChangedListener sees the change.
				editText.setText(null);
			} catch (Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};
	
	public void setText(String name) {
		try {
			editText.setText(name);
		} catch (Exception e) {
			DLog.e(TAG, "set text error", e);
		}
	}
	
	public String getContentText() {
		try {
			String text = editText.getText().toString();
			// An empty field returns null rather than "", unlike WriterSearchBox.getData, which
			// returns "".
			if (!TextUtils.isEmpty(text) && text.length() > 0) {
				return text;
			}
		} catch (Exception e) {
			DLog.e(TAG, "get content text error", e);
		}
		return null;
	}
	
	public void setTextChangedListener(TextWatcher textWatcher) {
		try {
			editText.addTextChangedListener(textWatcher);
		} catch (Exception e) {
			DLog.e(TAG, "set text changed listener error", e);
		}
	}

	/**
	 * 셋팅
	 */
	public void init(Context context, boolean isMentionMode, IUpdateCompleteFunction iUpdateCompleteFunction) {
		// Passes the mention mode and completion callback to the inner tag edit text. If inflation
		// failed, editText is null and the resulting exception is only logged.
		try {
			editText.init(context, isMentionMode, iUpdateCompleteFunction);
		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}
	
	public AutoCompleteData getAutoCompleteData(String title) {
		// Creates a new AutoCompleteData from the given title and does not touch this view's
		// state.
		return new AutoCompleteData(title);
	}
}
