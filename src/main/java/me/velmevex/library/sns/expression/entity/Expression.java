/*
 * JSON body for posting an expression: a single ExpressionType field, omitted from the output when
 * null because of NON_NULL inclusion.
 */
package me.velmevex.library.sns.expression.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.type.ExpressionType;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Expression {
    private ExpressionType expressionType;

    public ExpressionType getExpressionType() {
        return expressionType;
    }

    public void setExpressionType(ExpressionType expressionType) {
        this.expressionType = expressionType;
    }
}
