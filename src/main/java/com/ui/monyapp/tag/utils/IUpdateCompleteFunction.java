/*
 * Returns suggestions for a keyword; TagAutoCompleteAdapter calls it off the UI thread.
 */
package com.ui.monyapp.tag.utils;

import java.util.List;

public interface IUpdateCompleteFunction {
    List<AutoCompleteData> onUpdate(String keyword, int maxSize, boolean isFilter);
}
