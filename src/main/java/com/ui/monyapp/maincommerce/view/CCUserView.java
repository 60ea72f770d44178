package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Shows one user as a round avatar with a nickname and opens that user's page when tapped;
 * CCUserListView creates ten of these and fills them by index. init inflates the layout into this
 * view, finds the avatar and nickname views, and attaches the click listener to the view_selector
 * child rather than to this view. updateData keeps the actor in propertyActorData for the click
 * listener and loads the avatar only if setRecycleUtils was called first.
 */
public class CCUserView extends RelativeLayout implements IItemView<PropertyActor> {

    private final String TAG = "CCUserView";

    private View view = null;
    private RecyclingRoundedImageView ccUserView = null;
    private TextView userNickname = null;

    /**
     * Set by setRecycleUtils, directly or through CCUserListView.setRecycleUtils; while it is
     * null, avatars are not loaded.
     */
    private IRecycleUtils iRecycleUtils = null;
    private PropertyActor propertyActorData = null;

    public CCUserView(Context context) {
        super(context);

        init();
    }

    public CCUserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CCUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public void setRecycleUtils(IRecycleUtils iRecycleUtils) {
        this.iRecycleUtils = iRecycleUtils;
    }

    private void init() {
        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.cc_user_view, this);

            ccUserView = (RecyclingRoundedImageView) findViewById(R.id.cc_user_image);

            userNickname = (TextView) findViewById(R.id.cc_user_nickname);

            // Only taps on the view_selector child open the page. If that child is missing, the
            // call throws and init logs it, after the avatar and nickname views have already been
            // found.
            findViewById(R.id.view_selector).setOnClickListener(onClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(PropertyActor data) {
        try {
            // Null data keeps the earlier actor, avatar and nickname.
            if (data == null) {
                UserLog.d(TAG, "data is null");
                return;
            }

            propertyActorData = data;
            
            if (iRecycleUtils != null) {
                // Requests the thumbnail-sized cached image keyed by the actor's image value and
                // sized to the view rectangle, passing the img_profile_s_default drawable id with
                // it.
                iRecycleUtils.showImage(
                        new PhotoToLoad(
                                ImageCacheTag.thumbnail,
                                propertyActorData.getImage(),
                                ccUserView,
                                SizeUtilClass.Criteria.VIEW_RECT,
                                R.drawable.img_profile_s_default
                        )
                );
            }
            
            userNickname.setText(propertyActorData.getNickname());
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Both a bound actor and a non-empty uuid are needed before the user's page opens.
                if (propertyActorData == null || TextUtils.isEmpty(propertyActorData.getUuid())) {
                    return;
                }

                CommandOpenMyPageFakeActivity commandOpenMyPageFakeActivity = new CommandOpenMyPageFakeActivity(getContext(), propertyActorData.getUuid());
                commandOpenMyPageFakeActivity.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click listener error !!", e);
            }
        }
    };
}
