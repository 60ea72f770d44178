/*
 * Lists question kinds; its single constant matches the "simple" JSON type name.
 */
package me.velmevex.library.beautytest.type;

public enum BeautyTestQuestionType {
    simple
}
