/*
 * Holds the VerifyOrder entries sent as the POST body for the final verification; a null list is
 * left out by NON_NULL.
 */
package me.velmevex.library.admin.commerce.verification.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestVerifyOrderLast {
    private List<VerifyOrder> list;

    public List<VerifyOrder> getList() {
        return list;
    }

    public void setList(List<VerifyOrder> list) {
        this.list = list;
    }
}
