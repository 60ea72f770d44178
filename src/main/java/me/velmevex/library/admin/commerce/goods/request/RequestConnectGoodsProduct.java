/*
 * Declares no properties, so Jackson reads any JSON object into it by ignoring every field it
 * meets.
 */
package me.velmevex.library.admin.commerce.goods.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestConnectGoodsProduct {
}
