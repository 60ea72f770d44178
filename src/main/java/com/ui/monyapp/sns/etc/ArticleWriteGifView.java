/*
 * Binds the generic article-writing image view to ArticleGifData. The constructors only forward to
 * the parent, and getResourceType reports GIF.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.util.AttributeSet;

public class ArticleWriteGifView extends AbstractArticleWriteImageView<ArticleGifData> {

    private static final String TAG = "ArticleWriteGifView";

    public ArticleWriteGifView(Context context) {
        super(context);
    }

    public ArticleWriteGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleWriteGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Package-private override, so only code in this package can call it.
     */
    @Override
    ResourceType getResourceType() {
        return ResourceType.GIF;
    }
}
