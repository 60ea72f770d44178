/*
 * Single-method callback contract: implementers perform their click action in click().
 */
package com.ui.monyapp.utils;

public interface IClickable {
    void click();
}
