/*
 * A suggestion row for user tags that shows the user's name and, when it can, a rounded profile
 * thumbnail. The thumbnail is loaded through an image loader given by setRecycledImageUtils.
 * Without that loader, the row shows only the name.
 */
package com.ui.monyapp.tag.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.tag.utils.AutoCompleteData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class UserTagAutoCompleteItemView extends FrameLayout implements IItemView<AutoCompleteData>, IRecycleUtilsSetter {
    private final String TAG = UserTagAutoCompleteItemView.class.getSimpleName();
    private TextView tagTextView = null;
    private RecyclingRoundedImageView profileImage = null;
    /**
     * Held weakly, so the row does not keep the loader alive; once it is collected, images stop
     * loading.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;

    public UserTagAutoCompleteItemView(Context context) {
        super(context);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils utils) {
        mRecycledUtils = new WeakReference<IRecycleUtils>(utils);
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.user_tag_auto_complete_list_item_layout, this);
        tagTextView = (TextView) view.findViewById(R.id.tag);
        profileImage = (RecyclingRoundedImageView) view.findViewById(R.id.profile_image);
    }

    @Override
    public void updateData(AutoCompleteData data) {
        if (data == null) return ;
        try {
            this.tagTextView.setText(data.getName());
            // The image loads only when a loader is still reachable and the item has an image id.
            // Otherwise just the name is updated, and the image view keeps whatever it last
            // showed.
            if (this.mRecycledUtils != null && this.mRecycledUtils.get() != null && data.userImageUuid != null) {
                // Requests a thumbnail sized to the view's rectangle for this image id, with the
                // default profile drawable passed along.
                this.mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail,
                        data.userImageUuid, profileImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }
}
