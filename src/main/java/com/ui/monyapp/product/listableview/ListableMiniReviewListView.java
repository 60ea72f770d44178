/*
 * Builds the mini-review section of a product screen. getData reads a Product and fills the shared
 * list with either an empty-state marker, or a title followed by up to three mini reviews
 * separated by dividers and a closing spacer; it also saves the product uuid for later clicks.
 * getView maps each entry to its card: a review row, a title that links to the full mini-review
 * feed when the product has more than three, or an empty-state card that opens the mini-review
 * editor after login. getData must run before getView, because the row backgrounds and the title
 * click depend on what it stored.
 */
package com.ui.monyapp.product.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.article.combinedview.RecommendedMiniReviewView;
import com.ui.monyapp.article.detailview.NoItemView;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenProductRecommendedActivity;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.card.CardTitleData;
import com.ui.monyapp.view.card.CardTitleViewDefault;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.util.List;

import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.datalistable.data.SectionDoubleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableMiniReviewListView extends ListableBaseView {

    private static final String TAG = "ListableMiniReviewListView";
    /**
     * Set by getData from the most recent Product and read by the title's "more" click. It stays
     * null until then, and in that case the feed command runs without a product uuid.
     */
    private String productUuid = null;
    /**
     * Indices 0 to 2 match the three view kinds counted by getSizeOfContainView; dividers, spacers
     * and other entries return -1.
     */
    @Override
    public int getIndexOfItemInView(Object data) {
        if(data instanceof TitleData) {
            return 0;
        } else if(data instanceof MiniReview) {
            return 1;
        } else if(data instanceof NoItemData){
            return 2;
        }
        return -1;
    }

    @Override
    public int getSizeOfContainView() {
        return 3;
    }

    @Override
    protected List<?> getData(Object o) {
        try {
            if(o instanceof Product) {
                List<MiniReview> miniList = ((Product)o).getMiniReviews();
                productUuid = ((Product) o).getUuid();
                // A null or empty review list produces only the empty-state card and a spacer,
                // with no title.
                if (miniList == null || miniList.size() <= 0) {
                    list.add(new NoItemData());
                    list.add(new SectionSpaceData());
                } else {
                    TitleData titleData = new TitleData(MonyApplication.getThis().getString(R.string.mini_review_list_view_title));
                    // The title keeps the product's total mini-review count, not the number
                    // listed, so getView can tell whether more reviews exist than are shown.
                    titleData.size = ((Product) o).getMiniReviewCount();
                    list.add(titleData);
                    list.add(new SectionSingleLineData());
                    // show at most three reviews
                    for (int i = 0; i < miniList.size(); i++) {
                        list.add(miniList.get(i));
                        // The break comes after the third review is added, so at most three appear
                        // and no divider follows the third. With five reviews the list gets
                        // review, divider, review, divider, review.
                        if (i >= 2) {
                            break;
                        }

                        // With fewer than three reviews, the divider is skipped after the final
                        // one; two reviews give review, divider, review.
                        if (i != miniList.size() - 1) {
                            list.add(new SectionDoubleLineData().setPaddingLeftRift(8.0f));
                        }
                    }
                    list.add(new SectionSpaceData());
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get data error", e);
        }

        return list;
    }

    @Override
    public View getView(Object data, final Context context) {
        if(data instanceof MiniReview) {
            RecommendedMiniReviewView recommendedPowerReviewView = new RecommendedMiniReviewView(context);

            recommendedPowerReviewView.setRecycledImageUtils(mRecycledUtils.get());
            // The last review sits just before the trailing spacer, at size minus two, so only it
            // gets the bottom-edge background that closes the card; earlier reviews get side edges
            // only. indexOf matches the first equal entry.
            if (list.indexOf(data) != list.size() - 2) {
                CardBackgroundUtil.getInstance().setBackgroundSide(recommendedPowerReviewView);
            } else {
                CardBackgroundUtil.getInstance().setBackgroundUnder(recommendedPowerReviewView);
            }

            return CardBackgroundUtil.getInstance().wrapWithLayout(context, recommendedPowerReviewView);
        }  else if(data instanceof TitleData) {
            CardTitleViewDefault cardTitleView = new CardTitleViewDefault(context);
            // A count of three or fewer means every review is already listed, so no "more" link is
            // shown; a count of 4 shows the link.
            if(((TitleData)data).size <= 3 ) {
                cardTitleView.setIsMoreView(false);
            } else {
                cardTitleView.setIsMoreView(true);
                cardTitleView.setOnMoreClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Opens the mini-review feed titled as recommended reviews, passing
                            // the uuid saved by getData when there is one.
                            CommandOpenProductRecommendedActivity command = new CommandOpenProductRecommendedActivity(context, FeedType.minireview);
                            command.setTitle(MonyApplication.getThis().getString(R.string.recommended_review_list_view_title));
                            if(productUuid != null) {
                                command.setProductUuid(productUuid);
                            }
                            command.execute();
                        } catch (Exception e) {
                            UserLog.e(TAG, "title view on click error", e);
                        }
                    }
                });
            }

            return CardBackgroundUtil.getInstance().wrapWithLayout(context, cardTitleView);
        } else if(data instanceof NoItemData) {
            NoItemView noItemView = new NoItemView(context);
            noItemView.setTextChange(R.string.mini_review_zero_text);
            noItemView.setImageChange(R.drawable.first_mini);
            noItemView.setBackgroundResource(R.drawable.browser_banner_outline);
            View wrapView = CardBackgroundUtil.getInstance().wrapWithLayout(context ,noItemView);
            wrapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Logged-out users are sent to the start screen with a dialog instead of
                        // the editor.
                        if (!LoginProcessHelper.isLogin()) {
                            LoginProcessHelper.openStartScreenWithDialog(view.getContext());
                            return;
                        }

                        // The mini review editor opens only when the view data is a Product, with
                        // ARTICLE_WRITE_ACTIVITY.
                        Object data = getViewData();
                        if (data instanceof Product) {
                            CommandOpenArticleWriteActivity openArticleWriteActivity = new CommandOpenArticleWriteActivity(context, FeedType.minireview);
                            openArticleWriteActivity.setTargetProduct((Product)data);
                            openArticleWriteActivity.setBrandUuid(((Product) data).getBrandUuid());
                            openArticleWriteActivity.setRequestCode(UnpaDef.ARTICLE_WRITE_ACTIVITY);
                            openArticleWriteActivity.execute();
                        }

                    } catch (Exception e) {
                        UserLog.e(TAG, "on click error", e);
                    }
                }
            });
            return wrapView;
        }

        return null;
    }

    /**
     * An empty marker type, so the empty-state entry gets its own view index.
     */
    private class NoItemData extends ListableBaseView.ListableBaseData {

    }

    private class TitleData extends CardTitleData {
        public TitleData(String text) {
            super(text);
        }

        /**
         * The total mini-review count, set by getData and compared with 3 in getView.
         */
        int size;
    }
}
