/*
 * Plain mutable holder for the two strings of a section's title row. The one-argument constructor
 * sets only the title, and both fields start null and change only through their setters, so a row
 * without a subtitle simply leaves it null.
 */
package com.ui.monyapp.article.data;

/**
 * Title row of a list section: a title and an optional subtitle (a count, shown through
 * R.string.more_title_subtitle_format by ArticleMoreTitleView).
 */
public class ArticleMoreTitleData {

    private String title = null;
    private String subTitle = null;

    public ArticleMoreTitleData() {
    }

    public ArticleMoreTitleData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
