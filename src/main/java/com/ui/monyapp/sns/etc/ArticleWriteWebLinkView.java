/*
 * Shows a pasted web link as a block in the article writing screen: the link's host name, a
 * description and a preview image, plus delete and move buttons. setArticleData stores an
 * ArticleWebLinkData, and refreshArticleData copies it into the views and loads the image through
 * the IRecycleUtils helper, so setRecycledImageUtils must be called before the refresh. Gaining
 * focus shows the buttons, overlay and selection frame, and losing focus hides them. Clicks pass
 * the current data to the IArticleMediaListener, which performs the delete, move or open action.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.weblink.WebLinkManager;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleWriteWebLinkView extends RelativeLayout
        implements IArticleWriteData<ArticleWebLinkData>, IRecycleUtilsSetter {


    private static final String TAG = ArticleWriteWebLinkView.class.getSimpleName();


    /**
     * Filled with the link description on refresh.
     */
    private TextView descriptionTextView = null;
    /**
     * Shows only the host name of the link, not the full URL.
     */
    private TextView webLinkTextView = null;
    /**
     * Target of the preview image loaded through the image helper.
     */
    private ImageView articleImageView = null;

    // controller buttons
    private View deleteButton = null;
    private View moveDownButton = null;
    private View moveUpButton = null;
    /**
     * Overlay and selection frame that are shown and hidden together with the buttons.
     */
    private View imageOpacityView = null;
    private View selectedRectView = null;

    // data
    private IArticleMediaListener mediaListener = null;
    /**
     * Weak reference so this view does not keep the helper alive; refreshArticleData needs it set
     * and still reachable.
     */
    private WeakReference<IRecycleUtils> recycleUtilsRef = null;
    /**
     * Sent back with every listener callback; null until setArticleData is called.
     */
    private ArticleWebLinkData articleData = null;


    /**
     *
     * Constructor Methods
     *
     */

    public ArticleWriteWebLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public ArticleWriteWebLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ArticleWriteWebLinkView(Context context) {
        super(context);
        init(context);
    }


    /**
     *
     * Initialize Methods
     *
     */

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With this view as the root, the children attach directly to it and mainLayout is
            // this view itself.
            RelativeLayout mainLayout =  (RelativeLayout) inflater.inflate(R.layout.article_write_web_link_view_layout, this);

            // main layout
            descriptionTextView = (TextView) mainLayout.findViewById(R.id.web_description_text_view);
            webLinkTextView = (TextView) mainLayout.findViewById(R.id.web_link_text_view);
            articleImageView = (ImageView) mainLayout.findViewById(R.id.article_image_view);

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

            // The controls stay hidden until the block gains focus.
            setButtonVisible(false);

        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }


    /**
     *
     * Focus Methods
     *
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Losing focus to another block hides this block's controls, so at most the focused block
        // shows them.
        setButtonVisible(gainFocus);
    }


    /**
     *
     * Button Methods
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
            // Requesting focus first shows the controls even when no listener is set.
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
            // Reordering happens in the listener; this view only reports the request.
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
                // The listener removes the block; the view stays attached until then.
                mediaListener.onArticleDataDelete(this.articleData);
            }
        } catch (Exception e) {
            DLog.e(TAG, "article image delete error", e);
        }
    }


    /**
     * INVISIBLE keeps the controls' space, so toggling focus does not resize the block.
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
     */

    @Override
    public void setOnArticleMediaDeleteListener(IArticleMediaListener onArticleMediaDeleteListener) {
        // This listener also receives the move and click events.
        this.mediaListener = onArticleMediaDeleteListener;
    }


    /**
     * Link blocks have no editable text, so the text listener is ignored.
     */
    @Override
    public void setOnArticleTextListener(IArticleTextListener articleTextListener) {}


    @Override
    public void setArticleData(ArticleWebLinkData articleData) {
        // Only stores the data; call refreshArticleData to show it.
        this.articleData = articleData;
    }


    @Override
    public ArticleWebLinkData getArticleData() {
        return this.articleData;
    }


    @Override
    public void refreshArticleData() {
        try {
            if (articleData == null) {
                return;
            }

            // set link text
            webLinkTextView.setText(WebLinkManager.getHostName(articleData.getWebLinkUrl()));

            // set description text
            descriptionTextView.setText(this.articleData.getDescription());

            // Pairs the preview image URL with articleImageView, the VIEW_RECT size criterion and
            // the product_background drawable.
            PhotoToLoad photoToLoad = new PhotoToLoad(
                    this.articleData.getImageUrl(), articleImageView,
                    SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);

            // The helper must have been set and still be reachable; otherwise the exception is
            // caught below and only logged, and the image stays unloaded.
            recycleUtilsRef.get().showImage(photoToLoad);
        } catch (Exception e) {
            DLog.e(TAG, "update Data error !!", e);
        }
    }


    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // Replaces any earlier helper; it is used on the next refreshArticleData.
        this.recycleUtilsRef = new WeakReference<IRecycleUtils>(recycleUtils);
    }
}
