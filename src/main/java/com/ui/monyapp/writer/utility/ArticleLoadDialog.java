/*
 * Dialog offering four ways to start writing: resume the draft saved on the server, resume the
 * local draft, start a new feed, or close. The caller supplies the feed type and the two draft
 * summaries through setTempFeed, plus the server Feed, the listener and the recycle helper, before
 * the view is built. This order matters because onCreateView passes the helper to the rows and
 * runs initView once. Each draft row appears only when its TempFeedData is non-null, and the
 * new-feed label follows the feed type. Every tap on one of the four areas reports to
 * saveArticleLoadListener, if one is set, and then dismisses the dialog.
 */
package com.ui.monyapp.writer.utility;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;
import com.ui.monyapp.brand.utility.AccountDialog;
import com.ui.monyapp.writer.view.TempFeedView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleLoadDialog extends DialogFragment implements IRecycleUtilsSetter {

    private static final String TAG = AccountDialog.class.getSimpleName();

    private TempFeedView serverTempFeedView = null;
    private View serverDivider = null;
    private TempFeedView localTempFeedView = null;
    private View localDivider = null;
    private TextView newFeedTitleTextView = null;

    /**
     * Receives the choice from whichever area is tapped. It may stay null, in which case taps only
     * dismiss.
     */
    private saveArticleLoadListener saveArticleLoadListener = null;
    /**
     * Image recycling helper passed to both draft rows in onCreateView. It must be set before then
     * to reach them.
     */
    private IRecycleUtils recycleUtils = null;

    /**
     * Selects the label of the new-feed row; null gives the default label.
     */
    private FeedType feedType = null;
    /**
     * Draft summaries. A null value hides the matching row and its divider.
     */
    private TempFeedData serverTempFeed = null;
    private TempFeedData localTempFeed = null;
    /**
     * Passed unchanged to onServerTempFeedLoad. It is null if setServerFeed was never called.
     */
    private Feed serverFeed = null;

    public void setSaveArticleLoadListener(ArticleLoadDialog.saveArticleLoadListener saveArticleLoadListener) {
        this.saveArticleLoadListener = saveArticleLoadListener;
    }

    public void setServerFeed(Feed serverFeed) {
        this.serverFeed = serverFeed;
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils utils) {
        recycleUtils = utils;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = null;
        try {
            DLog.d(TAG, "saved article data load dialog fragment open");

            // Window.requestFeature must run before the window gets its content, which
            // DialogFragment sets from the view returned here, so it comes first.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // A tap outside the dialog does not dismiss it.
            getDialog().setCanceledOnTouchOutside(false);
            v = inflater.inflate(R.layout.article_load_dialog, container, false);
            setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
            serverTempFeedView = (TempFeedView) v.findViewById(R.id.server_temp_feed_view);
            serverDivider = v.findViewById(R.id.server_temp_feed_divider);
            localTempFeedView = (TempFeedView) v.findViewById(R.id.local_temp_feed_view);
            localDivider = v.findViewById(R.id.local_temp_feed_divider);
            newFeedTitleTextView = (TextView) v.findViewById(R.id.new_feed_title_text_view);

            serverTempFeedView.setOnClickListener(buttonClickListener);
            localTempFeedView.setOnClickListener(buttonClickListener);
            v.findViewById(R.id.close_button).setOnClickListener(buttonClickListener);
            v.findViewById(R.id.new_feed_layout).setOnClickListener(buttonClickListener);
            // Both rows share the same helper; it is null if setRecycledImageUtils was not called
            // before the view was built.
            serverTempFeedView.setRecycledImageUtils(recycleUtils);
            localTempFeedView.setRecycledImageUtils(recycleUtils);

            initView();
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {

            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }

        } catch (Exception e) {
            DLog.e(TAG, "on start error", e);
        }
    }

    /**
     * Maps the stored fields onto the views. Each draft row and its divider are filled through
     * setData when data exists, and are otherwise set to GONE so no gap remains. The label chain
     * calls equals on the constants, so a null feedType falls through to the default text.
     * Example: minireview with only a local draft shows the local row and the minireview label.
     */
    private void initView() {
        try {
            if (serverTempFeed != null) {
                serverTempFeedView.setVisibility(View.VISIBLE);
                serverDivider.setVisibility(View.VISIBLE);
                serverTempFeedView.setData(serverTempFeed.getTitle(), serverTempFeed.getSubtitle(), serverTempFeed.getLastModifiedAt(), serverTempFeed.getImageUrl());
            } else {
                serverTempFeedView.setVisibility(View.GONE);
                serverDivider.setVisibility(View.GONE);
            }

            if (localTempFeed != null) {
                localTempFeedView.setVisibility(View.VISIBLE);
                localDivider.setVisibility(View.VISIBLE);
                localTempFeedView.setData(localTempFeed.getTitle(), localTempFeed.getSubtitle(), localTempFeed.getLastModifiedAt(), localTempFeed.getImageUrl());
            } else {
                localTempFeedView.setVisibility(View.GONE);
                localDivider.setVisibility(View.GONE);
            }

            if (FeedType.talk.equals(feedType)) {
                newFeedTitleTextView.setText(R.string.new_talk_feed_button_text);
            } else if (FeedType.question.equals(feedType)) {
                newFeedTitleTextView.setText(R.string.new_question_feed_button_text);
            } else if (FeedType.answer.equals(feedType)) {
                newFeedTitleTextView.setText(R.string.new_answer_feed_button_text);
            } else if (FeedType.review.equals(feedType)) {
                newFeedTitleTextView.setText(R.string.new_review_feed_button_text);
            } else if (FeedType.powerreview.equals(feedType)) {
                newFeedTitleTextView.setText(R.string.new_power_review_feed_button_text);
            } else if (FeedType.minireview.equals(feedType)) {
                newFeedTitleTextView.setText(R.string.new_minireview_feed_button_text);
            } else if (FeedType.beautyshot.equals(feedType)) {
                newFeedTitleTextView.setText(R.string.new_beautyshot_feed_button_text);
            } else if (FeedType.brandtip.equals(feedType)) {
                newFeedTitleTextView.setText(R.string.new_brandtip_feed_button_text);
            } else if (FeedType.beautytip.equals(feedType)) {
                newFeedTitleTextView.setText(R.string.new_beautytip_feed_button_text);
            } else if (FeedType.goodscomment.equals(feedType)) {
                newFeedTitleTextView.setText(R.string.new_goodscomment_feed_button_text);
            } else {
                newFeedTitleTextView.setText(R.string.new_default_feed_button_text);
            }
        } catch (Exception e) {
            DLog.e(TAG, "init view error", e);
        }
    }

    /**
     * Hands the Feed stored by setServerFeed to the listener. The dialog is then dismissed whether
     * or not a listener exists.
     */
    private void serverTempFeedClick() {
        try {
            if (saveArticleLoadListener != null) {
                saveArticleLoadListener.onServerTempFeedLoad(serverFeed);
            }
            dismiss();
        } catch (Exception e) {
            DLog.e(TAG, "server temp feed click error", e);
        }
    }

    /**
     * Unlike the server choice, this one passes no argument.
     */
    private void localTempFeedClick() {
        try {
            if (saveArticleLoadListener != null) {
                saveArticleLoadListener.onLocalTempFeedLoad();
            }
            dismiss();
        } catch (Exception e) {
            DLog.e(TAG, "local temp feed click error", e);
        }
    }

    /**
     * Close maps to onCancel, then dismisses like the other choices.
     */
    private void closeButtonClick() {
        try {
            if (saveArticleLoadListener != null) {
                saveArticleLoadListener.onCancel();
            }
            dismiss();
        } catch (Exception e) {
            DLog.e(TAG, "close button click error", e);
        }
    }

    /**
     * The start-new choice maps to onNewFeedLoad.
     */
    private void newFeedClick() {
        try {
            if (saveArticleLoadListener != null) {
                saveArticleLoadListener.onNewFeedLoad();
            }
            dismiss();
        } catch (Exception e) {
            DLog.e(TAG, "new feed click error", e);
        }
    }

    /**
     * Only stores the values. initView runs from onCreateView and is not rerun here, so calling
     * this after the view exists changes nothing on screen.
     */
    public void setTempFeed(FeedType feedType, TempFeedData serverTempFeed, TempFeedData localTempFeed) {
        try {
            this.feedType = feedType;
            this.serverTempFeed = serverTempFeed;
            this.localTempFeed = localTempFeed;
        } catch (Exception e) {
            DLog.e(TAG, "set temp feed error", e);
        }
    }

    /**
     * Immutable summary of one draft, shown in a row. lastModifiedAt goes straight to
     * TempFeedView.setData and is 0 when no time is known.
     */
    public static class TempFeedData {
        private String title = null;
        private String subtitle = null;
        private String imageUrl = null;
        private long lastModifiedAt = 0;

        public TempFeedData(String title, String subtitle, String imageUrl, long lastModifiedAt) {
            this.title = title;
            this.subtitle = subtitle;
            this.imageUrl = imageUrl;
            this.lastModifiedAt = lastModifiedAt;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public long getLastModifiedAt() {
            return lastModifiedAt;
        }
    }

    /**
     * Four outcomes, one for each tappable area registered in onCreateView.
     */
    public interface saveArticleLoadListener {
        void onCancel();

        void onServerTempFeedLoad(Feed serverFeed);

        void onLocalTempFeedLoad();

        void onNewFeedLoad();
    }

    /**
     * Instance field initializer, so the listener already exists when onCreateView attaches it
     * even though it is declared last. Ids other than the four registered ones fall through and do
     * nothing.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.server_temp_feed_view:
                    serverTempFeedClick();
                    break;
                case R.id.local_temp_feed_view:
                    localTempFeedClick();
                    break;
                case R.id.close_button:
                    closeButtonClick();
                    break;
                case R.id.new_feed_layout:
                    newFeedClick();
                    break;
            }
        }
    };


}
