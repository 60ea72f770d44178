/*
 * Shows a purchasable goods item's headline, sale price, discount percentage, original price,
 * shipment fee label and discount labels inside an inflated layout. Each constructor calls init,
 * which inflates the layout into this view and caches the child views. updateData then fills those
 * views from a Goods, so it relies on init having run first. Failures in either step are logged
 * instead of thrown, so a broken layout or entity leaves the view partly filled rather than
 * crashing the host screen.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.util.CommerceStringMessageHelper;
import com.ui.monyapp.maincommerce.view.CommerceDiscountLabelListView;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsPurchaseInfoView extends RelativeLayout implements IItemView<Goods> {
    private static final String TAG = "ProductPurchaseInfoView";
    private View rootView = null;
    private TextView brandProductNameText = null;
    private TextView salePercentageTextView = null;
    private TextView salePriceTextView = null;
    private TextView originalPriceTextView = null;
    private TextView goodsDiscountLabelTextView = null;
    private CommerceDiscountLabelListView labelListView = null;

    public GoodsPurchaseInfoView(Context context) {
        super(context);
        init();
    }

    public GoodsPurchaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsPurchaseInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflating with this as the root attaches the layout's children to this RelativeLayout, so
     * findViewById on the returned root finds them. A child missing from the layout leaves its
     * field null; later setText calls on it then throw, and updateData's catch absorbs that.
     */
    private void init() {
        try {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.product_purchase_info_view, this);
            brandProductNameText = (TextView)rootView.findViewById(R.id.brand_product_name_text);
            salePercentageTextView = (TextView)rootView.findViewById(R.id.sale_percentage_text);
            salePriceTextView = (TextView)rootView.findViewById(R.id.sale_price_text);
            originalPriceTextView = (TextView)rootView.findViewById(R.id.original_price_text);
            goodsDiscountLabelTextView = (TextView)rootView.findViewById(R.id.goods_discount_label);
            labelListView = (CommerceDiscountLabelListView)rootView.findViewById(R.id.label_list_view);
        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    @Override
    public void updateData(Goods goods) {
        // A null goods leaves the previously shown values in place, which matters when the view is
        // reused for another item.
        if (goods == null) {
            return;
        }
        try {
            // The headline is the brand shop name in square brackets followed by the goods name,
            // so brand A and name Cap give "[A] Cap". A null brand shop throws here and skips
            // every later field.
            brandProductNameText.setText("[" + goods.getBrandShop().getName() + "] " + goods.getName());
            Price price = goods.getPurchasedPrice();
            if (price != null) {
                // A price whose integer value is null shows as 0. For example, 12500 formatted
                // with %,d becomes 12,500, using the default locale's grouping separator.
                int priceInt = 0;
                if (price.getIntegerPrice() != null) {
                    priceInt = price.getIntegerPrice();
                }
                salePriceTextView.setText(String.format("%,d", priceInt));
            }
            Integer discountRate = goods.getRateOfDiscount();
            // A null or zero rate means no discount, so both the percentage and the original price
            // are hidden. Any other rate, including a negative one, takes the else branch.
            if(discountRate == null || discountRate == 0){
                salePercentageTextView.setVisibility(GONE);
                originalPriceTextView.setVisibility(GONE);
            }else{
                salePercentageTextView.setVisibility(VISIBLE);
                // The rate is passed as the single argument to the percent string resource's
                // format pattern.
                salePercentageTextView.setText(String.format(getResources().getString(R.string.percent_number_text), discountRate!=null?discountRate:0));

                Price originPrice = goods.getOriginPrice();
                if(originPrice != null){
                    int originPriceInt = 0;
                    if(originPrice.getIntegerPrice()!=null){
                        originPriceInt = originPrice.getIntegerPrice();
                    }
                    originalPriceTextView.setVisibility(VISIBLE);
                    originalPriceTextView.setText(String.format(getContext().getString(R.string.price_won_comma), originPriceInt));
                }
            }
            // The helper turns the shipment fee into display text, which is shown in the discount
            // label view.
            String goodsFeeString = CommerceStringMessageHelper.setDetailLabel(getContext(), goods.getShipmentFee());
            goodsDiscountLabelTextView.setText(goodsFeeString);
            // Labels are passed on only when the list is non-empty; a null or empty list hides the
            // label list view instead.
            if (goods.getGoodsLabels() != null && !goods.getGoodsLabels().isEmpty()){
                labelListView.updateData(goods.getGoodsLabels());
            }else{
                labelListView.setVisibility(View.GONE);
             }
        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }
}
