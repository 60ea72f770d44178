/*
 * Shows a purchase review's star rating, its numeric rating text, and the pros, cons and
 * recommendation texts. updateData fills the rating part from IRating and the text part from
 * IHasProsAndCons independently, so a feed that implements only one interface updates only that
 * part.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.IHasProsAndCons;
import me.velmevex.library.entity.protocol.IRating;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 *구매후기  장점 단점 추천 
 *
 */
public class RankProsConsRecommendationView extends RelativeLayout implements IItemView<Feed> {

  private static final String TAG = "RankProsConsRecommendationView";

  public RankProsConsRecommendationView(Context context) {
    super(context);
    init();
  }

  public RankProsConsRecommendationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RankProsConsRecommendationView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * A failure during lookup leaves the remaining fields null. updateData checks each field for
   * null, so it still fills whichever views were found.
   */
  private void init() {
    try {
      View view = LayoutInflater.from(getContext()).inflate(R.layout.rank_pros_cons_recommendation_view_layout, this);
      ratingBar = (RatingBar) view.findViewById(R.id.ration);
      ratingText = (TextView) view.findViewById(R.id.rating_text);
      prosTextView = (TextView) view.findViewById(R.id.pros_text_view);
      consTextView = (TextView) view.findViewById(R.id.cons_text_view);
      recommendTextView = (TextView) view.findViewById(R.id.recommend_text_view);

    } catch (Exception e) {
      UserLog.e(TAG, "init error", e);
    }
  }

  @Override
  public void updateData(Feed rootData) {
    try {

      if (rootData instanceof IRating) {
        if (ratingBar != null) {
          // One rating value drives both the stars and the formatted text, so the two always
          // agree.
          ratingBar.setRating(((IRating) rootData).getRating());
        }

        if (ratingText != null) {
          // The resource string supplies the pattern, and the rating is its single argument.
          ratingText.setText(String.format(getResources().getString(R.string.ration_number_text), ((IRating) rootData).getRating()));
        }
      }

      if (rootData instanceof IHasProsAndCons) {
        if (prosTextView != null) {
          // Values are set as given, even when empty, so each bind overwrites what an earlier bind
          // showed.
          prosTextView.setText(((IHasProsAndCons) rootData).getPros());
        }

        if (consTextView != null) {
          consTextView.setText(((IHasProsAndCons) rootData).getCons());
        }

        if (recommendTextView != null) {
          recommendTextView.setText(((IHasProsAndCons) rootData).getRecommend());
        }
      }

    } catch (Exception e) {
      UserLog.e(TAG, "update data error", e);
    }
  }

  private RatingBar ratingBar = null;
  private TextView ratingText = null;
  private TextView prosTextView = null;
  private TextView consTextView = null;
  private TextView recommendTextView = null;
}
