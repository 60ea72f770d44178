/*
 * Builds the popular products card for a brand: a title with a "more" button, a line, up to three
 * products separated by lines, then a spacer. The brand's full product list is kept in mList so
 * each product view can be told its position in that list. getView maps products and the title to
 * card views and gives the last product a different background from the others. The title's more
 * button reads the current view data at click time and opens the content category detail screen
 * for that brand's UUID.
 */
package com.ui.monyapp.brand.listableview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.brand.view.RankingProductView;
import com.ui.monyapp.command.openactivity.CommandOpenContentCategoryDetailActivity;
import com.ui.monyapp.view.card.CardTitleData;
import com.ui.monyapp.view.card.CardTitleViewDefault;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.util.List;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableBrandProductsView extends ListableBaseView {
    private static final String TAG = ListableBrandProductsView.class.getSimpleName();

    /**
     * The whole product list, not only the three shown; set only when the list is non-empty and
     * used by getView to find a product's position.
     */
    private List<Product> mList;

    @Override
    protected List<?> getData(Object data) {
        // Null data returns null instead of the inherited list.
        if (data == null) {
            return null;
        }

        try {
            // Data that is not a Brand throws here; the catch logs it and the list built so far is
            // returned.
            Brand brand = (Brand) data;
            List<Product> products = brand.getProducts();

            if (products != null && products.size() > 0) {
                mList = products;

                TitleData title = new TitleData(MonyApplication.getThis().getString(R.string.brand_popular_products));
                list.add(title);
                list.add(new SectionSingleLineData());

                // show at most three products
                for (int i = 0; i < products.size(); i++) {
                    // The product is added before the break check, so index 2 is added with no
                    // line after it. With 5 products the list becomes title, line, p0, line, p1,
                    // line, p2, spacer; with 2 it becomes title, line, p0, line, p1, spacer,
                    // because the check below skips the line after the last product.
                    list.add(products.get(i));
                    if (i >= 2) {
                        break;
                    }
                    if (i != products.size() - 1) {
                        SectionSingleLineData line = new SectionSingleLineData();
                        list.add(line);
                    }
                }
                list.add(new SectionSpaceData());
            }

        } catch (Exception e) {
            UserLog.e(TAG, "get data error", e);
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        if (object instanceof TitleData) {
            return 0;
        } else if (object instanceof Product) {
            return 1;
        }
        return -1;
    }

    @Override
    public View getView(Object object, final Context context) {
        try {
            if (object instanceof Product) {
                RankingProductView productView = new RankingProductView(context);
                productView.setRecycledImageUtils(mRecycledUtils.get());
                if (mList != null && !mList.isEmpty()) {
                    // Zero-based position in the full list; indexOf uses equals, so equal products
                    // share the first match's position, and a product not in mList gets -1.
                    int position = mList.indexOf(object);
                    productView.setProductListPosition(position);
                }

                // Converts 1dp to pixels, and the int cast truncates: a density of 2.0 gives 2 px,
                // and 1.5 gives 1 px.
                int paddingWidth = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

                int paddingLeft = productView.getPaddingLeft();
                int paddingRight = productView.getPaddingRight();
                // The extra pixels are added to the view's existing padding on all four sides
                // rather than replacing it.
                productView.setPadding(paddingLeft + paddingWidth, productView.getPaddingTop() + paddingWidth,
                        paddingRight + paddingWidth, productView.getPaddingBottom() + paddingWidth);

                // the last item sits just before the trailing space entry
                if (list.indexOf(object) == list.size() - 2) {
                    CardBackgroundUtil.getInstance().setBackgroundUnder(productView);
                } else {
                    CardBackgroundUtil.getInstance().setBackgroundSide(productView);
                }

                return CardBackgroundUtil.getInstance().wrapWithLayout(context, productView);

            } else if (object instanceof TitleData) {

                CardTitleViewDefault tv = new CardTitleViewDefault(context);
                tv.setIsMoreView(true);
                tv.setOnMoreClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The brand is read when the button is clicked, not when the view is
                            // built; a cast failure is logged by the catch.
                            Brand brand = (Brand) getViewData();
                            CommandOpenContentCategoryDetailActivity command = new CommandOpenContentCategoryDetailActivity(context);
                            command.setBrandUuid(brand.getUuid());
                            command.execute();
                        } catch (Exception e) {
                            UserLog.e(TAG, "title view on click error", e);
                        }
                    }
                });
                return CardBackgroundUtil.getInstance().wrapWithLayout(context, tv);
            }

        } catch (Exception e) {
            UserLog.e(TAG, "get view error", e);
        }
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        // Two view types: title at 0 and product at 1; lines and spacers return -1 from
        // getIndexOfItemInView.
        return 2;
    }

    /**
     * A private subtype, so the instanceof checks match only this section's title and not other
     * CardTitleData instances.
     */
    private static class TitleData extends CardTitleData {
        public TitleData(String title) {
            super(title);
        }
    }
}
