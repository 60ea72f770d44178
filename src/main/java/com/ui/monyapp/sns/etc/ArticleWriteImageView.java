/*
 * Binds the generic article-writing image view to ArticleImageData and reports IMAGE from
 * getResourceType. All three constructors only forward to the parent.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.util.AttributeSet;

public class ArticleWriteImageView extends AbstractArticleWriteImageView<ArticleImageData> {

    private static final String TAG = "ArticleWriteImageView";

    public ArticleWriteImageView(Context context) {
        super(context);
    }

    public ArticleWriteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleWriteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Package-private override; the GIF view reports GIF through the same hook.
     */
    @Override
    ResourceType getResourceType() {
        return ResourceType.IMAGE;
    }
}
