/*
 * Base class for the registration step fragments. A step reports validity changes through
 * notifyStepValidation to the single IRegisterStepEventListener that was set. The host asks each
 * step for checkValidation and has it fill RequestRegisterData through getRegisterData.
 */
package com.ui.monyapp.account.fragment.join;

import com.ui.monyapp.account.fragment.iface.IRegisterStepEventListener;
import com.ui.monyapp.account.fragment.join.data.RequestRegisterData;

import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

public abstract class JoinStepBaseFragment extends RecycledImageFragment {
    private static final String TAG = JoinStepBaseFragment.class.getSimpleName();
    
    /**
     * Holds one listener: a later setEventListener replaces the earlier one, and null turns
     * notifications off.
     */
    private IRegisterStepEventListener eventListener = null;

    public void setEventListener(IRegisterStepEventListener eventListener){
        this.eventListener = eventListener;
    }

    public void notifyStepValidation(boolean isValid){
        // Exceptions thrown by the listener are logged and swallowed, so the step's input handling
        // keeps running.
        try{
            if(eventListener != null){
                eventListener.onStepValidationChanged(isValid);
            }
        } catch (Exception e){
            DLog.e(TAG, "notify step validation error", e);
        }
    }

    public abstract boolean checkValidation();
    public abstract void getRegisterData(RequestRegisterData registerData);
}
