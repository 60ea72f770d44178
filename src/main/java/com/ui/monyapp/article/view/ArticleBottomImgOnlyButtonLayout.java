/*
 * Same bottom button bar, inflated from an alternative image-only layout; all click handling comes
 * from ArticleBottomImgButtonLayout.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.ui.monyapp.R;

public class ArticleBottomImgOnlyButtonLayout extends ArticleBottomImgButtonLayout {
    
    public ArticleBottomImgOnlyButtonLayout(Context context) {
        super(context);
    }
    
    public ArticleBottomImgOnlyButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ArticleBottomImgOnlyButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void init() {
        // Runs from the parent constructor before this class's own constructor body. Unlike the
        // parent version it has no catch, so an inflate failure escapes the constructor.
        root = LayoutInflater.from(getContext()).inflate(R.layout.article_bottom_img_only_button_layout, this);
        
        setView();
    }
    
}
