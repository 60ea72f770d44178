/*
 * Shows one discounted goods item as a feed card: an image, a bracketed brand-and-name line, the
 * purchase price, an optional discount rate with the original price, and a row of labels. The
 * constructors inflate the layout and find the child views once. The feed then injects an image
 * loader through setRecycledImageUtils and binds data through updateBaseData, which keeps the
 * goods, list name and position in fields. The click listener on the whole card reads those same
 * fields to log the click and open the goods purchase screen, so a click does something only after
 * a bind that carried goods with a uuid.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.maincommerce.data.BigDealViewData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.util.List;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class BigDealView extends RelativeLayout implements IBaseHomeView<BigDealViewData> {
    private final String TAG = "BigDealView";

    //========================================================================//
    //	instance variable definition
    //========================================================================//
    private View view = null;
    private RecyclingImageView bigDealImageView = null;
    private TextView bigDealNameText = null;
    private TextView discountRateText = null;
    private TextView discountPrice = null;
    private TextView discountUnit = null;
    private TextView originalPrice = null;

    private CommerceDiscountLabelListView labelListLayout = null;
    /**
     * Image loader supplied from outside; while it is null, updateBaseData skips the image and
     * fills only the text fields.
     */
    private IRecycleUtils iRecycleUtils = null;

    /**
     * Goods from the last bind; together with listName and positionOnList it is what the click
     * listener reads, so after reuse it always describes the card on screen.
     */
    private Goods goodsData = null;
    private String listName = null;
    private int positionOnList = 0;

    //========================================================================//
    //	public/protected  constructor definition/overriding
    //========================================================================//

    public BigDealView(Context context) {
        super(context);
        init();
    }

    public BigDealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BigDealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //========================================================================//
    //	protected/package member method overriding definition
    //========================================================================//

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleImageUtils) {
        this.iRecycleUtils = iRecycleImageUtils;
    }

    //========================================================================//
    //	private member method definition
    //========================================================================//

    private void init(){
        try{
            // Inflating with this as the root attaches the layout's children to this card, so the
            // findViewById calls below search them.
            view = LayoutInflater.from(getContext()).inflate(R.layout.big_deal_view, this);
            bigDealImageView = (RecyclingImageView)view.findViewById(R.id.big_deal_image_view);
            bigDealNameText = (TextView)view.findViewById(R.id.big_deal_brand_product_name);
            // Raises the name text above its siblings in drawing order, so it is drawn on top of
            // any sibling it overlaps.
            bigDealNameText.bringToFront();
            discountRateText = (TextView)view.findViewById(R.id.discount_text);
            discountPrice = (TextView)view.findViewById(R.id.discount_price);
            discountUnit = (TextView)view.findViewById(R.id.discount_unit);
            originalPrice = (TextView)view.findViewById(R.id.original_price);
            labelListLayout = (CommerceDiscountLabelListView)view.findViewById(R.id.label_layout);
            // The whole card is the click target, not a single child view.
            setOnClickListener(onClickListener);
            SizeUtilClass.getInstance().setViewSize(bigDealImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        }catch (Exception e){
            // A failure here is only logged, and any view not yet found stays null.
            UserLog.e(TAG, "init error !!", e);
        }
    }

    //========================================================================//
    //	event-driven/background-worker/user-defined method definition
    //========================================================================//

    @Override
    public void updateBaseData(BigDealViewData bigDealViewData) {
        if(bigDealViewData == null){
            return;
        }
        try {
            goodsData = bigDealViewData.getGoods();
            listName = bigDealViewData.getListName();
            // These three are stored before the goods null check, so a bind without goods still
            // updates the list name and position while the click listener ignores the card.
            positionOnList = bigDealViewData.getPosition();

            if(goodsData == null){
                return;
            }

            // Without an injected loader no image request is made.
            if(iRecycleUtils != null){
                iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.mid, goodsData.getConceptImage(), bigDealImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.pattern));
            }
            // For brand shop name Brand and goods name Bag this shows [Brand]Bag, with no space
            // after the bracket.
            bigDealNameText.setText("[" + goodsData.getBrandShop().getName() + "]" + goodsData.getName());

            Price price = goodsData.getPurchasedPrice();
            if (price != null) {
                // A price object whose integer value is null is shown as 0 through the price_comma
                // format.
                int integerPrice = 0;
                if (price.getIntegerPrice() != null) {
                    integerPrice = price.getIntegerPrice();
                }
                discountPrice.setText(String.format(getResources().getString(R.string.price_comma), integerPrice));
            }

            Integer discountRate = goodsData.getRateOfDiscount();
            // A null or zero rate hides both the rate and the original price, so a rate of 0 shows
            // only the purchase price. Any other value, for example 15, is formatted with
            // percent_number_text.
            if (discountRate == null || discountRate == 0) {
                discountRateText.setVisibility(GONE);
                originalPrice.setVisibility(GONE);
            } else {
                discountRateText.setVisibility(VISIBLE);
                discountRateText.setText(String.format(getResources().getString(R.string.percent_number_text), discountRate));
                Price originPrice = goodsData.getOriginPrice();
                if (originPrice != null) {
                    int integerPrice = 0;
                    if (originPrice.getIntegerPrice() != null) {
                        integerPrice = originPrice.getIntegerPrice();
                    }
                    originalPrice.setVisibility(VISIBLE);
                    // Unlike the purchase price, this uses the price_won_comma format.
                    originalPrice.setText(String.format(getContext().getString(R.string.price_won_comma), integerPrice));
                }
            }

            List<String> labelList = goodsData.getGoodsLabels();
            // The label list is passed on as is, null included.
            labelListLayout.updateData(labelList);

        }catch (Exception e){
            // Any exception ends the bind early and is only logged, so views set before it keep
            // the new values and the rest keep the old ones.
            UserLog.e(TAG, "update data object error !!", e);
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                // The card acts on a click only after a bind that carried goods with a non-empty
                // uuid.
                if(goodsData == null || TextUtils.isEmpty(goodsData.getUuid())){
                    return;
                }
                // The click is logged before the screen opens, with the same list name and
                // position that are then handed to the purchase screen.
                UserLog.logCommerceEventGoodsClick(null, listName, positionOnList, goodsData);
                CommandOpenGoodsPurchaseListableActivity commandOpenGoodsPurchaseListableActivity = new CommandOpenGoodsPurchaseListableActivity(getContext(), goodsData.getUuid());
                commandOpenGoodsPurchaseListableActivity.setListInfo(listName, positionOnList);
                commandOpenGoodsPurchaseListableActivity.execute();
            }catch (Exception e){
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };
}
