/*
 * Placeholder view that only inflates empty_product_view_layout into itself. It has no state,
 * setters or listeners. Each constructor calls init, so the layout appears whether the view is
 * built in code or from XML. If inflation fails, the error is logged and the view stays empty.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class EmptyProductView
    extends RelativeLayout
{
    private static final String TAG = EmptyProductView.class.getSimpleName();

    public EmptyProductView(Context context) {
        super(context);
        init( context );
    }

    public EmptyProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init( context );
    }

    public EmptyProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init( context );
    }

    private void init( Context context )
    {
        try
        {
            // Passing this view as the root attaches the inflated children directly to this
            // RelativeLayout.
            LayoutInflater.from( context ).inflate( R.layout.empty_product_view_layout, EmptyProductView.this );
        }
        catch( Exception e )
        {
            DLog.e( TAG, "init error !!", e );
        }
    }
}
