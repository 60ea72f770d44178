/*
 * Collapses repeated expression requests for the same target uuid into one delayed server call,
 * and reports results to listeners held by weak reference. A caller binds a listener to one target
 * uuid. requestExpression at once tells that uuid's listeners a change was requested, then
 * reschedules the uuid's single reusable task one second ahead, so only the last request made
 * inside that second is sent. The task calls ExpressionManager on the handler's thread and, on
 * success, sends the new state to the matching listeners. requestGetExpression fetches the current
 * state with no delay. The add, notify and request paths share the listener list and task map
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
import me.velmevex.library.entity.type.ExpressionType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.express.manager.ExpressionManager;
import me.velmevex.unpalibrary.implement.UserLog;

public class ExpressionRequestManager {

    private static final String TAG = "ExpressionRequestManager";

    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static ExpressionRequestManager instance = null;

    /**
     * Delay in milliseconds given to postDelayed. A new request for the same uuid within this
     * window replaces the pending one.
     */
    private static final int DELAY_REQUEST_TIME = 1000;

    private Context context = null;

    /**
     * Each entry pairs the uuid a listener watches with a weak reference to that listener. A
     * listener that nothing else references can be collected, and its entry is then removed on the
     * next scan.
     */
    private List<PairMutable<String, WeakReference<EventListener>>> listenerList = new ArrayList<PairMutable<String, WeakReference<EventListener>>>();

    /**
     * One reusable task per target uuid. Because the same Runnable instance is reposted each time,
     * removeCallbacks can cancel the earlier pending post.
     */
    private Map<String, ExpressionRequestTask> expressionTaskMap = new HashMap<String, ExpressionRequestTask>();
    private HandlerThread mainHandlerThread = null;
    private Handler mainHandler = null;

    public static ExpressionRequestManager getInstance() {
        if (instance == null) {
            instance = new ExpressionRequestManager();
        }

        return instance;
    }

    private ExpressionRequestManager() {

    }

    /**
     * Sets the context and starts a dedicated looper thread that runs every posted task. Call it
     * before any request.
     */
    public void init(Context context) {
        this.context = context;

        mainHandlerThread = new HandlerThread(TAG);
        mainHandlerThread.start();
        mainHandler = new Handler(mainHandlerThread.getLooper());
    }

    /**
     * Clears only the listeners and tasks. Runnables already queued on the handler are not removed
     * and still run.
     */
    public void destroy() {
        listenerList.clear();
        expressionTaskMap.clear();
    }

    /**
     * Null arguments are ignored. A listener already present (matched by equals) is rebound to the
     * new uuid instead of being added twice. For example, adding L for a and then for b leaves the
     * single entry (b, L).
     */
    public void addEventListener(String targetUuid, EventListener listener) {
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

            // Creates the uuid's debounce task ahead of time; requestExpression would also create
            // it on demand.
            ExpressionRequestTask task = expressionTaskMap.get(targetUuid);
            if (task == null) {
                task = new ExpressionRequestTask();
                expressionTaskMap.put(targetUuid, task);
            }
        }

    }

    /**
     * Linear scan that returns the entry whose listener equals the argument. Along the way it
     * drops entries whose listener has been collected, together with the task mapped to that
     * entry's uuid. Its only caller holds the instance lock.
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
                expressionTaskMap.remove(key);
                continue;
            }

            if (listener.equals(weakValue.get())) {
                return pair;
            }
        }

        return null;
    }

    /**
     * Called from the tasks on the handler's thread. It calls onExpressionStateChanged on each
     * live listener bound to targetUuid and prunes dead entries. type is null when the expression
     * was cancelled.
     */
    private synchronized void notifyExpressionStateChangedEvent(String targetUuid, ExpressionType type) {
        Iterator<PairMutable<String, WeakReference<EventListener>>> iter = listenerList.iterator();
        int notifyCount = 0;

        while (iter.hasNext()) {
            PairMutable<String, WeakReference<EventListener>> pair = iter.next();
            String key = pair.getFirst();
            WeakReference<EventListener> weakValue = pair.getSecond();

            if (weakValue == null || weakValue.get() == null) {
                iter.remove();
                expressionTaskMap.remove(key);
                continue;
            }

            EventListener listener = weakValue.get();

            if (key != null && key.equals(targetUuid)) {
                listener.onExpressionStateChanged(key, type);
                notifyCount += 1;
            }
        }

        UserLog.d(TAG, "notify" + " to " + notifyCount + " listeners" + ", expression event listener size is " + listenerList.size());
    }

    /**
     * Same matching and pruning as the changed event, but it runs on the caller's thread from
     * requestExpression. Listeners therefore receive the requested value before the delayed server
     * call happens.
     */
    private synchronized void notifyExpressionStateChangeRequestedEvent(String targetUuid, ExpressionType type) {
        Iterator<PairMutable<String, WeakReference<EventListener>>> iter = listenerList.iterator();

        while (iter.hasNext()) {
            PairMutable<String, WeakReference<EventListener>> pair = iter.next();
            String key = pair.getFirst();
            WeakReference<EventListener> weakValue = pair.getSecond();

            if (weakValue == null || weakValue.get() == null) {
                iter.remove();
                expressionTaskMap.remove(key);
                continue;
            }

            EventListener listener = weakValue.get();

            if (key != null && key.equals(targetUuid)) {
                listener.onExpressionStateChangeRequested(key, type);
            }
        }
    }

    /**
     * Removes any pending post of this uuid's task, overwrites the task's data and posts it again
     * 1000 ms later. Example: calls with type A at t=0 ms and type B at t=400 ms send only B, at
     * t=1400 ms. A null type makes the task cancel the expression.
     */
    public synchronized void requestExpression(Token token, String targetUuid, ExpressionType type) {
        ExpressionRequestTask task = expressionTaskMap.get(targetUuid);
        if (task == null) {
            task = new ExpressionRequestTask();
            expressionTaskMap.put(targetUuid, task);
        }

        // Falls back to a handler on the context's main looper when no handler has been set.
        if (mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }

        synchronized (this) {
            // 딜레이 중인 작업 삭제
            mainHandler.removeCallbacks(task);

            task.setExpressionData(token, targetUuid, type);

            mainHandler.postDelayed(task, DELAY_REQUEST_TIME);
        }

        notifyExpressionStateChangeRequestedEvent(targetUuid, type);
    }

    /**
     * Builds a new task on every call and posts it without delay, so lookups are not debounced and
     * each call makes its own request.
     */
    public void requestGetExpression(Token token, String targetUuid) {
        if (mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }

        GetExpressionRequestTask task = new GetExpressionRequestTask();
        task.setExpressionData(token, targetUuid);

        mainHandler.post(task);
    }

    /**
     * Its fields are overwritten by each setExpressionData, so run reads the values of the last
     * request made before the delay ran out.
     */
    private class ExpressionRequestTask implements Runnable {

        private Token token = null;
        private String targetUuid = null;
        private ExpressionType type = null;

        public ExpressionRequestTask() {
        }

        void setExpressionData(Token token, String targetUuid, ExpressionType type) {
            this.token = token;
            this.targetUuid = targetUuid;
            this.type = type;
        }

        /**
         * Sends the expression, or cancels it when type is null, then notifies listeners with that
         * same type. Every failure is only logged: no state event is sent and onError is not
         * called.
         */
        @Override
        public void run() {
            try {
                if (type != null) {
                    ExpressionManager.getInstance().expression(token, type, targetUuid);
                } else {
                    ExpressionManager.getInstance().cancelExpression(token, targetUuid);
                }

                UserLog.d(TAG, " (" + targetUuid + ") expression " + (type != null ? type.name() : "cancel") + " success!!");

                notifyExpressionStateChangedEvent(targetUuid, type);
            } catch (ValidateTokenException e) {
                UserLog.e(TAG, "ExpressionRequestTask ValidateTokenException error", e);
            } catch (BadRequestException e) {
                UserLog.w(TAG, "ExpressionRequestTask BadRequestException error", e);
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "ExpressionRequestTask NetworkErrorException error", e);
            } catch (UnauthorizedException e) {
                UserLog.e(TAG, "ExpressionRequestTask UnauthorizedException error", e);
            } catch (Exception e) {
                UserLog.e(TAG, "ExpressionRequestTask error", e);
            }
        }
    }

    private class GetExpressionRequestTask implements Runnable {

        private Token token = null;
        private String targetUuid = null;

        public GetExpressionRequestTask() {
        }

        void setExpressionData(Token token, String targetUuid) {
            this.token = token;
            this.targetUuid = targetUuid;
        }

        /**
         * A null result is logged as cancel and forwarded as null to the state-changed listeners.
         * Failures are only logged.
         */
        @Override
        public void run() {
            try {
                ExpressionType type = ExpressionManager.getInstance().getExpression(token, targetUuid);

                UserLog.d(TAG, (type != null ? type.name() : "cancel") + " to (" + targetUuid + ") uuid " );

                notifyExpressionStateChangedEvent(targetUuid, type);
            } catch (ValidateTokenException e) {
                UserLog.e(TAG, "GetExpressionRequestTask Task ValidateTokenException error", e);
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "GetExpressionRequestTask Task NetworkErrorException error", e);
            } catch (UnauthorizedException e) {
                UserLog.e(TAG, "GetExpressionRequestTask Task UnauthorizedException error", e);
            } catch (Exception e) {
                UserLog.e(TAG, "GetExpressionRequestTask Task error", e);
            }
        }
    }

    /**
     * All callbacks run while the manager's lock is held. The requested event arrives on the
     * thread that called requestExpression, and the changed event on the handler's thread. Nothing
     * in this class calls onError.
     */
    public interface EventListener {
        void onExpressionStateChangeRequested(String targetUuid, ExpressionType type);
        void onExpressionStateChanged(String targetUuid, ExpressionType type);
        void onError(String targetUuid, ErrorType errType);
    }

    public enum ErrorType {
        UNKNOWN,
        INVALID_TARGET_UUID,
    }
}
