/*
 * String helpers for building request URLs: percent-encoding values and paths, joining a base with
 * a path, and passing free text into a query string.
 */
package me.velmevex.library.security.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpUtils {

    /**
     * Percent-encodes a value as UTF-8 (space as %20, "*" as %2A, "~" kept); with path set, "/"
     * stays as it is.
     */
    public static String urlEncode(String value, boolean path) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder writes a space as "+", leaves "*" and encodes "~"; the replaces undo
            // that, e.g. "a b*~" becomes "a+b*%7E" and then "a%20b%2A~".
            String encoded = URLEncoder.encode(value, "UTF-8")
                    .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
            if (path) {
                encoded = encoded.replace("%2F", "/");
            }
            return encoded;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on the Java platform, so this branch is not expected to
            // run.
            throw new RuntimeException(e);
        }
    }

    /** Joins a base path and a path with exactly one "/" between them. */
    public static String appendUri(String baseUri, String path) {
        String base = baseUri == null ? "" : baseUri;
        if (path == null || path.isEmpty()) {
            return base.isEmpty() ? "/" : base;
        }
        // Example: "base/" and "v1" give "base/v1", the same as "base" and "/v1".
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    /**
     * A free text as one value of a key=value&key=value string, as it is: UnpaConnection's
     * connect() percent-encodes each value once when it builds the URL.
     */
    public static String convertStringToQuery(String value) {
        return value == null ? "" : value;
    }
}
