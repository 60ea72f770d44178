/*
 * A toggle image view that lets a logged-in user switch one expression kind on or off for a bound
 * expressible item, with the kind read from the XML attribute and defaulting to like. updateData
 * holds the item weakly, registers a listener with ExpressionRequestManager under the item's uuid,
 * and records whether the item started in this view's kind and what its count was. A click flips
 * the item's kind locally, updates the selection, logs to analytics when turning on, sends the
 * request and plays the animation. The listener later rebuilds the count from the recorded
 * baseline and posts the selected state to the main thread.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ui.monyapp.R;
import com.ui.monyapp.anim.LikeButtonAnimation;
import com.ui.monyapp.manager.ExpressionRequestManager;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.commerce.BrandShop;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IExpressable;
import me.velmevex.library.entity.type.ExpressionType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 추천/비추천 및 기타 이 앱 모달리티에 맞는 컨트롤러를 만들기 위해서 이 클래스를 사용
 * 표현 타입은 xml 의 attribute 로 지정한다.
 */
public class ExpressionView extends AppCompatImageView
implements View.OnClickListener, IItemView<IExpressable> {
    private static final String TAG = "ExpressionView";

    /**
     * Held weakly so the view does not keep the item alive; every callback and the click handler
     * return early once it is cleared.
     */
    private WeakReference<IExpressable> mCurrentExpressible = null;

    private Handler handler = null;

    private ExpressionType currentViewExpressionType = ExpressionType.like;

    /**
     * Whether the bound item already had this view's kind at bind time; it is the baseline for the
     * count arithmetic in the listener.
     */
    private boolean firstExpressionOnState = false;

    /**
     * Count for this view's kind at bind time. Counts are derived from this baseline rather than
     * added to the last value, so repeated callbacks for the same state give the same number.
     */
    private int expressionCount = 0;

    private ExpressionRequestManager.EventListener eventListener = new ExpressionRequestManager.EventListener() {
        @Override
        public void onExpressionStateChanged(String movieUuid, ExpressionType type) {
            if(mCurrentExpressible == null || mCurrentExpressible.get() == null)
                return;
            // Events for any uuid other than the current item's are dropped, so a view bound to a
            // new item does not apply an earlier item's result.
            if(!movieUuid.equals(mCurrentExpressible.get().getUuid()))
                return;

            mCurrentExpressible.get().setExpressType(type);
            // Example: bound while on with 10, a result of this kind keeps 10 and any other kind,
            // including null, gives 9; bound while off with 10, this kind gives 11 and any other
            // gives 10.
            int count = 0;
            if (firstExpressionOnState) {
                if (currentViewExpressionType.equals(type)) {
                    count = expressionCount;
                } else {
                    count = expressionCount - 1;
                }
            } else {
                if (currentViewExpressionType.equals(type)) {
                    count = expressionCount + 1;
                } else {
                    count = expressionCount;
                }
            }
            mCurrentExpressible.get().setCount(currentViewExpressionType, count);
            // Selection is changed through the main-looper handler rather than directly from this
            // callback.
            setLikeBackgroundResource(currentViewExpressionType.equals(type));
        }

        @Override
        public void onExpressionStateChangeRequested(String movieUuid, ExpressionType type) {
            // Applies the same type, count and selection update as onExpressionStateChanged.
            if(mCurrentExpressible == null || mCurrentExpressible.get() == null)
                return;
            if(!movieUuid.equals(mCurrentExpressible.get().getUuid()))
                return;

            mCurrentExpressible.get().setExpressType(type);
            int count = 0;
            if (firstExpressionOnState) {
                if (currentViewExpressionType.equals(type)) {
                    count = expressionCount;
                } else {
                    count = expressionCount - 1;
                }
            } else {
                if (currentViewExpressionType.equals(type)) {
                    count = expressionCount + 1;
                } else {
                    count = expressionCount;
                }
            }
            mCurrentExpressible.get().setCount(currentViewExpressionType, count);
            setLikeBackgroundResource(currentViewExpressionType.equals(type));
        }

        @Override
        public void onError(String movieUuid, ExpressionRequestManager.ErrorType type) {

        }
    };

    public ExpressionView(Context context) {
        super(context);
        currentViewExpressionType = ExpressionType.like;
        init();
    }

    public ExpressionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setExpressionViewTypeFromAttrs(attrs);
        init();
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        // The three-argument constructor already reads the attributes and calls init, so both
        // steps run again here.
        this( context, attrs, 0);
        setExpressionViewTypeFromAttrs(attrs);
        init();
    }

    private void setExpressionViewTypeFromAttrs(AttributeSet attrs) {
        try {
            // Reads the first ExpressionView styleable attribute as an ExpressionType name;
            // valueOf throws on a null or unknown name, and that case falls back to like.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ExpressionView);
            String expressionType = array.getString(0);
            try {
                currentViewExpressionType = ExpressionType.valueOf(expressionType);
            } catch (Exception e) {
                currentViewExpressionType = ExpressionType.like;
            }
        } catch (Exception e) {
            UserLog.e(TAG, "set expression view type error", e);
        }

    }

    private void init() {
        // Main-looper handler used by setLikeBackgroundResource to post selection changes.
        handler = new Handler(getContext().getMainLooper());
        setOnClickListener(this);
    }

    /**
     * 유저 로그 데이터를 설정한다.
     * @param expressible 표현 대상
     * @param increase 켜진 경우에만 기록한다
     */
    private void setUserLogData(IExpressable expressible, boolean increase) {
        try {
            // Only turning an expression on is logged; turning it off records nothing.
            if (!increase) {
                return;
            }

            // Category and label stay null for any item type not matched below.
            String category = null;
            String action = null;
            String label = null;
            if (expressible instanceof Feed) {
                Feed feed = (Feed)expressible;
                category = "Feed";
                label = UserLog.getFeedTypeLabel(feed);
            } else if (expressible instanceof Brand) {
                Brand brand = (Brand)expressible;
                category = "Brand";
                label = brand.getBrandName();
            } else if (expressible instanceof Product) {
                Product product = (Product)expressible;
                category = "Product";
                label = product.getName();
            } else if (expressible instanceof Goods) {
                Goods goods = (Goods)expressible;
                category = "Goods";
                label = goods.getName();
            } else if (expressible instanceof BrandShop) {
                BrandShop brandShop = (BrandShop)expressible;
                category = "BrandShop";
                label = brandShop.getName();
            } else if (expressible instanceof Comment) {
                Comment comment = (Comment) expressible;
                category = "Comment";
                // Example: uuid "abc" with comment text "hi" gives the label "abc(hi)".
                label = expressible.getUuid() + "(" + comment.getComment() + ")";
            }

            // Action stays null for kinds other than like and dislike.
            if (currentViewExpressionType != null) {
                if (ExpressionType.like.equals(currentViewExpressionType)) {
                    action = "ExpressionLike";
                } else if (ExpressionType.dislike.equals(currentViewExpressionType)) {
                    action = "ExpressionDislike";
                }
            }

            UserLog.logEventIncreaseValueForGA(category, action, label, false);
        } catch (Exception e) {
            UserLog.e(TAG, "set user log data error", e);
        }
    }

    private void setLikeBackgroundResource(final boolean on) {
        // Without a handler the selection change is skipped.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setSelected(on);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // A user who is not logged in gets the start screen and the item is left unchanged.
            if (! LoginProcessHelper.isLogin()) {
                LoginProcessHelper.openStartScreenWithDialog(getContext());
                return;
            }

            if (mCurrentExpressible == null) {
                return;
            }

            IExpressable expressible = mCurrentExpressible.get();
            if(expressible == null){
                return;
            }


            boolean on = false;
            // If the item already has this view's kind the click turns it off by clearing the
            // kind; otherwise it sets this kind, replacing any other kind the item held.
            if (currentViewExpressionType.equals(expressible.getExpressType())) {
                on = true;
                expressible.setExpressType(null);
            } else {
                expressible.setExpressType(currentViewExpressionType);
            }

            // Selection changes at once, before any server result; the listener later sets it
            // again from the reported kind.
            setSelected(!on);

            UserLog.v(TAG, "request to " + ((currentViewExpressionType != null) ? currentViewExpressionType.name() : "not set..maybe error") + (!on ? "on" : "off"));

            // 유저 로그 데이터를 설정한다.
            setUserLogData(expressible, !on);

            // Sends this view's kind when turning on and null when turning off.
            ExpressionRequestManager.getInstance().requestExpression(
                    BasicDataManager.getInstance().getToken()
                    , expressible.getUuid()
                    , (!on) == true ? currentViewExpressionType : null);

            expressionAnimation(!on);

        } catch (Exception e) {
            UserLog.e(TAG, "like view onclick error", e);
        }
    }

    /**
     * 좋아요 애니메이션을 수행한다.
     * @param on 켜짐 여부
     */
    private void expressionAnimation(boolean on) {
        int[] location = new int[2];
        // Screen coordinates and size let the animation be placed over this view.
        getLocationOnScreen(location);
        LikeButtonAnimation.getInstance().expressionAnimation(this,
                location[0], location[1], getWidth(), getHeight(), currentViewExpressionType, on);
    }


    @Override
    public void updateData(IExpressable data) {
        try {
            // 객체를 weakreference 로 만들어두고 데이터를 업데이트한다.
            mCurrentExpressible = new WeakReference<IExpressable>(data);
            // 서버에서 확인을 받을 리스너를 지정한다.
            ExpressionRequestManager.getInstance().addEventListener(data.getUuid(), eventListener);

            ExpressionType type = data.getExpressType();

            // Compares the item's current kind with this view's kind to decide the initial
            // selected state.
            if(currentViewExpressionType.equals(type)) {
                firstExpressionOnState = true;
            } else {
                firstExpressionOnState = false;
            }
            setSelected(firstExpressionOnState);

            // Baseline count read once per bind; later updates in the listener are computed from
            // it.
            expressionCount = data.getCount(currentViewExpressionType);

        } catch(Exception e){
            UserLog.e(TAG, " updateData() ", e);
        }
    }
}
