/*
 * Carries a cart entry's options and uuid as a request body with null fields omitted.
 * getRequestForm builds a trimmed copy that keeps only the options whose own request form is
 * non-null.
 */
package me.velmevex.library.commerce.cart.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.Option;
import me.velmevex.library.entity.commerce.protocol.IRequestForm;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostCart implements IRequestForm<RequestPostCart> {
    private List<Option> options;
    private String uuid;

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    @JsonIgnore
    public RequestPostCart withOptions(List<Option> options) {
        this.options = options;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @JsonIgnore
    public RequestPostCart withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    @Override
    public RequestPostCart getRequestForm() {
        // Builds a new object and leaves this one unchanged. Options whose getRequestForm returns
        // null are dropped, so three options with one null give a list of two. A null options list
        // throws NullPointerException in this loop.
        List<Option> optionList = new ArrayList<>();
        for (Option option : this.getOptions()) {
            Option optionRequestForm = option.getRequestForm();
            if (optionRequestForm != null) {
                optionList.add(optionRequestForm);
            }
        }
        return new RequestPostCart().withOptions(optionList).withUuid(this.getUuid());
    }
}
