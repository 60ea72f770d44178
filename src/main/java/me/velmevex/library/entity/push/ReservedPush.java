/*
 * Abstract base for reserved push payloads, read and written by Jackson with the "type" JSON
 * property naming the concrete class: "EventReservedPush" maps to EventReservedPush and
 * "SaleAlarmsReservedPush" to SaleAlarmsReservedPush. Subclasses pass their type string through
 * the protected constructor.
 */
package me.velmevex.library.entity.push;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = EventReservedPush.class, name = "EventReservedPush"),
        @JsonSubTypes.Type(value = SaleAlarmsReservedPush.class, name = "SaleAlarmsReservedPush") })
public abstract class ReservedPush {
    private String type;
    private String title;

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

    // Only subclasses can call this; there is no no-arg constructor in this class.
    protected ReservedPush(String type) {
        this.type = type;
    }
}
