/*
 * Shows a like button and a dislike button for a feed item, each with a count. `updateData`
 * records the expression the user had at load time and the two counts. It hands the item to both
 * child `ExpressionView`s, copies their selection state onto the labels, and registers a listener
 * with `ExpressionRequestManager` under the item's uuid. When that listener reports a requested or
 * completed change, `setExpressionCountString` works out the shown counts from the load-time
 * baseline. It does this on the main thread through `handler`. A tap on either row is forwarded to
 * that row's `ExpressionView`, which handles the click itself.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.manager.ExpressionRequestManager;
import com.ui.monyapp.view.ExpressionView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.IExpressable;
import me.velmevex.library.entity.type.ExpressionType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ArticleExpressionButtonView extends RelativeLayout implements IItemView<IExpressable> {

    private static final String TAG = "ArticleExpressionButtonView";

    /**
     * Bound to the main looper so that count updates posted from listener callbacks always touch
     * the views on the UI thread, whatever thread raised the event.
     */
    private Handler                         handler                     = null;

    private View                            likeExpressionLayout        = null;
    private ExpressionView                  likeExpressionView          = null;
    private TextView                        likeExpressionMessageView   = null;
    private TextView                        likeExpressionCountView     = null;

    private View                            dislikeExpressionLayout         = null;
    private ExpressionView                  dislikeExpressionView           = null;
    private TextView                        dislikeExpressionMessageView    = null;
    private TextView                        dislikeExpressionCountView      = null;

    /**
     * The expression the user had when the data was loaded. The server counts below already
     * include this vote, so every later adjustment is made relative to it.
     */
    private ExpressionType                  firstExpressionState            = null;
    /**
     * Baseline counts from the last `updateData`, with a null count stored as 0. They are never
     * changed by events, so each event recomputes from load-time values and never adds to an
     * earlier result.
     */
    private int                             likeExpressionCount             = 0;
    private int                             dislikeExpressionCount          = 0;

    public ArticleExpressionButtonView(Context context) {
        super(context);
        init();
    }

    public ArticleExpressionButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleExpressionButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        try {
            // Creating the handler from the context's main looper lets a post from a background
            // callback reach the UI thread.
            handler = new Handler(getContext().getMainLooper());
            LayoutInflater.from(getContext()).inflate(R.layout.article_expression_button_view_layout, this);

            likeExpressionLayout        = findViewById(R.id.like_expression_layout);
            likeExpressionView          = (ExpressionView) findViewById(R.id.like_expression_view);
            likeExpressionMessageView   = (TextView) findViewById(R.id.like_expression_message_view);
            likeExpressionCountView     = (TextView) findViewById(R.id.like_expression_count);

            dislikeExpressionLayout         = findViewById(R.id.dislike_expression_layout);
            dislikeExpressionView           = (ExpressionView) findViewById(R.id.dislike_expression_view);
            dislikeExpressionMessageView    = (TextView) findViewById(R.id.dislike_expression_message_view);
            dislikeExpressionCountView      = (TextView) findViewById(R.id.dislike_expression_count);

            // Both rows share one listener that dispatches on view id, so a tap anywhere in a row
            // acts like a tap on its icon.
            likeExpressionLayout.setOnClickListener(buttonClickListener);
            dislikeExpressionLayout.setOnClickListener(buttonClickListener);

        } catch(Exception e) {
            UserLog.e(TAG, "title view init error", e);
        }
    }

    private View.OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch(v.getId()) {
                    case R.id.like_expression_layout: {
                        // The row view, not the icon, is passed on, so the `ExpressionView`
                        // receives the tapped layout as its argument.
                        likeExpressionView.onClick(v);
                        break;
                    }
                    case R.id.dislike_expression_layout: {
                        dislikeExpressionView.onClick(v);
                        break;
                    }
                    default:
                        break;
                }
            } catch(Exception e) {
                UserLog.e(TAG, "button click error", e);
            }
        }
    };

    /**
     * Builds the display for `expressionType` from the baseline without storing anything. It
     * removes the vote the user had at load time and adds the new one, then updates the count text
     * and selection state of both rows in one posted step. If `handler` is null nothing is shown.
     */
    private void setExpressionCountString(final ExpressionType expressionType) {
        if(handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        int         likeCount           = 0;
                        int         dislikeCount        = 0;
                        boolean     selectedLike        = false;
                        boolean     selectedDislike     = false;
                        // Worked example with load state like and counts 10 like and 2 dislike.
                        // Choosing like shows 10/2, choosing dislike shows 9/3, and choosing
                        // neither shows 9/2.
                        if(firstExpressionState != null
                            && ExpressionType.like.equals(firstExpressionState)) {
                            // 처음에 좋아요였던 경우
                            if(ExpressionType.like.equals(expressionType)) {
                                // 좋아요
                                selectedLike    = true;
                                likeCount       = likeExpressionCount;
                                dislikeCount    = dislikeExpressionCount;
                            } else if(ExpressionType.dislike.equals(expressionType)) {
                                // 싫어요
                                selectedDislike = true;
                                likeCount       = likeExpressionCount - 1;
                                dislikeCount    = dislikeExpressionCount + 1;
                            } else {
                                // 아무것도 안함
                                likeCount       = likeExpressionCount - 1;
                                dislikeCount    = dislikeExpressionCount;
                            }
                        } else if(firstExpressionState != null
                            && ExpressionType.dislike.equals(firstExpressionState)) {
                            // 처음에 싫어요였던 경우
                            if(ExpressionType.like.equals(expressionType)) {
                                // 좋아요
                                selectedLike    = true;
                                // Load state dislike with counts 10/2: choosing like shows 11/1,
                                // the earlier dislike moving to like.
                                likeCount       = likeExpressionCount + 1;
                                dislikeCount    = dislikeExpressionCount - 1;
                            } else if(ExpressionType.dislike.equals(expressionType)) {
                                // 싫어요
                                selectedDislike = true;
                                likeCount       = likeExpressionCount;
                                dislikeCount    = dislikeExpressionCount;
                            } else {
                                // 아무것도 안함
                                likeCount       = likeExpressionCount;
                                dislikeCount    = dislikeExpressionCount - 1;
                            }
                        } else {
                            // 처음에 좋아요 싫어요 둘 다 없던 경우
                            if(ExpressionType.like.equals(expressionType)) {
                                // 좋아요
                                selectedLike    = true;
                                // With no vote at load time, only the newly chosen side gains one
                                // and nothing is taken away.
                                likeCount       = likeExpressionCount + 1;
                                dislikeCount    = dislikeExpressionCount;
                            } else if(ExpressionType.dislike.equals(expressionType)) {
                                // 싫어요
                                selectedDislike = true;
                                likeCount       = likeExpressionCount;
                                dislikeCount    = dislikeExpressionCount + 1;
                            } else {
                                // 아무것도 안함
                                likeCount       = likeExpressionCount;
                                dislikeCount    = dislikeExpressionCount;
                            }
                        }

                        // `UtilityClass.getSIString` formats the number for display. At most one
                        // of the two selected flags is true. A type other than like or dislike
                        // clears both rows.
                        likeExpressionCountView.setText(UtilityClass.getSIString(likeCount));
                        dislikeExpressionCountView.setText(UtilityClass.getSIString(dislikeCount));
                        likeExpressionMessageView.setSelected(selectedLike);
                        likeExpressionCountView.setSelected(selectedLike);
                        dislikeExpressionMessageView.setSelected(selectedDislike);
                        dislikeExpressionCountView.setSelected(selectedDislike);

                    } catch(Exception e) {
                        UserLog.e(TAG, "set expression count string error", e);
                    }
                }
            });
        }
    }

    /**
     * Requested and completed changes both call the same update. The numbers therefore change as
     * soon as a change is asked for, and again when it is confirmed.
     */
    private ExpressionRequestManager.EventListener expressionEventListener = new ExpressionRequestManager.EventListener() {
        @Override
        public void onExpressionStateChangeRequested(String targetUuid, ExpressionType expressionType) {
            setExpressionCountString(expressionType);
        }

        @Override
        public void onExpressionStateChanged(String targetUuid, ExpressionType expressionType) {
            setExpressionCountString(expressionType);
        }

        @Override
        public void onError(String targetUuid, ExpressionRequestManager.ErrorType errorType) {

        }
    };

    @Override
    public void updateData(IExpressable data) {
        // Null data and anything that is not a `Feed` are ignored, so the view keeps whatever it
        // showed before.
        if(data == null) {
            return;
        }
        if(data instanceof Feed == false) {
            return;
        }

        try {
            IExpressable expressable = data;
            // Captured before the counts so that it forms the baseline that
            // `setExpressionCountString` compares against.
            firstExpressionState = expressable.getExpressType();

            likeExpressionView.updateData(expressable);
            // The views are set directly here, not through the handler, so this method has to run
            // on the UI thread. A null like count shows and stores as 0.
            likeExpressionCountView.setText(UtilityClass.getSIString(expressable.getCount(ExpressionType.like) != null ? expressable.getCount(ExpressionType.like) : 0));
            likeExpressionCount     = expressable.getCount(ExpressionType.like) != null ? expressable.getCount(ExpressionType.like) : 0;

            dislikeExpressionView.updateData(expressable);
            dislikeExpressionCountView.setText(UtilityClass.getSIString(expressable.getCount(ExpressionType.dislike) != null ? expressable.getCount(ExpressionType.dislike) : 0));
            dislikeExpressionCount     = expressable.getCount(ExpressionType.dislike) != null ? expressable.getCount(ExpressionType.dislike) : 0;

            // Read after both `updateData` calls on the children, so the labels follow the
            // selection each `ExpressionView` derived from this same item.
            likeExpressionMessageView.setSelected(likeExpressionView.isSelected());
            likeExpressionCountView.setSelected(likeExpressionView.isSelected());

            dislikeExpressionMessageView.setSelected(dislikeExpressionView.isSelected());
            dislikeExpressionCountView.setSelected(dislikeExpressionView.isSelected());

            // Registers this view's single listener object under the item's uuid on every call.
            // Later change events for that uuid then reach `setExpressionCountString`.
            ExpressionRequestManager.getInstance()
                    .addEventListener(expressable.getUuid(), expressionEventListener);

        } catch(Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }

}
