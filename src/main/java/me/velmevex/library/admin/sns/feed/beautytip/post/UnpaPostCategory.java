/*
 * List entry carrying a title and a subTitle. Its no-argument constructor hands its own simple
 * class name to the IListable constructor, and null fields are omitted when written.
 */
package me.velmevex.library.admin.sns.feed.beautytip.post;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.sns.list.type.IListable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UnpaPostCategory extends IListable {
    private String title;
    private String subTitle;

    public UnpaPostCategory() {
        // Renaming this class changes the string passed here.
        super(UnpaPostCategory.class.getSimpleName());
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
