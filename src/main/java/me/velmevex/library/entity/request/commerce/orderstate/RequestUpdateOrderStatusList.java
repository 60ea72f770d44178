/*
 * Wrapper for a JSON body whose "list" array mixes status-update requests, with each element built
 * as its registered subclass from its "type" property; a null list is left out when writing.
 */
package me.velmevex.library.entity.request.commerce.orderstate;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestUpdateOrderStatusList {
    private List<AbstractRequestUpdateOrderStatus> list;

    public List<AbstractRequestUpdateOrderStatus> getList() {
        return list;
    }

    public void setList(List<AbstractRequestUpdateOrderStatus> list) {
        this.list = list;
    }
}
