/*
 * Shows the user's shopping cart as a list and sends the checked items to the payment screen. On
 * creation it wires the toolbar and the payment button, then fetches the cart on a background
 * AsyncTask. On success it stores the cart in currentCart, starts a CartListableFragment and saves
 * the total goods count to preferences. currentCart is the shared state that the payment handler,
 * getData, refreshData and the clear listener all read or replace, and refreshData posts the full
 * goods list back to get an updated cart.
 */
package com.ui.monyapp.commerce.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenCartGoodsListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPaymentListableActivity;
import com.ui.monyapp.commerce.fragment.CartListableFragment;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Token;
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
import me.velmevex.unpalibrary.datalistable.ListableActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.implement.UserLog;

public class CartGoodsListableActivity extends ListableActivity {

    private static final String TAG = "CartGoodsListableActivity";

    /**
     * Holds either the fragment already registered under "fragment_tag" or a new
     * CartListableFragment created in setCartListDetailData.
     */
    private ListableActivityListFragment cartFragment = null;

    /**
     * Null until the first fetch succeeds, and most handlers below return early while it is null.
     */
    private Cart currentCart = null;

    public static interface ICartClearListener {
        public void onCartClear();
    }
    /**
     * Replaces the cart's composite goods with an empty list, so a later payment tap reaches the
     * empty-cart toast. It dereferences currentCart without a check; it is registered only from
     * setCartListDetailData, which runs after currentCart is set.
     */
    private ICartClearListener iCartClearListener = new ICartClearListener() {
        @Override
        public void onCartClear() {
            ArrayList<CompositeGoods> list = new ArrayList<>();
            currentCart.setCompositeGoods(list);
        }
    };

    @Override
    protected int getLayoutResourceId() {
        return R.layout.cart_goods_listable_activity_layout;
    }

    /**
     * Collects every checked CartGoods from all composite goods. If there are any, it opens the
     * payment screen with them and closes the cart screen.
     */
    private View.OnClickListener paymentButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (currentCart == null) {
                    return;
                }
                ArrayList<AbstractGoods> abstractGoodsList = new ArrayList<>();
                List<CompositeGoods> cgs = currentCart.getCompositeGoods();
                if (cgs == null || cgs.isEmpty()) {
                    UserLog.d(TAG, "[CMC] don't have composite goods");
                    Toast.makeText(CartGoodsListableActivity.this, getResources().getString(R.string.do_not_have_bucket_put_item), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: group A with goods {x checked, y unchecked} and group B with {z
                // checked} yields [x, z]. A null isChecked counts as unchecked, and goods that are
                // not CartGoods are skipped.
                for (CompositeGoods cg : cgs) {
                    if (cg == null) {
                        continue;
                    }
                    List<AbstractGoods> goodsList = cg.getGoods();
                    for (AbstractGoods goods : goodsList) {
                        if (goods instanceof CartGoods) {
                            if (((CartGoods) goods).getIsChecked() != null && ((CartGoods) goods).getIsChecked()) {
                                abstractGoodsList.add(goods);
                            }
                        }
                    }
                }
                if (abstractGoodsList.isEmpty()) {
                    UserLog.d(TAG, "[CMC] not selected goods");
                    Toast.makeText(CartGoodsListableActivity.this, getResources().getString(R.string.deselected_all_cart_item), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The payment screen opens in REQUEST_PAYMENT mode with the selected goods.
                // finish() runs only if execute returns without throwing; otherwise the error is
                // logged and the cart stays open.
                CommandOpenPaymentListableActivity command = new CommandOpenPaymentListableActivity(v.getContext(),
                        CommandOpenPaymentListableActivity.Type.REQUEST_PAYMENT);
                command.setAbstractGoodsList(abstractGoodsList);
                command.execute();

                finish();
            } catch (Exception e) {
                UserLog.e(TAG, "payment button click listener error", e);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything after super.onCreate sits in one try block, so any failure logs the error and
        // leaves the rest of the setup undone.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                CommandOpenCartGoodsListableActivity commandOpenCartGoodsListableActivity
                        = intent.getParcelableExtra(CommandOpenCartGoodsListableActivity.class.getSimpleName());
                commandOpenCartGoodsListableActivity.getGoods();
            }
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.setToolbarTitle(getResources().getString(R.string.cart_title_text));

            findViewById(R.id.goods_payment_selector).setOnClickListener(paymentButtonClickListener);

            // Started last, after the payment listener is attached. The cart arrives
            // asynchronously, so a tap before then returns early because currentCart is still
            // null.
            requestCartGoodsList();

            UserLog.d(TAG, "[CMC] load success");
        } catch (Exception e) {
            UserLog.e(TAG, "on create error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "CartScreen");
    }

    private void requestCartGoodsList() {
        new AsyncTask<Void, Void, Cart>() {
            private UtilityClass mUtilClass = new UtilityClass();
            // Set on the background thread and read in onPostExecute to choose between the
            // network-error dialog and the removed-content alert.
            private boolean isNetworkError = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Cart doInBackground(Void... params) {
                // Runs off the UI thread. Token-validation and unauthorized failures are logged
                // and fall through to a null result, as does a null return from the cart request.
                Token token = BasicDataManager.getInstance().getToken();
                try {
                    return CartManager.getInstance().get(token);
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "get cart network error", e);
                    isNetworkError = true;
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "get cart validate token error", e);
                } catch (UnauthorizedException e) {
                    UserLog.e(TAG, "get cart unauthorized error", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Cart cart) {
                try {
                    // Runs on the UI thread. A non-null cart becomes currentCart before the
                    // fragment starts and the count is refreshed, because both read currentCart. A
                    // true isChanged also shows a toast, and a null isChanged is logged as
                    // "empty".
                    if (cart != null) {
                        Boolean b = cart.getIsChanged();
                        Object log = b == null ? "empty" : b;
                        if (b != null && b) {
                            Toast.makeText(CartGoodsListableActivity.this, getResources().getString(R.string.cart_goods_changed_message), Toast.LENGTH_SHORT).show();
                        }
                        UserLog.d(TAG, "[CMC] get cart success!! changed : " + log);
                        currentCart = cart;

                        setCartListDetailData();
                        refreshCartItemNumber();
                    } else {
                        UserLog.d(TAG, "[CMC] get cart fail!!");
                        // Network failures get the network-error dialog with no callbacks. Any
                        // other failure shows the removed-content alert, and its OK button closes
                        // this screen.
                        if (isNetworkError) {
                            mUtilClass.showNetworkErrorDialog(CartGoodsListableActivity.this, null, null);
                        } else {
                            String desc = MonyApplication.getThis().getString(R.string.alerady_removed_contents);
                            mUtilClass.showAlertDialog(desc, new UtilityClass.IAlertSingleFunction() {
                                @Override
                                public void onOk() {
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                }
                            }, CartGoodsListableActivity.this);
                        }
                    }
                } catch (Exception e) {
                    UserLog.e(TAG, "get cart on post execute error", e);
                }
                super.onPostExecute(cart);
            }
        }.execute();
    }

    /**
     * Counts all goods across composite goods, checked or not, skipping null groups and null
     * lists, and saves the total to preferences. For example, groups holding 2 and 3 goods plus a
     * null group store 5; a null group list stores 0.
     */
    private void refreshCartItemNumber() {
        if (currentCart == null) {
            return;
        }
        int countOfGoods = 0;
        List<CompositeGoods> cgs = currentCart.getCompositeGoods();
        if (cgs != null) {
            for (CompositeGoods cg : cgs) {
                if (cg == null) {
                    continue;
                }
                List<AbstractGoods> goodsList = cg.getGoods();
                if (goodsList == null) {
                    continue;
                }
                countOfGoods += goodsList.size();
            }
        }

        QoopicPreferences.setNumOfGoodsInCart(countOfGoods);
        UserLog.d(TAG, "[CMC] refresh cart number : " + countOfGoods);
    }

    /**
     * Reuses the fragment already tagged "fragment_tag" if one is found, otherwise creates a new
     * CartListableFragment. The cast below requires the found fragment to be a
     * CartListableFragment.
     */
    private void setCartListDetailData() {
        if (currentCart == null) {
            return;
        }

        cartFragment = (ListableActivityListFragment) getSupportFragmentManager().findFragmentByTag("fragment_tag");
        if (cartFragment == null) {
            cartFragment = new CartListableFragment();
        }

        // 장바구니 비우기 완료시 화면 처리 위해
        ((CartListableFragment) cartFragment).setICartClearListener(iCartClearListener);
        startList(cartFragment);
    }

    /**
     * Returns the cart held in currentCart, which is null until the first fetch succeeds.
     */
    @Override
    protected Object getData() {
        return currentCart;
    }

    /**
     * Runs on the calling thread. Flattens all goods from every composite group into one list and
     * posts it with the token to get an updated cart. On success it replaces currentCart and
     * refreshes the stored count. Returns the new cart, or null when there is no cart yet, no
     * composite list, an empty result or a caught error.
     */
    @Override
    public Object refreshData() {
        if (currentCart == null) {
            return null;
        }
        Token token = BasicDataManager.getInstance().getToken();
        try {
            List<CompositeGoods> cgs = currentCart.getCompositeGoods();
            if (cgs == null) {
                return null;
            }
            List<AbstractGoods> goodsList = new ArrayList<>();
            for (CompositeGoods cg : cgs) {
                if (cg == null || cg.getGoods() == null) {
                    continue;
                }
                goodsList.addAll(cg.getGoods());
            }
            UserLog.d(TAG, "[CART] post refresh cart, goods list size : " + goodsList.size());
            Cart cart = CartManager.getInstance().postRefreshCart(token, goodsList);
            if (cart == null) {
                UserLog.d(TAG, "[CART] post refresh cart result is empty!!");
                return null;
            }
            UserLog.d(TAG, "[CART] refresh cart success!! composite goods size : "
                    + (cart.getCompositeGoods() == null ? "empty" : cart.getCompositeGoods().size()));
            currentCart = cart;

            refreshCartItemNumber();
            return cart;
        } catch (NetworkErrorException e) {
            UserLog.w(TAG, "[CART] get cart network error", e);
        } catch (ValidateTokenException e) {
            UserLog.e(TAG, "[CART] get cart validate token error", e);
        } catch (UnauthorizedException e) {
            UserLog.e(TAG, "[CART] get cart unauthorized error", e);
        } catch (BadRequestException e) {
            // Only a bad request shows the user a message: its description is shown as a toast
            // when non-empty. The other errors are only logged.
            showToastMessage(e.getDescription());
            UserLog.e(TAG, "[CART] get cart bad request error", e);
        }
        return null;
    }

    /**
     * Skips null or empty text, and logs the error instead of throwing if the toast cannot be
     * shown.
     */
    private void showToastMessage(String description) {
        try {
            if (TextUtils.isEmpty(description)) {
                return;
            }
            Toast.makeText(this, description, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            UserLog.e(TAG, "show toast message error", e);
        }
    }
}
