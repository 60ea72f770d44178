package me.velmevex.library.unregsurvey.entity;

import me.velmevex.library.unregsurvey.protocol.AbsUnregAnswer;
import me.velmevex.library.unregsurvey.protocol.UnregAnswerType;

public class UnregAnswerDescription extends AbsUnregAnswer {

    public UnregAnswerDescription() {
        super(UnregAnswerType.description);
    }
}
