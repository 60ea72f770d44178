/*
 * Carries the title text for a section header, which starts as an empty string.
 */
package me.velmevex.unpalibrary.datalistable.data;

/**
 * 區塊的標題
 */
public class SectionHeaderData {

    private String title = "";

    public String getTitle() {
        return title;
    }
}
