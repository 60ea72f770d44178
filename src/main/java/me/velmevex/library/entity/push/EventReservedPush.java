/*
 * Holds the extra settings for a reserved event push on top of what ReservedPush carries: a
 * send-everyone flag, a brand list, backup user uuids and a push title. Each field is read and
 * written only through its plain accessors.
 */
package me.velmevex.library.entity.push;

import java.util.List;

public class EventReservedPush extends ReservedPush {
    /**
     * Primitive boolean, so a new object starts at false and can never be null, unlike the boxed
     * flag in SaleAlarmsReservedPush.
     */
    private boolean isPushAll; //보내기 - 취향 이벤트 푸시를 바로 전송함
    private List<String> brandList; //브랜드 목록
    private List<String> backupUserUuids;
    /**
     * Kept in its own field, apart from the getTitle/setTitle this class inherits without
     * overriding.
     */
    private String pushTitle;

    /**
     * Passes the fixed string "EventReservedPush", its simple class name, to the ReservedPush
     * constructor.
     */
    public EventReservedPush() {
        super(EventReservedPush.class.getSimpleName());
    }

    public boolean isPushAll() {
        return isPushAll;
    }

    public void setPushAll(boolean pushAll) {
        isPushAll = pushAll;
    }

    public List<String> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<String> brandList) {
        this.brandList = brandList;
    }

    public List<String> getBackupUserUuids() {
        return backupUserUuids;
    }

    public void setBackupUserUuids(List<String> backupUserUuids) {
        this.backupUserUuids = backupUserUuids;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }
}
