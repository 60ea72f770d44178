/*
 * Renders a list of tag strings as a single hashtag line. init inflates the layout and sets the
 * highlight colour and typeface of the text view; updateData joins the tags into one string and
 * hands it to that view for display.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.tag.view.HashTagDetailTextView;
import com.ui.monyapp.utils.TypefaceUtil;

import java.util.List;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Display tag list in a TextView.
 */
public class ArticleTagAsListView extends RelativeLayout implements IItemView<List<String>> {

    private static final String TAG = "ArticleTagAsListView";

    //textview for display tag list
    private HashTagDetailTextView tagAsListTextView = null;

    public ArticleTagAsListView(Context context) {
        super(context);
        init(context);
    }

    public ArticleTagAsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArticleTagAsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     * @param context current context
     */
    private void init(Context context) {

        try {
            View view = LayoutInflater.from(context).inflate(R.layout.article_tag_as_list_view_layout, this);
            tagAsListTextView = view.findViewById(R.id.tag_as_list_text_view);
            // The highlight colour is the one TextView paints behind text it highlights, such as a
            // pressed link span.
            tagAsListTextView.setHighlightColor(getResources().getColor(R.color.orange_500));
            tagAsListTextView.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(context));

        } catch (Exception e) {
            DLog.e(TAG, "inflate error !!", e);
        }
    }

    @Override public void updateData(List<String> tagList) {
        // A null list keeps the tags shown before, while an empty list produces an empty string
        // and clears them.
        if (tagList == null) {
            //nothing to do
            return;
        }

        try {
            //add all the tags into textview.
            StringBuilder tagBuilder = new StringBuilder();
            // Empty or null entries are skipped; e.g. ["a", "", "b"] becomes "#a #b " with a
            // trailing space.
            for (String tag : tagList) {
                if (!TextUtils.isEmpty(tag)) {
                    tagBuilder.append("#").append(tag).append(" ");
                }
            }

            tagAsListTextView.updateData(tagBuilder.toString());

        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }
}
