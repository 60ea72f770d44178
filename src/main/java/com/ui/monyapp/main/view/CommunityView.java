/*
 * Renders one community category tile and opens that category's forum when tapped. The
 * constructors inflate the layout and attach the click listener. The hosting list passes image
 * utilities through setRecycledImageUtils and then calls updateData, which stores the row's data
 * for the click handler and fills the image, the "new" badge and the title. Clicks before any data
 * has arrived are ignored.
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
import com.ui.monyapp.command.openactivity.CommandOpenForumShowActivity;
import com.ui.monyapp.manager.NewestRequestManager;
import com.ui.monyapp.utils.CommunityNewestController;
import com.ui.monyapp.utils.TypeConverter;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Newest;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class CommunityView extends RelativeLayout implements IItemView<CommunityNewestController.CommunityData>, IRecycleUtilsSetter {
    private final String TAG = CommunityView.class.getSimpleName();

    private ImageView communityImage = null;
    private TextView newLabel = null;
    private TextView communityTitle = null;
    private CommunityNewestController.CommunityData communityData = null;
    /**
     * Held weakly so this view does not keep the image loader alive. Once the loader is collected
     * or was never set, updateData skips the image request but still fills the other fields.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;

    public CommunityView(Context context) {
        super(context);
        init();
    }

    public CommunityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommunityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors. Field initializers run before a constructor body, so
     * onClickListener already exists when it is attached here. Any failure is logged rather than
     * thrown, and that leaves the child view fields null.
     */
    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.community_view, this);
            View communityImageLayout = rootView.findViewById(R.id.community_image_layout);
            communityImage = (ImageView)rootView.findViewById(R.id.community_image_view);
            newLabel = (TextView)rootView.findViewById(R.id.new_label);
            communityTitle = (TextView)rootView.findViewById(R.id.community_title_text);

            this.setOnClickListener(onClickListener);
            SizeUtilClass.getInstance().setViewSize(communityImageLayout, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(CommunityNewestController.CommunityData data) {
        // A null update returns early, so the previous data, image, badge and title stay in place.
        if (data == null) {
            return;
        }

        try {
            // Stored first so that the click handler sees this row's category even if a later step
            // below throws.
            this.communityData = data;

            // The image request goes through the shared loader with the small cache tag and
            // product_background as the placeholder. Without a live loader the image is not
            // requested.
            if (this.recycledUtils != null && this.recycledUtils.get() != null) {
                this.recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, data.getCommunityImageUuid(), communityImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
            }

            if (data.isNewest()) {
                newLabel.setVisibility(VISIBLE);
            } else {
                newLabel.setVisibility(GONE);
            }

            String communityTitleString = TypeConverter.getTalkCategoryString(getContext(), data.getTalkCategory());
            communityTitle.setText(communityTitleString);
        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils utils) {
        this.recycledUtils = new WeakReference<IRecycleUtils>(utils);
    }

    /**
     * Runs the click steps in a fixed order: notify the controller, build the forum command,
     * attach the notice map, open the forum, then log the analytics event. An exception at any
     * step is logged and skips the steps after it.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (communityData == null) {
                    return;
                }

                CommunityNewestController.getInstance().clickCommunityListDetail(communityData.getTalkCategory());

                CommandOpenForumShowActivity command = new CommandOpenForumShowActivity(getContext(), communityData.getTalkCategory());

                Newest newest = NewestRequestManager.getInstance().getNewest();
                // The notice map comes from the latest Newest held by NewestRequestManager. When
                // none is held yet, null is passed instead.
                command.setNoticeMap(newest != null ? newest.getNoticeMap() : null);

                command.execute();

                // The event label is the category's enum name, or null when the category is null.
                UserLog.logEventIncreaseValueForGA("Community", "Click", communityData.getTalkCategory() != null ? communityData.getTalkCategory().name() : null, false);
            } catch (Exception e) {
                DLog.e(TAG, "on click listener error !!", e);
            }
        }
    };
}
