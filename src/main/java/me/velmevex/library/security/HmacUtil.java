/*
 * Signs and checks requests with HMAC-SHA256 through static methods that share one string layout:
 * method, path, time, query and the hex SHA-256 of the body, joined by "\n". generateSignature
 * builds a signature from a String body. isValid first rejects timestamps older than the allowed
 * window, then rebuilds the signature from the raw body bytes and compares it with the given one.
 * Both pass the text to generate, which hex-encodes the MAC and then Base64-encodes that hex text.
 */
package me.velmevex.library.security;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacUtil {
    /**
     * Age limit in seconds for isValid; a time 121 seconds in the past is rejected.
     */
    private static final int EXPIRES_IN_SEC = 120;
    private static final String ALGORITHM = "HmacSHA256";

    public static String generateSignature(String method, String path, String time, String query, String plainContents, String secretKey) throws ParseException, SignatureException, NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException{
        // The body is turned into bytes with the platform default charset, so the verifier must
        // use the same bytes.
        return generate(method + "\n" + path + "\n" + time + "\n" + query + "\n" + sha256hash(plainContents.getBytes()), secretKey);
    }


    public static boolean isValid(String method, String path, String time, String query, byte[] plainContents, String signature, String secretKey) throws ParseException, SignatureException, NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException{
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        // Expects an ISO-8601 time with an offset, e.g. "2020-01-01T10:00:00+09:00"; any other
        // format throws ParseException.
        Date clock = df.parse(time);

        // Dividing milliseconds by 1000 truncates, so an age of 120.9 seconds counts as 120 and is
        // accepted.
        int diffInSec = (int) ((new Date().getTime() - clock.getTime()) / 1000);
        if(diffInSec > EXPIRES_IN_SEC) return false;

        String hmac = generate(method + "\n" + path + "\n" + time + "\n" + query + "\n" + sha256hash(plainContents), secretKey);
        return signature.equals(hmac);
    }

    private static String generate(String data, String secretKey) throws SignatureException, NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec signingKey = new SecretKeySpec(secretKey.getBytes(), ALGORITHM);
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(data.getBytes());

        // A 32-byte MAC gives 64 hex characters, which Base64 turns into an 88-character result.
        String hex = toHexString(rawHmac);
        String base64 = base64encode(hex);
        return base64;
    }


    private static String sha256hash(byte[] plainBytes) throws UnsupportedEncodingException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(plainBytes);
            byte[] hash = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                // Adding 0x100 forces three hex digits, and dropping the first keeps two
                // zero-padded ones: 0x0a becomes "10a", then "0a".
                String hex = Integer.toString((hash[i] & 0xFF) + 0x100, 16).substring(1);
                hexString.append(hex);
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // null is returned only if SHA-256 is unavailable; the caller would then embed the text
        // "null".
        return null;
    }


    private static String toHexString(byte[] bytes) {
        Formatter formatter = new Formatter();

        for (byte b : bytes) {
            formatter.format("%02x", b);
        }

        String str = formatter.toString();
        formatter.close();

        return str;
    }

    // Encodes the string's bytes as Base64.
    private static String base64encode(String plainString) {
        return Base64.getEncoder().encodeToString(plainString.getBytes());
    }

}
