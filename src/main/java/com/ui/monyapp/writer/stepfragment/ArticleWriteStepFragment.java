/*
 * Abstract base for one step of a multi-step article writer. It holds two values set through
 * chaining setters, the edit-mode flag and the feed type. Its abstract methods define what every
 * step must do: copy its state to and from an article, validate, report, save, restore and remove
 * stored data, refresh its view, and name its title resource.
 */
package com.ui.monyapp.writer.stepfragment;

import android.widget.ListView;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;

public abstract class ArticleWriteStepFragment<ARTICLE> extends BaseListFragment<Product, ListView> {

    private boolean editMode = false;

    /**
     * Null until setFeedType is called, so subclasses reading it must handle null.
     */
    private FeedType feedType = null;

    public ArticleWriteStepFragment() {
    }

    /**
     * Returns this so calls chain, e.g. setEditMode(true).setFeedType(type).
     */
    public ArticleWriteStepFragment<ARTICLE> setEditMode(boolean editMode) {
        this.editMode = editMode;
        return this;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public ArticleWriteStepFragment<ARTICLE> setFeedType(FeedType feedType) {
        this.feedType = feedType;
        return this;
    }

    protected FeedType getFeedType() {
        return feedType;
    }

    /**
     * getArticleData writes this step's state into the destination; setArticleData loads the step
     * from an existing article.
     */
    public abstract void getArticleData(ARTICLE destinationArticle);

    public abstract void setArticleData(ARTICLE sourceArticle);

    public abstract boolean isValid();

    public abstract boolean hasAnyData();

    public abstract void removeSavedData();

    public abstract boolean isExistSavedData();

    public abstract void saveExistData();

    public abstract void restoreReviewData();

    public abstract void refreshView();


    public abstract int getStepTitleResource();
}
