/*
 * A recommended feed entry with uuid, title, tag and a read flag; unknown JSON properties are
 * skipped and null fields are left out when written.
 */
package me.velmevex.library.sns.question.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RecommendFeed {
    private String uuid;
    private String title;
    private String tag;
    /**
     * Boxed, so null means the flag was never set; callers of isRead must check for null before
     * unboxing.
     */
    private Boolean read;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public Boolean isRead() {
        return read;
    }
}
