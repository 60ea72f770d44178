/*
 * Debounces like and unlike requests per target uuid and reports results to listeners held by weak
 * reference. A caller binds a listener to one target uuid. requestLike at once tells that uuid's
 * listeners which value was requested, then reschedules the uuid's single reusable task one second
 * ahead, so only the last choice inside that second reaches LikeManager. The task runs on the
 * handler's thread and, on success, sends the resulting state to the matching listeners.
 * requestIsLike fetches the current state with no delay. The listener list and task map are shared
 * under the instance's lock.
 */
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
import me.velmevex.library.entity.type.LikeType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.LikeManager;
import me.velmevex.unpalibrary.implement.UserLog;

public class LikeRequestManager {

    private static final String TAG = "LikeRequestManager";

    private static LikeRequestManager instance = null;

    /**
     * Delay in milliseconds given to postDelayed. A repeat request for the same uuid inside it
     * replaces the pending one.
     */
    private static final int DELAY_REQUEST_TIME = 1000;

    private Context context = null;

    /**
     * Entries pair a watched target uuid with a weak listener reference. Entries whose listener
     * was collected are removed during scans, along with their uuid's task.
     */
    private List<PairMutable<String, WeakReference<EventListener>>> listenerList = new ArrayList<PairMutable<String, WeakReference<EventListener>>>();

    /**
     * One task per target uuid. Reposting the same instance is what lets removeCallbacks cancel an
     * earlier pending run.
     */
    private Map<String, LikeRequestTask> likeTaskMap = new HashMap<String, LikeRequestTask>();
    private HandlerThread mainHandlerThread = null;
    private Handler mainHandler = null;

    public static LikeRequestManager getInstance()
    {
        if (instance == null) {
            instance = new LikeRequestManager();
        }

        return instance;
    }

    private LikeRequestManager() {

    }

    /**
     * Sets the context and starts the background looper thread on which every task runs. Call it
     * before any request.
     */
    public void init(Context context) {
        this.context = context;

        mainHandlerThread = new HandlerThread(TAG);
        mainHandlerThread.start();
        mainHandler = new Handler(mainHandlerThread.getLooper());
    }

    /**
     * Holds the instance lock, so it cannot run in the middle of a notify or request. Runnables
     * already queued still run.
     */
    public synchronized void destroy() {
        listenerList.clear();
        likeTaskMap.clear();
    }

    /**
     * Null arguments are ignored. A listener already registered (by equals) is moved to the new
     * uuid rather than added again, and a task is prepared for that uuid.
     */
    public void addEventListner(String targetUuid, EventListener listener) {
        if (targetUuid == null || listener == null) {
            return;
        }

        synchronized (this) {
            PairMutable<String, WeakReference<EventListener>> finded = findListener(listener);
            if (finded == null) {
                WeakReference<EventListener> weakReference = new WeakReference<>(listener);
                finded = new PairMutable<String, WeakReference<EventListener>>(targetUuid, weakReference);
                listenerList.add(finded);
            }

            finded.setFirst(targetUuid);

            LikeRequestTask task = likeTaskMap.get(targetUuid);
            if (task == null) {
                task = new LikeRequestTask();
                likeTaskMap.put(targetUuid, task);
            }
        }

    }

    /**
     * Returns the entry whose listener equals the argument, dropping dead entries and their uuid's
     * task while scanning. Its caller holds the instance lock.
     */
    private PairMutable<String, WeakReference<EventListener>> findListener(EventListener listener) {
        if (listener == null) {
            return null;
        }

        Iterator<PairMutable<String, WeakReference<EventListener>>> iter = listenerList.iterator();

        while (iter.hasNext()) {
            PairMutable<String, WeakReference<EventListener>> pair = iter.next();
            String key = pair.getFirst();
            WeakReference<EventListener> weakValue = pair.getSecond();

            if (weakValue == null || weakValue.get() == null) {
                iter.remove();
                likeTaskMap.remove(key);
                continue;
            }

            if (listener.equals(weakValue.get())) {
                return pair;
            }
        }

        return null;
    }

    /**
     * Runs on the handler's thread after a like call or lookup. It calls onLikeStateChanged on
     * each live listener bound to targetUuid and logs how many were reached.
     */
    private synchronized void notifyLikeStateChangedEvent(String targetUuid, boolean isLiked) {
        Iterator<PairMutable<String, WeakReference<EventListener>>> iter = listenerList.iterator();
        int notifyCount = 0;

        while (iter.hasNext()) {
            PairMutable<String, WeakReference<EventListener>> pair = iter.next();
            String key = pair.getFirst();
            WeakReference<EventListener> weakValue = pair.getSecond();

            if (weakValue == null || weakValue.get() == null) {
                iter.remove();
                likeTaskMap.remove(key);
                continue;
            }

            EventListener listener = weakValue.get();

            if (key != null && key.equals(targetUuid)) {
                listener.onLikeStateChanged(key, isLiked);
                notifyCount += 1;
            }
        }

        UserLog.d(TAG, "notify to " + notifyCount + " listeners, all like event listener size is " + listenerList.size());
    }

    /**
     * Fired on the caller's thread from requestLike with the requested value, before the delayed
     * call runs. It matches and prunes the same way as the changed event.
     */
    private synchronized void notifyLikeStateChangeRequestedEvent(String targetUuid, boolean isLiked) {
        Iterator<PairMutable<String, WeakReference<EventListener>>> iter = listenerList.iterator();

        while (iter.hasNext()) {
            PairMutable<String, WeakReference<EventListener>> pair = iter.next();
            String key = pair.getFirst();
            WeakReference<EventListener> weakValue = pair.getSecond();

            if (weakValue == null || weakValue.get() == null) {
                iter.remove();
                likeTaskMap.remove(key);
                continue;
            }

            EventListener listener = weakValue.get();

            if (key != null && key.equals(targetUuid)) {
                listener.onLikeStateChangeRequested(key, isLiked);
            }
        }
    }

    /**
     * Cancels this uuid's pending post, overwrites its data and posts it again. Example: like at
     * t=0 ms, unlike at t=200 ms and like at t=500 ms send one like, at t=1500 ms. Listeners still
     * hear all three requested values at once.
     */
    public synchronized void requestLike(Token token, LikeType type, String targetUuid, boolean isLike) {
        LikeRequestTask task = likeTaskMap.get(targetUuid);
        if (task == null) {
            task = new LikeRequestTask();
            likeTaskMap.put(targetUuid, task);
        }

        // Falls back to a handler on the context's main looper when no handler has been set.
        if (mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }

        synchronized (this) {
            // 딜레이 중인 작업 삭제
            mainHandler.removeCallbacks(task);

            task.setLikeData(token, type, targetUuid, isLike);

            mainHandler.postDelayed(task, DELAY_REQUEST_TIME);
        }

        notifyLikeStateChangeRequestedEvent(targetUuid, isLike);
    }

    public void requestIsLike(Token token, String targetUuid) {
        if (mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }

        // A new task is posted immediately for each call, so lookups are never merged or
        // cancelled.
        IsLikeRequestTask task = new IsLikeRequestTask();
        task.setLikeData(token, targetUuid);

        mainHandler.post(task);
    }

    /**
     * Reused per uuid; run sends the data from the last setLikeData before the delay ran out.
     */
    class LikeRequestTask implements Runnable {

        private Token token = null;
        private LikeType type = null;
        private String targetUuid = null;
        private boolean isLike = false;

        public void setLikeData(Token token, LikeType type, String targetUuid, boolean isLike) {
            this.token = token;
            this.type = type;
            this.targetUuid = targetUuid;
            this.isLike = isLike;
        }

        /**
         * On success, the boolean returned by LikeManager, not the requested isLike, is sent as
         * the new like state. Failures are only logged, and listeners get neither a state event
         * nor onError.
         */
        @Override
        public void run() {
            try {
                boolean result;
                if (isLike) {
                    result = LikeManager.getInstance().like(token, type, targetUuid);
                } else {
                    result = LikeManager.getInstance().unLike(token, type, targetUuid);
                }

                UserLog.d(TAG, type.name() + " (" + targetUuid + ") " + (result ? "like" : "unlike") + " success!!");

                notifyLikeStateChangedEvent(targetUuid, result);
            } catch (BadRequestException e) {
                UserLog.w(TAG, "LikeRequestTask bad request error", e);
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "LikeRequestTask network error", e);
            } catch (Exception e) {
                UserLog.e(TAG, "LikeRequestTask error", e);
            }
        }
    }

    /**
     * Looks up the state by uuid alone, without a LikeType, and forwards the result through the
     * state-changed event. Failures are only logged.
     */
    class IsLikeRequestTask implements Runnable {

        private Token token = null;
        private String targetUuid = null;

        public void setLikeData(Token token, String postUuid) {
            this.token = token;
            this.targetUuid = postUuid;
        }

        @Override
        public void run() {
            try {
                boolean result = LikeManager.getInstance().isLike(token, targetUuid);

                UserLog.d(TAG, (result ? "like" : "unlike") + " to (" + targetUuid + ") uuid " );

                notifyLikeStateChangedEvent(targetUuid, result);
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "is like network error", e);
            } catch (Exception e) {
                UserLog.e(TAG, "is like Task error", e);
            }
        }
    }

    /**
     * Callbacks run while the manager's lock is held: the requested event on the thread calling
     * requestLike, and the changed event on the handler's thread. Nothing in this class calls
     * onError.
     */
    public interface EventListener {
        void onLikeStateChangeRequested(String targetUuid, boolean isLiked);
        void onLikeStateChanged(String targetUuid, boolean isLiked);
        void onError(String targetUuid, ErrorType errType);
    }

    public enum ErrorType {
        UNKNOWN,
        INVALID_TARGET_UUID,
    }
}
