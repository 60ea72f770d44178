/*
 * Shows one goods line in the cart: a selection checkbox plus a summary block handled by
 * GoodsSimpleInfoView. updateData keeps the row's CartGoods, passes it with its shipping fee and a
 * flag to the summary view, and binds the checkbox to the goods' checked state; for sold-out goods
 * the box is hidden. Changing the box writes the new state back into that CartGoods and asks the
 * ICartRefreshHandler to refresh. Tapping the row opens the goods purchase screen at its detail
 * position. setRecycledImageUtils must be called before updateData.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.commerce.iface.ICartRefreshHandler;
import com.ui.monyapp.commerce.view.listable.ListableCartGoodsDetailView;

import java.lang.ref.WeakReference;

import me.velmevex.library.admin.commerce.goods.type.GoodsSellingState;
import me.velmevex.library.entity.commerce.CartGoods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class CartGoodsDetailView extends RelativeLayout
                implements IItemView<ListableCartGoodsDetailView.CartGoodsDetailData> {
    private static final String TAG = "CartGoodsDetailView";

    /**
     * The CartGoods of the current row, replaced on each updateData. Checkbox changes are written
     * straight into it, so the cart's own objects carry the selection.
     */
    private CartGoods cartGoodsData = null;

    private RelativeLayout rootView = null;
    /**
     * Held through a WeakReference and handed to the summary view on each update.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;

    private GoodsSimpleInfoView goodsSimpleInfoView = null;
    private CheckBox selectCheckBox = null;

    private ICartRefreshHandler refreshHandler = null;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (cartGoodsData == null) {
                return;
            }

            cartGoodsData.setIsChecked(isChecked);
            UserLog.d(TAG, "[CMC] change selected state : " + isChecked + ", uuid : " + cartGoodsData.getUuid());
            if (refreshHandler != null) {
                refreshHandler.onRefresh();
            }
        }
    };

    public CartGoodsDetailView(Context context) {
        super(context);
        init();
    }

    public CartGoodsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CartGoodsDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setRefreshHandler(ICartRefreshHandler handler) {
        refreshHandler = handler;
    }

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rootView = (RelativeLayout) inflater.inflate(R.layout.cart_goods_detail_view, this);

            goodsSimpleInfoView = (GoodsSimpleInfoView) rootView.findViewById(R.id.goods_simple_info_view);

            selectCheckBox = (CheckBox) rootView.findViewById(R.id.select_checkbox);
            selectCheckBox.setOnCheckedChangeListener(checkedChangeListener);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A row with no goods, or with an empty uuid, opens nothing.
                        if (cartGoodsData == null || TextUtils.isEmpty(cartGoodsData.getUuid())) {
                            return;
                        }

                        UserLog.d(TAG, "[CMC] cart content view click");

                        String goodsUuid = cartGoodsData.getUuid();
                        UserLog.d(TAG, "[CMC] goodsUuid : " + goodsUuid);

                        // Opens the purchase screen for this goods uuid, set to start at the goods
                        // detail position.
                        CommandOpenGoodsPurchaseListableActivity command =
                                        new CommandOpenGoodsPurchaseListableActivity(getContext(), cartGoodsData.getUuid());
                        command.setPosition(CommandOpenGoodsPurchaseListableActivity.Position.GOODS_DETAIL);
                        command.execute();
                    } catch (Exception e) {
                        UserLog.e(TAG, "on click error !!", e);
                    }
                }
            });
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    public void setRecycledImageUtils(IRecycleUtils mRecycledUtils) {
        this.mRecycledUtils = new WeakReference<IRecycleUtils>(mRecycledUtils);
    }

    @Override
    public void updateData(ListableCartGoodsDetailView.CartGoodsDetailData goodsDetailData) {
        if (goodsDetailData == null) {
            return;
        }

        try {
            cartGoodsData = goodsDetailData.getCartGoods();

            // The third argument to updateGoodsData is the row data's isChecked flag, passed as it
            // is.
            int actualShipmentFee = goodsDetailData.getActualShipmentFee();
            boolean isShipmtFeeShow = goodsDetailData.isChecked();

            // If setRecycledImageUtils was never called, this dereference throws. The catch logs
            // it and the rest of the binding is skipped, though cartGoodsData has already been
            // replaced.
            goodsSimpleInfoView.setRecycledImageUtils(mRecycledUtils.get());
            goodsSimpleInfoView.updateGoodsData(cartGoodsData, actualShipmentFee, isShipmtFeeShow);

            GoodsSellingState sellingState = cartGoodsData.getSellingState();
            // Only a state equal to soldOut hides the box; a null state counts as not sold out.
            boolean isSoldOut = (sellingState != null && sellingState.equals(GoodsSellingState.soldOut)) ? true : false;
            if (isSoldOut) {
                // A hidden box keeps its previous checked state and listener, and the goods' flag
                // is not changed.
                selectCheckBox.setVisibility(View.INVISIBLE);
            } else {
                selectCheckBox.setVisibility(View.VISIBLE);
                // The listener is detached while binding, so setting the saved state neither
                // writes it back nor calls onRefresh.
                selectCheckBox.setOnCheckedChangeListener(null);
                selectCheckBox.setChecked(cartGoodsData.getIsChecked());
                selectCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
