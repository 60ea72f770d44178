/*
 * Binds a feed's author to a compact profile: nickname, review and follower counts, at most one
 * label in the label group, and a separate image badge when the actor carries one specific label.
 * Binding also installs a click listener that opens the author's page by UUID. Nothing changes
 * when the feed or its actor is null. Unlike the other views here, init has no try block, so a
 * layout or cast failure propagates out of the constructor.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.mypage.view.UserLabelImageView;

import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.LabelType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 피드 작성자의 유저 프로파일
 */
public class ArticleUserSingleProfileView extends FrameLayout implements IItemView<Feed> {
    private final String TAG = ArticleUserSingleProfileView.class.getSimpleName();

    private TextView user_nickname = null;
    private TextView user_post_count = null;
    private TextView user_folower_count = null;
    private UserLabelImageView labelImageView = null;
    private UserLabelViewGroup labelGroup = null;

    public ArticleUserSingleProfileView(Context context) {
        super(context);
        this.init();
    }

    public ArticleUserSingleProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ArticleUserSingleProfileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.article_user_single_profile_view_layout, this);

        this.user_nickname = (TextView) view.findViewById(R.id.user_nickname);
        this.user_post_count = (TextView) view.findViewById(R.id.user_post_count);
        this.user_folower_count = (TextView) view.findViewById(R.id.user_folower_count);

        // Looked up on this view rather than on the inflated result. Both search the same tree,
        // because inflate attached the layout to this and returned it.
        this.labelImageView = (UserLabelImageView) findViewById(R.id.user_label_view);
        this.labelGroup = (UserLabelViewGroup) view.findViewById(R.id.user_label_view_group);
    }

    @Override
    public void updateData(final Feed data) {
        if (data == null) {
            return;
        }

        try {
            // 작성자
            PropertyActor actor = data.getActor();

            if (actor != null) {
                this.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Reads the actor again from the captured feed at click time instead
                            // of using the local actor variable.
                            new CommandOpenMyPageFakeActivity(getContext(), data.getActor().getUuid()).execute();
                        } catch (Exception e) {
                            UserLog.e(TAG, "set on click listener error !!", e);
                        }
                    }
                });

                this.user_nickname.setText(actor.getNickname());

                // 리뷰 갯수
                this.user_post_count.setText(getResources().getString(R.string.review, UtilityClass.getSIString(actor.getReviewCount())));
                // 팔로워 갯수
                this.user_folower_count.setText(getResources().getString(R.string.follower, UtilityClass.getSIString(actor.getFollowerCount())));

                // 라벨
                List<LabelType> labelTypeList = actor.getLabels();

                // Only the first label is passed on. For example, labels [A, B, C] become the
                // one-element sublist [A], while a null or empty list sends null instead.
                if (labelTypeList != null && labelTypeList.size() > 0) {
                    this.labelGroup.updateData(labelTypeList.subList(0, 1));
                } else {
                    this.labelGroup.updateData(null);
                }

                // Checks the whole label list, not just the first entry, so the badge can appear
                // for a label the group does not display.
                if (actor.getLabels() != null && actor.getLabels().contains(LabelType.unpa_cc)) {
                    this.labelImageView.setVisibility(VISIBLE);
                    this.labelImageView.updateData("UNPA_CC_LABEL");
                } else {
                    labelImageView.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, " updateData()", e);
        }
    }

    /**
     * Returns this view whatever feed is passed; the argument is not used.
     */
    public View getView(Feed data) {
        return this;
    }
}
