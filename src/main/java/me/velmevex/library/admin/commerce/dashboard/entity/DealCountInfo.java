/*
 * Holds the special-deal count for the dashboard; withSpecialDeal sets it and returns this, so
 * calls can be chained. removeUnnecessaryData sets the count to null, though DashBoard drops the
 * whole DealCountInfo rather than calling that method.
 */
package me.velmevex.library.admin.commerce.dashboard.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.remove.protocol.IRemoveUnnecessaryData;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DealCountInfo implements IRemoveUnnecessaryData {
    private Long specialDeal;

    public Long getSpecialDeal() {
        return specialDeal;
    }

    public void setSpecialDeal(Long specialDeal) {
        this.specialDeal = specialDeal;
    }

    @JsonIgnore
    public DealCountInfo withSpecialDeal(Long specialDeal) {
        this.specialDeal = specialDeal;
        return this;
    }

    @Override
    public void removeUnnecessaryData() {
        specialDeal = null;
    }
}
