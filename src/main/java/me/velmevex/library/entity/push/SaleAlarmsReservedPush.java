/*
 * A ReservedPush for sale alarms that adds backup user uuids, a push-all flag and its own title
 * field, each set and read through plain accessors.
 */
package me.velmevex.library.entity.push;

import java.util.List;

public class SaleAlarmsReservedPush extends ReservedPush {

    private List<String> backupUserUuids;
    /**
     * Boxed Boolean, so it can hold null as well as true or false; getIsPushAll hands back that
     * null as is.
     */
    private Boolean isPushAll;
    private String title;

    public SaleAlarmsReservedPush() {
        super(SaleAlarmsReservedPush.class.getSimpleName());
    }

    /**
     * Overrides the inherited title accessors so that the title is read from and stored in this
     * class's own field.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getBackupUserUuids() {
        return backupUserUuids;
    }

    public void setBackupUserUuids(List<String> backupUserUuids) {
        this.backupUserUuids = backupUserUuids;
    }

    public Boolean getIsPushAll() {
        return isPushAll;
    }

    public void setIsPushAll(Boolean isPushAll) {
        this.isPushAll = isPushAll;
    }
}
