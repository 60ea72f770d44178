// Stand-in for the TNK ad SDK (com.tnkfactory.ad, not served): which views of the app's layout show a native ad's parts.
package com.tnkfactory.ad;

public class NativeViewBinder {
    public NativeViewBinder(int containerId) {
    }

    public NativeViewBinder titleId(int id) {
        return this;
    }

    public NativeViewBinder textId(int id) {
        return this;
    }

    public NativeViewBinder iconId(int id) {
        return this;
    }

    public NativeViewBinder watermarkIconId(int id) {
        return this;
    }

    public NativeViewBinder addClickView(int id) {
        return this;
    }
}
