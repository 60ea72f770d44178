/*
 * Shows a story's web page as a single list row. getData wraps the story's URL in a StoryDetailUrl
 * row, and getView answers that row with an ArticleUrlTypeWebView. A non-Story item, or a null or
 * empty URL, yields no rows.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ui.monyapp.article.view.ArticleUrlTypeWebView;

import java.util.List;

import me.velmevex.library.entity.home.story.Story;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableStoryDetailView extends ListableBaseView {

    private static final String TAG = ListableStoryDetailView.class.getSimpleName();

    public ListableStoryDetailView() {
        super();
    }

    @Override
    protected List<?> getData(Object data) {
        String url = null;
        if (data instanceof Story) {
            url = ((Story) data).getUrl();
        }
        if(!TextUtils.isEmpty(url)) {
            list.add(new StoryDetailUrl(url));
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object data) {
        if (data instanceof StoryDetailUrl) {
            return 0;
        }
        return -1;
    }

    @Override
    public View getView(Object data, Context context) {
        View view = null;
        try {
            if (data instanceof StoryDetailUrl) {
                view = new ArticleUrlTypeWebView(context);
            }
        } catch (Exception e) {
            // A failed view construction is logged, and the method goes on to return a null view.
            DLog.e(TAG, "get view error", e);
        }
        return view;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }


    /**
     * Row object carrying the story URL. Implementing CharSequence lets it be passed wherever text
     * is accepted, while its own type keeps it apart for view dispatch. A null URL reads as length
     * zero.
     */
    public static class StoryDetailUrl implements CharSequence {

        private String urlData = null;

        StoryDetailUrl(String url) {
            this.urlData = url;
        }

        @Override
        public int length() {
            return (urlData != null) ? urlData.length() : 0;
        }

        @Override
        public char charAt(int index) {
            try {
                // An index outside the URL, or a null URL, gives the character 0 instead of
                // throwing.
                return (urlData != null) ? urlData.charAt(index) : 0;
            } catch (Exception ignored) {
            }
            return 0;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Returns null instead of throwing, for a null URL or a bad range.
            if (urlData == null)
                return null;

            try {
                return urlData.subSequence(start, end);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public String toString() {
            // A null URL reads as an empty string.
            return (urlData == null) ? "" : urlData;
        }
    }
}
