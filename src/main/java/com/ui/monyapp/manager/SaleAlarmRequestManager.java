package com.ui.monyapp.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.ui.monyapp.utils.PairMutable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.SaleAlarmManager;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Sends brand sale-alarm on/off changes and state queries, debouncing changes per brand UUID, and
 * reports results to the listeners registered for that brand.
 */
public class SaleAlarmRequestManager {

    private static final int DELAY_REQUEST_TIME = 1000; // 1초지연
    private static final String TAG = "SaleAlarmRequestManager";
    private static SaleAlarmRequestManager instance = null;

    private Context context = null;
    /**
     * Each entry pairs a brand UUID with a weakly held listener, so one listener follows exactly
     * one brand at a time.
     */
    private List<PairMutable<String, WeakReference<EventListener>>> listenerList = null;
    /**
     * There is one reusable task per brand UUID. removeCallbacks matches by Runnable identity, so
     * reusing the instance is what makes the debounce work.
     */
    private Map<String, SaleAlarmRequestTask> saleAlarmTaskMap = null;

    private HandlerThread mainHandlerThread = null;
    private Handler mainHandler = null;

    public enum ErrorType {
        UNKNOWN,
        INVALID_BRAND_UUID,
    }

    private SaleAlarmRequestManager() {
        context = null;
        listenerList = new ArrayList<>();
        saleAlarmTaskMap = new HashMap<>();
        mainHandlerThread = null;
        mainHandler = null;
    }

    public static SaleAlarmRequestManager getInstance() {
        if (instance == null) {
            instance = new SaleAlarmRequestManager();
        }

        return instance;
    }


    /**
     * Posted requests run on this background thread. Without init, the request methods fall back
     * to the main looper and need a non-null context.
     */
    public void init(Context ctx) {
        this.context = ctx;

        this.mainHandlerThread = new HandlerThread(TAG);
        this.mainHandlerThread.start();
        this.mainHandler = new Handler(mainHandlerThread.getLooper());
    }

    public void destroy() {
        listenerList.clear();
        saleAlarmTaskMap.clear();
    }

    public void addEventListner(String brandUUID, EventListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (this) {
            // Besides searching, findListener purges collected listeners and drops the task stored
            // under their brand.
            PairMutable<String, WeakReference<EventListener>> pair = findListener(listener);

            if (pair == null) {
                WeakReference<EventListener> weakListener = new WeakReference<EventListener>(listener);
                pair = new PairMutable<>(brandUUID, weakListener);
                listenerList.add(pair);
            }

            // Registering an existing listener again moves it to the new brand. The task for its
            // old brand stays in the map.
            pair.setFirst(brandUUID);


            SaleAlarmRequestTask task = saleAlarmTaskMap.get(brandUUID);

            if (task == null) {
                task = new SaleAlarmRequestTask();
                saleAlarmTaskMap.put(brandUUID, task);
            }

        }
    }

    private PairMutable<String, WeakReference<EventListener>> findListener(EventListener listener) {
        if (listener == null) {
            return null;
        }

        Iterator<PairMutable<String, WeakReference<EventListener>>> listListener = listenerList.iterator();

        while(listListener.hasNext() == true) {
            PairMutable<String, WeakReference<EventListener>> pair = listListener.next();
            String brandUUID = pair.getFirst();
            WeakReference<EventListener> eventListener = pair.getSecond();

            if (eventListener == null || eventListener.get() == null) {
                listListener.remove();
                // This removes the brand's task even if other live listeners share that brand.
                // requestSaleAlarm creates a new one on demand.
                saleAlarmTaskMap.remove(brandUUID);

                continue;
            }

            if (listener.equals(eventListener.get()) == true) {
                return pair;
            }
        }

        return null;
    }


    private synchronized void notifySaleAlarmChangedEvent(String brandUUID, boolean isOn) {
        Iterator<PairMutable<String, WeakReference<EventListener>>> listListener = listenerList.iterator();

        int executeListenerCount = 0;

        while(listListener.hasNext() == true) {
            PairMutable<String, WeakReference<EventListener>> pair = listListener.next();
            String uuid = pair.getFirst();
            WeakReference<EventListener> eventListener = pair.getSecond();

            if (eventListener == null || eventListener.get() == null) {
                listListener.remove();
                saleAlarmTaskMap.remove(uuid);

                continue;
            }

            EventListener eventListenerSource = eventListener.get();

            // A listener registered with a null brand never receives events.
            if (uuid == null || uuid.equals(brandUUID) == false) {
                continue;
            }

            eventListenerSource.onAlarmStateChanged(uuid, isOn);

            executeListenerCount++;
        }


        UserLog.d(TAG, "notify to " + executeListenerCount + " listeners, all alarm event listener size is " + listenerList.size());
    }


    /**
     * A pending request for the same brand is cancelled and replaced. For example, on, off, on
     * within one second sends only "on", 1000 ms after the last call.
     */
    public void requestSaleAlarm(Token tk, String brandUUID, boolean isOn) {
        SaleAlarmRequestTask saleAlarmTask = saleAlarmTaskMap.get(brandUUID);

        if (saleAlarmTask == null) {
            saleAlarmTask = new SaleAlarmRequestTask();
            saleAlarmTaskMap.put(brandUUID, saleAlarmTask);
        }

        if (mainHandler == null) {
            // When init was not called, tasks run on the main thread.
            mainHandler = new Handler(context.getMainLooper());
        }

        synchronized (this) {
            mainHandler.removeCallbacks(saleAlarmTask);

            saleAlarmTask.setSaleAlarmData(tk, brandUUID, isOn);
            mainHandler.postDelayed(saleAlarmTask, DELAY_REQUEST_TIME);
        }
    }

    /**
     * This is not debounced; every call posts a new task immediately.
     */
    public void requestIsSaleAlarmOn(Token tk, String brandUUID) {
        if (mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }

        IsSaleAlarmRequestTask isSaleAlarmRequestTask = new IsSaleAlarmRequestTask();
        isSaleAlarmRequestTask.setSaleAlarmData(tk, brandUUID);

        mainHandler.post(isSaleAlarmRequestTask);
    }


    public interface EventListener {

        void onAlarmStateChanged(String brandUUID, boolean isOn);

        void onError(String brandUUID, ErrorType error);
    }

    class IsSaleAlarmRequestTask implements Runnable {
        private Token token = null;
        private String targetUuid = null;

        public IsSaleAlarmRequestTask() {
            token = null;
            targetUuid = null;
        }

        public void setSaleAlarmData(Token tk, String uuid) {
            this.token = tk;
            this.targetUuid = uuid;
        }

        @Override
        public void run() {
            try {
                boolean isSuccess = SaleAlarmManager.getInstance().isSaleAlarm(token, targetUuid);

                UserLog.d(TAG, "sale alarm " + (isSuccess == true ? "ON" : "OFF") + " to (" + targetUuid + ") uuid ");

                notifySaleAlarmChangedEvent(targetUuid, isSuccess);

            } catch (NetworkErrorException vte) {
                UserLog.w(TAG, "is sale alarm network error", vte);

            } catch (Exception e) {
                UserLog.e(TAG, "IsSaleAlarmRequestTask error", e);
            }


        }
    }

    class SaleAlarmRequestTask implements Runnable {
        private Token token = null;
        private String targetUuid = null;
        private boolean isOn = false;

        public SaleAlarmRequestTask() {
            this.token = null;
            this.targetUuid = null;
            this.isOn = false;
        }

        public void setSaleAlarmData(Token tk, String uuid, boolean isSaleAlrmaOn) {
            this.token = tk;
            this.targetUuid = uuid;
            this.isOn = isSaleAlrmaOn;
        }

        @Override
        public void run() {
            try {
                boolean isSuccess = false;

                if (isOn == true) {
                    isSuccess = SaleAlarmManager.getInstance().saleAlarm(token, targetUuid);

                } else {
                    isSuccess = SaleAlarmManager.getInstance().unSaleAlarm(token, targetUuid);
                }

                UserLog.d(TAG, "(" + targetUuid + ") brand alarm" + (isSuccess == true ? "ON" : "OFF") + " success!!");

                // Listeners receive the returned boolean as isOn, so a false return from saleAlarm
                // is reported the same as alarm off.
                notifySaleAlarmChangedEvent(targetUuid, isSuccess);

            } catch (NetworkErrorException vte) {
                UserLog.w(TAG, "sale alarm network error", vte);


            } catch (BadRequestException bre) {
                UserLog.w(TAG, "sale alarm request bad request error", bre);


            } catch (Exception e) {
                UserLog.e(TAG, "SaleAlarmRequestTask error", e);
            }


        }
    }

}
