/*
 * Shows the author row of a feed item: a user list item for the actor plus the date taken from the
 * feed, or an anonymous placeholder when the anonymous flag is on. updateData keeps the bound feed
 * only in non-anonymous mode. The root click listener reads that stored feed to open the actor's
 * page by UUID. setIsAnonymous must be called before updateData, because the flag is read only
 * while binding. Image loading utilities are passed straight through to the inner user list item.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.view.UserListItemView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 피드 작성자의 유저 프로파일
 */
public class ArticleUserProfileView extends FrameLayout implements IItemView<Feed>, IRecycleUtilsSetter {
    /**
     * Author row of a feed; clicking it opens the author's page once a non-anonymous feed has been bound.
     */
    private final String TAG = ArticleUserProfileView.class.getSimpleName();

    private UserListItemView userListItemView = null;
    private ArticleDateView updatedDate = null;
    private Feed feedData = null;
    /**
     * Read only inside updateData, so changing it has no effect on the current display or click
     * behaviour until the next bind.
     */
    private boolean isAnonymous = false;

    public ArticleUserProfileView(Context context) {
        super(context);
        init();
    }

    public ArticleUserProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleUserProfileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.article_user_info_view_layout_my_page, this);

            this.userListItemView = (UserListItemView) view.findViewById(R.id.user_list_item_view);
            this.updatedDate = (ArticleDateView) view.findViewById(R.id.updated_date);

            // 사용자 상세 페이지로 이동한다.
            this.setOnClickListener(this.rootViewClickListener);
        } catch (Exception e) {
            DLog.e(TAG, " init()", e);
        }
    }

    /**
     * Assigned by a field initializer, which runs before the constructor body, so the listener
     * already exists when init attaches it.
     */
    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A null feed means nothing has been bound yet or the view is in anonymous mode,
                // so the click does nothing.
                if (feedData == null) {
                    return;
                }

                PropertyActor actor = feedData.getActor();
                if (actor != null) {
                    new CommandOpenMyPageFakeActivity(getContext(), actor.getUuid()).execute();
                }
            } catch (Exception e) {
                DLog.e(TAG, "set on click listener error !!", e);
            }
        }
    };

    @Override
    public void updateData(Feed data) {
        if (data == null) {
            return;
        }

        try {
            // Stored as null in anonymous mode, so a click cannot open the author's page.
            this.feedData = this.isAnonymous ? null : data;
            // The date is shown in both modes, which is why it is set before the branch.
            this.updatedDate.updateData(data);

            // Anonymous mode hides the author and leaves no click target.
            if (this.isAnonymous == true) {
                this.userListItemView.showAnonymousInfo();
            } else {
                PropertyActor actor = data.getActor();
                if (actor == null) {
                    // With no actor the user list item is left as it was, although the date has
                    // already been updated.
                    return;
                }

                this.userListItemView.updateData(actor);
            }
        } catch (Exception e) {
            DLog.e(TAG, " updateData()", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        try {
            // If init failed and the user list item is null, the call throws and is logged instead
            // of forwarded.
            this.userListItemView.setRecycledImageUtils(recycledImageUtils);
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }
}
