/*
 * Home module bean holding a type tag, a title and a list of SpecialDeal entries, so the generic
 * parameter fixes the element type of data; title and data stay null until set.
 */
package me.velmevex.library.entity.home.module.version2;

import java.util.List;

import me.velmevex.library.commerce.deal.entity.SpecialDeal;
import me.velmevex.library.entity.home.module.IhomeModule;

public class HomeSpecialDealModule implements IhomeModule<SpecialDeal> {
    private String type;
    private String title;
    private List<SpecialDeal> data;

    public HomeSpecialDealModule() {
        // The default tag is the bare class name "HomeSpecialDealModule", without the version2
        // package; setType can replace it.
        this.type = HomeSpecialDealModule.class.getSimpleName();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SpecialDeal> getData() {
        return data;
    }

    public void setData(List<SpecialDeal> data) {
        this.data = data;
    }
}
