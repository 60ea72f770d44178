package com.ui.monyapp.manager;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.velmevex.library.entity.Newest;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.NewestManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Keeps the most recent Newest result for the whole process and tells registered listeners when a
 * fetch completes. Listeners are held weakly, so registering a screen does not keep it alive.
 */
public class NewestRequestManager {

    private static final String TAG = "NewestRequestManager";
    private static NewestRequestManager instance = null;

    private List<WeakReference<EventListener>> listenerList = null;

    private Newest currentNewestData = null;

    private NewestRequestManager() {
        currentNewestData = null;
        // A copy-on-write list lets notifyEvent iterate over a snapshot, so listeners can add or
        // remove themselves inside a callback without a ConcurrentModificationException.
        listenerList = new CopyOnWriteArrayList<WeakReference<EventListener>>();
    }

    public static NewestRequestManager getInstance() {
        if (instance == null) {
            instance = new NewestRequestManager();
        }

        return instance;
    }

    public void destroy() {
        if (listenerList != null) {
            listenerList.clear();
        }
    }

    public Newest getNewest() {
        return currentNewestData;
    }

    public void addEventListener(EventListener listener) {
        if (listener == null) {
            return;
        }

        try {
            WeakReference<EventListener> eventListener = new WeakReference<EventListener>(listener);
            listenerList.add(eventListener);

        } catch (Exception e) {
            DLog.e(TAG, "add event listener error", e);
        }
    }

    public void removeEventListener(EventListener listener) {
        if (listener == null) {
            return;
        }

        try {
            int listenerSize = listenerList.size();

            for (int index = 0; index < listenerSize; index++) {
                WeakReference<EventListener> eventListener = listenerList.get(index);

                if (eventListener == null || eventListener.get() == null) {
                    continue;
                }

                // Only the first matching entry is cleared. The entry stays in the list and is
                // skipped from then on because get() returns null. A listener added twice is still
                // notified once.
                if (listener.equals(eventListener.get()) == true) {
                    eventListener.clear();
                    return;
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, "remove event listener error", e);
        }
    }

    /**
     * Listeners run on the caller's thread. The single try wraps the whole loop, so an exception
     * thrown by one listener ends delivery to the listeners after it.
     */
    public void notifyEvent(boolean isSuccess, Newest newest) {
        if (listenerList == null) {
            return;
        }

        try {
            for (WeakReference<EventListener> listener : listenerList) {
                if (listener == null || listener.get() == null) {
                    continue;
                }

                listener.get().onNewestReceived(isSuccess, newest);
            }

        } catch (Exception e) {
            DLog.e(TAG, "notify event error", e);
        }
    }

    /**
     * onPreExecute runs on the thread calling execute. The fetch runs in the background, and
     * onPostExecute delivers the result on the main thread.
     */
    public void requestNewest(final EventListener listener) {
        try {
            AsyncTask<Void, Void, Newest> newestGetter = new AsyncTask<Void, Void, Newest>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    try {
                        if (listener != null) {
                            listener.onBeforeRequest();
                        }

                    } catch (Exception e) {
                        DLog.e(TAG, "[ADS} on pre execute error", e);
                    }
                }

                @Override
                protected Newest doInBackground(Void... params) {

                    try {

                        DLog.d(TAG, "[ADS} get newest request!!");

                        // The token is read when the task runs, not when requestNewest is called.
                        Token tk = BasicDataManager.getInstance().getToken();
                        Newest newest = NewestManager.getInstance().get(tk);

                        if (newest != null) {
                            DLog.d(TAG, "[ADS} get newest success!!");

                        } else {
                            DLog.d(TAG, "[ADS} get newest fail..");
                        }

                        return newest;


                    } catch (NetworkErrorException nee) {
                        DLog.w(TAG, "[ADS} get newest data NetworkErrorException error", nee);

                    } catch (ValidateTokenException vte) {
                        DLog.e(TAG, "[ADS} get newest data ValidateTokenException error", vte);

                    } catch (UnauthorizedException ue) {
                        DLog.e(TAG, "[ADS} get newest data UnauthorizedException error", ue);

                    } catch (BadRequestException bre) {
                        DLog.e(TAG, "[ADS} get newest data BadRequestException error", bre);

                    } catch (NotFoundException nfe) {
                        DLog.e(TAG, "[ADS} get newest data NotFoundException error", nfe);

                    } catch (Exception e) {
                        DLog.e(TAG, "[ADS} get newest data error", e);
                    }

                    // Every failure ends here as null, whichever exception was thrown, and
                    // listeners receive it as isSuccess false.
                    return null;
                }

                @Override
                protected void onPostExecute(Newest newest) {
                    super.onPostExecute(newest);

                    try {
                        // This is overwritten even on failure, so getNewest returns null after a
                        // failed request rather than the previous result.
                        currentNewestData = newest;

                        if (listener != null) {
                            boolean isSuccess = newest != null;
                            // The listener passed in is called even if it is not registered. If it
                            // is also registered, notifyEvent calls it a second time.
                            listener.onNewestReceived(isSuccess, newest);
                        }

                        notifyEvent(newest == null ? false : true, newest);

                    } catch (Exception e) {
                        DLog.e(TAG, "[ADS} on post execute error", e);
                    }
                }

            };


            newestGetter.execute();

        } catch (Exception e) {
            DLog.e(TAG, "[ADS} request newest error", e);
        }
    }

    public interface EventListener {

        void onBeforeRequest();

        void onNewestReceived(boolean isSuccess, Newest newest);

    }
}
