/*
 * Builds SHA-256 digests and canonical path and query strings from a Request's parts, and hands
 * out the request body as a stream marked before reading. hash(InputStream) reads a stream to its
 * end, so a payload hashed here must be reset before it can be read again.
 */
package me.velmevex.library.security;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.velmevex.library.security.util.HttpUtils;

/**
 * Hashing and canonical forms shared by the request signers.
 */
public abstract class AbstractSecurity {

    /**
     * The HTTP verbs a Request can carry; DefaultRequest starts with POST.
     */
    public enum HttpMethodName {
        GET, POST, PUT, DELETE
    }

    /**
     * Digest of the text's UTF-8 bytes, always 32 bytes long; null text throws
     * NullPointerException.
     */
    protected byte[] hash(String text) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(text.getBytes("UTF-8"));
        return md.digest();
    }

    /**
     * Reads 1024 bytes at a time until read returns -1, so the stream is left exhausted and is not
     * closed here; an empty stream gives the digest of no bytes.
     */
    protected byte[] hash(InputStream input) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] buffer = new byte[1024];
        int len;
        while ((len = input.read(buffer)) != -1) {
            md.update(buffer, 0, len);
        }
        return md.digest();
    }

    /** An empty path gives "/"; each segment is URL-encoded when urlEncode is set, slashes kept. */
    protected String getCanonicalizedResourcePath(String resourcePath, boolean urlEncode) {
        if (resourcePath == null || resourcePath.isEmpty()) {
            return "/";
        }
        // Example with urlEncode set: "a b/c" becomes "a%20b/c", then gets a leading slash and
        // ends as "/a%20b/c".
        String value = urlEncode ? HttpUtils.urlEncode(resourcePath, true) : resourcePath;
        return value.startsWith("/") ? value : "/" + value;
    }

    /** Parameters sorted by encoded name, each as name=value, joined with "&". */
    protected String getCanonicalizedQueryString(Map<String, String> parameters) {
        if (parameters == null || parameters.isEmpty()) {
            return "";
        }
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            pairs.add(HttpUtils.urlEncode(entry.getKey(), false) + "=" + HttpUtils.urlEncode(value, false));
        }
        // Names are compared without their values; URLEncoder turns any "=" inside a name into
        // %3D, so indexOf finds the separator. Example: {b=2, a=null} gives "a=&b=2".
        Collections.sort(pairs, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.substring(0, a.indexOf('=')).compareTo(b.substring(0, b.indexOf('=')));
            }
        });
        StringBuilder builder = new StringBuilder();
        for (String pair : pairs) {
            if (builder.length() > 0) builder.append("&");
            builder.append(pair);
        }
        return builder.toString();
    }

    /** The request's content, or an empty stream when it has none; marked so it can be reset. */
    protected InputStream getBinaryRequestPayloadStream(Request request) {
        InputStream content = request.getContent();
        if (content == null) {
            return new ByteArrayInputStream(new byte[0]);
        }
        if (content.markSupported()) {
            content.mark(-1);
        }
        return content;
    }
}
