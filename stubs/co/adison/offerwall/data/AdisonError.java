// Stand-in for the Adison offerwall SDK (co.adison.offerwall.data): an offerwall failure.
package co.adison.offerwall.data;

public class AdisonError {
    private final int code;
    private final String message;

    public AdisonError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
