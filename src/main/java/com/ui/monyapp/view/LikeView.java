/*
 * Image button that shows and toggles the like state of an ILikable item such as a feed, product,
 * brand, brand shop, goods, comment or page. When the showMessage attribute is set, it also drives
 * a like prompt popup. updateData binds an item weakly and registers eventListener with
 * LikeRequestManager under the item's uuid, then either uses the cached like flag or asks the
 * server. A click flips the flag at once, selects the view, logs the like and sends the like
 * request, plus a sale-alarm request for brands and brand shops, then animates. Server callbacks
 * come back through eventListener, which sets the item's flag and count from the values captured
 * at bind time and redraws on the main looper.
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
import com.ui.monyapp.manager.LikeRequestManager;
import com.ui.monyapp.manager.SaleAlarmRequestManager;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.like.LikeMessagePopupViewManager;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.Page;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.commerce.BrandShop;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.LikeType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class LikeView extends AppCompatImageView implements View.OnClickListener , IItemView<ILikable> {
    private static final String TAG = LikeView.class.getSimpleName();


    /**
     * Weak, so a recycled row does not keep its item alive; every use checks for null and returns
     * quietly when the item is gone.
     */
    private WeakReference<ILikable> mCurrentLikable = null;

    /**
     * Bound to the main looper, so selection changes and popup checks posted from listener
     * callbacks run on the UI thread.
     */
    private Handler handler = null;
    /**
     * Like state and count captured when the item was bound; eventListener works out every later
     * count from this baseline instead of adding to the current count.
     */
    private boolean firstLikeState = false;
    private int likeCount = 0;
    /**
     * When true, the view registers with LikeMessagePopupViewManager while attached and may show
     * the like prompt.
     */
    boolean showMessage =false;

    public LikeView(Context context) {
        super(context);
        init(context, null);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        try {

            if(attrs != null){
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LikeView);
                // Index 0 is the first attribute declared in R.styleable.LikeView; it defaults to
                // false when the attribute is absent.
                showMessage = ta.getBoolean(0, false);
            }

            handler = new Handler(context.getMainLooper());
            this.setOnClickListener(this);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            // Registration is paired with the removal in onDetachedFromWindow, and both happen
            // only when showMessage is on.
            if(showMessage == true) {
                LikeMessagePopupViewManager.getInstance().addTargetView(LikeView.this);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on attached to window error", e);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if(showMessage == true) {
                LikeMessagePopupViewManager.getInstance().removeTargetView(LikeView.this);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on detached from window error", e);
        }
    }

    /**
     * Sends an analytics event only for likes, never for unlikes. The action is the item's type
     * name and the label is a readable name; a comment's label is its uuid followed by its text.
     * Any other type is sent with a null action and label.
     */
    private void setUserLogData(ILikable likable, boolean isLike) {

        if(isLike == false) {
            return;
        }
        try {
            String label = null;
            String action = null;
            if(likable instanceof Feed) {
                action = "Feed";
                label = UserLog.getFeedTypeLabel((Feed) likable);
            } else if(likable instanceof Brand) {
                action = "Brand";
                label = ((Brand) likable).getBrandName();
            } else if(likable instanceof Product) {
                action = "Product";
                label = ((Product) likable).getName();
            } else if(likable instanceof Goods) {
                action = "Goods";
                label = ((Goods) likable).getName();

            } else if(likable instanceof BrandShop) {
                action = "BrandShop";
                label = ((BrandShop) likable).getName();
            } else if(likable instanceof Comment) {
                action = "Comment";
                label = likable.getUuid() + "(" + ((Comment) likable).getComment() + ")";
            }

            UserLog.logEventIncreaseValueForGA(action, "Like", label, false);

        } catch (Exception e) {
            DLog.e(TAG, "set user log data error", e);
        }

    }

    private void setLikeBackgroundResource(final boolean isLike) {
        if(handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setSelected(isLike);
                }
            });
        }
    }

    @Override
    public void onClick(View arg0) {

        try {

            if(!LoginProcessHelper.isLogin()) {
                LoginProcessHelper.openStartScreenWithDialog(getContext());
                return;
            }

            if(mCurrentLikable == null) {
                return;
            }
            ILikable likable = mCurrentLikable.get();
            if(likable == null) {
                return;
            }

            // A null like flag counts as not liked, so the first tap likes the item.
            boolean isOriginLike = (likable.getIsLike() == null) ? false : likable.getIsLike();

            // Falls back to articles when no type matches; Feed is tested first, and Brand and
            // BrandShop share the brands type.
            LikeType likeType = LikeType.articles;
            if(likable instanceof Feed) {
                likeType = LikeType.articles;
            } else if(likable instanceof Product) {
                likeType = LikeType.products;
            } else if(likable instanceof Brand || likable instanceof BrandShop) {
                likeType =  LikeType.brands;

            } else if(mCurrentLikable.get() instanceof Goods) {
                likeType = LikeType.goods;

            }  else if(likable instanceof Comment) {
                likeType = LikeType.comments;
            }   else if(likable instanceof Page) {
                likeType = LikeType.pages;
            }


            // Optimistic update: the item and the view change before the server answers, and
            // eventListener later applies the state the manager reports.
            likable.setIsLike(!isOriginLike);
            setSelected(!isOriginLike);

            DLog.v(TAG, "request to " + (!isOriginLike ? "like" : "unlike"));
            setUserLogData(likable, !isOriginLike);
            LikeRequestManager.getInstance().requestLike(BasicDataManager.getInstance().getToken(), likeType, likable.getUuid(), !isOriginLike);


            // Liking a brand also turns its sale alarm on, and unliking turns it off. A Brand
            // keeps the new alarm flag, while for a BrandShop only the request is sent.
            if(likable instanceof  Brand){
                Brand brand = (Brand)likable;
                brand.setIsSaleAlarm(!isOriginLike);

                DLog.v(TAG,"request to alarm " + (isOriginLike == true?"OFF":"ON"));
                SaleAlarmRequestManager.getInstance().requestSaleAlarm(BasicDataManager.getInstance().getToken(), brand.getUuid(), !isOriginLike);
            }else if(likable instanceof BrandShop) {
                BrandShop brandShop = (BrandShop) likable;

                DLog.v(TAG,"request to alarm " + (isOriginLike == true?"OFF":"ON"));
                SaleAlarmRequestManager.getInstance().requestSaleAlarm(BasicDataManager.getInstance().getToken(), brandShop.getUuid(), !isOriginLike);
            }

            likeAnimation(!isOriginLike);
        } catch(Exception e) {
            DLog.e(TAG, "like view onclick error", e);
        }
    }

    /**
     * Passes the view's screen position and size so the animation can be placed over it;
     * startAnimation carries the new like state.
     */
    private void likeAnimation(boolean startAnimation) {
        int [] location = new int[2];
        getLocationOnScreen(location);
        LikeButtonAnimation.getInstance().likeAnimation(LikeView.this, location[0], location[1], getWidth(), getHeight(), startAnimation);
    }

    /**
     * Registered per uuid in updateData; each callback ignores events for any other uuid, which
     * matters once a recycled view is bound to a new item.
     */
    private LikeRequestManager.EventListener eventListener  = new LikeRequestManager.EventListener() {

        @Override
        public void onLikeStateChangeRequested(String uuid, boolean isLike) {
            if(mCurrentLikable == null) {
                return;
            }

            if(mCurrentLikable.get() == null) {
                return;
            }

            if(uuid.equals(mCurrentLikable.get().getUuid()) == false) {
                return;
            }
            mCurrentLikable.get().setIsLike(isLike);

            // The count comes from the bind-time baseline. If the item was liked with likeCount
            // 10, liking gives 10 and unliking gives 9; if it was not liked with likeCount 10,
            // liking gives 11 and unliking gives 10. Repeated toggles never drift from the
            // baseline.
            int addLikeCount = 0;
            if(firstLikeState == true) {
                addLikeCount = isLike ? likeCount : likeCount-1;
            } else {
                addLikeCount = isLike ? likeCount + 1 : likeCount;
            }
            mCurrentLikable.get().setLikeCount(addLikeCount);
            setLikeBackgroundResource(isLike);
        }

        @Override
        public void onLikeStateChanged(String uuid, boolean isLike) {
            if(mCurrentLikable == null) {
                return;
            }

            if(mCurrentLikable.get() == null) {
                return;
            }

            if(uuid.equals(mCurrentLikable.get().getUuid()) == false) {
                return;
            }
            mCurrentLikable.get().setIsLike(isLike);

            int addLikeCount = 0;
            if(firstLikeState == true) {
                addLikeCount = isLike ? likeCount : likeCount-1;
            } else {
                addLikeCount = isLike ? likeCount + 1 : likeCount;
            }
            mCurrentLikable.get().setLikeCount(addLikeCount);
            setLikeBackgroundResource(isLike);

            // Only the confirmed change re-checks the prompt popup; onLikeStateChangeRequested
            // does not.
            showMessageTask(isLike);
        }

        // Errors are dropped, so the optimistic state set in onClick stays as it is.
        @Override
        public void onError(String uuid, LikeRequestManager.ErrorType errorType) {
        }
    };

    @Override
    public void updateData(ILikable likable) {
        try {

            // A new weak reference replaces the previous item, and the listener is registered
            // under the new uuid.
            mCurrentLikable = new WeakReference<ILikable>(likable);
            LikeRequestManager.getInstance().addEventListner(likable.getUuid(), eventListener);
            //isLike값을 가지고있으면 서버 날리지 않고 isLike 설정한다
            if(likable.getIsLike() != null){
                // A cached flag is used without any request, and likeCount and firstLikeState
                // become the new baseline for eventListener.
                setSelected(likable.getIsLike());

                if(likable.getLikeCount() != null) {
                    likeCount = likable.getLikeCount();
                }
                if(likable.getIsLike() != null) {
                    firstLikeState = likable.getIsLike();
                }

            }else if(LoginProcessHelper.isLogin()) {
                // No cached state: ask the server, and the answer comes back through
                // eventListener. likeCount and firstLikeState are taken from this item, with an
                // unknown state counted as not liked.
                likeCount = likable.getLikeCount() != null ? likable.getLikeCount() : 0;
                firstLikeState = false;
                LikeRequestManager.getInstance().requestIsLike(BasicDataManager.getInstance().getToken(), likable.getUuid());
            }


            // The prompt follows the cached flag, or treats the item as not liked while the server
            // answer is pending; eventListener checks it again once the answer comes.
            boolean isLike = likable.getIsLike()!= null ?likable.getIsLike() : false;
            showMessageTask(isLike);

        } catch(Exception e) {
            DLog.e(TAG, " updateData() ", e);
        }
    }

    /**
     * Posted to the main looper so the popup manager is always called on the UI thread.
     */
    private void showMessageTask(final boolean isLike){

        try {
            if (handler != null) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkAndShowLikeMessage(isLike);
                    }
                });
            }
        }catch(Exception ex){
            DLog.e(TAG, "show message task error", ex);
        }
    }


    /**
     * Decides the prompt: nothing happens when showMessage is off. The prompt stops when the item
     * is gone, already liked, or a Feed that belongs to the user; otherwise it is shown with the
     * feed type, which is null for items that are not feeds.
     */
    private void checkAndShowLikeMessage(boolean isLike){

        try {
            if(this.showMessage == false){
                return ;
            }
            if (mCurrentLikable == null || mCurrentLikable.get() == null) {
                LikeMessagePopupViewManager.getInstance().stopMessage();
                return;
            }

            if (isLike) {

                LikeMessagePopupViewManager.getInstance().stopMessage();

            } else {
                FeedType feedType = null;
                boolean isMine = false;
                if (mCurrentLikable.get() instanceof Feed) {
                    feedType = ((Feed) mCurrentLikable.get()).getVerb();
                    isMine = ((Feed) mCurrentLikable.get()).getIsMine() == null ? false : ((Feed) mCurrentLikable.get()).getIsMine();
                }


                if (isMine) {
                    LikeMessagePopupViewManager.getInstance().stopMessage();

                } else {
                    LikeMessagePopupViewManager.getInstance().showMessage(this, feedType);

                }
            }
        }catch(Exception e){
            DLog.e(TAG, "check and show like message error", e);
        }
    }

}
