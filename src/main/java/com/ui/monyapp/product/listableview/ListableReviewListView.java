/*
 * Builds the power-review section of a product screen. getData takes a Product and fills the
 * shared list with either an empty-state marker, or a title followed by up to three power reviews
 * with dividers between them and a closing spacer; it also saves the product uuid. getView maps
 * each entry to a card: a review row, a title whose "more" link opens the full power-review feed
 * when the product has more than three, or an empty-state card that opens the power-review editor
 * for logged-in users. getData must run first, because the title click and the last row's
 * background depend on the state it leaves.
 */
package com.ui.monyapp.product.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.article.combinedview.RecommendedPowerReviewView;
import com.ui.monyapp.article.detailview.NoItemView;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenProductRecommendedActivity;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.card.CardTitleData;
import com.ui.monyapp.view.card.CardTitleViewDefault;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.util.List;

import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.datalistable.data.SectionDoubleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableReviewListView extends ListableBaseView {

    private static final String TAG = "ListableReviewListView";
    /**
     * Written by getData from the latest Product and read by the title's "more" click. It is null
     * until then, and in that case the feed opens without a product uuid.
     */
    private String productUuid = null;
    @Override
    public int getIndexOfItemInView(Object data) {
        // PowerReview is tested before Review, so an object that is both takes index 1. getData
        // here only appends PowerReview items, so index 2 serves Review entries that reach the
        // view some other way.
        if(data instanceof TitleData) {
            return 0;
        } else if(data instanceof PowerReview) {
            return 1;
        } else if(data instanceof Review) {
            return 2;
        } else if(data instanceof NoItemData){
            return 3;
        }
        return -1;
    }

    @Override
    public int getSizeOfContainView() {
        return 4;
    }

    @Override
    protected List<?> getData(Object o) {
        try {
            if(o instanceof Product) {
                List<PowerReview> powerReviewList = ((Product)o).getPowerReviews();
                productUuid = ((Product) o).getUuid();
                // A null or empty power-review list yields only the empty-state card and a spacer,
                // with no title.
                if (powerReviewList == null || powerReviewList.size() <= 0) {
                    list.add(new NoItemData());
                    list.add(new SectionSpaceData());
                } else {
                    TitleData titleData = new TitleData(MonyApplication.getThis().getString(R.string.power_review_list_view_title));
                    // The total count comes from the product, not from the number listed, so
                    // getView can decide whether to offer "more".
                    titleData.size = ((Product) o).getPowerReviewCount();
                    list.add(titleData);
                    // Unlike the mini-review section, this title divider is inset by 8 on both
                    // sides.
                    list.add(new SectionSingleLineData().setPaddingLeftRight(8f));
                    // show at most three reviews
                    for (int i = 0; i < powerReviewList.size(); i++) {
                        list.add(powerReviewList.get(i));
                        // Breaking after the third add caps the section at three reviews, with no
                        // divider after the third. Four reviews give review, divider, review,
                        // divider, review.
                        if (i >= 2) {
                            break;
                        }

                        // For shorter lists the last review gets no divider; a single review
                        // yields just that review and then the spacer.
                        if (i != powerReviewList.size() - 1) {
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
        try {
            // Both review types share one card view, so an index-2 entry renders exactly like a
            // power review.
            if (data instanceof PowerReview || data instanceof Review) {
                RecommendedPowerReviewView recommendedPowerReviewView = new RecommendedPowerReviewView(context);

                recommendedPowerReviewView.setRecycledImageUtils(mRecycledUtils.get());
                // The final review sits at size minus two because the spacer follows it, so only
                // that review gets the bottom edge that closes the card; the others get side
                // edges.
                if (list.indexOf(data) != list.size() - 2) {
                    CardBackgroundUtil.getInstance().setBackgroundSide(recommendedPowerReviewView);
                } else {
                    CardBackgroundUtil.getInstance().setBackgroundUnder(recommendedPowerReviewView);
                }

                return CardBackgroundUtil.getInstance().wrapWithLayout(context, recommendedPowerReviewView);
            } else if(data instanceof TitleData) {
                CardTitleViewDefault cardTitleView = new CardTitleViewDefault(context);
                // With three or fewer reviews, all of them are already shown, so the "more" link
                // stays hidden; a count of 4 enables it.
                if(((TitleData)data).size <= 3 ) {
                    cardTitleView.setIsMoreView(false);
                } else {
                    cardTitleView.setIsMoreView(true);
                    cardTitleView.setOnMoreClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                CommandOpenProductRecommendedActivity command = new CommandOpenProductRecommendedActivity(context, FeedType.powerreview);
                                command.setTitle(MonyApplication.getThis().getString(R.string.recommended_review_list_view_title));
                                if(productUuid != null) {
                                    command.setProductUuid(productUuid);
                                }
                                command.execute();
                            } catch (Exception e) {
                                UserLog.e(TAG, "title view onclick error", e);
                            }
                        }
                    });
                }

                return CardBackgroundUtil.getInstance().wrapWithLayout(context ,cardTitleView);
            } else if(data instanceof NoItemData) {
                NoItemView noItemView = new NoItemView(context);
                noItemView.setTextChange(R.string.power_review_zero_text);
                noItemView.setImageChange(R.drawable.first_power);
                noItemView.setBackgroundResource(R.drawable.browser_banner_outline);
                View wrapView = CardBackgroundUtil.getInstance().wrapWithLayout(context ,noItemView);
                wrapView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Logged-out users go to the start screen with a dialog instead of the
                            // editor.
                            if (!LoginProcessHelper.isLogin()) {
                                LoginProcessHelper.openStartScreenWithDialog(view.getContext());
                                return;
                            }

                            // The editor opens only when the view's data is a Product. It uses
                            // that product's brand uuid and ARTICLE_WRITE_ACTIVITY as the request
                            // code.
                            Object data = getViewData();
                            if (data instanceof Product) {
                                CommandOpenArticleWriteActivity openArticleWriteActivity = new CommandOpenArticleWriteActivity(context, FeedType.powerreview);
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
        } catch (Exception e) {
            UserLog.e(TAG, "get view error", e);
            return null;
        }

        return null;
    }

    private class NoItemData extends ListableBaseView.ListableBaseData {

    }

    /**
     * Carries the product's total power-review count in size, which getView uses to decide on the
     * "more" link.
     */
    private class TitleData extends CardTitleData {
        public TitleData(String text) {
            super(text);
        }

        int size;
    }
}
