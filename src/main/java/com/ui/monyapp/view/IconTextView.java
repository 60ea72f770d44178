/*
 * Compound view that inflates an icon-and-label layout into itself and styles both children from
 * IconTextView XML attributes. All attribute reads happen once in init; after that only the label
 * text can be read or replaced.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class IconTextView extends RelativeLayout {
	private static final String TAG = IconTextView.class.getSimpleName();
	
	private RelativeLayout	layout		= null;
	private ImageView        iconView    = null;
	private TextView        textView    = null;

	public IconTextView(Context context) {
		super(context);
		init(context, null);
	}
	
	public IconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		try {
		    // Inflates with this view as root, so the lookups below find children inside this
		    // layout.
		    inflate(getContext(), R.layout.icon_text_view_layout, this);
		    
		    layout	= (RelativeLayout) findViewById(R.id.icon_text_view);
	        iconView        = (ImageView) findViewById(R.id.icon_view);
	        textView        = (TextView) findViewById(R.id.text_view);
	        
	        // Indices follow the IconTextView styleable order as used here: 0 icon, 1 text, 2
	        // padding, 3 and 4 colors, 5 text size, 6 icon right padding.
	        TypedArray arr		= context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
	        
	    	iconView.setImageDrawable(arr.getDrawable(0));
	    	
	    	// Only the right side is padded, spacing the icon from the label; the default is 0.
	    	iconView.setPadding(0, 0, (int) arr.getDimension(6, 0), 0);
	    	textView.setText(arr.getString(1));
	    	
	    	// A plain color is set first as a fallback, default dark gray; a color state list at
	    	// index 4, when present, replaces it so the label follows the view's state.
	    	textView.setTextColor(arr.getColor(3, Color.DKGRAY));
	    	ColorStateList	textColorList	= arr.getColorStateList(4);	//selector 로 하나 더 세팅 받기.
	    	if(textColorList != null)	textView.setTextColor(textColorList);
	    	
	    	// The dimension is already in pixels, default 1, and COMPLEX_UNIT_PX keeps setTextSize
	    	// from scaling it again.
	    	int textSize		= (int) arr.getDimension(5, 1);
	    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	    	
		    int			padding		= (int) arr.getDimension(2, 0);
		    // One padding value applied to all four sides of the inner layout.
		    layout.setPadding(padding, padding, padding, padding);
			
		    arr.recycle();
	        
		} catch (Exception e) {
			DLog.e(TAG, "init()", e);
		}
	}

	public String getText(){ return textView.getText().toString(); }
	
	public void setButtonText(String text) { textView.setText(text); }
	
}
