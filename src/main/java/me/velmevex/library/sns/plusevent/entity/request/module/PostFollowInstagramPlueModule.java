/*
 * A PostPlusModule whose module type is fixed to PlusModuleType.follow_instagram by its
 * no-argument constructor, adding nothing else.
 */
package me.velmevex.library.sns.plusevent.entity.request.module;

import me.velmevex.library.sns.plusevent.entity.request.PostPlusModule;
import me.velmevex.library.sns.plusevent.type.PlusModuleType;

public class PostFollowInstagramPlueModule extends PostPlusModule {

    public PostFollowInstagramPlueModule() {
        super(PlusModuleType.follow_instagram);
    }
}
