/*
 * Formats the current UTC time and computes HMAC-SHA256 signatures, both returned as strings.
 */
package me.velmevex.library.security.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utilities {
    private static final String HMAC_SHA256 = "HmacSHA256";

    /** Current time in UTC as ISO 8601, e.g. 2020-01-31T09:15:00Z. */
    public static String formatISO8601Date() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; the XXX pattern
        // prints Z for the UTC offset.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** HMAC-SHA256 of data under key, as lowercase hex. */
    public static String sign(String data, String key) {
        try {
            Mac mac = Mac.getInstance(HMAC_SHA256);
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), HMAC_SHA256));
            return toHex(mac.doFinal(data.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new RuntimeException("Unable to sign: " + e.getMessage(), e);
        }
    }

    public static String toHex(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // %02x prints a byte as its unsigned value in two digits, e.g. 10 gives "0a" and -1
            // gives "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
