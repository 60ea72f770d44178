/*
 * Wraps a RatingBar inflated from writer_rank_view. It keeps the rating at 0.5 or above and
 * notifies one optional listener whenever the rating changes. setRating parses a starting value
 * from a string, and getRate reads the current value back. getRate returns 0.0f if the bar was
 * never found.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * 평점 (ratingBar) 를 주기 위한 뷰 입니다.
 *
 */
public class ArticleWriterRankView extends RelativeLayout {
	private static final String TAG = ArticleWriterRankView.class.getSimpleName();

	public interface RankViewEventListener {

		/**
		 * 평점 (rankBar) 가 클릭되었을때 이벤트 발생.
		 *
		 */
		void onWriterRankViewClick();
	}

	public ArticleWriterRankView(Context context) {
		super(context);
		init(context);
	}
	
	public ArticleWriterRankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ArticleWriterRankView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init( final Context context )
	{
		try
		{
			final View ratingView = inflate( context, R.layout.writer_rank_view, this );
			ratingBar = ratingView.findViewById( R.id.ratingBar );
			ratingBar.setOnRatingBarChangeListener( new RatingBar.OnRatingBarChangeListener() {

				@Override
				public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
					try
					{
						// A rating below 0.5, such as a drag down to zero, is pushed back up to
						// 0.5. The corrective setRating call can fire this listener again with
						// 0.5, which passes the check.
						if ( 0.5 > rating )
						{
							ratingBar.setRating( 0.5f );
						}

						// fromUser is not checked, so programmatic setRating calls also notify the
						// listener. The listener is told only that a change happened, so receivers
						// read the value through getRate.
						if( null != rankViewEventListener )
						{
							rankViewEventListener.onWriterRankViewClick();
						}
					}
					catch( Exception e )
					{
						DLog.e( TAG, "on rating changed error", e );
					}
				}
			} );
		} 
		catch (Exception e) {
			DLog.e( TAG, "init error", e );
		}
	}

	private RankViewEventListener rankViewEventListener = null;

	public void setRankViewEventListener( final RankViewEventListener rankViewEventListener ) {
		this.rankViewEventListener = rankViewEventListener;
	}

	/**
	 * 레이팅 바의 초기 레이팅 값을 설정한다.
	 *
	 * @param ratingCoint ratingBar 의 초기 레이팅 값
	 */
	public void setRating( final String ratingCoint ) {
		try {
			// Float.valueOf throws on null or non-numeric text. The exception is logged and the
			// bar keeps its previous rating. Example: "3.5" sets a rating of 3.5.
			ratingBar.setRating( Float.valueOf( ratingCoint ) );
		}
		catch( Exception e ) {
			DLog.e( TAG, "set ration error !!", e );
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Drops the reference to the bar before the superclass finalizer runs.
		ratingBar = null;

		super.finalize();
	}

	/** 글쓴 이가 평가한 평점이 담긴 변수  */
	private RatingBar ratingBar = null;

	/**
	 * 글쓴이가 평가한 점수를 리턴한다.
	 *
	 * @return 기본 값 : 0.0f
	 */
	public float getRate()
	{
		try
		{
			return ratingBar.getRating();
		}
		catch( Exception e )
		{
			DLog.e( TAG, "get rate error", e );
		}

		return 0.0f;
	}
}
