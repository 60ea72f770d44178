/*
 * Wraps several cart requests in one body. getRequestForm passes each entry through
 * RequestPostCart.getRequestForm and puts the results in a new list on a fresh instance.
 */
package me.velmevex.library.commerce.cart.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.protocol.IRequestForm;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostCarts implements IRequestForm<RequestPostCarts> {
    private List<RequestPostCart> requestPostCarts;

    public List<RequestPostCart> getRequestPostCarts() {
        return requestPostCarts;
    }

    public void setRequestPostCarts(List<RequestPostCart> requestPostCarts) {
        this.requestPostCarts = requestPostCarts;
    }

    @Override
    public RequestPostCarts getRequestForm() {
        RequestPostCarts requestForm = new RequestPostCarts();
        List<RequestPostCart> requestPostCartList = new ArrayList<>();
        // The list is attached before it is filled; it is the same object, so entries added below
        // appear in the returned form.
        requestForm.setRequestPostCarts(requestPostCartList);

        for (RequestPostCart requestPostCart : this.getRequestPostCarts()) {
            requestPostCartList.add(requestPostCart.getRequestForm());
        }

        return requestForm;
    }
}
