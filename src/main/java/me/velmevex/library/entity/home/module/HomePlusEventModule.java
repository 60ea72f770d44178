/*
 * Holds one home-screen module of plus events for JSON binding: a title, the PlusEvent items
 * exposed through the generic data accessors, and a separate list of Issue entries. The type field
 * starts as the class's simple name, which matches the subtype name this class is registered under
 * on IhomeModule.
 */
package me.velmevex.library.entity.home.module;

import java.util.List;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;

public class HomePlusEventModule implements IhomeModule<PlusEvent> {
    private String type;
    private String title;
    private List<Issue> unpaEvent;
    private List<PlusEvent> data;

    /*
     * Constructor
     */
    public HomePlusEventModule() {
        // Setting it here means a newly built instance already carries its registered type name;
        // setType can still overwrite it.
        this.type = HomePlusEventModule.class.getSimpleName();
    }

    /*
     * Title
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /*
     * Data
     */
    @Override
    public List<PlusEvent> getData() {
        return data;
    }

    @Override
    public void setData(List<PlusEvent> data) {
        this.data = data;
    }

    /*
     * Unpa Event
     */
    public List<Issue> getUnpaEvent() {
        return unpaEvent;
    }

    public void setUnpaEvent(List<Issue> unpaEvent) {
        this.unpaEvent = unpaEvent;
    }

    /*
     *  type
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
