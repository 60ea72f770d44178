/*
 * Wraps a list of AdminCjAdsData rows as a single JSON body under the key list; a null list is
 * omitted entirely.
 */
package me.velmevex.library.thirdparty.cjad.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.thirdparty.cjad.entity.reponse.AdminCjAdsData;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestAddReport {
    private List<AdminCjAdsData> list;

    public List<AdminCjAdsData> getList() {
        return list;
    }

    public void setList(List<AdminCjAdsData> list) {
        this.list = list;
    }
}
