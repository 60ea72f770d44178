package me.velmevex.library.exception;

public class NotFoundException extends MonyException {
    /**
     * This is 404L, read from NOT_FOUND_ERROR when the class initializes. Changing that code
     * breaks reading older serialized instances.
     */
    private static final long serialVersionUID = ExceptionCode.NOT_FOUND_ERROR.getErrorCode();

    /**
     * Instantiates a new not found exception.
     */
    public NotFoundException() {
        super(ExceptionCode.NOT_FOUND_ERROR);
    }

    /**
     * Instantiates a new not found exception.
     * @param errorCode
     *            the error code
     * @param description
     *            the description
     */
    public NotFoundException(Integer errorCode, String description) {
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
