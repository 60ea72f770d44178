/*
 * An AbsUnregAnswer of type UnregAnswerType.description that also holds free text through
 * IDescriptable; the type is fixed in the constructor and the text starts null.
 */
package me.velmevex.library.unregsurvey.entity;

import me.velmevex.library.unregsurvey.protocol.AbsUnregAnswer;
import me.velmevex.library.unregsurvey.protocol.IDescriptable;
import me.velmevex.library.unregsurvey.protocol.UnregAnswerType;

/**
 * An answer that carries the reason the user typed, sent as "description".
 */
public class UnregAnswerDescription extends AbsUnregAnswer implements IDescriptable {
    private String description = null;

    public UnregAnswerDescription() {
        super(UnregAnswerType.description);
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }
}
