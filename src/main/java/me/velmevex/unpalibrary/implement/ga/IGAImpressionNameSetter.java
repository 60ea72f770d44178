/*
 * Defines a contract to set a list name with an integer position and read both back.
 */
package me.velmevex.unpalibrary.implement.ga;

public interface IGAImpressionNameSetter {
    void setListInfo(String listName, int position);
    String getListName();
    int getPosition();
}
