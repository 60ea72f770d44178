/*
 * IDealContent block holding a rootUuid and a list of PropertyActor. Its constructor stamps type
 * with the simple class name MainTopCCList, and null fields are omitted when written.
 */
package me.velmevex.library.commerce.deal.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.commerce.deal.entity.protocol.IDealContent;
import me.velmevex.library.entity.sns.PropertyActor;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MainTopCCList implements IDealContent {
    private String type;
    private String rootUuid;
    private List<PropertyActor> contents;

    public MainTopCCList() {
        // This is only a starting value: setType, or a type property in incoming JSON, replaces
        // it.
        this.type = MainTopCCList.class.getSimpleName();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRootUuid() {
        return rootUuid;
    }

    public void setRootUuid(String rootUuid) {
        this.rootUuid = rootUuid;
    }

    public List<PropertyActor> getContents() {
        return contents;
    }

    public void setContents(List<PropertyActor> contents) {
        this.contents = contents;
    }
}
