// Stand-in for the Adison offerwall SDK (co.adison.offerwall): the offerwall's display settings.
package co.adison.offerwall;

public class AdisonConfig {
    private boolean prepareViewHidden = false;
    private String offerwallListTitle = null;

    public void setPrepareViewHidden(boolean hidden) {
        this.prepareViewHidden = hidden;
    }

    public boolean isPrepareViewHidden() {
        return prepareViewHidden;
    }

    public void setOfferwallListTitle(String title) {
        this.offerwallListTitle = title;
    }

    public String getOfferwallListTitle() {
        return offerwallListTitle;
    }
}
