/*
 * Header bar showing the currently chosen talk category, with a tappable area that reports taps to
 * an optional EventListener. setCategoryKeyString turns a TalkCategory constant name into display
 * text. For null or empty input it shows a default message instead. setEnabled switches the tap
 * area and the spinner layout's selected state on and off together, so a disabled header neither
 * responds to taps nor shows the spinner as selected.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypeConverter;

import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.utils.DLog;

public class CategoryHeaderView
    extends RelativeLayout
{
    private static final String TAG = CategoryHeaderView.class.getSimpleName();

    public CategoryHeaderView(Context context) {
        super(context);

        init( context );
    }

    public CategoryHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init( context );
    }

    public CategoryHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init( context );
    }

    private View selectedCategoryLayout = null;
    private View spinnerViewLayout = null;
    private TextView categoryTitleView = null;

    private void init( Context context )
    {
        try
        {
            View rootView = LayoutInflater.from( context ).inflate( R.layout.category_header_view_layout, CategoryHeaderView.this );

            categoryTitleView = rootView.findViewById( R.id.selected_category_text_view );

            selectedCategoryLayout = rootView.findViewById( R.id.selected_category_layout );
            selectedCategoryLayout.setOnClickListener( buttonClickListener );

            spinnerViewLayout = rootView.findViewById( R.id.spinner_view_layout );
            // Starts selected to match the view's initial enabled state. setEnabled keeps this
            // flag in step afterwards.
            spinnerViewLayout.setSelected( true );
        }
        catch( Exception e )
        {
            DLog.e( TAG, "init error !!", e );
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        try
        {
            // The null checks cover the case where init failed and left these fields unset.
            if( null != selectedCategoryLayout )
            {
                selectedCategoryLayout.setEnabled( enabled );

                // The listener is removed as well as the view being disabled, so taps are dropped.
                // Enabling restores the same shared listener.
                selectedCategoryLayout.setOnClickListener( enabled ? buttonClickListener : null );
            }

            if( null != spinnerViewLayout )
            {
                spinnerViewLayout.setSelected( enabled );
            }
        }
        catch( Exception e )
        {
            DLog.e( TAG, "set enabled error", e );
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Only the selected-category layout is given this listener, so a single case is
            // enough.
            switch( v.getId() )
            {
                case R.id.selected_category_layout:
                    if( null != eventListener )
                    {
                        eventListener.onCategoryViewClick();
                    }
                    break;
            }
        }
    };

    public interface EventListener
    {
        /**
         * 토크 카테고리를 클릭했을때
         *
         */
        void onCategoryViewClick();
    }

    private EventListener eventListener = null;

    public void setEventListener( final EventListener eventListener )
    {
        this.eventListener = eventListener;
    }

    public void setCategoryKeyString( final String categoryKeyString )
    {
        try
        {
            if( TextUtils.isEmpty( categoryKeyString ) )
            {
                // Null or empty input shows the default prompt instead of a category name.
                categoryTitleView.setText( R.string.default_selected_category_message );
            }
            else
            {
                TalkCategory talkCategory = null;
                try
                {
                    // valueOf needs an exact constant name. An unknown key throws, the exception
                    // is swallowed, and talkCategory stays null, which is then passed to
                    // TypeConverter.
                    talkCategory = TalkCategory.valueOf( categoryKeyString );
                }
                catch( Exception e )
                {
                }

                categoryTitleView.setText( TypeConverter.getTalkCategoryString( getContext(), talkCategory ) );
            }
        }
        catch( Exception e )
        {
            DLog.e( TAG, "set category title error", e );
        }
    }
}
