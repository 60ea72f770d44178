/*
 * Search field with a search button. Pressing Done on the keyboard and tapping the button both end
 * in notifySearchKeyword. notifySearchKeyword passes the trimmed-of-nothing text, or null when the
 * field is empty, to the SearchEventListener. Through IWriterView the field's text is also the
 * view's data. setIsEditMode locks the field so it cannot be edited.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class WriterSearchBox extends RelativeLayout implements IWriterView<String> {
	
	private static final String TAG = "WriterSearchBox";
	
	private EditText searchText = null;
	private View searchButton = null;
	private SearchEventListener searchEventListener = null;
	
	public WriterSearchBox(Context context) {
		super(context);
		init(context);
	}

	public WriterSearchBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WriterSearchBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		try {
			// Inflating with this view as root attaches the layout's children directly to it.
			View searchView = LayoutInflater.from(context).inflate(R.layout.search_box_layout, this);
			searchText = (EditText) searchView.findViewById(R.id.search_ev);
			searchButton = searchView.findViewById(R.id.search_button);
			
			searchText.setOnEditorActionListener(actionListener);
			searchButton.setOnClickListener(searchButtonClickListener);
		} catch(Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}
	
	public void setSearchEventListener(SearchEventListener searchEventListener) {
		this.searchEventListener = searchEventListener;
	}
	
	private TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			try {
				// Only the Done action triggers a search. Returning true consumes every editor
				// action, so the keyboard's default handling never runs for any of them.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (searchButton != null) {
						// performClick runs searchButtonClickListener, so both paths share one
						// notification. While edit mode has disabled the button, performClick does
						// not reach it.
						searchButton.performClick();
					}
				}
			} catch (Exception e) {
				DLog.e(TAG, "on editor action error", e);
			}
			return true;
		}
	};
	
	private OnClickListener searchButtonClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			notifySearchKeyword();
		}
	};
	
	private void notifySearchKeyword() {
		try {
			String keyword = null;
			// An empty field sends a null keyword rather than "".
			if (searchText != null && !TextUtils.isEmpty(searchText.getText())) {
				keyword = searchText.getText().toString();
			}
			if (searchEventListener != null) {
				searchEventListener.onSearch(keyword);
			}
		} catch (Exception e) {
			DLog.e(TAG, "notify search keyword error", e);
		}
	}

	@Override
	public void setData(String data) {
		try {
			searchText.setText(data);
		} catch (Exception e) {
			DLog.e(TAG, "set data error", e);
		}
	}

	@Override
	public String getData() {
		// Never returns null. A missing field, empty text or a failure all give "".
		String keyword = "";
		try {
			if (searchText == null) { 
				return "";
			}
			keyword = searchText.getText().toString();
			if (!TextUtils.isEmpty(keyword)) {
				return keyword;
			}
		} catch (Exception e) {
			DLog.e(TAG, "get data error", e);
		}
		return "";
	}
	
	public void setTextChangedListener(TextWatcher textWatcher) {
		try {
			searchText.addTextChangedListener(textWatcher);
		} catch (Exception e) {
			DLog.e(TAG, "set text changed listener error", e);
		}
	}

	/**
	 * Passing false does nothing, so once edit mode is set the field and button stay disabled and
	 * the edit-mode hint remains.
	 */
	public void setIsEditMode(boolean isEditMode){
    	if(isEditMode){
    		try {
    			if(searchText != null){
    				searchText.setHint(R.string.search_product_text_edit_mode);
    				searchText.setEnabled(false);
    			}
    			if(searchButton != null){
    				searchButton.setEnabled(false);
    			}
				
			} catch (Exception e) {
				DLog.e(TAG, "set hint text error", e);
			}
    	}
    }
	
	public interface SearchEventListener {
		public void onSearch(String keyword);
	}
}
