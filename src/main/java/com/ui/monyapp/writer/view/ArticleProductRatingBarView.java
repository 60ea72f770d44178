/*
 * Combines an ArticleWriterRankView rating bar with an allow button and a deny button, which act
 * as a two-way toggle for whether a review is an event review. Rating calls are passed on to the
 * inner rank view. The toggle state is held in isEventReviewChecked and selectedButton.
 * setIsEventReview sets them from outside, and the shared click listener updates them on touch.
 * isEventReview returns null until one of these two paths picks a side.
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

public class ArticleProductRatingBarView
    extends RelativeLayout
{
    private static final String TAG = ArticleProductRatingBarView.class.getSimpleName();

    public ArticleProductRatingBarView(Context context) {
        super(context);

        init( context );
    }

    public ArticleProductRatingBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init( context );
    }

    public ArticleProductRatingBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init( context );
    }

    private void init( Context context )
    {
        try
        {
            // Passing this view as the root attaches the inflated children to it, so the lookups
            // below search those children.
            View rootView = LayoutInflater.from( context ).inflate( R.layout.article_product_rating_bar_view, ArticleProductRatingBarView.this );

            ratingBar = rootView.findViewById( R.id.article_writer_rank_view );

            denyButton = rootView.findViewById( R.id.deny_button );
            allowButton = rootView.findViewById( R.id.allow_button );

            // Both buttons share one listener, which tells them apart by view id.
            denyButton.setOnClickListener( buttonClickListener );
            allowButton.setOnClickListener( buttonClickListener );
        }
        catch( Exception e )
        {
            DLog.e( TAG, "init view error !!", e );
        }
    }

    private ArticleWriterRankView ratingBar = null;

    public void setOnWriterRankViewListener( final ArticleWriterRankView.RankViewEventListener listener )
    {
        try
        {
            // If init failed, ratingBar is null. The resulting exception is caught and logged
            // here, and the listener is not set.
            ratingBar.setRankViewEventListener( listener );
        }
        catch( Exception e )
        {
            DLog.e( TAG, "set on writer rank view listener error", e );
        }
    }

    public void setRating( final String ratingCount )
    {
        try
        {
            ratingBar.setRating( ratingCount );
        }
        catch( Exception e )
        {
            DLog.e( TAG, "set rating error", e );
        }
    }

    public float getRate()
    {
        // Falls back to 0.0f when the rank view was never found.
        return null != ratingBar ? ratingBar.getRate() : 0.0f;
    }

    /**
     * Three states: null means no button is picked yet, true means allow and false means deny.
     */
    private Boolean isEventReviewChecked = null;
    public void setIsEventReview( final Boolean isEventReview )
    {
        try
        {
            isEventReviewChecked = isEventReview;

            // A null argument clears both buttons. true selects only allow and false selects only
            // deny, so this call leaves at most one button selected.
            allowButton.setSelected( null != isEventReview ? isEventReview : false );
            denyButton.setSelected( null != isEventReview ? !isEventReview : false );

            // Remembering the selected button lets a repeat tap on it be ignored and lets a tap on
            // the other button clear it.
            selectedButton = null != isEventReview ? isEventReview ? allowButton : denyButton : null;
        }
        catch( Exception e )
        {
            DLog.e( TAG, "set is event review error", e );
        }
    }

    public Boolean isEventReview()
    {
        return isEventReviewChecked;
    }

    private View selectedButton = null;
    private TextView denyButton = null;
    private TextView allowButton = null;

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try
            {
                // Tapping the button that is already selected does nothing, so the choice cannot
                // be cleared by tapping it again.
                if( view.equals( selectedButton ) )
                {
                    return;
                }

                switch( view.getId() )
                {
                    case R.id.allow_button:
                        isEventReviewChecked = true;
                        break;
                    case R.id.deny_button:
                        isEventReviewChecked = false;
                        break;
                    // This listener is registered only on the two buttons in init, so this branch
                    // is not reached from there.
                    default:
                        isEventReviewChecked = null;
                        break;
                }

                if( view instanceof TextView )
                {
                    view.setSelected( true );
                }

                // The new choice is selected first and then the previous one is cleared. When
                // nothing was picked before, selectedButton is null and the instanceof test skips
                // it. Example: with deny selected, tapping allow selects allow, clears deny and
                // sets isEventReviewChecked to true.
                if( selectedButton instanceof TextView )
                {
                    selectedButton.setSelected( false );
                }

                selectedButton = view;
            }
            catch( Exception e )
            {
                DLog.e( TAG, "button click error", e );
            }
        }
    };
}
