/*
 * Declares a question type that Jackson reads and writes by its "type" property, where the name
 * "simple" maps to BeautyTestQuestionSimple.
 */
package me.velmevex.library.beautytest.protocol;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.beautytest.entity.BeautyTestQuestionSimple;

@JsonSubTypes({@JsonSubTypes.Type(name = "simple", value = BeautyTestQuestionSimple.class)})
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
public interface IBeautyTestQuestion {
    String result();
}
