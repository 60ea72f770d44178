/*
 * Shows a card with two cells, built from the first two issues of a list. Each cell gets a
 * thumbnail and a description. `init` inflates the layout, looks up the child views and sizes both
 * thumbnails. `updateData` then fills the text, asks the image loader from `setRecycledImageUtils`
 * for each thumbnail, and points both click listeners at `onClickIssue`. `updateBaseData` is the
 * entry from the home feed: it applies the card background, turns on `isHomeView` and forwards the
 * issue list, and that flag changes which analytics event a click logs. Images load only if
 * `setRecycledImageUtils` ran before `updateData` and its loader still exists.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.browserfragment.HomeImageDescription;
import com.ui.monyapp.command.openactivity.CommandOpenPageActivity;
import com.ui.monyapp.homeview.data.RecommendationReviewListData;
import com.ui.monyapp.utils.TypeConverter;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.IssueType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.utility.RecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class HomePopularView extends RelativeLayout implements IItemView<List<Issue>>, IBaseHomeView<RecommendationReviewListData> {
    private static final String TAG = HomePopularView.class.getSimpleName();

    private RelativeLayout rootLayout = null;
    protected RecycleUtils mRecycleUtils = new RecycleUtils();
    /**
     * Held weakly, so this view does not keep the loader alive. Each image request checks `get()`
     * and skips the thumbnail when no loader was set or it has been collected; the description
     * text is still updated.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;
    private View mLeftView;
    private View mRightView;
    private RecyclingImageView first_thumbnail_view;
    private HomeImageDescription first_image_description;
    private RecyclingImageView second_thumbnail_view;
    private HomeImageDescription second_image_description;
    private RelativeLayout backgroundLayout = null;
    /**
     * `updateBaseData` sets this to true and nothing sets it back, so once the view has been used
     * from the home feed, every later click logs the home-feed event.
     */
    private boolean isHomeView = false;

    public HomePopularView(Context context) {
        super(context);
        this.init();
    }
    public HomePopularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }
    public HomePopularView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * All three constructors call this. If inflation or a lookup throws, the error is logged and
     * the later view fields stay null; `updateData` and `updateBaseData` then fail inside their
     * own try blocks and only log.
     */
    private void init() {
        try {
            LayoutInflater.from(this.getContext()).inflate(R.layout.home_popluar_view, this);
            this.setView();
        } catch (Exception e) {
            UserLog.e(TAG, " init()", e);
        }
    }

    private void setView() {
        try {
            backgroundLayout = (RelativeLayout) this.findViewById(R.id.background_layout);
            rootLayout = (RelativeLayout) this.findViewById(R.id.root_layout);
            first_thumbnail_view = (RecyclingImageView) this.findViewById(R.id.first_thumbnail_view);
            first_image_description = (HomeImageDescription) this.findViewById(R.id.first_image_description);
            second_thumbnail_view = (RecyclingImageView) this.findViewById(R.id.second_thumbnail_view);
            second_image_description = (HomeImageDescription) this.findViewById(R.id.second_image_description);
            mLeftView = findViewById(R.id.left_view);
            mRightView = findViewById(R.id.right_view);

            // Both thumbnails are sized with `VIEW_RECT`, the same criteria passed with each
            // `PhotoToLoad`, so the loaded image matches the view's measured rectangle.
            SizeUtilClass.getInstance().setViewSize(first_thumbnail_view, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(second_thumbnail_view, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        } catch (Exception e) {
            UserLog.e(TAG, " setView()", e);
        }
    }

    public void updateData(final List<Issue> issues) {
        if(issues != null) {
            try {
                Issue left = null;
                Issue right = null;
                // Cells are filled only when there are at least two issues. With zero or one
                // issue, neither cell nor its click listener changes and any previous contents
                // stay on screen.
                if(issues.size() >= 2) {
                    left = issues.get(0);
                    right = issues.get(1);
                } else {
                    return;
                }
                // Listeners index the captured list at click time.
                mLeftView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            onClickIssue(issues.get(0));
                        } catch (Exception e) {
                            UserLog.e(TAG, " mLeftView.onClick()", e);
                        }
                    }
                });
                mRightView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            onClickIssue(issues.get(1));
                        } catch (Exception e) {
                            UserLog.e(TAG, " mRightView.onClick()", e);
                        }
                    }
                });


                // A null first element leaves this cell's text and image as they were, but its
                // click listener is still replaced. On click, `onClickIssue` then throws on the
                // null issue and the error is only logged.
                if(left != null) {
                    first_image_description.updateData(left);
                    if (mRecycledUtils != null && mRecycledUtils.get() != null) {
                        // The thumbnail is requested from the small cache by the issue's image
                        // resource uuid. `R.drawable.product_background` is passed with the target
                        // view. If the issue has no image object, this throws, the error is
                        // logged, and the right cell is not updated.
                        mRecycledUtils.get().showImage(
                                new PhotoToLoad(ImageCacheTag.small,
                                        left.getImageObject().getImageResourceUuid(), first_thumbnail_view,
                                        SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
                    }
                }

                if(right != null) {
                    second_image_description.updateData(right);
                    if (mRecycledUtils != null && mRecycledUtils.get() != null) {
                        mRecycledUtils.get().showImage(
                                new PhotoToLoad(ImageCacheTag.small,
                                        right.getImageObject().getImageResourceUuid(), second_thumbnail_view,
                                        SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
                    }
                }
            } catch (Exception e) {
                UserLog.e(TAG, "update data error !!", e);
            }
        }
    }


    @Override
    public void updateBaseData(RecommendationReviewListData data) {
        try {
            isHomeView = true;
            if(data == null) {
                return;
            }
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
            CardBackgroundUtil.getInstance().setLeftRightMargin(backgroundLayout);
            CardBackgroundUtil.getInstance().setBackgroundRect(rootLayout);
            this.updateData(data.getIssueList());
        } catch (Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }


    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        // Replaces any earlier loader reference. Passing null stores a reference whose `get()`
        // returns null, which `updateData` treats as having no loader.
        mRecycledUtils = new WeakReference<>(recycledImageUtils);
    }

    /**
     * Hot issues open a page through `CommandOpenPageActivity` with the connected uuid. Any other
     * issue maps its connected type string to a `FeedType` and opens the article detail screen; if
     * there is no mapping, it only logs a debug line. Outside the home feed, a "Home" event is
     * logged before navigating. For a null type, the category is "ReadModule-RecommendReview" with
     * the bare title. For a type named T, the category is "ReadReview" with the value "T-<title>".
     * In the home feed, an "InfiniteHome" event is logged after navigating instead. Any exception
     * is logged.
     */
    private void onClickIssue(Issue issue) {
        try {
            if(issue.getIssueType() != IssueType.hot) {
                if (!isHomeView) {
                    String category = "";
                    String value = "";
                    if (issue.getIssueType() == null) {
                        category = "ReadModule-RecommendReview";
                        value = "";
                    } else {
                        category = "ReadReview";
                        value = issue.getIssueType().name() + "-";
                    }
                    UserLog.logEventIncreaseValueForGA("Home", category, value + issue.getTitle(), false);
                }
                FeedType type = TypeConverter.getFeedTypeFromConnectedTypeString(issue.getConnectedType());
                if (type != null) {
                    ArticleListableActivity.startArticleDetailedActivity(getContext(), issue.getConnectedUuid(), type, null);
                } else {
                    UserLog.d(TAG, "type is empty!!");
                }
            } else {
                new CommandOpenPageActivity(getContext(), issue.getConnectedUuid()).execute();
            }

            if (isHomeView) {
                UserLog.logEventIncreaseValueForGA("InfiniteHome", "ReadModule-RecommendReview", issue != null ? issue.getTitle() : "", false);
            }

        } catch (Exception e) {
            UserLog.e(TAG, " onClickIssue()", e);
        }
    }
}
