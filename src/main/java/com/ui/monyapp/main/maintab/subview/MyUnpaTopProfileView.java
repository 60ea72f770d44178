/*
 * Fills a profile header from a User: background and profile images, nickname, labels, skin info,
 * intro, SNS links, and follower, following and behavior-point counts. Callers first set the mode
 * flags (setFromMainTab, setMyPage), the image loader and the parent fragment, then call
 * updateData, which reads them all. In updateData, fromMainTab shows the settings button, the
 * extra info view and the channel button. Otherwise isMyPage decides whether the follow button
 * appears. updateData also stores the User and derives isLogoutStatus, and the click handlers
 * depend on both: they prompt for login, do nothing, or open the matching screen.
 */
package com.ui.monyapp.main.maintab.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.account.etc.SkinInfoConverter;
import com.ui.monyapp.command.openactivity.CommandOpenContentUserActivationActivity;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageShowContentsActivity;
import com.ui.monyapp.mypage.activity.MyPageShowContentsActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.mypage.view.UserLabelImageView;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.FollowView;

import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.type.LabelType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.kakao.KakaoChannelManager;
import me.velmevex.unpalibrary.utils.DLog;

public class MyUnpaTopProfileView extends RelativeLayout
        implements IRecycleUtilsSetter, IItemView<User> {
    private static final String TAG = MyUnpaTopProfileView.class.getSimpleName();

    private ImageView backgroundImage = null;
    private ImageView profileImage = null;
    private FollowView followView = null;
    private View profileSettingButtonLayout = null;
    private TextView profileSettingButtonTextView = null;
    private View kakaoChannelButton = null;
    private TextView userNickName = null;
    private UserLabelImageView labelImageView = null;
    private TextView userSkinType = null;
    private TextView userSkinTone = null;
    private TextView labelTypeText = null;
    private TextView userDescription = null;
    private SnsProfileLinkView snsProfileLinkView = null;
    private TextView followerCount = null;
    private TextView followingCount = null;
    private TextView behaviorPointCount = null;
    private MyProfileAdditionalInfoView myProfileAdditionalInfoView = null;
    /**
     * Image loader set through setRecycledImageUtils. While it is null, updateData skips both
     * image loads and the image views keep their current content.
     */
    private IRecycleUtils recycleUtils = null;
    /**
     * Chooses the main-tab arrangement in updateData. It is also the only case in which
     * isLogoutStatus can become true.
     */
    private boolean fromMainTab = false;
    /**
     * Read only when fromMainTab is false. True hides the follow button; false shows it and binds
     * it to the user.
     */
    private boolean isMyPage = false;
    private User userData = null;
    /**
     * Derived in updateData. It is true only when the user is null and fromMainTab is set, and it
     * drives the login prompts and the logged-out texts.
     */
    private boolean isLogoutStatus = false;
    /**
     * Passed to the command that opens the profile edit screen. It stays null unless
     * setParentFragment is called before that button is tapped.
     */
    private Fragment parentFragment = null;

    public MyUnpaTopProfileView(Context context) {
        super(context);
        init(context);
    }

    public MyUnpaTopProfileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyUnpaTopProfileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setParentFragment(final Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * Runs from every constructor. A failure part-way is only logged and leaves the later fields
     * null.
     */
    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context)
                    .inflate(R.layout.my_unpa_top_profile_view_layout, this);
            backgroundImage = (ImageView) rootView.findViewById(R.id.background_image);
            profileImage = (ImageView) rootView.findViewById(R.id.profile_image);
            followView = (FollowView) rootView.findViewById(R.id.btn_following);
            profileSettingButtonLayout = rootView.findViewById(R.id.btn_profile_setting_layout);
            profileSettingButtonTextView = (TextView) rootView.findViewById(R.id.btn_profile_setting_text_view);
            kakaoChannelButton = rootView.findViewById(R.id.btn_kakao_channel_button);
            // When given a root, inflate returns that root, which is this view. So looking up the
            // id on this finds the same child as rootView would.
            labelImageView = (UserLabelImageView) findViewById(R.id.user_label_view);
            userNickName = (TextView) rootView.findViewById(R.id.user_nickname);
            userSkinType = (TextView) rootView.findViewById(R.id.user_skin_type);
            userSkinTone = (TextView) rootView.findViewById(R.id.user_skin_tone);
            labelTypeText = (TextView) rootView.findViewById(R.id.label_type_view);
            userDescription = (TextView) rootView.findViewById(R.id.user_description);
            snsProfileLinkView = (SnsProfileLinkView) rootView.findViewById(R.id.sns_profile_link_view);
            // The three count layouts are kept only as locals, because they need nothing beyond a
            // click listener.
            View c_behaviorPointLayout = rootView.findViewById(R.id.behavior_point_layout);
            behaviorPointCount = (TextView) rootView.findViewById(R.id.behavior_point_count);
            View c_followingLayout = rootView.findViewById(R.id.following_layout);
            followingCount = (TextView) rootView.findViewById(R.id.following_count);
            View c_followerLayout = rootView.findViewById(R.id.follower_layout);
            followerCount = (TextView) rootView.findViewById(R.id.follower_count);
            myProfileAdditionalInfoView = (MyProfileAdditionalInfoView) rootView.findViewById(R.id.additional_user_info_view);

            // The listener field is already assigned here, because field initializers run before
            // the constructor body calls init.
            backgroundImage.setOnClickListener(buttonClickListener);
            profileImage.setOnClickListener(buttonClickListener);
            profileSettingButtonLayout.setOnClickListener(buttonClickListener);
            kakaoChannelButton.setOnClickListener(buttonClickListener);
            c_behaviorPointLayout.setOnClickListener(buttonClickListener);
            c_followingLayout.setOnClickListener(buttonClickListener);
            c_followerLayout.setOnClickListener(buttonClickListener);

            followView.setTypeface(TypefaceUtil.getNotoSansMediumTypeface(getContext()));
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * One listener serves all seven clickable views and dispatches by id. Any other id is ignored.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_kakao_channel_button:
                        kakaoChannelButtonClick();
                        break;

                    case R.id.btn_profile_setting_layout:
                        profileSettingButtonClick();
                        break;

                    case R.id.follower_layout:
                        followerLayoutClick();
                        break;

                    case R.id.following_layout:
                        followingLayoutClick();
                        break;

                    case R.id.behavior_point_layout:
                        behaviorPointClick();
                        break;

                    case R.id.background_image:
                        backgroundImageClick();
                        break;

                    case R.id.profile_image:
                        profileImageClick();
                        break;
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    private void kakaoChannelButtonClick() {
        try {
            // No login or user check applies here; the channel chat opens in every mode.
            KakaoChannelManager.openKakaoChannelChat(getContext());
        } catch (Exception e) {
            DLog.e(TAG, "kakao channel button click error", e);
        }
    }

    private void profileSettingButtonClick() {
        try {
            if (isLogoutStatus) {
                LoginProcessHelper.openStartScreenWithDialog(getContext());
                return;
            }

            // The edit screen gets the current user from BasicDataManager, not the userData bound
            // to this view, along with the parent fragment and request code 7.
            CommandOpenMyPageShowContentsActivity activity = new CommandOpenMyPageShowContentsActivity(getContext(), parentFragment, MyPageDetailedType.EDIT_MY_INFO);
            activity.setIsMyPage(true);
            activity.setUser(BasicDataManager.getInstance().getCurrentUser());
            activity.setRequestCode(7);
            activity.execute();
        } catch (Exception e) {
            DLog.e(TAG, "profile setting button click error", e);
        }
    }

    private void followerLayoutClick() {
        try {
            if (isLogoutStatus) {
                LoginProcessHelper.openStartScreenWithDialog(getContext());
                return;
            }

            // Outside the main tab a null user never sets isLogoutStatus, so a tap there returns
            // silently instead of prompting for login.
            if (userData == null) {
                return;
            }

            // Opens the follower list of the bound user; the following layout below uses FOLLOW
            // instead.
            MyPageShowContentsActivity.startActivity(MyPageDetailedType.FOLLOWER, getContext(), userData);
        } catch (Exception e) {
            DLog.e(TAG, "follower layout click error", e);
        }
    }

    private void followingLayoutClick() {
        try {
            if (isLogoutStatus) {
                LoginProcessHelper.openStartScreenWithDialog(getContext());
                return;
            }

            if (userData == null) {
                return;
            }

            MyPageShowContentsActivity.startActivity(MyPageDetailedType.FOLLOW, getContext(), userData);
        } catch (Exception e) {
            DLog.e(TAG, "following layout click error", e);
        }
    }

    private void behaviorPointClick() {
        try {
            if (isLogoutStatus) {
                LoginProcessHelper.openStartScreenWithDialog(getContext());
                return;
            }

            if (userData == null) {
                return;
            }

            // Opens the activity screen for the bound user, identified by its uuid.
            new CommandOpenContentUserActivationActivity(getContext(), userData.getUuid()).execute();
        } catch (Exception e) {
            DLog.e(TAG, "behavior point click error", e);
        }
    }

    private void backgroundImageClick() {
        try {
            // Only a background image that the user actually has is opened. The fallback image
            // that updateData loads is never opened here.
            if (userData == null || TextUtils.isEmpty(userData.getBackgroundImage())) {
                return;
            }

            new CommandOpenImgPagerActivity(getContext(), userData.getBackgroundImage()).execute();
        } catch (Exception e) {
            DLog.e(TAG, "background image click error", e);
        }
    }

    private void profileImageClick() {
        try {
            if (userData == null || TextUtils.isEmpty(userData.getImage())) {
                return;
            }

            new CommandOpenImgPagerActivity(getContext(), userData.getImage()).execute();
        } catch (Exception e) {
            DLog.e(TAG, "profile image click error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        this.recycleUtils = recycledImageUtils;
    }

    public void setFromMainTab(boolean fromMainTab) {
        this.fromMainTab = fromMainTab;
    }

    public void setMyPage(boolean isMyPage) {
        this.isMyPage = isMyPage;
    }

    @Override
    public void updateData(User data) {
        // All steps share one try block. An exception in any step skips every step after it, so
        // those views keep their earlier values.
        try {
            userData = data;
            // Example: with data null and fromMainTab true, this is true. With data null and
            // fromMainTab false, it is false, and the header shows an empty profile without the
            // logged-out texts.
            isLogoutStatus = userData == null && fromMainTab;
            String backgroundImageUuid = data != null ? data.getBackgroundImage() : null;
            // A user without a background image, or no user at all, gets a fixed image uuid.
            // R.drawable.product_background is passed to the loader along with it.
            if (TextUtils.isEmpty(backgroundImageUuid)) {
                backgroundImageUuid = "18b5d79a-b2bf-46a3-a7d4-8c20ecf2144f";
            }
            if (recycleUtils != null) {
                recycleUtils.showImage(new PhotoToLoad(ImageCacheTag.mid, backgroundImageUuid, backgroundImage,
                        SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
            }

            // Unlike the background, the profile image has no fallback uuid. A null or empty uuid
            // is passed as is, together with the default profile drawable.
            String profileImageUuid = data != null ? data.getImage() : null;
            if (recycleUtils != null) {
                recycleUtils.showImage(new PhotoToLoad(ImageCacheTag.thumbnail, profileImageUuid, profileImage,
                        SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
            }

            String nickname = data != null ? data.getNickname() : null;
            // A logged-out state shows the fixed logged-out nickname. Otherwise the nickname is
            // shown as is, even when it is null.
            if (isLogoutStatus) {
                userNickName.setText(R.string.logout_user_nickname_text);
            } else {
                userNickName.setText(nickname);
            }

            // The image label appears only when the user's labels include unpa_cc; otherwise the
            // view is removed from the layout.
            if (data != null && data.getLabels() != null && data.getLabels().contains(LabelType.unpa_cc)) {
                labelImageView.setVisibility(View.VISIBLE);
                labelImageView.updateData("UNPA_CC_LABEL");
            } else {
                labelImageView.setVisibility(View.GONE);
            }

            // This placeholder stands in for skin type and skin tone whenever the user or the
            // value is missing. Present values are turned into display text by SkinInfoConverter.
            String emptyInfoTextMessage = getResources().getString(R.string.empty_info_text_message);

            String skinType = emptyInfoTextMessage;
            if (data != null && !TextUtils.isEmpty(data.getSkinType())) {
                skinType = SkinInfoConverter.convertToSkinTypeString(getContext(), data.getSkinType());
            }
            userSkinType.setText(skinType);

            String skinTone = emptyInfoTextMessage;
            if (data != null && !TextUtils.isEmpty(data.getSkinTone())) {
                skinTone = SkinInfoConverter.convertToSkinToneString(getContext(), data.getSkinTone());
            }
            userSkinTone.setText(skinTone);

            // A result of 0 means no ranking label was found, and the text view is then hidden.
            int mainLabelStringRes = getMainLabelStringRes(data != null ? data.getLabels() : null);
            if (mainLabelStringRes != 0) {
                labelTypeText.setVisibility(VISIBLE);
                labelTypeText.setText(mainLabelStringRes);
            } else {
                labelTypeText.setVisibility(GONE);
            }

            // Priority order: the logged-out text first, then the default intro when the intro is
            // empty, then the user's own intro.
            String description = data != null ? data.getIntro() : null;
            if (isLogoutStatus) {
                userDescription.setText(R.string.logout_user_description_text);
            } else if (TextUtils.isEmpty(description)) {
                userDescription.setText(R.string.my_page_default_user_intro);
            } else {
                userDescription.setText(description);
            }

            // The SNS link view receives the user even when it is null.
            snsProfileLinkView.updateData(data);

            // A null user shows 0. The counts go through UtilityClass.getSIString rather than the
            // number_comma format used for points.
            int followerValue = data != null ? data.getFollowerCount() : 0;
            followerCount.setText(UtilityClass.getSIString(followerValue));

            int followingValue = data != null ? data.getFollowCount() : 0;
            followingCount.setText(UtilityClass.getSIString(followingValue));

            // getBehaviorPoint can return null, so it is checked before unboxing. A missing value
            // shows 0.
            int behaviorPointValue = 0;
            if (data != null && data.getBehaviorPoint() != null) {
                behaviorPointValue = data.getBehaviorPoint();
            }
            behaviorPointCount.setText(getResources().getString(R.string.number_comma, behaviorPointValue));

            // Main-tab mode: no follow button, and the settings button reads "login" when logged
            // out. The extra info view is shown and gets the same User, including null.
            if (fromMainTab) {
                followView.setVisibility(View.GONE);

                if (isLogoutStatus) {
                    profileSettingButtonTextView.setText(R.string.login_text);
                } else {
                    profileSettingButtonTextView.setText(R.string.profile_setting_button_text);
                }
                profileSettingButtonLayout.setVisibility(View.VISIBLE);

                myProfileAdditionalInfoView.setVisibility(View.VISIBLE);
                myProfileAdditionalInfoView.updateData(data);

                kakaoChannelButton.setVisibility(View.VISIBLE);
            } else {
                // Outside the main tab, the follow button appears only for someone else's profile.
                // The three main-tab-only views are hidden.
                if (isMyPage) {
                    followView.setVisibility(View.GONE);
                } else {
                    followView.setVisibility(VISIBLE);
                    followView.updateData(data);

                    if (data != null && data.getIsFollow() == null) {
                        followView.setVisibility(View.VISIBLE);
                    }
                }
                profileSettingButtonLayout.setVisibility(View.GONE);
                myProfileAdditionalInfoView.setVisibility(View.GONE);
                kakaoChannelButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }

    /**
     * Returns the string for the highest-ranked label present, checked from top1 down to top10 and
     * then top100. Example: labels [top100, top3] give user_label_top3. A null or empty list, or a
     * list with none of these labels, gives 0.
     */
    private int getMainLabelStringRes(List<LabelType> labelTypes) {
        if (labelTypes == null || labelTypes.isEmpty()) {
            return 0;
        }

        int resId = 0;
        if (labelTypes.contains(LabelType.top1)) {
            resId = R.string.user_label_top1;
        } else if (labelTypes.contains(LabelType.top2)) {
            resId = R.string.user_label_top2;
        } else if (labelTypes.contains(LabelType.top3)) {
            resId = R.string.user_label_top3;
        } else if (labelTypes.contains(LabelType.top4)) {
            resId = R.string.user_label_top4;
        } else if (labelTypes.contains(LabelType.top5)) {
            resId = R.string.user_label_top5;
        } else if (labelTypes.contains(LabelType.top6)) {
            resId = R.string.user_label_top6;
        } else if (labelTypes.contains(LabelType.top7)) {
            resId = R.string.user_label_top7;
        } else if (labelTypes.contains(LabelType.top8)) {
            resId = R.string.user_label_top8;
        } else if (labelTypes.contains(LabelType.top9)) {
            resId = R.string.user_label_top9;
        } else if (labelTypes.contains(LabelType.top10)) {
            resId = R.string.user_label_top10;
        } else if (labelTypes.contains(LabelType.top100)) {
            resId = R.string.user_label_top100;
        }

        return resId;
    }
}
