/*
 * Has no fields, so Jackson reads any JSON object into it by ignoring every property.
 */
package me.velmevex.library.thirdparty.wemakeprice.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WemakepriceEntity {
}
