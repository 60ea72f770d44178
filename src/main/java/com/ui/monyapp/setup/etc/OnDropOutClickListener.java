/*
 * Callback through which a drop-out survey answer is passed to the caller.
 */
package com.ui.monyapp.setup.etc;

import me.velmevex.library.unregsurvey.protocol.AbsUnregAnswer;

public interface OnDropOutClickListener {
    void onDropOutClick(AbsUnregAnswer answer);
    void onDropOutUserInput(AbsUnregAnswer answer);
}
