/*
 * Renders a per-brand sale alarm as a toggle image, where the selected state means the alarm is
 * on. updateData binds a brand, registers a listener with the shared request manager, and then
 * either shows the brand's known flag or, when the user is logged in and the flag is unknown, asks
 * the manager to fetch it. A click flips the flag on the brand and on the view at once, then sends
 * the new state to the manager. Manager callbacks that match the bound brand's uuid write the
 * reported state back to the brand and post it to the view on the main thread.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ui.monyapp.manager.SaleAlarmRequestManager;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class SaleAlarmView extends AppCompatImageView implements IItemView<Brand>, View.OnClickListener {

    private static final String TAG = SaleAlarmView.class.getSimpleName();

    /**
     * Held weakly, so the view does not keep the brand reachable. Every reader must check get()
     * for null.
     */
    private WeakReference<Brand> mCurrentBrand = null;
    /**
     * Bound to the main looper in init, so setData can be called from any thread and still change
     * the selection on the UI thread.
     */
    private Handler handler = null;

    public SaleAlarmView(Context context) {
        super(context);
        init();
    }

    public SaleAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SaleAlarmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        handler = new Handler(getContext().getMainLooper());
        setOnClickListener(this);
    }

    /**
     * Posts the change instead of calling setSelected directly, because manager callbacks are not
     * guaranteed to arrive on the main thread.
     */
    private void setData(final boolean switchOn) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setSelected(switchOn);
                }
            });
        }
    }

    private SaleAlarmRequestManager.EventListener eventListener = new SaleAlarmRequestManager.EventListener() {
        @Override
        public void onAlarmStateChanged(String targetBrandUuid, boolean isOn) {
            // The same listener is registered again each time the view is rebound. The uuid check
            // drops events for any brand other than the one bound now.
            if (mCurrentBrand == null || mCurrentBrand.get() == null) {
                return;
            }

            if (!mCurrentBrand.get().getUuid().equals(targetBrandUuid)) {
                return;
            }

            // Updates the model as well as the view, so the next click flips from the reported
            // value rather than a stale one.
            mCurrentBrand.get().setIsSaleAlarm(isOn);
            setData(isOn);
        }

        @Override
        public void onError(String targetBrandUuid, SaleAlarmRequestManager.ErrorType error) {
        }
    };

    @Override
    public void updateData(final Brand data) {
        try {
            mCurrentBrand = new WeakReference<>(data);
            // Cleared first so a reused view does not keep showing the previous brand's state
            // while the lookup is pending.
            setSelected(false);
            SaleAlarmRequestManager.getInstance().addEventListner(data.getUuid(), eventListener);

            Boolean isSaleAlarmOn = data.getIsSaleAlarm();
            // A null flag means unknown. If the user is logged out, the view simply stays
            // unselected.
            if (isSaleAlarmOn != null) {
                setSelected(isSaleAlarmOn);
            } else if (LoginProcessHelper.isLogin()) {
                SaleAlarmRequestManager.getInstance().requestIsSaleAlarmOn(BasicDataManager.getInstance().getToken(), data.getUuid());
            }
        } catch (Exception e) {
            UserLog.e(TAG, " updateData()",e);
        }

    }

    @Override
    public void onClick(View v) {
        try {
            // A logged-out user gets the start screen with a dialog, and nothing is toggled.
            if (LoginProcessHelper.isLogin() == false) {
                LoginProcessHelper.openStartScreenWithDialog(getContext());
                return;
            }

            final Brand currentBrand = mCurrentBrand.get();
            if (currentBrand == null) {
                return;
            }

            // Example: if the flag is false, both the brand and the view become true, "ON" is
            // logged, an event is counted, and the request is sent with true.
            boolean isSaleOn = currentBrand.getIsSaleAlarm();
            currentBrand.setIsSaleAlarm(!isSaleOn);
            setSelected(!isSaleOn);

            UserLog.v(TAG, "request to sale alarm " + (isSaleOn == false ? "ON" : "OFF"));
            if (isSaleOn == false) {
                // Only switching the alarm on is counted as an event.
                UserLog.logEventIncreaseValueForGA("Brand", "SaleAlarm", currentBrand.getBrandName(), false);
            }

            SaleAlarmRequestManager.getInstance().requestSaleAlarm(BasicDataManager.getInstance().getToken(), currentBrand.getUuid(), (!isSaleOn));
        } catch (Exception e) {
            UserLog.e(TAG, " onClick()",e);
        }

    }
}
