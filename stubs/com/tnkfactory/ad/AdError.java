// Stand-in for the TNK ad SDK (com.tnkfactory.ad, not served): why an ad could not be shown.
package com.tnkfactory.ad;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
