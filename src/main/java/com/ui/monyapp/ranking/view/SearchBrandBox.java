/*
 * Reusable search box wrapping a single EditText inflated from a layout. Setters pass hint,
 * enabled state, text and text watchers through to that field, and getData reads the text back.
 * Every constructor runs init, so the field is bound before any method is called.
 */
package com.ui.monyapp.ranking.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.writer.view.IWriterView;

public class SearchBrandBox extends RelativeLayout implements IWriterView<String>{

    private View view = null;
    private EditText searchText = null;

    public SearchBrandBox(Context context) {
        super(context);
        init();
    }

    public SearchBrandBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBrandBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Set EditText Enable
     */
    public void setEditTextEnable(boolean b) {
        searchText.setEnabled(b);
    }

    /**
     * Set hint text
     */
    public void setHintText(String text) {
        searchText.setHint(text);
    }

    @Override
    public void setData(String data) {
        searchText.setText(data);
    }

    @Override
    public String getData() {

        // getData never returns null. It returns an empty string both when the field is missing
        // and when it holds no text.
        if(searchText == null){
            return "";
        }

        String result = searchText.getText().toString();
        // Only zero-length text counts as empty; text of only spaces, such as "  ", is returned as
        // is.
        if(!TextUtils.isEmpty(result)){
            return result;
        }

        return "";
    }

    /**
     * Adds rather than replaces, so calling this twice leaves both watchers active.
     */
    public void setTextChangedListener(TextWatcher textWatcher){
        searchText.addTextChangedListener(textWatcher);
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The inflated root is this box itself, so the lookup below finds the field among its own
        // children.
        view = layoutInflater.inflate(R.layout.search_brand_box_layout, this);

        searchText = (EditText)view.findViewById(R.id.search_ev);
    }
}
