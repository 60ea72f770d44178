/*
 * A PostPlusModule that fixes its module type to PlusModuleType.like_facebook at construction,
 * with nothing else added.
 */
package me.velmevex.library.sns.plusevent.entity.request.module;

import me.velmevex.library.sns.plusevent.entity.request.PostPlusModule;
import me.velmevex.library.sns.plusevent.type.PlusModuleType;

public class PostLikeFacebookPlueModule extends PostPlusModule {

    public PostLikeFacebookPlueModule() {
        super(PlusModuleType.like_facebook);
    }
}
