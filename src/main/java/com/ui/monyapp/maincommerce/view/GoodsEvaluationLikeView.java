/*
 * Shows the like count for a goods comment next to a LikeView. Taps anywhere on the wrapper are
 * forwarded to the LikeView. updateData records the comment's like count and initial like state
 * and registers a listener with LikeRequestManager under the comment uuid. When the manager
 * reports a change, or a requested change, the shown count is recomputed from those two recorded
 * values and posted through a main-looper Handler. That way callbacks from any thread update the
 * TextView on the main thread.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.manager.LikeRequestManager;
import com.ui.monyapp.view.LikeView;

import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsEvaluationLikeView extends RelativeLayout implements IItemView<GoodsComment> {
    private final String TAG = "GoodsEvaluationLikeView";

    private RelativeLayout wrapperLayout = null;
    private LikeView likeView = null;
    private TextView likeCountText = null;

    /**
     * Bound to the context's main looper so setLikeCountString can be called from any thread.
     */
    private Handler handler = null;

    /**
     * Snapshot taken at bind time. The posted runnable reads these fields when it runs, so a
     * rebind before it runs uses the new item's values.
     */
    private int likeCount = 0;
    private boolean firstLikeState = false;

    public GoodsEvaluationLikeView(Context context) {
        super(context);
        init();
    }

    public GoodsEvaluationLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsEvaluationLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.goods_evaluation_like_view, this);

            wrapperLayout = (RelativeLayout) view.findViewById(R.id.wrapper_layout);
            // The whole wrapper acts as the like button by forwarding its clicks to likeView.
            wrapperLayout.setOnClickListener(onClickListener);

            likeView = (LikeView) view.findViewById(R.id.like_view);

            likeCountText = (TextView) view.findViewById(R.id.like_count);

            handler = new Handler(getContext().getMainLooper());

        }catch(Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                likeView.onClick(view);

            }catch(Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    private void setLikeCountString(final boolean likeState) {
        // Null when init failed before creating the handler; count updates are then dropped.
        if(handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                int updateCount = 0;
                // Treats likeCount as already counting the initial state. With likeCount 10:
                // initially liked, now unliked gives 9; initially unliked, now liked gives 11; an
                // unchanged state keeps 10.
                if(firstLikeState) {
                    if(likeState) {
                        updateCount = likeCount;
                    }else {
                        updateCount = likeCount - 1;
                    }
                }else {
                    if(likeState) {
                        updateCount = likeCount + 1;
                    }else {
                        updateCount = likeCount;
                    }
                }

                String strCount = UtilityClass.getSIString(updateCount);

                likeCountText.setText(strCount);
            }
        });
    }

    private LikeRequestManager.EventListener eventListener = new LikeRequestManager.EventListener() {

        @Override
        public void onLikeStateChanged(String commentUuid, boolean likeState) {
            // Both the confirmed state and the requested state refresh the count, so the number
            // moves as soon as a change is requested.
            setLikeCountString(likeState);
        }

        @Override
        public void onLikeStateChangeRequested(String commentUuid, boolean changeRequestedLikeState) {
            setLikeCountString(changeRequestedLikeState);
        }

        @Override
        public void onError(String commentUuid, LikeRequestManager.ErrorType errorType) {

        }
    };

    @Override
    public void updateData(GoodsComment data) {
        if(data == null) {
            return;
        }

        try {
            this.likeCount = data.getLikeCount();
            // A missing like flag is treated as not liked.
            this.firstLikeState = (data.getIsLike() != null)? data.getIsLike() : false;

            // The same listener instance is registered under each bound comment's uuid.
            LikeRequestManager.getInstance().addEventListner(data.getUuid(), eventListener);

            likeView.updateData(data);

            // Shown directly, without the state adjustment, until the first listener callback.
            likeCountText.setText(UtilityClass.getSIString(likeCount));

        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
