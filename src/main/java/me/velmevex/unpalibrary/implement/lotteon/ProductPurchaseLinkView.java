/*
 * A list-item view that binds an AbstractProductPurchaseLink. It shows a store label chosen by
 * link type, an image fetched through the recycle utils, the product name, an optional discount
 * with a struck-through original price, the final price and an optional ad sentence. updateData
 * remembers the bound item for the click listener. Clicking opens the item's target through
 * IssueOpenHelper, as goods for unpastore and as weblink otherwise. setRecycledImageUtils has to
 * be called before updateData for the image to be requested. All failures are logged, not thrown.
 */
package me.velmevex.unpalibrary.implement.lotteon;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.product.connect.AbstractProductPurchaseLink;
import me.velmevex.library.entity.product.connect.ProductPurchaseLinkType;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ProductPurchaseLinkView extends RelativeLayout implements IItemView<AbstractProductPurchaseLink>, IRecycleUtilsSetter {
    private static final String TAG = "ProductPurchaseLinkView";

    private ImageView productImage = null;
    private TextView storeLabelTextView = null;
    private TextView productNameTextView = null;
    private TextView discountPercentTextView = null;
    private TextView originalPriceTextView = null;
    private TextView purchasedPriceTextView = null;
    private TextView adSentenceMessageTextView = null;
    /**
     * Held weakly so this view does not keep the image loader alive. Once the loader is cleared,
     * image requests are skipped.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    /**
     * The last item passed to updateData, read by the click listener. When it is null, clicks do
     * nothing.
     */
    private AbstractProductPurchaseLink purchaseLinkData = null;

    public ProductPurchaseLinkView(Context context) {
        super(context);
        init(context);
    }

    public ProductPurchaseLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductPurchaseLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.product_purchase_link_view_layout, this);
            productImage = (ImageView) view.findViewById(R.id.product_image);
            storeLabelTextView = (TextView) view.findViewById(R.id.store_label_text_view);
            productNameTextView = (TextView) view.findViewById(R.id.product_name);
            discountPercentTextView = (TextView) view.findViewById(R.id.discount_text);
            originalPriceTextView = (TextView) view.findViewById(R.id.original_price);
            purchasedPriceTextView = (TextView) view.findViewById(R.id.discount_price);
            adSentenceMessageTextView = (TextView) view.findViewById(R.id.ad_sentence_message_text_view);
            SizeUtilClass.getInstance().setViewSize(productImage, 0, SizeUtilClass.Criteria.VIEW_RECT);
            // The strike-through flag is OR-ed in, so the existing paint flags are kept.
            originalPriceTextView.setPaintFlags(originalPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Stays hidden until updateData finds isAdSentence true.
            adSentenceMessageTextView.setVisibility(GONE);
            // inflate with a non-null root returns that root, so the listener is attached to this
            // view itself.
            view.setOnClickListener(buttonClickListener);

        } catch (Exception e) {

            DLog.e(TAG, "view init error" , e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }

    @Override
    public void updateData(AbstractProductPurchaseLink purchaseLink) {
        // Stored before the null check, so binding null disables clicks. The child views keep
        // whatever they showed before.
        purchaseLinkData = purchaseLink;
        if (purchaseLink == null) {

            return;
        }
        try {
            ProductPurchaseLinkType linkType = purchaseLink.getType();
            // A null type or any type other than unpastore and lotteon hides the label.
            if (linkType != null) {
                switch (linkType) {
                    case unpastore:
                        storeLabelTextView.setText(R.string.store_label_unpa_store);
                        storeLabelTextView.setVisibility(VISIBLE);
                        break;
                    case lotteon:
                        storeLabelTextView.setText(R.string.store_label_lotte_on);
                        storeLabelTextView.setVisibility(VISIBLE);
                        break;
                    default:
                        storeLabelTextView.setVisibility(GONE);
                        break;
                }
            }
            else {
                storeLabelTextView.setVisibility(GONE);
            }
            // The image is requested only while the loader reference is still set and alive.
            // Otherwise the image view keeps its previous picture.
            if (recycledUtils!=null && recycledUtils.get()!=null) {

                String imageUuid = purchaseLink.getMainImageUuid();
                recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, imageUuid, productImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.bs_eye));
            }
            productNameTextView.setText(purchaseLink.getProductName());
            Integer rateOfDiscount = purchaseLink.getRateOfDiscount();
            // The discount row appears only for a positive rate. For example, a rate of 15 with an
            // origin price of 20000 shows the percent text with 15 and 20000 struck through. A
            // null or 0 rate hides both views. A positive rate with a null or 0 origin price hides
            // only the original price.
            if (rateOfDiscount != null && rateOfDiscount > 0) {
                discountPercentTextView.setVisibility(VISIBLE);
                discountPercentTextView.setText(String.format(this.getResources().getString(R.string.percent_number_text), rateOfDiscount));
                int originPrice = 0;
                if (purchaseLink.getOriginPrice() != null) {
                    originPrice = purchaseLink.getOriginPrice();
                }
                if (originPrice > 0) {
                    originalPriceTextView.setVisibility(VISIBLE);
                    originalPriceTextView.setText(String.format(this.getContext().getString(R.string.price_won_comma), originPrice));
                }
                else {
                    originalPriceTextView.setVisibility(GONE);
                }
            }
            else {
                discountPercentTextView.setVisibility(GONE);
                originalPriceTextView.setVisibility(GONE);
            }

            // A null purchased price is shown as 0, not hidden.
            int finalPrice = 0;
            if (purchaseLink.getPurchasedPrice() != null) {
                finalPrice = purchaseLink.getPurchasedPrice();
            }
            purchasedPriceTextView.setText(String.format(this.getResources().getString(R.string.price_comma), finalPrice));

            // A null flag counts as false. The ad text is set only when the view is shown, so a
            // hidden view may still hold older text.
            boolean isAdSentence = false;
            if (purchaseLinkData.getIsAdSentence() != null) {
                isAdSentence = purchaseLinkData.getIsAdSentence();
            }
            adSentenceMessageTextView.setVisibility(isAdSentence ? VISIBLE : GONE);
            if (isAdSentence) {
                adSentenceMessageTextView.setText(purchaseLinkData.getAdSentence());
            }
        } catch (Exception e) {

            DLog.e(TAG, "update data error" , e);
        }
    }

    private OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (purchaseLinkData == null) {
                return;
            }
            try {

                // Defaults to weblink. Only unpastore switches to goods, so lotteon and any other
                // type open as a web link. The enum name is passed as a string.
                ConnectedType linkType = ConnectedType.weblink;
                String targetUrl = purchaseLinkData.getTargetUuid();
                ProductPurchaseLinkType type = purchaseLinkData.getType();
                if (type!=null && type.equals(ProductPurchaseLinkType.unpastore)) {
                    linkType = ConnectedType.goods;
                }
                // An empty target means the click does nothing.
                if (!TextUtils.isEmpty(targetUrl)) {
                    IssueOpenHelper.open(getContext(), linkType.name(), targetUrl);
                }

            } catch (Exception e) {
                DLog.e(TAG, "on click error" , e);

            }
        }
    };
}
