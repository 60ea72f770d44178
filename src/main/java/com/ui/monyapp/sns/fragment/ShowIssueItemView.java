/*
 * Shows one issue as a list row made of an image, an optional label and a title. Every constructor
 * inflates the row layout into this view and looks up its three child views. updateData fills them
 * from an Issue. The image loads through the IRecycleUtils set by setRecycledImageUtils, so that
 * setter has to be called before updateData for real images to appear; without it the default
 * background is shown.
 */
package com.ui.monyapp.sns.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class ShowIssueItemView extends RelativeLayout implements IItemView<Issue> {
    private static final String TAG = ShowIssueItemView.class.getSimpleName();
    /**
     * Held weakly, so a row does not keep its image loader alive; if the loader has been
     * collected, rows fall back to the default background.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;
    private RecyclingImageView issue_image = null;
    private TextView title_text = null;
    private TextView content_text = null;

    public ShowIssueItemView(Context context) {
        super(context);
        init();
    }

    public ShowIssueItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowIssueItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        mRecycledUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
    }

    /**
     * Called by each constructor so that the child fields are set before updateData can run.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.show_more_issue_item_layout, this);
        issue_image = (RecyclingImageView) this.findViewById(R.id.issue_image);
        title_text = (TextView) this.findViewById(R.id.title_text);
        content_text = (TextView) this.findViewById(R.id.content_text);
        SizeUtilClass.getInstance().setViewSize(issue_image, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
    }

    @Override
    public void updateData(Issue entity) {
        // A null entity leaves the row as it was, so a recycled row keeps showing its previous
        // issue.
        if (entity == null) return;
        try {
            //取得圖片
            if (mRecycledUtils != null && mRecycledUtils.get() != null && entity.getImageObject() != null) {
                // With no image object or no loader, the image view shows the default background.
                mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, entity.getImageObject().getImageResourceUuid(), issue_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
            } else {
                issue_image.setImageResource(R.drawable.product_background);
            }
            //如果有標籤 顯示標籤
            if (TextUtils.isEmpty(entity.getLabel())) {
                title_text.setVisibility(View.GONE);
            } else {
                title_text.setVisibility(View.VISIBLE);
                title_text.setText(entity.getLabel());
            }
            // The issue's title goes into the content view, not the view named for the title,
            // which holds the label.
            content_text.setText(entity.getTitle());
        } catch (Exception ex) {
            UserLog.e(TAG, " updateData()", ex);
        }
    }
}
