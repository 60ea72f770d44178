/*
 * Shows a product's price list as two parallel multi-line texts, one line per price. The formatted
 * amount goes in one view, and the capacity plus unit goes in the other. Both texts are built in
 * full before either view is updated.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import java.util.List;

import me.velmevex.library.entity.product.Price;
import me.velmevex.library.entity.protocol.IHasProduct;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class ProductPriceCapacityView extends RelativeLayout implements IItemView<IHasProduct> {

  /**
   * Log tag for this class
   */
  private static final String TAG = "ProductPriceCapacityView";

  private TextView priceTextView = null;
  private TextView capacityTextView = null;

  public ProductPriceCapacityView(Context context) {
    super(context);
    init();
  }

  public ProductPriceCapacityView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ProductPriceCapacityView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.product_price_capacity_view_layout, this);
    priceTextView = (TextView) view.findViewById(R.id.price_text_view);
    capacityTextView = (TextView) view.findViewById(R.id.capacity_text_view);
  }

  @Override
  public void updateData(IHasProduct rootData) {
    // A null argument leaves both texts as they were, unlike the failure path below, which clears
    // them.
    if (rootData != null) {
      try {

        // A null product info throws here. The catch then clears both texts so nothing from the
        // previous bind remains.
        List<Price> priceList = rootData.getProductInfo().getPrices();
        StringBuilder sbPriceTextBuff = new StringBuilder();
        StringBuilder sbCapacityTextBuff = new StringBuilder();

        if (priceList != null) {
          for (int i = 0; i < priceList.size(); i++) {
            Price mPrice = priceList.get(i);
            if (mPrice != null) {

              // A missing amount is formatted as 0 rather than skipped, so that line still lines
              // up with its capacity line.
              int price = 0;
              if (mPrice.getPrice() != null) {
                price = mPrice.getPrice();
              }

              // The amount is a format argument to the string resource, so the resource decides
              // how the price is written.
              sbPriceTextBuff.append(getResources().getString(R.string.article_detailed_fragment_price_text, price));

              //단위
              sbCapacityTextBuff.append(mPrice.getCapacity() + (mPrice.getCapacityUnit() != null ? mPrice.getCapacityUnit().name() : ""));

              // A newline is added only between entries, so both texts get the same line count and
              // no trailing break. For example, prices 1000 and 2000 give two lines in each view,
              // joined by a single newline.
              if (i < priceList.size() - 1) {
                sbPriceTextBuff.append("\n");
                sbCapacityTextBuff.append("\n");
              }
            }
          }
        }
        // Set only after the loop finishes. A null price list clears both texts, and an exception
        // mid-loop clears them in the catch.
        priceTextView.setText(sbPriceTextBuff.toString());
        capacityTextView.setText(sbCapacityTextBuff.toString());

      } catch (Exception e) {
        DLog.e(TAG, "update data error!!", e);
        priceTextView.setText("");
        capacityTextView.setText("");
      }
    }

  }

}
