/*
 * Holds two values together. The first can be replaced in place, while the second has no setter
 * and keeps the constructor's value.
 */
package com.ui.monyapp.utils;

/**
 * A pair of values whose first value can be changed after creation.
 */
public class PairMutable<F, S> {
    private F first;
    private S second;

    public PairMutable(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public void setFirst(F first) {
        this.first = first;
    }

    public S getSecond() {
        return second;
    }
}
