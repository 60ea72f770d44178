/*
 * Extends the ITogglable uuid contract with a chosen expression type and per-type counts, read one
 * type at a time or as a whole map; null properties are left out of JSON.
 */
package me.velmevex.library.entity.protocol;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

import me.velmevex.library.entity.type.ExpressionType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public interface IExpressable extends ITogglable {
  ExpressionType getExpressType();
  void setExpressType(ExpressionType expressType);

  Integer getCount(ExpressionType exType);
  void setCount(ExpressionType exType, Integer count);

  Map<ExpressionType, Integer> getExpressCountMap();
  void setExpressCountMap (Map<ExpressionType, Integer> expressCountMap);
}
