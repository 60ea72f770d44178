package me.velmevex.library.exception;

public class BadRequestException extends MonyException {
    /**
     * This is 400L, read from BAD_REQUEST_ERROR when the class initializes. Changing that code
     * makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = ExceptionCode.BAD_REQUEST_ERROR.getErrorCode();
    /**
     * Instantiates a new bad request exception.
     */
    public BadRequestException() {
        super(ExceptionCode.BAD_REQUEST_ERROR);
    }

    /**
     * Instantiates a new bad request exception.
     * @param errorCode
     *            the error code
     * @param description
     *            the description
     */
    public BadRequestException(Integer errorCode, String description) {
        // Defaults are set first. A null argument leaves the value set by this() in place.
        this();
        if (errorCode != null) {
            setErrorCode(errorCode);
        }
        if (description != null) {
            super.setDescription(description);
        }
    }
}
