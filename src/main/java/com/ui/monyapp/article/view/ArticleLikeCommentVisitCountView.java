/*
 * Shows a feed item's vote, comment and visit counts and keeps the vote count in step with
 * LikeRequestManager events. updateData records the uuid only for likable items and snapshots
 * their count and like flag. It also registers the shared listener under that uuid. Listener
 * callbacks post a recomputed count to the main thread through a handler built on the context's
 * main looper.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.manager.LikeRequestManager;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ArticleLikeCommentVisitCountView extends FrameLayout implements IItemView<Feed> {

    private static final String TAG = ArticleLikeCommentVisitCountView.class.getSimpleName();

    private TextView voteCount;
    private TextView commentCount;
    private TextView visitCount;

    private Handler handler = null;

    /**
     * Bind-time like flag and count; setLikeCountString offsets from these instead of reading the
     * current text.
     */
    private boolean firstLikeState = false;
    private int likeCount = 0;
    /**
     * Null when the bound item is not likable, which makes the listener ignore every event.
     */
    private String boundUuid = null;
    public ArticleLikeCommentVisitCountView(Context context) {
        super(context);
        init();
    }

    public ArticleLikeCommentVisitCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleLikeCommentVisitCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init(){
        try {

            // The handler is created inside the try, so if inflation fails after this line the
            // handler exists while the text views stay null.
            handler = new Handler(getContext().getMainLooper());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.article_like_comment_count_view_layout, this);
            voteCount = (TextView) view.findViewById(R.id.vote_count);
            commentCount = (TextView) view.findViewById(R.id.comment_count);
            visitCount = (TextView) view.findViewById(R.id.visit_count);

        }catch(Exception e){
            UserLog.e(TAG, " init()", e);
        }
    }

    /**
     * Registered under each bound uuid, so every callback compares against boundUuid to ignore
     * earlier items; errors change nothing.
     */
    private LikeRequestManager.EventListener eventListner = new LikeRequestManager.EventListener()
    {
        @Override
        public void onLikeStateChanged(String targetUuid, boolean isLike){
            if(boundUuid == null || !boundUuid.equals(targetUuid)) return;
            setLikeCountString(isLike);
        }

        @Override
        public void onLikeStateChangeRequested(String targetUuid, boolean isLike){
            if(boundUuid == null || !boundUuid.equals(targetUuid)) return;
            setLikeCountString(isLike);
        }

        @Override
        public void onError(String targetUuid, LikeRequestManager.ErrorType e){}
    };

    /**
     * Example: likeCount 5 with firstLikeState true shows 4 when unliked. With firstLikeState
     * false it shows 6 when liked. A state equal to the bind-time flag shows 5.
     */
    private void setLikeCountString(final boolean isLike)
    {
        if(handler == null) return;

        handler.post(new Runnable()
        {
            public void run()
            {
                String likeCountString;
                if(firstLikeState)
                {
                    if(isLike)
                    {
                        likeCountString = UtilityClass.getSIString(likeCount);
                    }else
                    {
                        likeCountString = UtilityClass.getSIString(likeCount - 1);
                    }
                }else
                {
                    if(isLike)
                    {
                        likeCountString = UtilityClass.getSIString(likeCount + 1);
                    }else
                    {
                        likeCountString = UtilityClass.getSIString(likeCount);
                    }
                }

                voteCount.setText(likeCountString);
            };
        });
    }

    @Override
    public void updateData(final Feed data) {
        try{
            // Set first, so a non-likable item stops like events even if a later step throws.
            boundUuid = data instanceof ILikable ? data.getUuid() : null;
            if(data instanceof ICommentable)
            {
                int commentCountNumber = ((ICommentable)data).getCommentCount();
                // Non-commentable items keep the previous comment count text.
                commentCount.setText(UtilityClass.getSIString(commentCountNumber));
            }

            if(data instanceof ILikable) {
                int voteCountNumber = ((ILikable)data).getLikeCount();
                voteCount.setText(UtilityClass.getSIString(voteCountNumber));

                // Kept unformatted so later events can add or subtract one before formatting.
                likeCount = voteCountNumber;
                firstLikeState = ((ILikable)data).getIsLike() != null ? ((ILikable)data).getIsLike() : false;
                // Adds the same listener object again under this item's uuid on every bind.
                LikeRequestManager.getInstance().addEventListner(data.getUuid(), eventListner);
            }

            // Visit count is shown for every bound feed, whatever interfaces it implements.
            visitCount.setText(UtilityClass.getSIString(data.getVisitCount()));
        }catch(Exception e){
            UserLog.e(TAG, " updateData()", e);
        }
    }
}
