/*
 * Debounces follow and unfollow requests per target user uuid and reports the outcome to listeners
 * held by weak reference. A caller binds a listener to one user uuid. requestFollowUser then
 * reschedules that uuid's single reusable task one second ahead, so only the last choice made
 * inside the window is sent. The task runs FollowManager on the handler's thread and notifies the
 * matching listeners of the resulting state or of an error. No event fires when the request is
 * first made. requestIsFollowUser queries the current state at once.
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
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.FollowManager;
import me.velmevex.unpalibrary.implement.UserLog;

public class FollowRequestManager {

    private static final String TAG = "FollowRequestManager";

    private static FollowRequestManager instance = null;

    private Context context = null;

    /**
     * Delay in milliseconds. A new request for the same user within it replaces the pending one.
     */
    private static final int DELAY_REQUEST_TIME = 1000;

    /**
     * Pairs of watched user uuid and weak listener reference. Collected listeners are pruned
     * whenever findListener or notifyFollowStateChangedEvent scans the list.
     */
    private List<PairMutable<String, WeakReference<EventListener>>> listenerList = new ArrayList<PairMutable<String, WeakReference<EventListener>>>();

    /**
     * One task per user uuid, reused so that removeCallbacks can find and cancel its pending post.
     */
    private Map<String, FollowUserTask> followTaskMap = new HashMap<String, FollowUserTask>();
    private HandlerThread mainHandlerThread = null;
    private Handler mainHandler = null;

    public static FollowRequestManager getInstance()
    {
        if (instance == null) {
            instance = new FollowRequestManager();
        }

        return instance;
    }

    private FollowRequestManager() {

    }

    /**
     * Sets the context and starts a background looper thread that runs every posted task. Call it
     * before any request.
     */
    public void init(Context context) {
        this.context = context;

        mainHandlerThread = new HandlerThread(TAG);
        mainHandlerThread.start();
        mainHandler = new Handler(mainHandlerThread.getLooper());
    }

    /**
     * Clears only the listeners and tasks. Posts already queued on the handler still run.
     */
    public void destroy() {
        listenerList.clear();
        followTaskMap.clear();
    }

    /**
     * Null input is ignored. A listener matched by equals is rebound to targetUserUuid rather than
     * duplicated, and the uuid's task is created if it is absent.
     */
    public void addEventListner(String targetUserUuid, EventListener listener) {
        if (targetUserUuid == null || listener == null) {
            return;
        }

        synchronized (this) {
            PairMutable<String, WeakReference<EventListener>> finded = findListener(listener);
            if (finded == null) {
                WeakReference<EventListener> weakReference = new WeakReference<>(listener);
                finded = new PairMutable<String, WeakReference<EventListener>>(targetUserUuid, weakReference);
                listenerList.add(finded);
            }

            finded.setFirst(targetUserUuid);

            FollowUserTask task = followTaskMap.get(targetUserUuid);
            if (task == null) {
                task = new FollowUserTask();
                followTaskMap.put(targetUserUuid, task);
            }
        }
    }

    /**
     * Returns the entry whose listener equals the argument. While scanning it drops dead entries
     * and the task for each one's uuid. Its caller holds the instance lock.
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
                followTaskMap.remove(key);
                continue;
            }

            if (listener.equals(weakValue.get())) {
                return pair;
            }
        }

        return null;
    }

    /**
     * Calls onFollowStateChanged on each live listener bound to userUuid and prunes dead entries
     * on the way. It runs on the handler's thread with the lock held.
     */
    private synchronized void notifyFollowStateChangedEvent(String userUuid, boolean isFollowed) {
        Iterator<PairMutable<String, WeakReference<EventListener>>> iter = listenerList.iterator();
        int notifyCount = 0;

        while (iter.hasNext()) {
            PairMutable<String, WeakReference<EventListener>> pair = iter.next();
            String key = pair.getFirst();
            WeakReference<EventListener> weakValue = pair.getSecond();

            if (weakValue == null || weakValue.get() == null) {
                iter.remove();
                followTaskMap.remove(key);
                continue;
            }

            EventListener listener = weakValue.get();

            if (key != null && key.equals(userUuid)) {
                listener.onFollowStateChanged(key, isFollowed);
                notifyCount += 1;
            }
        }

        UserLog.d(TAG, "notify to " + notifyCount + " listeners, all follow event listener size is " + listenerList.size());
    }

    /**
     * Tells the listeners bound to userUuid that its follow or unfollow request failed.
     */
    private synchronized void notifyErrorEvent(String userUuid, ErrorType errType) {
        for (PairMutable<String, WeakReference<EventListener>> pair : listenerList) {
            EventListener listener = pair.getSecond() == null ? null : pair.getSecond().get();

            if (listener != null && userUuid != null && userUuid.equals(pair.getFirst())) {
                listener.onError(userUuid, errType);
            }
        }
    }

    /**
     * Cancels the pending post of this user's task, stores the new data and posts it again.
     * Example: follow at t=0 ms then unfollow at t=300 ms sends only the unfollow, at t=1300 ms.
     */
    public void requestFollowUser(Token token, String targetUserUuid, boolean isFollowed) {
        FollowUserTask task = followTaskMap.get(targetUserUuid);
        if (task == null) {
            task = new FollowUserTask();
            followTaskMap.put(targetUserUuid, task);
        }

        // Falls back to a handler on the context's main looper when no handler has been set.
        if (mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }

        synchronized (this) {
            // 딜레이 중인 작업 삭제
            mainHandler.removeCallbacks(task);

            task.setFollowData(token, targetUserUuid, isFollowed);

            mainHandler.postDelayed(task, DELAY_REQUEST_TIME);
        }
    }

    public void requestIsFollowUser(Token token, String targetUserUuid) {
        if (mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }

        // A fresh task is made for each call and posted without delay, so these queries are not
        // debounced.
        IsFollowUserTask task = new IsFollowUserTask();
        task.setFollowData(token, targetUserUuid);

        mainHandler.post(task);
    }

    /**
     * The same instance is reused per user, so run reads whatever setFollowData stored last before
     * the delay ran out.
     */
    class FollowUserTask implements Runnable {

        private Token token = null;
        private String userUuid = null;
        private boolean isFollowed = false;

        public void setFollowData(Token token, String userUuid, boolean follow) {
            this.token = token;
            this.userUuid = userUuid;
            this.isFollowed = follow;
        }

        /**
         * Calls follow or unFollow depending on the requested flag and passes the returned boolean
         * on as the follow state. Each caught failure is logged and reported to the uuid's
         * listeners as ErrorType.UNKNOWN.
         */
        @Override
        public void run() {
            try {
                boolean result;
                if (isFollowed) {
                    result = FollowManager.getInstance().follow(token, userUuid);
                } else {
                    result = FollowManager.getInstance().unFollow(token, userUuid);
                }

                UserLog.d(TAG, "(" + userUuid + ") user " + (result ? "follow" : "unfollow") + " success!!");

                notifyFollowStateChangedEvent(userUuid, result);
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "follow network error", e);
                notifyErrorEvent(userUuid, ErrorType.UNKNOWN);
            } catch (BadRequestException e) {
                UserLog.w(TAG, "follow user bad request error", e);
                notifyErrorEvent(userUuid, ErrorType.UNKNOWN);
            } catch (Exception e) {
                UserLog.e(TAG, "FollowUserTask error", e);
                notifyErrorEvent(userUuid, ErrorType.UNKNOWN);
            }
        }
    }

    class IsFollowUserTask implements Runnable {

        private Token token = null;
        private String userUuid = null;

        public void setFollowData(Token token, String userUuid) {
            this.token = token;
            this.userUuid = userUuid;
        }

        /**
         * Reports the fetched state through the same state-changed event. Failures are only logged
         * and no onError is sent.
         */
        @Override
        public void run() {
            try {
                boolean result = FollowManager.getInstance().isFollow(token, userUuid);

                UserLog.d(TAG, (result ? "follow" : "unfollow") + " to (" + userUuid + ") user! ");

                notifyFollowStateChangedEvent(userUuid, result);
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "is follow network error", e);
            } catch (Exception e) {
                UserLog.e(TAG, "IsFollowUserTask error", e);
            }
        }
    }

    /**
     * Both callbacks are invoked on the handler's thread while the manager's lock is held.
     */
    public interface EventListener {
        void onFollowStateChanged(String userUuid, boolean isFollowed);
        void onError(String userUuid, ErrorType errType);
    }

    public enum ErrorType {
        UNKNOWN,
        INVALID_USER_UUID,
    }
}
