/*
 * Builds HMAC signatures and Authorization header values for outgoing Request objects through one
 * shared instance. sign hashes the payload, then builds a newline-joined canonical request from
 * the method, path, query and payload hash. It hashes that canonical request into a string-to-sign
 * that begins with the request timestamp, then signs the result with the token's secret key in two
 * rounds. getAuthorizationHeader runs sign and pairs the signature with the token's access key and
 * the same timestamp. The request's timestamp must therefore be set before signing, and the
 * payload stream is reset afterwards so it can be read again.
 */
package me.velmevex.library.security;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.def.JobDef;
import me.velmevex.library.security.util.HttpUtils;
import me.velmevex.library.security.util.Utilities;

public class HMACSecurity extends AbstractSecurity {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static HMACSecurity instance;

    public static final String LINE_SEPARATOR = "\n";

    private HMACSecurity() {

    }

    public static HMACSecurity getInstance() {
        if (instance == null) {
            instance = new HMACSecurity();
        }
        return instance;
    }

    /**
     * Builds the value to sign from the user id, the literal "pouch" and the lowercased TVM
     * endpoint, then signs it with the salt.
     */
    public String getSaltedPassword(String userId, String salt) {
        String passwordWithAppId = userId + "pouch" + JobDef.TVM_SERVER_END_POINT.toLowerCase();
        return Utilities.sign(passwordWithAppId, salt);
    }

    /**
     * The order is fixed because each step feeds the next: payload hash, then canonical request,
     * then string-to-sign, then signature, with the timestamp used in the last two.
     */
    public String sign(Request request, Token Token) throws Exception {
        String contentSha256 = calculateContentHash(request);
        String canonicalRequest = createCanonicalRequest(request, contentSha256);
        String stringToSign = createStringToSign(request.getTimestamp(), canonicalRequest);
        return generateSignature(Token.getSecretKey(), stringToSign, request.getTimestamp());
    }

    public String getAuthorizationHeader(Request request, Token Token) throws Exception {
        String signature = sign(request, Token);
        return buildAuthorizationHeader(request, signature, Token, request.getTimestamp());
    }

    /**
     * Signs twice: first stringToSign with the secret key, then the signing time with that first
     * result passed as the key argument.
     */
    protected String generateSignature(String secretKey, String stringToSign, String signingDateTime) {
        return Utilities.sign(signingDateTime, Utilities.sign(stringToSign, secretKey));
    }

    /**
     * Gives four lines joined by "\n": the HTTP method, the canonical endpoint path plus resource
     * path, the canonical query string and the payload hash.
     */
    protected String createCanonicalRequest(final Request request, final String contentSha256) {
        final String endpoint = request.getEndpoint().getPath();
        final String path = HttpUtils.appendUri(endpoint, request.getResourcePath());

        final String canonicalizedResourcePath = getCanonicalizedResourcePath(path, true);
        final String canonicalizedQueryString = getCanonicalizedQueryString(request.getParameters());
        return new StringBuilder(request.getHttpMethod().toString())
                .append(LINE_SEPARATOR).append(canonicalizedResourcePath)
                .append(LINE_SEPARATOR).append(canonicalizedQueryString)
                .append(LINE_SEPARATOR).append(contentSha256)
                .toString();
    }

    /**
     * The argument is the plain canonical request; it is hashed and hex-encoded here and placed
     * after the timestamp line.
     */
    protected String createStringToSign(final String signingTimePoint, final String hashedCanonicalRequest)
            throws Exception {
        return signingTimePoint + LINE_SEPARATOR + Utilities.toHex(hash(hashedCanonicalRequest));
    }

    /**
     * Sorts header names without regard to case, lowercases each name and turns runs of whitespace
     * into single spaces. A null value still yields a "name:" line.
     */
    protected String getCanonicalizedHeaderString(final Request request) {
        List<String> sortedHeaders = new ArrayList<>(request.getHeaders().keySet());
        Collections.sort(sortedHeaders, String.CASE_INSENSITIVE_ORDER);

        Map<String, String> requestHeaders = request.getHeaders();

        StringBuilder buffer = new StringBuilder();
        for (String header : sortedHeaders) {
            String key = header.toLowerCase().replaceAll("\\s+", " ");
            String value = requestHeaders.get(header);

            buffer.append(key).append(":");
            if (value != null) {
                buffer.append(value.replaceAll("\\s+", " "));
            }
            buffer.append(LINE_SEPARATOR);
        }
        return buffer.toString();
    }

    /**
     * Joins the lowercased header names with ";" in the same sorted order, e.g. "Content-Type" and
     * "Host" become "content-type;host".
     */
    protected String getSignedHeadersString(Request request) {
        List<String> sortedHeaders = new ArrayList<>(request.getHeaders().keySet());
        Collections.sort(sortedHeaders, String.CASE_INSENSITIVE_ORDER);

        StringBuilder buffer = new StringBuilder();
        for (String header : sortedHeaders) {
            if (buffer.length() > 0)
                buffer.append(";");
            buffer.append(header.toLowerCase());
        }
        return buffer.toString();
    }

    /**
     * Resets the stream after hashing so the payload can be read again. If the reset throws an
     * IOException, the stack trace is printed and the hash is still returned.
     */
    protected String calculateContentHash(Request request) throws Exception {
        InputStream payloadStream = getBinaryRequestPayloadStream(request);

        String contentSha256 = Utilities.toHex(hash(payloadStream));
        try {
            payloadStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentSha256;

    }

    /**
     * Produces "Credential=<accessKey>/<signingTime>, Signature=<signature>"; the request argument
     * is not read.
     */
    private String buildAuthorizationHeader(Request request, String signature, Token Token, String signingTime) {
        String credential = "Credential=" + Token.getAccessKey() + "/" + signingTime;
        String signedHeaders = "Signature=" + signature;

        return credential + ", " + signedHeaders;
    }
}
