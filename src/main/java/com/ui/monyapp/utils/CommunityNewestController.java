/*
 * Keeps one shared record of which talk categories have posts newer than the last ones the user
 * opened, and pushes changes to weakly held listeners. The caller first supplies the category list
 * with initCommunityDataList, then passes the latest post timestamp per category to
 * setLatestTalkTimestampMap. That method compares each timestamp with the one saved in
 * preferences, sets each entry's newest flag and sends the whole list to listeners. Opening a
 * category through clickCommunityListDetail clears its flag, saves its latest timestamp so later
 * comparisons treat it as seen, and reports that single change. If the timestamp map arrives
 * before the list, no flags are computed until the map is set again.
 */
package com.ui.monyapp.utils;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.implement.UserLog;

public class CommunityNewestController {
    private static final String TAG = "CommunityNewestController";

    public interface EventListener {
        void onCommunityNewestStatusChanged(TalkCategory talkCategory, boolean isNewest);
        void onCommunityNewestStatusListUpdated(List<CommunityData> communityDataList);
    }

    /**
     * One row of the community list; the newest flag starts false on construction and is
     * recalculated by setLatestTalkTimestampMap.
     */
    public static class CommunityData {
        private TalkCategory talkCategory = null;
        private String communityImageUuid = null;
        private boolean isNewest = false;
        public CommunityData(TalkCategory talkCategory, String communityImageUuid) {
            this.talkCategory = talkCategory;
            this.communityImageUuid = communityImageUuid;
            this.isNewest = false;
        }

        public TalkCategory getTalkCategory() {
            return talkCategory;
        }

        public String getCommunityImageUuid() {
            return communityImageUuid;
        }

        public boolean isNewest() {
            return isNewest;
        }

        public void setIsNewest(boolean isNewest) {
            this.isNewest = isNewest;
        }

        /**
         * Two entries match when their categories have the same enum name, ignoring the image uuid
         * and the flag, which lets clickCommunityListDetail find a list entry with a probe built
         * from the category alone. An entry with a null category equals nothing, not even itself.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof CommunityData)) {
                return false;
            }
            CommunityData other = (CommunityData) obj;
            if (other.getTalkCategory() == null || getTalkCategory() == null) {
                return false;
            }
            return other.getTalkCategory().name().equals(getTalkCategory().name());
        }
    }

    /**
     * Created lazily on the first getInstance call and shared by every caller afterwards.
     */
    private static CommunityNewestController instance = null;
    public static CommunityNewestController getInstance() {
        if (instance == null) {
            instance = new CommunityNewestController();
        }
        return instance;
    }

    /**
     * Latest post timestamp per category as last passed in; kept so a later click can save the
     * value the user has now seen.
     */
    private Map<TalkCategory, Long> latestTalkTimestampMap = null;

    /**
     * Holds the list the caller passed in rather than a copy, so flag updates and
     * clearCommunityDataList act on that same list.
     */
    private List<CommunityData> communityDataList = null;

    /**
     * Listeners are held weakly, so the controller does not keep them alive; entries whose
     * listener was collected are removed during the next notification.
     */
    private List<WeakReference<EventListener>> eventListenerList = null;
    private CommunityNewestController() {
        eventListenerList = new ArrayList<>();
    }

    /**
     * Only stores the list; flags stay as they are until setLatestTalkTimestampMap runs.
     */
    public void initCommunityDataList(List<CommunityData> communityDataList) {
        try {
            this.communityDataList = communityDataList;
        } catch (Exception ex) {
            UserLog.e(TAG, "init error", ex);
        }
    }

    /**
     * Also drops every registered listener, so views must call addEventListener again afterwards;
     * the timestamp map is kept.
     */
    public void clearCommunityDataList() {
        try {
            if (this.communityDataList != null) {
                this.communityDataList.clear();
            }
            if (this.eventListenerList != null) {
                this.eventListenerList.clear();
            }
        } catch (Exception ex) {
            UserLog.e(TAG, "clear community data list error", ex);
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice per event. The caller
     * must keep its own strong reference or the listener is collected and later pruned.
     */
    public void addEventListener(EventListener eventListener) {
        try {
            if (eventListener == null || this.eventListenerList == null) {
                return;
            }

            WeakReference<EventListener> weakEventListener = new WeakReference<>(eventListener);
            this.eventListenerList.add(weakEventListener);
        } catch (Exception ex) {
            UserLog.e(TAG, "add event listener error", ex);
        }
    }

    public void setLatestTalkTimestampMap(Map<TalkCategory, Long> latestTalkTimestampMap) {
        try {
            // Stored before the empty checks so clickCommunityListDetail can still save timestamps
            // even when flags cannot yet be computed.
            this.latestTalkTimestampMap = latestTalkTimestampMap;

            if (this.communityDataList == null || this.communityDataList.isEmpty()) {
                return;
            }
            if (this.latestTalkTimestampMap == null || this.latestTalkTimestampMap.isEmpty()) {
                return;
            }

            for (CommunityData communityData: this.communityDataList) {
                if (communityData == null) {
                    continue;
                }
                TalkCategory talkCategory = communityData.getTalkCategory();
                if (talkCategory == null) {
                    continue;
                }
                // A category missing from the map keeps whatever flag it had before.
                Long latestTimestamp = this.latestTalkTimestampMap.get(talkCategory);
                if (latestTimestamp == null) {
                    continue;
                }
                Long localLatestTimestamp = null;
                // Saved timestamps are read from preferences once per entry. Example: latest 1500
                // with saved 1200 marks the entry newest, while saved 1500 marks it not newest.
                Map<TalkCategory, Long> lastTimestampByTalkCategoryMap = QoopicPreferences.getCommunityLatestDate(MonyApplication.getThis());
                if (lastTimestampByTalkCategoryMap != null) {
                    localLatestTimestamp = lastTimestampByTalkCategoryMap.get(talkCategory);
                }

                // newest when nothing is stored locally or the latest timestamp is later than the stored one
                communityData.setIsNewest(
                        localLatestTimestamp == null || latestTimestamp > localLatestTimestamp
                );
            }

            // Listeners hear about the list only when both the list and the map were non-empty;
            // the early returns above skip this call.
            notifyCommunityNewestListUpdated();
        } catch (Exception ex) {
            UserLog.e(TAG, "set time stamp map error", ex);
        }
    }

    public void clickCommunityListDetail(TalkCategory talkCategory) {
        try {
            if (this.communityDataList == null || this.communityDataList.isEmpty()) {
                return;
            }
            if (talkCategory == null) {
                return;
            }

            // A probe holding only the category; since equals compares categories, indexOf returns
            // the first entry for this category.
            CommunityData comparer = new CommunityData(talkCategory, null);
            int index = this.communityDataList.indexOf(comparer);
            if (index < 0) {
                return;
            }
            CommunityData communityData = this.communityDataList.get(index);
            if (communityData == null) {
                return;
            }
            boolean isPreviousIsNewest = communityData.isNewest();
            communityData.setIsNewest(false);
            // The timestamp is saved even when the flag was already false, so the stored value
            // equals the latest one and the next setLatestTalkTimestampMap marks this category not
            // newest until a later timestamp arrives.
            if (this.latestTalkTimestampMap != null) {
                Long latestTimestamp = this.latestTalkTimestampMap.get(talkCategory);
                if (latestTimestamp != null) {
                    QoopicPreferences.setCommunityLatestDate(MonyApplication.getThis(), talkCategory, latestTimestamp);
                }
            }

            // Listeners are told only when the flag actually went from true to false.
            if (isPreviousIsNewest) {
                notifyCommunityNewestStatusChanged(talkCategory, false);
            }
        } catch (Exception ex) {
            UserLog.e(TAG, "set community newest status error", ex);
        }
    }

    private void notifyCommunityNewestStatusChanged(TalkCategory talkCategory, boolean isNewest) {
        try {
            if (this.eventListenerList == null || this.eventListenerList.isEmpty()) {
                return;
            }
            int logSize = 0;
            // The iterator lets collected references be removed while walking the list. An
            // exception from any listener ends the loop in the catch below, so listeners after it
            // miss this event.
            Iterator<WeakReference<EventListener>> iter = this.eventListenerList.iterator();
            while (iter.hasNext()) {
                WeakReference<EventListener> weakEventListener = iter.next();
                if (weakEventListener == null || weakEventListener.get() == null) {
                    iter.remove();
                    continue;
                }
                // get is called again because the referent may be collected between the check
                // above and this call.
                EventListener e = weakEventListener.get();
                if (e != null) {
                    e.onCommunityNewestStatusChanged(talkCategory, isNewest);
                    logSize++;
                }
            }
            // logSize counts the listeners actually called, while the size printed is what remains
            // after pruning.
            UserLog.d(TAG, "notify to " + logSize
                    + " listeners, community newest (changed) event listener size is " + this.eventListenerList.size());
        } catch (Exception ex) {
            UserLog.e(TAG, "notify community newest status changed error", ex);
        }
    }

    private void notifyCommunityNewestListUpdated() {
        try {
            if (this.eventListenerList == null || this.eventListenerList.isEmpty()) {
                return;
            }
            int logSize = 0;
            Iterator<WeakReference<EventListener>> iter = this.eventListenerList.iterator();
            while (iter.hasNext()) {
                WeakReference<EventListener> weakEventListener = iter.next();
                if (weakEventListener == null || weakEventListener.get() == null) {
                    iter.remove();
                    continue;
                }
                EventListener e = weakEventListener.get();
                if (e != null) {
                    // Listeners receive the controller's own list, so any changes they make to it
                    // change the controller's state.
                    e.onCommunityNewestStatusListUpdated(this.communityDataList);
                    logSize++;
                }
            }
            UserLog.d(TAG, "notify to " + logSize
                    + " listeners, community newest list (updated) event listener size is " + this.eventListenerList.size());
        } catch (Exception ex) {
            UserLog.e(TAG, "notify community Newest list updated error", ex);
        }
    }
}
