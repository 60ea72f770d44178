/*
 * Request module that spends user points: it fixes the type to PlusModuleType.use_point and
 * carries the required point amount.
 */
package me.velmevex.library.sns.plusevent.entity.request.module;

import me.velmevex.library.sns.plusevent.entity.request.PostPlusModule;
import me.velmevex.library.sns.plusevent.type.PlusModuleType;

public class PostUsePointPlusModule extends PostPlusModule {
    /**
     * Boxed Integer, so a cost that was never set stays null rather than 0.
     */
    private Integer requiredPoint;

    public PostUsePointPlusModule() {
        super(PlusModuleType.use_point);
    }

    public Integer getRequiredPoint() {
        return requiredPoint;
    }

    public void setRequiredPoint(Integer requiredPoint) {
        this.requiredPoint = requiredPoint;
    }
}
