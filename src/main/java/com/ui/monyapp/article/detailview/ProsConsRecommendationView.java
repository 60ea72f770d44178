/*
 * Shows a review's pros, cons and recommendation in three text views inside a container. An
 * optional styleable boolean, read when the view is inflated from XML, caps each text at three
 * lines with an ending ellipsis. updateData fills the texts only when the feed provides all three
 * values.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.IHasProsAndCons;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class ProsConsRecommendationView extends RelativeLayout implements IItemView<Feed> {

  private static final String TAG = "ProsConsRecommendationView";

  public ProsConsRecommendationView(Context context) {
    super(context);
    init(context, null);
  }

  public ProsConsRecommendationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public ProsConsRecommendationView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  private LinearLayout mAbstractLayout = null;

  private TextView mProsTextView = null;
  private TextView mConsTextView = null;
  private TextView mRecommendTextView = null;

  private void init(Context context, AttributeSet attrs) {
    try {
      // Views built in code get no attributes, so their texts are never line-limited.
      boolean limitLines = false;
      if (attrs != null) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ProsConsRecommendationView);
        // Reads the first attribute of the ProsConsRecommendationView styleable by index; the
        // default is unlimited lines.
        limitLines = ta.getBoolean(0, false);
      }

      View view = LayoutInflater.from(context).inflate(R.layout.pros_cons_recommendation_view_layout, this);
      mAbstractLayout = (LinearLayout) view.findViewById(R.id.abstract_layout);
      mProsTextView = (TextView) view.findViewById(R.id.abstract_pros_text_view);
      mConsTextView = (TextView) view.findViewById(R.id.abstract_cons_text_view);
      mRecommendTextView = (TextView) view.findViewById(R.id.abstract_recommend_text_view);
      // Applied after inflation because the text views exist only once the layout is inflated.
      if (limitLines) {
        mProsTextView.setMaxLines(3);
        mConsTextView.setMaxLines(3);
        mRecommendTextView.setMaxLines(3);
        mProsTextView.setEllipsize(TextUtils.TruncateAt.END);
        mConsTextView.setEllipsize(TextUtils.TruncateAt.END);
        mRecommendTextView.setEllipsize(TextUtils.TruncateAt.END);
      }
    } catch (Exception e) {
      DLog.e(TAG, "init error", e);
    }
  }

  @Override
  public void updateData(Feed rootData) {
    try {
      if (rootData instanceof IHasProsAndCons) {
        IHasProsAndCons prosConsRecommendObject = (IHasProsAndCons) rootData;
        // All three strings must be non-empty. If any one is null or empty, nothing is changed, so
        // the container keeps whatever visibility the layout or an earlier bind gave it.
        if (!TextUtils.isEmpty(prosConsRecommendObject.getPros())
            && !TextUtils.isEmpty(prosConsRecommendObject.getCons())
            && !TextUtils.isEmpty(prosConsRecommendObject.getRecommend())) {
          mAbstractLayout.setVisibility(VISIBLE);
          mProsTextView.setText(prosConsRecommendObject.getPros());
          mConsTextView.setText(prosConsRecommendObject.getCons());
          mRecommendTextView.setText(prosConsRecommendObject.getRecommend());
        }
      }
    } catch (Exception e) {
      UserLog.e(TAG, " updateData()", e);
    }
  }

}
