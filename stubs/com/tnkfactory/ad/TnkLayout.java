// Stand-in for the TNK ad SDK (com.tnkfactory.ad, not served): the offerwall's look, the fields the app sets.
package com.tnkfactory.ad;

public class TnkLayout {
    public final AdWall adwall = new AdWall();

    public static class AdWall {
        public final Item itemIcon = new Item();
        public final Item itemFeed = new Item();
        public final Detail detail = new Detail();
    }

    public static class Item {
        public final Tag tag = new Tag();
    }

    public static class Tag {
        public String pointUnitFormat;
    }

    public static class Detail {
        public String confirmText;
    }
}
