/*
 * Shows one poll block inside the article writing screen: a title, one row per poll item, an
 * optional end time and a multiple-choice label, plus delete and move buttons. The caller hands in
 * an ArticlePollData with setArticleData and then calls refreshArticleData to rebuild the rows
 * from it. setRecycledImageUtils should come before the refresh so that each item row receives the
 * image helper. Gaining focus shows the buttons, overlay and selection frame, and losing focus
 * hides them again. Clicks on the block or its buttons pass the current data to the
 * IArticleMediaListener, which does the actual deleting, reordering or opening.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Implements both the write-block contract and the image-helper setter, like
 * ArticleWriteWebLinkView, so the writing screen can bind data and the image helper the same way.
 */
public class ArticleWritePollView extends RelativeLayout implements IArticleWriteData<ArticlePollData>, IRecycleUtilsSetter {

    private static final String TAG = ArticleWritePollView.class.getSimpleName();

    // main layout
    private TextView titleTextView = null;
    /**
     * Holds one ArticleWritePollItemView per poll item; refreshArticleData clears it and fills it
     * again.
     */
    private LinearLayout pollItemListLayout = null;
    /**
     * Receives the formatted end time, or null text when the data has no positive end time.
     */
    private TextView untialAtTextView = null;
    private View multiplePollLabel = null;

    // controller buttons
    private View deleteButton = null;
    private View moveDownButton = null;
    private View moveUpButton = null;
    /**
     * Overlay and selection frame that setButtonVisible shows and hides together with the three
     * buttons.
     */
    private View imageOpacityView = null;
    private View selectedRectView = null;

    // data
    private IArticleMediaListener mediaListener = null;
    /**
     * Weak reference, so this view does not keep the shared image helper alive; get() can return
     * null once it has been collected.
     */
    private WeakReference<IRecycleUtils> recycleUtilsRef = null;
    /**
     * Passed back in every listener callback; stays null until setArticleData is called.
     */
    private ArticlePollData articleData = null;


    public ArticleWritePollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public ArticleWritePollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ArticleWritePollView(Context context) {
        super(context);
        init(context);
    }


    /**
     * Any failure here is logged and swallowed, which can leave later fields null; every later
     * method has its own try block.
     */
    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with this view as the root attaches the children directly to it and
            // returns this view, so mainLayout is this view itself.
            RelativeLayout mainLayout =  (RelativeLayout) inflater.inflate(R.layout.article_write_poll_view_layout, this);

            // main layout
            titleTextView = (TextView) mainLayout.findViewById(R.id.poll_title_text_view);
            pollItemListLayout = (LinearLayout) mainLayout.findViewById(R.id.poll_item_list_layout);
            untialAtTextView = (TextView) mainLayout.findViewById(R.id.until_at_text_view);
            multiplePollLabel = mainLayout.findViewById(R.id.multiple_poll_label);

            // controller buttons
            View buttonLayout = mainLayout.findViewById(R.id.article_image_button_layout);
            deleteButton = mainLayout.findViewById(R.id.article_image_delete_view);
            moveDownButton = mainLayout.findViewById(R.id.article_move_down_view);
            moveUpButton = mainLayout.findViewById(R.id.article_move_up_view);
            imageOpacityView = mainLayout.findViewById(R.id.image_opacity_view);
            selectedRectView = mainLayout.findViewById(R.id.selected_rect_view);

            // setting buttons
            buttonLayout.setOnClickListener(buttonClickListener);
            deleteButton.setOnClickListener(buttonClickListener);
            moveDownButton.setOnClickListener(buttonClickListener);
            moveUpButton.setOnClickListener(buttonClickListener);

            // focus setting
            setFocusable(true);
            setFocusableInTouchMode(true);

            // Starts hidden, so the controls appear only once the block is focused.
            setButtonVisible(false);

        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Focus acts as the selection state: when another block takes focus, this one hides its
        // controls.
        setButtonVisible(gainFocus);
    }


    /**
     * Ids other than the four wired in init fall through the switch and do nothing.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.article_image_button_layout:
                        layoutClick();
                        break;
                    case R.id.article_image_delete_view:
                        articleImageDelete();
                        break;
                    case R.id.article_move_down_view:
                        moveDown();
                        break;
                    case R.id.article_move_up_view:
                        moveUp();
                        break;
                }
            } catch (Exception e) {
                DLog.e(TAG, "button click error", e);
            }
        }
    };


    private void layoutClick() {
        try {
            // Focus comes first so the controls are shown before the listener reacts to the click;
            // without a listener the click only focuses the block.
            requestFocus();

            if (mediaListener != null) {
                mediaListener.onResourceClick(this.articleData);
            }

        } catch (Exception e) {
            DLog.e(TAG, "layout click error", e);
        }
    }


    private void moveUp() {
        try {
            // The view does not reorder itself; the listener decides where the block moves.
            if (mediaListener != null) {
                mediaListener.onMoveUp(this.articleData);
            }
        } catch (Exception e) {
            DLog.e(TAG, "move up error", e);
        }
    }


    private void moveDown() {
        try {
            if (mediaListener != null) {
                mediaListener.onMoveDown(this.articleData);
            }
        } catch (Exception e) {
            DLog.e(TAG, "move down error", e);
        }
    }


    private void articleImageDelete() {
        try {
            if (mediaListener != null) {
                // The view does not remove itself from its parent; removal is left to the
                // listener.
                mediaListener.onArticleDataDelete(this.articleData);
            }
        } catch (Exception e) {
            DLog.e(TAG, "article image delete error", e);
        }
    }


    /**
     * Uses INVISIBLE rather than GONE, so the hidden controls keep their space and the block does
     * not change size when focus moves.
     */
    private void setButtonVisible(boolean isVisible) {
        try {
            int visible;
            if (isVisible) {
                visible = View.VISIBLE;
            } else {
                visible = View.INVISIBLE;
            }
            deleteButton.setVisibility(visible);
            moveDownButton.setVisibility(visible);
            moveUpButton.setVisibility(visible);
            imageOpacityView.setVisibility(visible);

            // rect
            if (isVisible) {
                visible = View.VISIBLE;
            } else {
                visible = View.INVISIBLE;
            }
            selectedRectView.setVisibility(visible);
        } catch (Exception e) {
            DLog.e(TAG, "set button visible error", e);
        }
    }

    /**
     *
     * Interface Methods
     *
     */

    @Override
    public void setOnArticleMediaDeleteListener(IArticleMediaListener onArticleMediaDeleteListener) {
        // The same listener also receives the move and click events, not only deletes.
        this.mediaListener = onArticleMediaDeleteListener;
    }


    /**
     * Poll blocks have no text to report, so the text listener is ignored.
     */
    @Override
    public void setOnArticleTextListener(IArticleTextListener articleTextListener) {}


    @Override
    public void setArticleData(ArticlePollData articleData) {
        // Only stores the data; nothing on screen changes until refreshArticleData runs.
        this.articleData = articleData;
    }


    @Override
    public ArticlePollData getArticleData() {
        return this.articleData;
    }


    @Override
    public void refreshArticleData() {
        try {
            if (articleData == null) {
                return;
            }
            titleTextView.setText(this.articleData.getTitle());

            // Old rows are cleared first, so repeated refreshes do not stack duplicate rows.
            pollItemListLayout.removeAllViews();
            for (ArticlePollData.ArticlePollItem item : this.articleData.getPollItemList()) {
                ArticleWritePollItemView itemView = new ArticleWritePollItemView(getContext());
                // The helper is read at refresh time; if it was never set or has been collected,
                // the row gets null.
                itemView.setRecycledImageUtils(recycleUtilsRef != null? recycleUtilsRef.get() : null);
                pollItemListLayout.addView(itemView);

                itemView.updateData(item);
            }

            // Stays null unless an end time is set, so an untilAt of 0 ends with the label cleared
            // by setText(null).
            String refreshUntilAt = null;
            if (this.articleData.getUntilAt() > 0) {
                // The Calendar only carries the milliseconds back into a Date, so the formatted
                // Date holds the same instant as getUntilAt().
                final Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(this.articleData.getUntilAt());

                // The pattern comes from the create_poll_res_date_format string resource.
                refreshUntilAt = UtilityClass.getStringWithDateFormat(
                        getResources().getString(R.string.create_poll_res_date_format),
                        new Date(cal.getTimeInMillis()));
            }
            untialAtTextView.setText(refreshUntilAt);

            // INVISIBLE keeps the label's space reserved for single-choice polls too.
            multiplePollLabel.setVisibility(this.articleData.isMultiple() ? View.VISIBLE : View.INVISIBLE);

        } catch (Exception e) {
            DLog.e(TAG, "update Data error !!", e);
        }
    }


    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // Each call replaces the reference; the new value takes effect on the next
        // refreshArticleData.
        this.recycleUtilsRef = new WeakReference<IRecycleUtils>(recycleUtils);
    }
}
