/*
 * Shows a pair of instructional texts on the article writing screen, a main description and a
 * drag-and-drop hint, and swaps both to match the feed type given to setFeedType. initView
 * inflates the layout into this view once, from the constructors, and keeps the two TextViews for
 * later updates.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.UserLog;

public class ArticleWriteDescriptionView extends RelativeLayout {
    private static final String TAG = ArticleWriteDescriptionView.class.getSimpleName();

    private TextView write_description_text;
    private TextView drag_and_drop_description_text;
    private View view = null;


    public ArticleWriteDescriptionView(Context context) {
        // Forwards with null attributes so both constructors share initView; there is no
        // three-argument constructor.
        this(context, null);
    }

    public ArticleWriteDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    private void initView() {
        try {
            view = LayoutInflater.from(this.getContext())
                    .inflate(R.layout.write_article_description, this);

            write_description_text = (TextView) view.findViewById(R.id.write_description_text);
            drag_and_drop_description_text = (TextView) view.findViewById(R.id.drag_and_drop_description_text);
        } catch (Exception e) {
            UserLog.e(TAG, "init view error !!", e);
        }
    }

    /**
     * Needs initView to have found both text views. Unlike initView, this method has no try block,
     * so a missing view throws to the caller.
     */
    public void setFeedType(FeedType feedType) {
        // Null gets the same image-or-YouTube and drag-and-drop pair as any unlisted type.
        if (feedType == null) {
            write_description_text.setText(this.getResources().getString(R.string.fragment_write_select_image_youtube));
            drag_and_drop_description_text.setText(this.getResources().getString(R.string.fragment_write_drag_and_drop));
            return;
        }

        // Only beautytip and goodscomment get their own texts; every other feed type takes the
        // final else branch.
        if (feedType.equals(FeedType.beautytip)) {
            write_description_text.setText(this.getResources().getString(R.string.fragment_write_my_beauty_tip));
            drag_and_drop_description_text.setText(this.getResources().getString(R.string.fragment_drag_and_drop_my_beauty_tip));
        } else {
            if (feedType.equals(FeedType.goodscomment)) {
                write_description_text.setText(this.getResources().getString(R.string.fragment_write_select_image_hint));
                drag_and_drop_description_text.setText(this.getResources().getString(R.string.fragment_write_drag_and_drop_image_hint));
            } else {
                write_description_text.setText(this.getResources().getString(R.string.fragment_write_select_image_youtube));
                drag_and_drop_description_text.setText(this.getResources().getString(R.string.fragment_write_drag_and_drop));
            }
        }
    }
}
