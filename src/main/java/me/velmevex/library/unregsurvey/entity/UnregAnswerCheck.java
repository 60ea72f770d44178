/*
 * Answer option of the check kind; the constructor fixes the type, so it is set whether or not
 * JSON supplies one.
 */
package me.velmevex.library.unregsurvey.entity;

import me.velmevex.library.unregsurvey.protocol.AbsUnregAnswer;
import me.velmevex.library.unregsurvey.protocol.UnregAnswerType;

public class UnregAnswerCheck extends AbsUnregAnswer {

    public UnregAnswerCheck(){
        super(UnregAnswerType.check);
    }

}
