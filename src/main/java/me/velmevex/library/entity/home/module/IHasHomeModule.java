/*
 * Lets an object carry one home module of any item type, read and replaced through this accessor
 * pair.
 */
package me.velmevex.library.entity.home.module;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public interface IHasHomeModule {

    IhomeModule<?> getHomeModule();

    void setHomeModule(IhomeModule<?> homeModule);

}
