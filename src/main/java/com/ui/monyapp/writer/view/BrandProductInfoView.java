/*
 * Shows a brand name and a product name from brand_product_info_view_layout, with a delete control
 * that reports taps through an optional EventListener. Callers set the two texts directly. The
 * view keeps only the two label references and the listener, not any product data of its own.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class BrandProductInfoView
    extends RelativeLayout
{
    private static final String TAG = BrandProductInfoView.class.getSimpleName();

    /**
     * Callback for the delete control. The view does not hide or clear anything itself when the
     * control is tapped, so any removal is up to the receiver.
     */
    public interface EventListener
    {
        void onDeleteButtonClick();
    }

    public BrandProductInfoView(Context context) {
        super(context);
        init( context );
    }

    public BrandProductInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init( context );
    }

    public BrandProductInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init( context );
    }

    private TextView brandNameTextView = null;
    private TextView productNameTextView = null;

    private void init( Context context )
    {
        try
        {
            View rootView = LayoutInflater.from( context ).inflate( R.layout.brand_product_info_view_layout, BrandProductInfoView.this );

            brandNameTextView = rootView.findViewById( R.id.brand_name_text_view );
            productNameTextView = rootView.findViewById( R.id.product_name_text_view );
            // The click listener field reads eventListener only at click time, so a listener set
            // after construction is still used.
            rootView.findViewById( R.id.product_delete_button_view ).setOnClickListener( deleteButtonClickListener );
        }
        catch( Exception e )
        {
            DLog.e( TAG, "init error !!", e );
        }
    }

    private EventListener eventListener = null;

    public void setEventListener( final EventListener eventListener )
    {
        this.eventListener = eventListener;
    }

    public void setBrandName( final String brandName )
    {
        try
        {
            // If init failed, the text view is null. The exception is logged and the text is
            // dropped.
            brandNameTextView.setText( brandName );
        }
        catch( Exception e )
        {
            DLog.e( TAG, "brand name error", e );
        }
    }

    public void setProductName( final String productName )
    {
        try
        {
            productNameTextView.setText( productName );
        }
        catch( Exception e )
        {
            DLog.e( TAG, "set product name error", e );
        }
    }

    private View.OnClickListener deleteButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try
            {
                // When no listener is set, a tap on the delete control does nothing.
                if( null != eventListener )
                {
                    eventListener.onDeleteButtonClick();
                }
            }
            catch( Exception e )
            {
                DLog.e( TAG, "on click error", e );
            }
        }
    };
}
