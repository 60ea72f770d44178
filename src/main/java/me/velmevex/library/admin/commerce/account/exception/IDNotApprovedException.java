/*
 * Signals that an admin ID is not yet approved; its ADMIN_ID_NOT_APPROVED_ERROR code also serves
 * as its serialVersionUID.
 */
package me.velmevex.library.admin.commerce.account.exception;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class IDNotApprovedException extends MonyException {
	private static final long serialVersionUID = ExceptionCode.ADMIN_ID_NOT_APPROVED_ERROR.getErrorCode();
	
	public IDNotApprovedException() {
		super(ExceptionCode.ADMIN_ID_NOT_APPROVED_ERROR);
	}
}
