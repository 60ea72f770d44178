/*
 * Signals that an admin ID is already taken; its ADMIN_ID_DUPLICATED_ERROR code also serves as its
 * serialVersionUID.
 */
package me.velmevex.library.admin.commerce.account.exception;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class DuplicatedIDException extends MonyException {
	private static final long serialVersionUID = ExceptionCode.ADMIN_ID_DUPLICATED_ERROR.getErrorCode();
	
	public DuplicatedIDException() {
		super(ExceptionCode.ADMIN_ID_DUPLICATED_ERROR);
	}
}
