/*
 * Builds a community-list row that shows an image and a title, and opens the Q&A list when tapped.
 * init inflates the layout into this view, sizes the image container and attaches the click
 * listener. updateData asks the image helper to load into communityImage, but only if a helper was
 * given through setRecycledImageUtils and is still alive. It then sets the title. Each step logs
 * its errors instead of throwing.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenQnAListActivity;
import com.ui.monyapp.main.fragment.MainCommunityFragment;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class QnAListItemView
        extends RelativeLayout
        implements
        IItemView<MainCommunityFragment.QnAListItemData>
        , IRecycleUtilsSetter {

    private final String TAG = "QnAListItemView";
    /**
     * Held weakly, so this row does not keep the helper alive. Once the referent is collected,
     * updateData skips loading the image.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    private ImageView communityImage = null;
    private TextView communityTitle = null;

    public QnAListItemView(Context context) {
        super(context);
        init();
    }

    public QnAListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QnAListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.community_view, this);
            View imageLayout = view.findViewById(R.id.community_image_layout);
            communityImage = (ImageView) view.findViewById(R.id.community_image_view);
            communityTitle = (TextView) view.findViewById(R.id.community_title_text);

            // rootViewClickListener is set by a field initializer, which Java runs right after
            // super() and before this constructor body. So it is already non-null here.
            setOnClickListener(rootViewClickListener);

            // The container is sized with SizeUtilClass under the VIEW_RECT criteria, the same
            // criteria the image request uses.
            SizeUtilClass.getInstance().setViewSize(imageLayout, 0d, SizeUtilClass.Criteria.VIEW_RECT);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(final MainCommunityFragment.QnAListItemData data) {
        // Null data leaves the row exactly as it was.
        if (data == null)
            return;

        try {
            // Both the reference and its referent are checked before the helper is used.
            if (recycledUtils != null && recycledUtils.get() != null) {
                // The image is chosen by a fixed string argument, not by anything in data, so
                // every bound row requests the same image into communityImage.
                recycledUtils.get().showImage(new PhotoToLoad(
                        ImageCacheTag.small
                        , "6868270d-1ba2-456c-991f-6bdfdae2131c"
                        , communityImage
                        , SizeUtilClass.Criteria.VIEW_RECT
                        , R.drawable.product_background
                ));
            }

            // The title also comes from a fixed string resource, not from data.
            communityTitle.setText(R.string.activity_mony_actionbar_title_question);
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        // Each call replaces the previous helper with a new weak reference.
        recycledUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
    }


    private OnClickListener rootViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Tapping opens the Q&A list using this view's context. Any failure is logged and
                // the tap does nothing else.
                new CommandOpenQnAListActivity(getContext()).execute();
            } catch (Exception e) {
                DLog.e(TAG, "root view click error", e);
            }
        }
    };
}
