/*
 * Holds one calendar cell's values: its day number, whether it falls on a Sunday, and whether
 * attendance is marked; CalendarDayView reads all three in updateData.
 */
package com.ui.monyapp.menu.data;

public class CalendarDayData {
    private int day;
    private boolean isSunday;
    private boolean isAttendance;

    public CalendarDayData(int day, boolean isSunday, boolean isAttendance) {
        this.day = day;
        this.isSunday = isSunday;
        this.isAttendance = isAttendance;
    }

    public int getDay() {
        return day;
    }

    public boolean isSunday() {
        return isSunday;
    }

    public boolean isAttendance() {
        return isAttendance;
    }

    /**
     * Only the attendance flag can change after construction.
     */
    public void setAttendance(boolean attendance) {
        isAttendance = attendance;
    }
}
