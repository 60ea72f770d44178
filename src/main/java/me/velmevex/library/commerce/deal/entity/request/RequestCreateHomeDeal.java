/*
 * Request body for creating a home deal from a title, a DealType, and a list of UUIDs whose kind
 * is given by connectedType. Like the other create requests, it hands its simple class name to
 * RequestCreateDeal and drops null fields from the JSON.
 */
package me.velmevex.library.commerce.deal.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.commerce.deal.entity.type.DealType;
import me.velmevex.library.entity.type.ConnectedType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestCreateHomeDeal extends RequestCreateDeal {

    private String title;
    private ConnectedType connectedType;
    /**
     * These UUIDs are read according to connectedType. The two are set independently, so the
     * caller must keep them consistent.
     */
    private List<String> connectedUuids;
    private DealType dealType;

    public RequestCreateHomeDeal() {
        super(RequestCreateHomeDeal.class.getSimpleName());
    }

    public ConnectedType getConnectedType() {
        return connectedType;
    }

    public void setConnectedType(ConnectedType connectedType) {
        this.connectedType = connectedType;
    }

    public List<String> getConnectedUuids() {
        return connectedUuids;
    }

    public void setConnectedUuids(List<String> connectedUuids) {
        this.connectedUuids = connectedUuids;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DealType getDealType() {
        return dealType;
    }

    public void setDealType(DealType dealType) {
        this.dealType = dealType;
    }
}
