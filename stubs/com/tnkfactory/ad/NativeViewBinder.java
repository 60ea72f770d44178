// Stand-in for the TNK ad SDK (com.tnkfactory.ad, not served): which views of the app's layout show a native ad's parts.
package com.tnkfactory.ad;

import java.util.ArrayList;
import java.util.List;

public class NativeViewBinder {
    public final int containerId;
    public int titleId;
    public int textId;
    public int iconId;
    public int watermarkIconId;
    public final List<Integer> clickViewIds = new ArrayList<>();

    public NativeViewBinder(int containerId) {
        this.containerId = containerId;
    }

    public NativeViewBinder titleId(int id) {
        this.titleId = id;
        return this;
    }

    public NativeViewBinder textId(int id) {
        this.textId = id;
        return this;
    }

    public NativeViewBinder iconId(int id) {
        this.iconId = id;
        return this;
    }

    public NativeViewBinder watermarkIconId(int id) {
        this.watermarkIconId = id;
        return this;
    }

    public NativeViewBinder addClickView(int id) {
        clickViewIds.add(id);
        return this;
    }
}
