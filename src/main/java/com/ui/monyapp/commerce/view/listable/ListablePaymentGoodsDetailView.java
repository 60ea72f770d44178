/*
 * Builds the order-summary list for checkout: a header, then one block per composite goods entry
 * with its seller name, a goods row, option rows, optional coupon rows and a spacer. getData
 * flattens the list passed in into typed row objects and adds them to the inherited list.
 * getIndexOfItemInView maps each row type to a view slot. getView builds the matching view for
 * that slot. Whether per-goods coupon rows appear is read from the PaymentControlManager singleton
 * while the list is built.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.view.PaymentCompositeGoodsCouponView;
import com.ui.monyapp.commerce.view.PaymentGoodsCouponView;
import com.ui.monyapp.commerce.view.PaymentGoodsDetailView;
import com.ui.monyapp.commerce.view.PaymentGoodsOptionDetailView;
import com.ui.monyapp.commerce.view.TitleHeaderView;
import com.ui.monyapp.maincommerce.view.SmallDealView;

import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.library.entity.commerce.Option;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListablePaymentGoodsDetailView extends ListableBaseView
{
    private static final String TAG = "ListablePaymentGoodsDetailView";
    /**
     * Kept only so getData can read string resources; getView uses the context passed to it
     * instead.
     */
    private Context context = null;

    /**
     * Row marker for a composite-level coupon row; it carries the position of its composite in the
     * list passed to getData.
     */
    public static class PaymentCompositeGoodsCouponData
    {
        private int compositeGoodsListIndex = -1;

        public PaymentCompositeGoodsCouponData(int compositeGoodsListIndex)
        {
            this.compositeGoodsListIndex = compositeGoodsListIndex;
        }

        public int getCompositeGoodsListIndex()
        {
            return compositeGoodsListIndex;
        }
    }

    /**
     * Row marker for a per-goods coupon row, naming the goods by its uuid.
     */
    public static class PaymentGoodsCouponData
    {
        private String goodsUuid = null;

        public PaymentGoodsCouponData(String goodsUuid)
        {
            this.goodsUuid = goodsUuid;
        }

        public String getGoodsUuid()
        {
            return goodsUuid;
        }
    }

    /**
     * Option row data; goodsPrice stays 0 unless setGoodsPrice is called, which getData does right
     * after construction.
     */
    public static class PaymentGoodsOptionDetailData
    {
        private Option option = null;
        private int goodsPrice = 0;

        public PaymentGoodsOptionDetailData(Option option)
        {
            this.option = option;
        }

        public void setGoodsPrice(int goodsPrice)
        {
            this.goodsPrice = goodsPrice;
        }

        public Option getOption()
        {
            return option;
        }

        public int getGoodsPrice()
        {
            return goodsPrice;
        }
    }

    /**
     * Goods row data; the shipment fee is resolved in getData before the row is built.
     */
    public static class PaymentGoodsDetailData
    {
        private AbstractGoods abstractGoods = null;
        private int actualShipmentFee = 0;

        public PaymentGoodsDetailData(AbstractGoods abstractGoods, int actualShipmentFee)
        {
            this.abstractGoods = abstractGoods;
            this.actualShipmentFee = actualShipmentFee;
        }

        public AbstractGoods getAbstractGoods()
        {
            return abstractGoods;
        }

        public int getActualShipmentFee()
        {
            return actualShipmentFee;
        }
    }

    public ListablePaymentGoodsDetailView(Context context)
    {
        this.context = context;
    }

    @Override
    protected List<?> getData(Object data)
    {
        try
        {
            // The section title is added as a plain String, which getIndexOfItemInView maps to
            // slot 0 and getView renders as a TitleHeaderView.
            list.add(context.getResources().getString(R.string.selected_goods_list_text));

            // One separator instance is created here and added again for every separator row in
            // this list.
            SectionSingleLineData lineData = new SectionSingleLineData();
            lineData.setLineColorResId(R.color.gray_ededed);
            list.add(lineData);

            // Any non-List input yields only the title and the first separator.
            if(data instanceof List<?>)
            {
                List<?> goodsList = (List<?>) data;

                // i counts every entry, null ones included, so the index stored in each composite
                // coupon row is its position in the input list, not a count of rendered blocks.
                for(int i = 0; i < goodsList.size(); i++)
                {
                    // An element that is not a CompositeGoods throws here; the catch below logs it
                    // and the rows built so far are still returned.
                    CompositeGoods compositeGoods = (CompositeGoods) goodsList.get(i);

                    if(compositeGoods != null)
                    {
                        list.add(compositeGoods.getAdminUserName());

                        for(AbstractGoods goods : compositeGoods.getGoods())
                        {
                            int actualShipmentFee = 0;

                            // When the composite has a payment price, every goods in it gets the
                            // composite's summed shipment fee; for example, two goods under a sum
                            // of 3000 both carry 3000. Otherwise each goods uses its own shipment
                            // fee.
                            if(compositeGoods.getPaymentPrice() != null)
                            {
                                actualShipmentFee = compositeGoods.getPaymentPrice().getSumOfShipmentFee().getIntegerPrice();
                            }
                            else
                            {
                                actualShipmentFee = goods.getShipmentFee().getPrice().getIntegerPrice();
                            }

                            list.add(new PaymentGoodsDetailData(goods, actualShipmentFee));

                            for(Option option : goods.getOptions())
                            {
                                int purchaseCount = 0;

                                // A null purchase count is treated as 0.
                                if(option.getPurchaseCount() != null)
                                {
                                    purchaseCount = option.getPurchaseCount();
                                }

                                // Options with a count of 0 or less get no row; for counts 2, 0
                                // and null, only the first option is shown.
                                if(purchaseCount <= 0)
                                {
                                    continue;
                                }

                                PaymentGoodsOptionDetailData detailData = new PaymentGoodsOptionDetailData(option);
                                // Each option row carries the goods' purchased price, not a price
                                // of the option itself.
                                detailData.setGoodsPrice(goods.getPurchasedPrice().getIntegerPrice());
                                list.add(detailData);

                                list.add(lineData);
                            }

                            // 회원인 경우에는 쿠폰 적용을 할 수 있다.
                            if(!PaymentControlManager.getInstance().isAnonymousPaymentMode())
                            {
                                list.add(new PaymentGoodsCouponData(goods.getUuid()));
                                list.add(lineData);
                            }
                        }

                        // 복합 상품 쿠폰 적용
                        list.add(new PaymentCompositeGoodsCouponData(i));

                        // A gray spacer closes each composite block, after its composite coupon
                        // row.
                        SectionSpaceData spaceData = new SectionSpaceData();
                        spaceData.setBackgroundResource(R.color.gray_ededed);
                        list.add(spaceData);
                    }
                }

            }
        }
        catch
            (Exception e)
        {
            // On failure the list keeps whatever rows were added before the exception.
            UserLog.e(TAG, "get goods list error", e);
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object data)
    {
        // Six slots, 0 to 5, matching getSizeOfContainView; separator and spacer rows fall through
        // to -1 here.
        if(data instanceof String)
        {
            return 0;
        }
        else if(data instanceof PaymentGoodsDetailData)
        {
            return 1;
        }
        else if(data instanceof PaymentGoodsOptionDetailData)
        {
            return 2;
        }
        // 쿠폰을 추가했을 경우
        else if(data instanceof PaymentGoodsCouponData)
        {
            return 3;
        }
        else if(data instanceof PaymentCompositeGoodsCouponData)
        {
            return 4;
        }
        else if(data instanceof AbstractGoods)
        {
            return 5;
        }

        return -1;
    }

    @Override
    public int getSizeOfContainView()
    {
        // Must equal the number of distinct slots returned by getIndexOfItemInView.
        return 6;
    }

    @Override
    public View getView(Object data, Context context)
    {
        RelativeLayout layout = null;

        try
        {
            // Each branch mirrors one slot in getIndexOfItemInView; an unmatched type leaves
            // layout null.
            if (data instanceof String)
            {
                layout = new TitleHeaderView(context);
            }
            else if (data instanceof PaymentGoodsDetailData)
            {
                layout = new PaymentGoodsDetailView(context);
            }
            else if (data instanceof PaymentGoodsOptionDetailData)
            {
                layout = new PaymentGoodsOptionDetailView(context);
            }
            else if (data instanceof PaymentGoodsCouponData)
            {
                layout = new PaymentGoodsCouponView(context);
            }
            else if (data instanceof PaymentCompositeGoodsCouponData)
            {
                layout = new PaymentCompositeGoodsCouponView(context);
            }
            else if (data instanceof AbstractGoods)
            {
                layout = new SmallDealView(context);
            }

            if (layout != null)
            {
                // Views that accept recycled image utilities get the inherited instance from
                // mRecycledUtils.
                if (layout instanceof IRecycleUtilsSetter)
                {
                    ((IRecycleUtilsSetter) layout).setRecycledImageUtils(mRecycledUtils.get());
                }
            }
        }
        catch
            (Exception e)
        {
            UserLog.e(TAG, "listable payment goods detail view error", e);
            // A failure while building a view returns null instead of a partly set-up layout.
            return null;
        }

        return layout;
    }
}
