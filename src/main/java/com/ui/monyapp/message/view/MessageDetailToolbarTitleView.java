/*
 * Toolbar title for a chat screen, showing the other user's profile image and nickname. Tapping it
 * opens that user's page. setRecycledImageUtils must come before updateData for the image to load,
 * because updateData asks the image helper only when one is set and still reachable. updateData
 * keeps the PropertyActor, so the click handler can read its uuid later.
 */
package com.ui.monyapp.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class MessageDetailToolbarTitleView extends RelativeLayout implements IItemView<PropertyActor>, IRecycleUtilsSetter {
    private static final String TAG = MessageDetailToolbarTitleView.class.getSimpleName();

    /**
     * Weak reference. If the helper has been collected, updateData skips the image but still sets
     * the nickname.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;

    private ImageView profileImage = null;
    private TextView userNicknameTextView = null;

    /**
     * Holds the last data passed to updateData. It is null until then, and taps do nothing while
     * it is null.
     */
    private PropertyActor userData = null;

    public MessageDetailToolbarTitleView(Context context) {
        super(context);
        init();
    }

    public MessageDetailToolbarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageDetailToolbarTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            View view = inflate(getContext(), R.layout.message_detail_toolbar_title_view_layout, this);
            profileImage = view.findViewById(R.id.profile_image);
            userNicknameTextView = view.findViewById(R.id.user_nickname_text_view);
            // rootViewClickListener is a field initializer, which Java runs after super() and
            // before init(), so it is already non-null here. Since view is this view, the whole
            // title area takes the tap.
            view.setOnClickListener(rootViewClickListener);
        }
        catch(Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        recycledUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
    }

    @Override
    public void updateData(PropertyActor data) {
        // Null data keeps the previous user, both for display and for clicks.
        if(data == null) return;

        try {
            userData = data;
            if(recycledUtils != null && recycledUtils.get() != null) {
                // Requests a thumbnail-cache image sized by the view rect, with the default small
                // profile drawable as its resource.
                PhotoToLoad photoToLoad = new PhotoToLoad(ImageCacheTag.thumbnail, data.getImage(), profileImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default);
                recycledUtils.get().showImage(photoToLoad);
            }

            userNicknameTextView.setText(data.getNickname());
        }
        catch(Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if(userData == null) return;

                // Opens that user's page by the uuid of the PropertyActor last passed to
                // updateData.
                CommandOpenMyPageFakeActivity fakeActivity = new CommandOpenMyPageFakeActivity(getContext(), userData.getUuid());
                fakeActivity.execute();
            }
            catch(Exception e) {
                DLog.e(TAG, "user profile click error", e);
            }
        }
    };
}
