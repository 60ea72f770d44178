/*
 * Puts a SimpleQuestionTalkView next to a ScrapDeleteImageView, inflated from
 * R.layout.titled_simple_community_view, so a community Feed can be shown in a scrap list. The
 * Feed is passed on unchanged, so the inner view still does its own anonymous check and opens
 * details when its title is clicked. Delete visibility is chosen at construction, and setScrapInfo
 * and setIDeleteScrap supply what the icon's click handler passes on.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.ScrapDeleteImageView.IDeleteScrapListener;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class TitledSimpleCommunityView extends FrameLayout implements IItemView<Feed>, IRecycleUtilsSetter {

    private static final String TAG = TitledSimplePowerReviewView.class.getSimpleName();

    private SimpleQuestionTalkView simpleQuestionTalkView = null;
    private ScrapDeleteImageView deleteImageView = null;
    /**
     * Only the Context-and-boolean constructor sets this; otherwise the icon is INVISIBLE.
     */
    private boolean isDeleteVisible = false;
    /**
     * Stays -1, with pouch and scrapType null, until setScrapInfo runs.
     */
    private int position = -1;
    private Pouch pouch = null;
    private ScrapType scrapType = null;
    /**
     * Weak reference; get() gives null once the listener has been collected.
     */
    private WeakReference<IDeleteScrapListener> deleteScrapListener = null;

    public TitledSimpleCommunityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TitledSimpleCommunityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitledSimpleCommunityView(Context context, boolean isDeleteVisible) {
        super(context);
        this.isDeleteVisible = isDeleteVisible;
        init();
    }

    public void setScrapInfo(Pouch pouch, ScrapType scrapType, int position) {
        this.pouch = pouch;
        this.scrapType = scrapType;
        this.position = position;
    }

    public void setIDeleteScrap(IDeleteScrapListener listener) {
        this.deleteScrapListener = new WeakReference<>(listener);
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.titled_simple_community_view, this);

            this.simpleQuestionTalkView = (SimpleQuestionTalkView) view.findViewById(R.id.simple_question_talk_view);

            // inflate with a root and attaching returns that root, so view is this, and
            // findViewById on this finds the same child.
            this.deleteImageView = (ScrapDeleteImageView)findViewById(R.id.delete);
            this.deleteImageView.setOnClickListener(deleteButtonClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(Feed data) {
        if(data == null) {
            // A null feed is ignored and the earlier content stays on screen.
            return;
        }

        try {
            this.simpleQuestionTalkView.updateData(data);
            this.deleteImageView.updateData(data);
            if(this.isDeleteVisible) {
                this.deleteImageView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE, not GONE, so the talk view keeps the same width in both modes.
                this.deleteImageView.setVisibility(INVISIBLE);
            }
        } catch(Exception e) {
            DLog.e(TAG, " updateData()", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            // The inner view forwards these utilities to its profile and title views.
            this.simpleQuestionTalkView.setRecycledImageUtils(recycleUtils);
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }

    private OnClickListener deleteButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                // The scrap info is passed before the listener. If setIDeleteScrap was never
                // called, get() on the null reference throws, and the click is only logged.
                deleteImageView.onClick(pouch, scrapType, position);
                deleteImageView.setIDeleteScrap(deleteScrapListener.get());
            } catch (Exception e) {
                DLog.e(TAG, "click error", e);
            }

        }
    };
}
