/*
 * Batches ad impression records for upload and sends ad clicks one at a time. init must run first:
 * it starts an AdsDataWriter that stores impressions and an AdsDataSender that uploads lists, both
 * given the shared executor, plus a HandlerThread for delayed flushes, and then resends anything
 * left in the cache file. sendImpression only hands a record to the writer. The stored list is
 * sent when a window loses focus with 30 or more records held, or 500 ms after no tracked window
 * has focus. Failed writes or uploads go back to the cache file, which only init reads. Clicks are
 * sent at once on the executor and also reported to Adjust as a GET_REWARD event.
 */
package me.velmevex.unpalibrary.implement.advertisement;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.manager.AdvertisementManager;
import me.velmevex.library.sns.ad.request.RequestClickAdvertisement;
import me.velmevex.library.sns.ad.request.RequestSeeAdvertisement;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.adjust.AdjustEventDef;
import me.velmevex.unpalibrary.implement.adjust.AdjustManager;
import me.velmevex.unpalibrary.implement.advertisement.task.impl.AdsDataSender;
import me.velmevex.unpalibrary.implement.advertisement.task.impl.AdsDataWriter;
import me.velmevex.unpalibrary.utils.DLog;

public class AdsDataManager {
    private static final String TAG = "AdsDataManager";
    /**
     * Threshold used by checkCondition: with 29 records stored nothing is sent, and with 30 the
     * whole list is taken and sent.
     */
    private static final int MAX_DATA_CAPACITY = 30;
    /**
     * Delay between the last tracked window losing focus and the flush, so a window gaining focus
     * within it can cancel the flush.
     */
    private static final int DELAY_CHECK_TIME = 500; // mills
    private static AdsDataManager instance = null;
    /**
     * Shared by the sender, the writer and every click task; a cached pool creates threads on
     * demand and reuses idle ones.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();
    private AdsDataSender adsSender = null;
    private AdsDataWriter adsWriter = null;
    /**
     * Count of focused windows for each class name; an entry is removed when it reaches zero, so
     * an empty map means no tracked window has focus.
     */
    private Map<String, Integer> focusedClassNameMap = null;
    private HandlerThread mainHandlerThread = null;
    /**
     * Runs on the HandlerThread created in init, not the UI thread; it is null until init, so
     * onWindowFocusChanged called earlier fails inside its try and is only logged.
     */
    private Handler mainHandler = null;
    private DataFlushTask dataFlushtask = null;

    private AdsDataManager() {
        adsSender = null;
        adsWriter = null;
        mainHandlerThread = null;
        mainHandler = null;
        // One instance is reused, so removeCallbacks can cancel a flush that is already scheduled.
        dataFlushtask = new DataFlushTask();
        focusedClassNameMap = new HashMap<>();
    }

    public static AdsDataManager getInstance() {
        if(instance == null) {
            instance = new AdsDataManager();
        }
        return instance;
    }

    /**
     * A null context returns early and leaves both workers null, so later flushes and impressions
     * only log that a worker is empty.
     */
    public void init(Context context) {
        try {
            if(context == null) {
                UserLog.d(TAG, "[ADS] init error, context is empty..");
                return;
            }

            UserLog.d(TAG, "[ADS] ads data manager init..");

            adsSender = new AdsDataSender(context, executor);
            adsWriter = new AdsDataWriter(context, executor);
            adsSender.setEventListener(senderEventListener);
            adsWriter.setEventListener(writerEventListener);
            adsSender.start();
            adsWriter.start();

            mainHandlerThread = new HandlerThread(TAG);
            mainHandlerThread.start();
            // The delayed flush posted through this handler runs on the new thread's looper.
            mainHandler = new Handler(mainHandlerThread.getLooper());

            // Runs after both workers have started, because the cached records go straight to the
            // sender.
            checkSavedCacheFile();
        } catch (Exception e) {
            UserLog.e(TAG, "[ADS] ads data manager init error", e);
        }
    }

    private void checkSavedCacheFile() {
        try {
            // The cached list goes straight to the sender; if that upload fails,
            // senderEventListener writes it back to the cache file.
            List<RequestSeeAdvertisement> dataList = adsWriter.getDataListFromCacheFile(true);
            if(dataList != null && dataList.size() > 0) {
                UserLog.d(TAG, "[ADS] cached data list -->");
                for (RequestSeeAdvertisement request : dataList) {
                    UserLog.d(TAG, "[ADS] uuid : " + request.getAdvertisementUuid() + ", created at : " + request.getCreatedAt());
                }

                adsSender.sendDataList(dataList);
            } else {
                UserLog.d(TAG, "[ADS] cached data list is empty");
            }
        } catch (Exception e) {
            UserLog.e(TAG, "[ADS] check saved cache file error", e);
        }
    }

    /**
     * Stops the writer and then the sender; the fields stay set, so init must be called again to
     * start new workers.
     */
    public void destroy() {
        try {
            UserLog.d(TAG, "[ADS] ads data manager destroy..");

            if(adsWriter != null) {
                adsWriter.stop();
            }

            if(adsSender != null) {
                adsSender.stop();
            }
        } catch (Exception e) {
            UserLog.e(TAG, "[ADS] ads data manager destroy error", e);
        }
    }

    /**
     * Runs on every focus loss; sends only a full batch and leaves smaller batches for flush.
     */
    private void checkCondition() {
        if(adsWriter == null || adsSender == null) {
            UserLog.d(TAG, "[ADS] worker is empty..");
            return;
        }

        try {
            int storeDataSize = adsWriter.getDataSize();
            UserLog.d(TAG, "[ADS] check condition, data size is " + storeDataSize + ", max capacity is " + MAX_DATA_CAPACITY);

            if(storeDataSize >= MAX_DATA_CAPACITY) {
                List<RequestSeeAdvertisement> dataList = adsWriter.getDataList(true);

                if(dataList != null && dataList.size() > 0) {
                    UserLog.d(TAG, "[ADS] data list -->");
                    for (RequestSeeAdvertisement request : dataList) {
                        UserLog.d(TAG, "[ADS] uuid : " + request.getAdvertisementUuid() + ", created at : " + request.getCreatedAt());
                    }

                    adsSender.sendDataList(dataList);
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "[ADS] check condition error", e);
        }
    }

    /**
     * Unlike checkCondition, this sends whatever the writer holds, whatever the size; an empty or
     * null list sends nothing.
     */
    private void flush() {
        if(adsWriter == null || adsSender == null) {
            UserLog.d(TAG, "[ADS] worker is empty..");
            return;
        }

        try {
            UserLog.d(TAG, "[ADS] flush data list");

            List<RequestSeeAdvertisement> dataList = adsWriter.getDataList(true);

            if(dataList != null && dataList.size() > 0) {
                UserLog.d(TAG, "[ADS] data list -->");
                for (RequestSeeAdvertisement request : dataList) {
                    UserLog.d(TAG, "[ADS] uuid : " + request.getAdvertisementUuid() + ", created at : " + request.getCreatedAt());
                }

                adsSender.sendDataList(dataList);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "[ADS] check condition error", e);
        }
    }

    /**
     * Does not upload anything: the record is stamped with the current time in milliseconds and
     * stored. It is delivered only by a later focus loss or flush.
     */
    public void sendImpression(AdAreaType adAreaType, String advertisementUuid) {
        try {
            if(adsWriter == null) {
                UserLog.d(TAG, "[ADS] send impression error, ads writer is empty..");
                return;
            }

            RequestSeeAdvertisement data = new RequestSeeAdvertisement();
            data.setAdAreaType(adAreaType);
            data.setAdvertisementUuid(advertisementUuid);
            data.setCreatedAt(System.currentTimeMillis());

            adsWriter.writeData(data);
        } catch (Exception e) {
            UserLog.e(TAG, "[ADS] send impression error", e);
        }
    }

    /**
     * Each click gets its own task on the executor, so a click is sent right away and never waits
     * for a batch.
     */
    public void sendClickData(AdAreaType adAreaType, String advertisementUuid, AdInfo adInfo) {
        if(executor == null) return;

        try {
            AdsClickDataSendTask task = new AdsClickDataSendTask();
            task.setAdvertisementInfo(adAreaType, advertisementUuid, adInfo);
            executor.execute(task);
        } catch (Exception e) {
            UserLog.e(TAG, "[ADS] send click data error", e);
        }
    }

    /**
     * Each call first cancels any pending flush. Example: A gains focus and the map becomes {A:1}.
     * A then loses focus, so the map is empty, checkCondition runs and a flush is scheduled. If B
     * gains focus within 500 ms, that flush is cancelled. If the map empties again, a new flush is
     * scheduled.
     */
    public void onWindowFocusChanged(String className, boolean hasFocus) {
        try {
            mainHandler.removeCallbacks(dataFlushtask);

            if(hasFocus) {
                Integer count = focusedClassNameMap.get(className);
                // Two windows of the same class can both hold focus; the count goes to 2, and one
                // loss brings it back to 1 without removing the entry.
                count = (count == null ? 0 : count) + 1;

                UserLog.d(TAG, "[ADS] on window focus changed, class name : " + className + ", has focus : " + hasFocus + ", count : " + count);

                focusedClassNameMap.put(className, count);
            } else {
                Integer count = focusedClassNameMap.get(className);
                // A loss for a class not in the map changes nothing; if the map is already empty,
                // a flush is still scheduled below.
                if(count != null) {
                    if(--count == 0) {
                        focusedClassNameMap.remove(className);
                    } else {
                        focusedClassNameMap.put(className, count);
                    }
                }

                UserLog.d(TAG, "[ADS] on window focus changed, class name : " + className + ", has focus : " + hasFocus + ", count : " + count);

                checkCondition();
            }

            // Checked after both branches, so a focus gain that still leaves the map empty cannot
            // happen, while any loss that empties it schedules the flush.
            if(focusedClassNameMap.isEmpty()) {
                UserLog.d(TAG, "[ADS] class name map is empty, flush data after " + DELAY_CHECK_TIME + "mills.");

                mainHandler.postDelayed(dataFlushtask, DELAY_CHECK_TIME);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "[ADS] on window focus changed error", e);
        }
    }

    /**
     * On a failed upload, the whole list is saved to the cache file, so checkSavedCacheFile
     * resends it on the next init.
     */
    private AdsDataSender.EventListener senderEventListener = new AdsDataSender.EventListener() {
        @Override
        public void OnDataSendResult(boolean success, List<RequestSeeAdvertisement> requestList) {
            if(!success) {
                if(adsWriter != null) {
                    adsWriter.saveDataListIntoCacheFile(requestList);
                }

                UserLog.w(TAG, "[ADS] impression data send fail.. save into cache file", new Exception("advertisement impression error"));
            }
        }
    };

    /**
     * On a failed write, the single record is wrapped in a one-element list so it can use the same
     * cache-file method as a failed upload.
     */
    private AdsDataWriter.EventListener writerEventListener = new AdsDataWriter.EventListener() {
        @Override
        public void OnDataWriteResult(boolean success, RequestSeeAdvertisement request) {
            if(!success) {
                if(adsWriter != null) {
                    List<RequestSeeAdvertisement> cachedDataList = new ArrayList<>();
                    cachedDataList.add(request);

                    adsWriter.saveDataListIntoCacheFile(cachedDataList);
                }

                UserLog.w(TAG, "[ADS] impression data write fail.. save into cache file", new Exception("advertisement impression error"));
            }
        }
    };

    private class DataFlushTask implements Runnable {
        @Override
        public void run() {
            flush();
        }
    }

    /**
     * Fields are filled by setAdvertisementInfo before the task is queued; a new task is made per
     * click, so no two runs share them.
     */
    private class AdsClickDataSendTask implements Runnable {
        private AdAreaType adAreaType = null;
        private String advertisementUuid = null;
        private AdInfo adInfo = null;

        @Override
        public void run() {
            // Stays false unless clickAdvertisement returns true, so any exception caught below
            // counts as a failure in the finally block.
            boolean result = false;
            try {
                UserLog.d(TAG, "[ADS] request click data, " + (adAreaType != null ? adAreaType.name() : "") + ", " + advertisementUuid);

                Token token = BasicDataManager.getInstance().getToken();
                String deviceId = BasicDataManager.getInstance().getDeviceId();

                RequestClickAdvertisement requestClickAdvertisement = new RequestClickAdvertisement();
                requestClickAdvertisement.setDeviceUuid(deviceId);
                requestClickAdvertisement.setAdvertisementUuid(advertisementUuid);
                requestClickAdvertisement.setAdAreaType(adAreaType);

                result = AdvertisementManager.getInstance().clickAdvertisement(token, requestClickAdvertisement);
            } catch (NetworkErrorException e) {
                UserLog.e(TAG, "[ADS] click data send task run NetworkErrorException error", e);
            } catch (BadRequestException e) {
                UserLog.e(TAG, "[ADS] click data send task run BadRequestException error", e);
            } catch (NotFoundException e) {
                UserLog.e(TAG, "[ADS] click data send task run NotFoundException error", e);
            } catch (Exception e) {
                UserLog.e(TAG, "[ADS] click data send task run error", e);
            } finally {
                if(result) {
                    UserLog.d(TAG, "[ADS] check advertisements success!!");
                } else {
                    UserLog.e(TAG, "[ADS] check advertisements fail!!", new Exception("advertisement click send error"));
                }

                // Sits in finally, so the Adjust reward event is sent whether the server request
                // succeeded, returned false or threw.
                sendTrackerAdClickEvent(adAreaType, adInfo);
            }
        }

        public void setAdvertisementInfo(AdAreaType adAreaType, String advertisementUuid, AdInfo adInfo) {
            this.adAreaType = adAreaType;
            this.advertisementUuid = advertisementUuid;
            this.adInfo = adInfo;
        }

        /**
         * A null adInfo or null fields give point 0 and participated 0; a null adAreaType leaves
         * REWARD_TYPE out, because the builder drops null values. For example, point 100 and
         * participated true send "100" and "1".
         */
        private void sendTrackerAdClickEvent(AdAreaType adAreaType, AdInfo adInfo) {
            try {
                int point = 0;
                boolean isParticipated = false;
                if(adInfo != null) {
                    point = adInfo.getPoint() != null ? adInfo.getPoint() : 0;
                    isParticipated = adInfo.getIsParticipated() != null ? adInfo.getIsParticipated() : false;
                }

                AdjustManager.getInstance().sendAdjustEvent(
                        AdjustEventDef.Action.GET_REWARD,
                        new AdjustManager.ParameterBuilder()
                                .addParameter(AdjustEventDef.Key.REWARD_TYPE, adAreaType != null ? adAreaType.name() : null)
                                .addParameter(AdjustEventDef.Key.POINT_AMOUNT, String.valueOf(point))
                                .addParameter(AdjustEventDef.Key.IS_PARTICIPATED, String.valueOf(isParticipated ? 1 : 0))
                                .build());
            } catch (Exception e) {
                DLog.e(TAG, "send tracker ad click event error", e);
            }
        }
    }
}
