/*
 * Computes and checks HMAC-SHA256 signatures as lowercase hex strings through one shared instance.
 * signature builds a string-to-sign from the method, path, timestamp, query string and payload
 * hash, joined by "\n", and MACs it with the given key. verifySignature recomputes the MAC over
 * supplied content and compares it with the expected hex string. The key and the message are
 * converted to bytes with the platform default charset.
 */
package me.velmevex.library.security;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import me.velmevex.library.utils.TextUtils;

public class SimpleHMACAuthentication {
    private final String hmacSHA256 = "HmacSHA256";

    private static SimpleHMACAuthentication instance;

    private SimpleHMACAuthentication(){}

    public static SimpleHMACAuthentication getInstance() {
        if(instance == null){
            instance = new SimpleHMACAuthentication();
        }
        return instance;
    }

    /**
     * A mismatch throws inside the try block, so the catch wraps it again: callers get a
     * RuntimeException whose cause carries "HMAC does not match."
     */
    public void verifySignature(String sharedSecretKey, String contentsToBeSigned, String signature) {
        try {
            String hash = getHexHash(sharedSecretKey, contentsToBeSigned);
            if (!hash.equals(signature)) {
                throw new RuntimeException("HMAC does not match.");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Returns the MAC as a lowercase hex string.
    public String getHexHash(String secret, String message) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac sha256_HMAC = Mac.getInstance(hmacSHA256);
        SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");

        sha256_HMAC.init(secret_key);
        byte[] rawHmac = sha256_HMAC.doFinal(message.getBytes());
        // Two hex characters per byte, so a 32-byte MAC gives 64 characters.
        StringBuilder hex = new StringBuilder(rawHmac.length * 2);
        for (byte b : rawHmac) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * The result has the same lowercase hex form that verifySignature compares against.
     */
    public String signature(String accessestKey, String httpMethod, String path, String timestamp, String queryString, String payload) throws InvalidKeyException, NoSuchAlgorithmException {
        return sign(accessestKey, stringToSign(httpMethod, path, timestamp, queryString, payload));
    }

    private String sign(String accessestKey, String stringToSign) throws InvalidKeyException, NoSuchAlgorithmException {
        return getHexHash(accessestKey, stringToSign);
    }

    private String stringToSign(String httpMethod, String path, String timestamp, String queryString, String payload) throws NoSuchAlgorithmException, InvalidKeyException {
        return httpMethod + "\n" + path + "\n" + timestamp + "\n" + sortedQueryString(queryString) +"\n" + payloadHash(payload);
    }

    private String payloadHash(String payload) throws NoSuchAlgorithmException, InvalidKeyException {
        return "";
    }

    /**
     * Returns the query string unchanged, or "" when TextUtils.isEmpty reports it empty; the
     * parameters are not reordered.
     */
    private String sortedQueryString(String queryString) {
        return TextUtils.isEmpty(queryString) ? "" : queryString;
    }


}
