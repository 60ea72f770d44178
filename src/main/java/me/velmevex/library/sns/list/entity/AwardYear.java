/*
 * IListable subtype whose constructor passes its simple class name, AwardYear, to the parent.
 */
package me.velmevex.library.sns.list.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.sns.list.type.IListable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AwardYear extends IListable {
    public AwardYear() {
        super(AwardYear.class.getSimpleName());
    }
}
