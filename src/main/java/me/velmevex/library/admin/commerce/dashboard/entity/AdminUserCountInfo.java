/*
 * Dashboard count of new sellers; withNewSeller sets the count and returns this, so calls can be
 * chained. removeUnnecessaryData sets the count to null, and NON_NULL then leaves it out of the
 * JSON.
 */
package me.velmevex.library.admin.commerce.dashboard.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.remove.protocol.IRemoveUnnecessaryData;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdminUserCountInfo implements IRemoveUnnecessaryData {
    private Long newSeller;  // 신규가입 판매자

    public Long getNewSeller() {
        return newSeller;
    }

    public void setNewSeller(Long newSeller) {
        this.newSeller = newSeller;
    }

    @JsonIgnore
    public AdminUserCountInfo withNewSeller(Long newSeller) {
        this.newSeller = newSeller;
        return this;
    }

    @Override
    public void removeUnnecessaryData() {
        newSeller = null;
    }
}
