// Stand-in for the Adison offerwall SDK (co.adison.offerwall): the offerwall's display settings, which no offerwall screen shows here.
package co.adison.offerwall;

public class AdisonConfig {
    public void setPrepareViewHidden(boolean hidden) {
    }

    public void setOfferwallListTitle(String title) {
    }
}
