/*
 * Builds the brand tips card. getData stores the brand UUID in a field, then lists a title, a
 * line, and up to three tips separated by indented double lines; if there are no tips it lists a
 * placeholder instead, and a spacer closes the list in both cases. getView makes a tip view, a
 * title whose "more" button opens the brand tip post list for the stored UUID, or a placeholder
 * that sends logged-out users to the start screen and logged-in users to the brand tip write
 * screen.
 */
package com.ui.monyapp.brand.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.article.combinedview.BrandTipView;
import com.ui.monyapp.article.detailview.NoItemView;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPostActivity;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.card.CardTitleData;
import com.ui.monyapp.view.card.CardTitleViewDefault;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.util.List;

import me.velmevex.library.entity.article.BrandTip;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.datalistable.data.SectionDoubleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableBrandTipsView extends ListableBaseView {
    private static final String TAG = ListableBrandTipsView.class.getSimpleName();

    /**
     * Written by getData and read when the title's more button is clicked, so it holds the UUID
     * from the latest getData call.
     */
    private String brandUuid = null;

    @Override
    protected List<?> getData(Object data) {
        if (data == null) {
            return null;
        }
        try {
            Brand brand = (Brand) data;
            // Entries are typed as Feed; only those that are BrandTip instances get view type 1 in
            // getIndexOfItemInView.
            List<Feed> brandTips = brand.getBrandtips();

            // Recorded before the emptiness check, so it is set even when the brand has no tips.
            brandUuid = brand.getUuid();

            if (brandTips != null && brandTips.size() > 0) {
                TitleData title = new TitleData(MonyApplication.getThis().getString(R.string.brand_brand_tips_title));
                list.add(title);
                list.add(new SectionSingleLineData());

                // show at most three tips
                for (int i = 0; i < brandTips.size(); i++) {
                    list.add(brandTips.get(i));

                    // The tip is added before this check, so at most three tips are listed and no
                    // line follows the third. With 4 tips the list becomes title, dline, t0,
                    // dline, t1, dline, t2, spacer; the first separator after the title is a
                    // single line.
                    if (i >= 2) {
                        break;
                    }
                    if (i != brandTips.size() - 1) {
                        SectionDoubleLineData line = new SectionDoubleLineData()
                                .setPaddingLeftRift(8.0F);
                        list.add(line);
                    }
                }
            } else {
                // With null or empty tips the list becomes just placeholder, spacer, with no
                // title.
                list.add(new NoItemData());
            }
            list.add(new SectionSpaceData());

        } catch (Exception e) {
            UserLog.e(TAG, "get data error", e);
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        if (object instanceof TitleData) {
            return 0;
        } else if(object instanceof BrandTip) {
            return 1;
        } else if(object instanceof NoItemData) {
            return 2;
        }
        return -1;
    }

    @Override
    public View getView(Object object, final Context context) {
        // Unlike the other sections' getView methods, nothing here catches exceptions, so an
        // exception thrown while building a view reaches the caller.
        if(object instanceof BrandTip) {
            BrandTipView view = new BrandTipView(context);
            view.setRecycledImageUtils(mRecycledUtils.get());

            // the last item sits just before the trailing space entry
            if (list.indexOf(object) == list.size() - 2) {
                CardBackgroundUtil.getInstance().setBackgroundUnder(view);
            } else {
                CardBackgroundUtil.getInstance().setBackgroundSide(view);
            }

            return CardBackgroundUtil.getInstance().wrapWithLayout(context, view);

        } else if(object instanceof TitleData) {
            CardTitleViewDefault tv = new CardTitleViewDefault(context);
            tv.setIsMoreView(true);
            tv.setOnMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CommandOpenPostActivity command = new CommandOpenPostActivity(context, FeedType.brandtip);
                        command.setTitle(MonyApplication.getThis().getString(R.string.feed_brandtip));
                        // Uses the stored field, whereas the placeholder's handler reads the brand
                        // from getViewData at click time.
                        command.setBrandUuid(brandUuid);
                        command.execute();
                    } catch (Exception e) {
                        UserLog.e(TAG, "title view on click error", e);
                    }
                }
            });
            return CardBackgroundUtil.getInstance().wrapWithLayout(context, tv);

        } else if(object instanceof NoItemData) {

            NoItemView view = new NoItemView(context);
            view.setTextChange(R.string.brand_tip_zero_text);
            view.setImageChange(R.drawable.first_brandtip);
            view.setBackgroundResource(R.drawable.browser_banner_outline);

            View articleView =  CardBackgroundUtil.getInstance().wrapWithLayout(context, view);

            // The listener goes on the wrapper, so a tap anywhere in the wrapped area triggers it.
            articleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A logged-out user only sees the start screen dialog; no write screen is
                        // opened.
                        if(!LoginProcessHelper.isLogin()) {
                            LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                        } else {
                            Object viewData = getViewData();
                            // If the view data is not a Brand the tap does nothing.
                            if(viewData instanceof Brand) {
                                CommandOpenArticleWriteActivity command =
                                        new CommandOpenArticleWriteActivity(context, FeedType.brandtip);
                                command.setBrandUuid(((Brand) viewData).getUuid());
                                command.setRequestCode(UnpaDef.ARTICLE_WRITE_ACTIVITY);
                                command.execute();
                            }
                        }
                    } catch (Exception e) {
                        UserLog.e(TAG, "on click error", e);
                    }
                }
            });

            return articleView;
        }

        return null;
    }

    @Override
    public int getSizeOfContainView() {
        // Three view types: title at 0, tip at 1 and placeholder at 2.
        return 3;
    }

    private static class TitleData extends CardTitleData {
        public TitleData(String title) {
            super(title);
        }
    }

    /**
     * Marker entry with no fields; only its type is used, to pick view type 2.
     */
    private static class NoItemData extends ListableBaseData {

    }

}
