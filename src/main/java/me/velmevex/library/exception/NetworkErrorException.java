package me.velmevex.library.exception;

public class NetworkErrorException extends MonyException {
    /**
     * This is 500L, read from NETWORK_ERROR when the class initializes. Changing that code breaks
     * reading older serialized instances.
     */
    private static final long serialVersionUID = ExceptionCode.NETWORK_ERROR.getErrorCode();
    /**
     * Instantiates a new network error exception.
     */
    public NetworkErrorException() {
        super(ExceptionCode.NETWORK_ERROR);
    }

    /**
     * Instantiates a new network error exception.
     * @param description
     *            the description
     */
    public NetworkErrorException(String description) {
        // A null description keeps the one set by this().
        this();
        if (description != null) {
            setDescription(description);
        }
    }
}
