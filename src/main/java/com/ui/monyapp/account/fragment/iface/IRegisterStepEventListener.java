/*
 * Callback a registration step uses to report whether its current input passes validation.
 */
package com.ui.monyapp.account.fragment.iface;

public interface IRegisterStepEventListener {
    public void onStepValidationChanged(final boolean isValid);
}
