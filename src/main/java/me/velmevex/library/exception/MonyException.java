/*
 * Exception state is an int code and a description, both copied from an ExceptionCode when the
 * object is built and changeable afterwards through setters.
 */
package me.velmevex.library.exception;

/**
 * Base of the library's checked exceptions: an error code and a description, both starting from
 * the given ExceptionCode and changeable per instance.
 */
public class MonyException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Not final: setErrorCode can overwrite it, and AnonymousPaymentPriceOverFlow replaces the
     * description right after construction.
     */
    private int errorCode;
    private String description;

    public MonyException(ExceptionCode code) {
        super(code.getDescription());
        this.errorCode = code.getErrorCode();
        this.description = code.getDescription();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the current description instead of the detail message passed to super, so after
     * setDescription both getMessage and toString show the new text.
     */
    @Override
    public String getMessage() {
        return description;
    }
}
