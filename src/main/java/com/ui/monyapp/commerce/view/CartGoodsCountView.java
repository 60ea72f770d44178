/*
 * Shows the cart header with a select-all checkbox, the total goods count and a button that
 * empties the whole cart. updateData stores the Cart, counts every goods item across its composite
 * groups, and ticks the checkbox only when every CartGoods is checked. Toggling the checkbox
 * writes the new state into every CartGoods of the stored cart and asks the ICartRefreshHandler to
 * refresh. The delete button shows a confirm dialog; on confirm, an AsyncTask clears the cart in
 * the background, then calls onClear or shows an error toast. The toggle does nothing until
 * updateData has stored a cart.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.iface.ICartRefreshHandler;

import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Cart;
import me.velmevex.library.entity.commerce.CartGoods;
import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.CartManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CartGoodsCountView extends RelativeLayout implements IItemView<Cart> {
    private static final String TAG = "CartGoodsCountView";
    private View rootView = null;

    private CheckBox selectAllCheckBox = null;
    private TextView totalCountTextView = null;
    private ImageView deleteAllCartGoodsImage = null;

    /**
     * Holds the Cart last passed to updateData. The select-all listener changes its goods in
     * place, so the header and the list share the same objects.
     */
    private Cart cartData = null;
    /**
     * Owner callback: onRefresh after check states change, onClear after the server clears the
     * cart. While null, neither is sent.
     */
    private ICartRefreshHandler refreshHandler = null;

    private UtilityClass utilityClass = new UtilityClass();

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            UserLog.d(TAG, "[CMC] all check box click !! state : " + isChecked);
            if (cartData == null) {
                return;
            }

            List<CompositeGoods> compositeGoodsList = cartData.getCompositeGoods();
            if (compositeGoodsList != null) {
                for (CompositeGoods compositeGoods : compositeGoodsList) {
                    if (compositeGoods == null) {
                        continue;
                    }

                    List<AbstractGoods> goodsList = compositeGoods.getGoods();
                    if (goodsList == null) {
                        continue;
                    }

                    for (AbstractGoods goods : goodsList) {
                        if (!(goods instanceof CartGoods)) {
                            continue;
                        }

                        ((CartGoods) goods).setIsChecked(isChecked);
                    }
                }
            }

            if (refreshHandler != null) {
                refreshHandler.onRefresh();
            }
        }
    };

    private OnClickListener deleteAllCartGoodsClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing is deleted on click; the clear runs only when the user confirms and the
            // dialog calls iAlertFunction.positiveFunc.
            utilityClass.showAlertDialog(getContext().getResources().getString(R.string.remove_cart_bucket_message),
                    iAlertFunction, getContext());
        }
    };

    private UtilityClass.IAlertFunction iAlertFunction = new UtilityClass.IAlertFunction() {
        @Override
        public void positiveFunc() {
            // The network call runs off the main thread. The progress bar is shown in onPreExecute
            // and hidden in onPostExecute, both of which run on the main thread.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (utilityClass != null) {
                        utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait),
                                getContext(), true);
                    }
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        CartManager manager = CartManager.getInstance();
                        me.velmevex.library.entity.Token token = BasicDataManager.getInstance().getToken();

                        return manager.clearCart(token);
                    } catch (NetworkErrorException e) {
                        UserLog.w(TAG, "network error exception !!", e);
                    } catch (ValidateTokenException e) {
                        UserLog.e(TAG, "validate token exception !!", e);
                    } catch (UnauthorizedException e) {
                        UserLog.e(TAG, "unauthorized exception !!", e);
                    } catch (BadRequestException e) {
                        UserLog.e(TAG, "bad request exception !!", e);
                    } catch (Exception e){
                        UserLog.e(TAG, "clear cart error !!", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Boolean isSuccess) {
                    super.onPostExecute(isSuccess);
                    if (utilityClass != null) {
                        utilityClass.toggleProgressBar("", null);
                    }

                    // Only an explicit true counts as success. False or null shows the error toast
                    // and sends nothing to the handler.
                    if (isSuccess != null && isSuccess) {
                        if (refreshHandler != null) {
                            refreshHandler.onClear();
                        }
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.remove_cart_bucket_error),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }

        // Cancelling the confirm dialog does nothing.
        @Override
        public void negativeFunc() {

        }
    };

    public CartGoodsCountView(Context context) {
        super(context);
        init();
    }

    public CartGoodsCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CartGoodsCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setRefreshHandler(ICartRefreshHandler handler) {
        refreshHandler = handler;
    }

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rootView = inflater.inflate(R.layout.cart_goods_count_view, this);

            totalCountTextView = (TextView) rootView.findViewById(R.id.total_count_text);
            selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.select_all_checkbox);
            selectAllCheckBox.setOnCheckedChangeListener(checkedChangeListener);

            deleteAllCartGoodsImage = (ImageView) rootView.findViewById(R.id.delete_all_cart_goods);
            deleteAllCartGoodsImage.setOnClickListener(deleteAllCartGoodsClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(Cart cart) {
        if (cart == null) {
            return;
        }

        cartData = cart;

        // allChecked starts false, so an empty or missing group list leaves the box unticked. It
        // becomes true only when there is at least one group.
        int totalCount = 0;
        boolean allChecked = false;
        List<CompositeGoods> compositeGoodsList = cart.getCompositeGoods();
        if (compositeGoodsList != null && compositeGoodsList.size() > 0) {
            allChecked = true;
            for (CompositeGoods compositeGoods : compositeGoodsList) {
                List<AbstractGoods> goodsList = compositeGoods.getGoods();
                if (goodsList == null) {
                    continue;
                }
                // Counts every item, including items that are not CartGoods; for example, groups
                // with 2 and 3 items give a total of 5.
                totalCount += goodsList.size();

                // Once an unchecked or null-flagged CartGoods is found, later groups are still
                // counted, but their flags are no longer checked.
                if (allChecked) {
                    for (AbstractGoods goods : goodsList) {
                        if (!(goods instanceof CartGoods)) {
                            continue;
                        }

                        Boolean isChecked = ((CartGoods) goods).getIsChecked();
                        if (isChecked == null || !isChecked) {
                            allChecked = false;
                        }
                    }
                }
            }
        }

        String countWord = String.format(getResources().getString(R.string.count_text), totalCount);
        String totalCountText = String.format(getResources().getString(R.string.selected_total_count_text), countWord);

        if (totalCountTextView != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(totalCountText);
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.orange_ff5400));

            // Finds the count word inside the full sentence, so only that part is drawn in orange.
            int start = totalCountText.indexOf(countWord);
            int end = start + countWord.length();

            ssb.setSpan(fcs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            totalCountTextView.setText(ssb);
        }

        // The listener is detached while the box is set, so this programmatic change does not
        // rewrite every item's check state or call onRefresh.
        selectAllCheckBox.setOnCheckedChangeListener(null);
        selectAllCheckBox.setChecked(allChecked);
        selectAllCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    }
}
