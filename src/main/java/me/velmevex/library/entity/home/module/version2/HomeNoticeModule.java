/*
 * Wraps a list of notices as a home module whose title comes from the first notice instead of
 * being stored, so setTitle has no effect. The data accessors read and replace the same notices
 * list, and type defaults to the class's simple name.
 */
package me.velmevex.library.entity.home.module.version2;

import java.util.List;

import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.home.module.IhomeModule;

public class HomeNoticeModule implements IhomeModule<Notice> {
    private String type;
    private List<Notice> notices;

    /*
    * Constructor
    * */
    public HomeNoticeModule() {
        this.type = HomeNoticeModule.class.getSimpleName();
    }

    /*
     * Title
     * */
    @Override
    public String getTitle() {
        // A null or empty list gives a null title; with [n1, n2] the title is n1's title.
        if (this.notices != null && this.notices.size() > 0) {
            return this.notices.get(0).getTitle();
        } else {
            return null;
        }
    }

    @Override
    public void setTitle(String title) {
    }

    /*
    * Data
    * */
    @Override
    public List<Notice> getData() {
        return this.notices;
    }

    @Override
    public void setData(List<Notice> data) {
        this.notices = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
