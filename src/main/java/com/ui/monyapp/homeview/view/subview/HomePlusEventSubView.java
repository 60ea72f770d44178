/*
 * Shows one plus-event tile, with an image and a title, and opens the plus-event detail screen for
 * the event's uuid when tapped. Each constructor calls init with its context to inflate and bind
 * the views and attach the tap listener. updateData stores the event and fills the view. Unlike
 * the weakly held loaders elsewhere, the image loader here is a strong reference.
 */
package com.ui.monyapp.homeview.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventDetailedActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class HomePlusEventSubView extends RelativeLayout implements IItemView<PlusEvent>, IRecycleUtilsSetter {
    private final static String TAG = HomePlusEventSubView.class.getSimpleName();
    /**
     * A strong reference, so this view keeps the loader alive for as long as the view itself
     * lives.
     */
    private IRecycleUtils recycleUtils = null;
    private ImageView plusEventImageView = null;
    private TextView plusEventTitleTextView = null;
    private PlusEvent plusEventData = null;

    public HomePlusEventSubView(Context context) {
        super(context);
        init(context);
    }

    public HomePlusEventSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePlusEventSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            View layoutView = LayoutInflater.from(context).inflate(R.layout.home_plus_event_sub_view_layout, this);

            plusEventImageView = (ImageView) layoutView.findViewById(R.id.main_image_view);
            plusEventTitleTextView = (TextView) layoutView.findViewById(R.id.title_text_view);

            // inflate with this view as root returns that root, so the listener is set on the
            // whole tile, not on a child.
            layoutView.setOnClickListener(buttonClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(PlusEvent data) {
        if (data == null) {
            return;
        }

        try {
            // Stored before the image and title updates, so a tap opens the newest event even if a
            // later step throws.
            plusEventData = data;

            // image update!
            ResourceObject image = data.getMainResource();
            // Only a missing loader or a missing resource skips the request. The uuid is not
            // checked. The placeholder is the gray_400 color rather than a drawable.
            if (recycleUtils != null && image != null) {
                recycleUtils.showImage(new PhotoToLoad(ImageCacheTag.mid, image.getImageResourceUuid(), plusEventImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.gray_400));
            }

            // title update
            plusEventTitleTextView.setText(data.getTitle());
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycleUtils = recycleUtils;
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A tap before any event has been set does nothing.
                if (plusEventData == null) {
                    return;
                }

                // The event uuid is the only data passed to the detail screen.
                CommandOpenPlusEventDetailedActivity command = new CommandOpenPlusEventDetailedActivity(getContext(), plusEventData.getUuid());
                command.execute();
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };
}
