/*
 * Video block for the article writing screen that inherits everything else from
 * AbstractArticleWriteImageView and only supplies ResourceType.VIDEO through getResourceType.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.util.AttributeSet;

/**
 *
 * Custom View class for sub-layout
 * - this layout shows **video**
 */
public class ArticleWriteVideoView extends AbstractArticleWriteImageView<ArticleVideoData> {

    private static final String TAG = ArticleWriteVideoView.class.getSimpleName();

    /**
     *
     * Constructor Methods
     */

    public ArticleWriteVideoView(Context context) {
        super(context);
    }

    public ArticleWriteVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleWriteVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Package-private override; every instance reports VIDEO.
     */
    @Override
    ResourceType getResourceType() {
        return ResourceType.VIDEO;
    }
}
