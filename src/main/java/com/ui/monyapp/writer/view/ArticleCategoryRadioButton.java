/*
 * Styles a radio button as a centred, full-width, bold text label with no radio circle, for
 * choosing an article category. Every constructor passes into init. init applies layout params,
 * drawable, background, text size, padding, colour and typeface in code rather than through XML
 * attributes. It uses two separate try blocks, so a failure in the first one is logged and the
 * styling in the second still runs.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.utils.DLog;

public class ArticleCategoryRadioButton extends AppCompatRadioButton {
    private static final String TAG = ArticleCategoryRadioButton.class.getSimpleName();

    public ArticleCategoryRadioButton(Context context) {
        super(context);
        init( context );
    }

    public ArticleCategoryRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init( context );
    }

    public ArticleCategoryRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init( context );
    }

    private void init( Context context )
    {
        try
        {
            // Width fills the parent and height wraps the text. A parent layout may replace these
            // params when the button is added to it.
            setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
            setGravity( Gravity.CENTER_HORIZONTAL );
        }
        catch( Exception e )
        {
            DLog.e( TAG, "set layout params error", e );
        }

        try
        {
            // Removing the button drawable hides the radio circle, so the checked state shows only
            // through the text colour selector set below.
            setButtonDrawable( null );
            setBackgroundResource( R.color.transparent );

            // With no unit given, 24 is read as scaled pixels.
            setTextSize( 24 );

            // The value 8 is converted through SizeUtilClass and used for all four sides of the
            // padding.
            final int paddingDp = SizeUtilClass.getInstance().getDp( 8 );
            setPadding( paddingDp, paddingDp, paddingDp, paddingDp );

            // A colour state list lets checked and unchecked buttons show different text colours.
            setTextColor( getResources().getColorStateList( R.color.article_category_radio_button_selector ) );
            setTypeface( TypefaceUtil.getNotoSansBoldTypeface( context ) );
        }
        catch( Exception e )
        {
            DLog.e( TAG, "init error !!", e );
        }
    }
}
