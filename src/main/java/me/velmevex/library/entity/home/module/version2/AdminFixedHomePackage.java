/*
 * Presents a list of HomePackage groups as one home content by flattening their Issue lists into a
 * single new list, in package order, on each getContents call. Contents and title cannot be set,
 * and the title is always null. The type field defaults to the class's simple name.
 */
package me.velmevex.library.entity.home.module.version2;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.home.HomePackage;
import me.velmevex.library.entity.home.IHomeContent;
import me.velmevex.library.entity.home.Issue;

public class AdminFixedHomePackage implements IHomeContent {
    private String type;
    private List<HomePackage> list;

    @Override
    public List<Issue> getContents() {

        List<Issue> list = new ArrayList<>();
        for (HomePackage hp : this.list) {
            // Packages without contents are skipped; for example, packages holding 2 issues, none
            // and 3 issues give a list of 5.
            if (hp.getContents() != null) {
                list.addAll(hp.getContents());
            }
        }
        return list;
    }

    /**
     * Ignored, because getContents always rebuilds the list from the packages.
     */
    @Override
    public void setContents(List<Issue> contents) {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setTitle(String title) {
    }

    public List<HomePackage> getList() {
        return list;
    }

    public void setList(List<HomePackage> list) {
        this.list = list;
    }
    public AdminFixedHomePackage() {
        this.type = AdminFixedHomePackage.class.getSimpleName();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
