// Stand-in for the TNK ad SDK (com.tnkfactory.ad, not served): the offerwall's ready-made looks.
package com.tnkfactory.ad;

public class TemplateLayoutUtils {
    public static TnkLayout getBlueStyle_01() {
        return new TnkLayout();
    }
}
