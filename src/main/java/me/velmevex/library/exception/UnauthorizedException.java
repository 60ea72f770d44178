package me.velmevex.library.exception;

public class UnauthorizedException extends MonyException {
    /**
     * This is 401L, read from UNAUTHORIZED when the class initializes. Changing that code breaks
     * reading older serialized instances.
     */
    private static final long serialVersionUID = ExceptionCode.UNAUTHORIZED.getErrorCode();

    /**
     * Instantiates a new unauthorized exception.
     */
    public UnauthorizedException() {
        super(ExceptionCode.UNAUTHORIZED);
    }

    /**
     * Instantiates a new unauthorized exception.
     * @param errorCode
     *            the error code
     * @param description
     *            the description
     */
    public UnauthorizedException(Integer errorCode, String description) {
        // this() runs first, so each null argument leaves its default in place.
        this();
        if (errorCode != null) {
            setErrorCode(errorCode);
        }
        if (description != null) {
            super.setDescription(description);
        }
    }
}
