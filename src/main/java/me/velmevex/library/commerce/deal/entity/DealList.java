/*
 * Content block that is itself an IDealContent and holds a list of IDealContent, so one DealList
 * can contain others. It also carries a rootUuid and a DealType. Its constructor stamps type with
 * the simple class name DealList.
 */
package me.velmevex.library.commerce.deal.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.commerce.deal.entity.protocol.IDealContent;
import me.velmevex.library.commerce.deal.entity.type.DealType;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DealList implements IDealContent {
    private String type;
    private String rootUuid;
    private DealType dealType;
    private List<IDealContent> deals;

    public DealList() {
        // This is only a starting value: setType, or a type property in incoming JSON, replaces
        // it.
        this.type = DealList.class.getSimpleName();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRootUuid() {
        return rootUuid;
    }

    public void setRootUuid(String rootUuid) {
        this.rootUuid = rootUuid;
    }

    public DealType getDealType() {
        return dealType;
    }

    public void setDealType(DealType dealType) {
        this.dealType = dealType;
    }

    public List<IDealContent> getDeals() {
        return deals;
    }

    public void setDeals(List<IDealContent> deals) {
        this.deals = deals;
    }
}
