/*
 * Carries one month of attendance data as sent by the server: the days attended, their total, and
 * the reward step figures (days still needed and days a step requires). It is a plain bean with no
 * logic, so none of these values are checked against each other here, and null fields are left out
 * of the JSON.
 */
package me.velmevex.library.sns.event.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 출석 개체.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Attendance {

    /** 이번달 출석한 날짜 */
    private List<Integer> attendanceDays;

    /** 이번달 총 출석일 */
    private Integer sumOfAttenance;

    /** 출석 보상 스텝을 받기 위해 남은 일 */
    private Integer remainNextStep;

    /** 출석 스텝을 위해 필요한 날짜 */
    private Integer goalStepDays;

    public List<Integer> getAttendanceDays() {
        return attendanceDays;
    }

    public void setAttendanceDays(List<Integer> attendanceDays) {
        this.attendanceDays = attendanceDays;
    }

    public Integer getSumOfAttenance() {
        return sumOfAttenance;
    }

    public void setSumOfAttenance(Integer sumOfAttenance) {
        this.sumOfAttenance = sumOfAttenance;
    }

    public Integer getRemainNextStep() {
        return remainNextStep;
    }

    public void setRemainNextStep(Integer remainNextStep) {
        this.remainNextStep = remainNextStep;
    }

    public Integer getGoalStepDays() {
        return goalStepDays;
    }

    public void setGoalStepDays(Integer goalStepDays) {
        this.goalStepDays = goalStepDays;
    }
}
