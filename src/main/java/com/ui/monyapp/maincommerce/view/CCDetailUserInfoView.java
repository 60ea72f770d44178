/*
 * Shows a profile card for one user: profile and background images, a follow control, an optional
 * label badge, nickname, skin type, skin tone and an intro text. updateData stores the given
 * PropertyActor and copies its fields into the inflated child views. Tapping anywhere on the card
 * opens that user's page using the stored actor's uuid. The image loader set through
 * setRecycleUtils is used only for the two images, and only if it was set before updateData runs.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.account.etc.SkinInfoConverter;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.mypage.view.UserLabelImageView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.FollowView;
import com.ui.monyapp.view.RecyclingImageView;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.LabelType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class CCDetailUserInfoView extends RelativeLayout implements IItemView<PropertyActor> {
    private final String TAG = "CCDetailUserInfoView";
    private View view = null;
    private RecyclingRoundedImageView profileImageView = null;
    private FollowView followView = null;
    private RecyclingImageView backgroundImageView = null;
    private UserLabelImageView userLabelImageView = null;
    private TextView userNickname = null;
    private TextView userSkinType = null;
    private TextView userSkinTone = null;
    private TextView userDescription = null;

    private IRecycleUtils iRecycleUtils = null;
    /**
     * The actor last passed to updateData. The click listener reads it, so a tap before any data
     * arrives does nothing.
     */
    private PropertyActor propertyActorData = null;

    /**
     * Opens the page for the stored actor's uuid. Taps are ignored while no actor is stored or its
     * uuid is null or empty. Any exception from the command is logged rather than thrown.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (propertyActorData == null || TextUtils.isEmpty(propertyActorData.getUuid())) {
                    return;
                }
                new CommandOpenMyPageFakeActivity(getContext(), propertyActorData.getUuid()).execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    public CCDetailUserInfoView(Context context) {
        super(context);
        init();
    }

    public CCDetailUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCDetailUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only stores the loader; unlike the description view, it is not passed on to any child.
     */
    public void setRecycleUtils(IRecycleUtils iRecycleUtils) {
        this.iRecycleUtils = iRecycleUtils;
    }

    private void init() {
        try {
            // With this view as the root, the layout's children are attached to the card itself,
            // and inflate returns this view.
            this.view = LayoutInflater.from(getContext()).inflate(R.layout.cc_detail_user_info_view, this);

            this.profileImageView = (RecyclingRoundedImageView) this.view.findViewById(R.id.profile_image);
            this.followView = (FollowView) this.view.findViewById(R.id.btn_following);
            this.backgroundImageView = (RecyclingImageView) this.view.findViewById(R.id.background_image);
            this.userLabelImageView = (UserLabelImageView) this.view.findViewById(R.id.user_label_view);
            this.userNickname = (TextView) this.view.findViewById(R.id.user_nickname);
            this.userSkinType = (TextView) this.view.findViewById(R.id.user_skin_type);
            this.userSkinTone = (TextView) this.view.findViewById(R.id.user_skin_tone);
            this.userDescription = (TextView) this.view.findViewById(R.id.user_info_description);
            // The listener is set on the whole card, not on a single child, so a tap anywhere on
            // it triggers navigation.
            this.setOnClickListener(onClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * A null actor is ignored and the card keeps its previous content. Any exception is logged,
     * and the steps after it are skipped.
     */
    @Override
    public void updateData(PropertyActor data) {
        if (data == null) {
            return;
        }
        try {
            // Stored first, so the click target is updated even if a later step throws.
            propertyActorData = data;
            // Both images use the thumbnail cache size with different placeholders. If no loader
            // has been set yet, both image views keep whatever they showed before.
            if (iRecycleUtils != null) {
                iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.thumbnail,
                        data.getImage(),
                        profileImageView,
                        SizeUtilClass.Criteria.VIEW_RECT,
                        R.drawable.img_profile_s_default));
                iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.thumbnail,
                        data.getBackgroundImage(),
                        backgroundImageView,
                        SizeUtilClass.Criteria.VIEW_RECT,
                        R.drawable.product_background));
            }

            followView.updateData(data);

            // The badge is shown only when the label list is present and contains unpa_cc. A null
            // or non-matching list removes the badge with GONE, so it takes no space in the
            // layout.
            if (data.getLabels() != null && data.getLabels().contains(LabelType.unpa_cc)) {
                userLabelImageView.setVisibility(View.VISIBLE);
                userLabelImageView.updateData("UNPA_CC_LABEL");
            } else {
                userLabelImageView.setVisibility(View.GONE);
            }
            userNickname.setText(data.getNickname());
            // The converted text is always set, but visibility depends on the raw value. An empty
            // or null skin type hides the field with INVISIBLE, which keeps its space so the row
            // layout does not shift. Skin tone below follows the same rule.
            userSkinType.setText(SkinInfoConverter.convertToSkinTypeString(getContext(), data.getSkinType()));
            if (TextUtils.isEmpty(data.getSkinType())) {
                userSkinType.setVisibility(View.INVISIBLE);
            } else {
                userSkinType.setVisibility(View.VISIBLE);
            }
            userSkinTone.setText(SkinInfoConverter.convertToSkinToneString(getContext(), data.getSkinTone()));
            if (TextUtils.isEmpty(data.getSkinTone())) {
                userSkinTone.setVisibility(View.INVISIBLE);
            } else {
                userSkinTone.setVisibility(View.VISIBLE);
            }
            userDescription.setText(data.getIntro());
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
