/*
 * Renders one row of a user activity ranking: current rank, change since the previous ranking,
 * profile thumbnail, an optional badge, nickname, a behaviour-point line and a follow button. Data
 * arrives either as a bare User through updateData or wrapped in UserActivationRankData through
 * updateBaseData, which unwraps it and delegates. The thumbnail is requested only if
 * setRecycledImageUtils was called before binding. The last bound user is kept in userData so that
 * a tap anywhere on the row opens that user's page by uuid. Failures in setup, binding or clicks
 * are logged through UserLog and never thrown to the caller.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.mypage.data.UserActivationRankData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.FollowView;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.type.LabelType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class UserActivationRankView extends RelativeLayout implements IItemView<User>, IBaseHomeView<UserActivationRankData> {
    private final String TAG = "UserActivationRankView";

    /**
     * Image loader supplied from outside; while it is null, binding skips the thumbnail request.
     */
    private IRecycleUtils iRecycleUtils = null;

    private TextView currentRankText = null;
    private ImageView changeRankingImage = null;
    private TextView changeRankText = null;
    private RecyclingRoundedImageView userImage = null;
    private UserLabelImageView userLabelImageView = null;
    private TextView userNickname = null;
    private TextView activationRankText = null;
    private FollowView followView = null;
    /**
     * Most recently bound user, read later by the row click listener.
     */
    private User userData = null;

    public UserActivationRankView(Context context) {
        super(context);
        init();
    }

    public UserActivationRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserActivationRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            // Inflating with this as the root attaches the layout to this view, so vi is this view
            // and the look-ups below search its new children.
            View vi = LayoutInflater.from(getContext()).inflate(R.layout.user_activation_rank_view, this);

            currentRankText = (TextView) vi.findViewById(R.id.current_rank_text);
            changeRankingImage = (ImageView) vi.findViewById(R.id.change_ranking_image);
            changeRankText = (TextView) vi.findViewById(R.id.change_rank_text);
            userImage = (RecyclingRoundedImageView) vi.findViewById(R.id.user_image);
            userLabelImageView = (UserLabelImageView) vi.findViewById(R.id.user_label_view);
            userNickname = (TextView) vi.findViewById(R.id.user_nick_name);
            activationRankText = (TextView) vi.findViewById(R.id.activation_rank_text);
            followView = (FollowView) vi.findViewById(R.id.btn_following);

            // The whole row is the click target, not just the image or name.
            UserActivationRankView.this.setOnClickListener(onClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(User user) {
        // A null user keeps both the previous display and the previous userData, so a click still
        // opens the earlier user.
        if (user == null) return;

        try {
            // Stored before any view is touched, so the click target is already updated even if a
            // later binding step throws.
            userData = user;

            int currentRank = user.getRank();
            currentRankText.setText(String.valueOf(currentRank));

            int previousRank = user.getPreviousRank();
            // A previous rank of zero or below is treated as a new entry in the ranking rather
            // than a movement.
            if (previousRank > 0) {
                changeRankingImage.setVisibility(VISIBLE);
                // Positive means the user moved up, since a smaller rank is better: previous 5,
                // current 2 gives 3, shown as an up arrow with 3.
                int changeRank = previousRank - currentRank;

                if (changeRank == 0) {
                    changeRankingImage.setImageResource(R.drawable.ranking_arrow_same);
                    // Clears any number left from an earlier binding of this view.
                    changeRankText.setText(null);
                } else if (changeRank > 0) {
                    changeRankingImage.setImageResource(R.drawable.ranking_arrow_up);
                    changeRankText.setTextColor(getResources().getColor(R.color.pink_ff00a4));
                    changeRankText.setText(UtilityClass.getSIString(changeRank));
                } else {
                    changeRankingImage.setImageResource(R.drawable.ranking_arrow_down);
                    changeRankText.setTextColor(getResources().getColor(R.color.gray_777777));
                    // The difference is negated so the shown value is positive: previous 2,
                    // current 5 gives -3, shown with a down arrow as 3.
                    String downText = UtilityClass.getSIString(-changeRank);
                    changeRankText.setText(downText);
                }
            } else {
                // New entries hide the arrow and show the new label text in the same pink as
                // upward moves.
                changeRankingImage.setVisibility(GONE);
                changeRankText.setTextColor(getResources().getColor(R.color.pink_ff00a4));
                changeRankText.setText(getResources().getString(R.string.new_label));
            }

            if (iRecycleUtils != null) {
                // Thumbnail request for the user's image into userImage, with a default profile
                // drawable passed along.
                PhotoToLoad photoToLoad = new PhotoToLoad(ImageCacheTag.thumbnail, user.getImage(), userImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default);
                iRecycleUtils.showImage(photoToLoad);
            }

            // Only the unpa_cc label produces a badge here; any other label, an empty list or a
            // null list hides it.
            if (user.getLabels() != null && user.getLabels().contains(LabelType.unpa_cc)) {
                userLabelImageView.setVisibility(VISIBLE);
                userLabelImageView.updateData(UserLabelImageView.UNPA_CC_LABEL);
            } else {
                userLabelImageView.setVisibility(GONE);
            }


            userNickname.setText(user.getNickname());

            // Stays 0 when the user has no behaviour point, which also avoids unboxing a null
            // Integer.
            int behaviorPoint = 0;

            if (user.getBehaviorPoint() != null)
                behaviorPoint = user.getBehaviorPoint();

            // The format resource is filled with the point count as its only argument.
            String activationRankText =
                    String.format
                            (
                                    getResources().getString(R.string.user_behavior_point_message_format),
                                    behaviorPoint
                            );

            // this is needed because the local String above has the same name as the TextView
            // field.
            this.activationRankText.setText(activationRankText);

            followView.updateData(user);
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    /**
     * Registered on the row in init; it reads userData at click time, not at bind time.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (userData == null)
                    return;

                // A user with a null or empty uuid is not navigable, so the tap does nothing.
                if (TextUtils.isEmpty(userData.getUuid()))
                    return;

                final CommandOpenMyPageFakeActivity commandOpenMyPageFakeActivity =
                        new CommandOpenMyPageFakeActivity(getContext(), userData.getUuid());

                commandOpenMyPageFakeActivity.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }

        }
    };

    @Override
    public void updateBaseData(UserActivationRankData homeBaseData) {
        // A null wrapper is ignored; a wrapper holding a null user reaches updateData, which
        // ignores it too.
        if (homeBaseData == null)
            return;

        try {
            User user = homeBaseData.getUser();

            updateData(user);
        } catch (Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {
        // Must be set before updateData for the thumbnail to load on that binding.
        this.iRecycleUtils = iRecycleUtils;
    }
}
