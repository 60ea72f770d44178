/*
 * Checks the connection's request signing, its mapping of error answers to exceptions and its
 * retry after a token refresh, all driven through the public managers. Each test writes answer
 * files, calls a manager and inspects what the server recorded. assertSignedBy rebuilds the HMAC
 * from the last request line, body and Authorization header and compares it with the sent
 * signature, using the sha256, hmac and hex helpers below.
 */
package me.velmevex.library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import me.velmevex.library.LibraryServer;
import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.type.RequestGetNotices;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.BlackListException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.network.manager.DeviceManager;
import me.velmevex.library.network.manager.NoticeManager;

/** Signing, error mapping and the token retry of UnpaConnection, through the managers. */
public class UnpaConnectionTest {
    /**
     * Splits the Authorization header into the access key (up to the first slash), the timestamp
     * (the rest up to the comma) and a 64-character lowercase hex signature, the length of a hex
     * SHA-256 HMAC.
     */
    private static final Pattern HEADER = Pattern.compile("Credential=([^/]+)/(\\S+), Signature=([0-9a-f]{64})");

    @Rule
    public final LibraryServer server = new LibraryServer();

    private LibraryServer.Protocol protocol;

    @Before
    public void setUp() {
        protocol = LibraryServer.install();
    }

    @Test
    public void signatureVerifiesAgainstWhatTheServerReceived() throws Exception {
        server.put("GET/notices.json", "{\"entities\":[{\"uuid\":\"n1\",\"title\":\"Hello\"}]}");
        Map<RequestGetNotices, Object> params = new LinkedHashMap<>();
        params.put(RequestGetNotices.limit, 10);
        // The space and the comma must be encoded in the query; the check signs the raw query the
        // server got, so the client's signature must cover the encoded form.
        params.put(RequestGetNotices.cursor, "c 1,x");
        NoticeManager.getInstance().getNotices(LibraryServer.token("AK1", "SK1"), params);
        assertSignedBy("SK1", "AK1");

        server.put("PUT/devices/dev-sig.json", "{\"entities\":[{\"enable\":false}]}");
        // The manager returns the server's enable value, false, while the body it sent carries the
        // requested true, checked below.
        assertEquals(Boolean.FALSE, DeviceManager.getInstance().putEnable(LibraryServer.token("AK2", "SK2"), "dev-sig", true));
        assertSignedBy("SK2", "AK2");
        JsonNode body = new ObjectMapper().readTree(server.lastBody());
        assertTrue(body.get("enable").asBoolean());
    }

    @Test
    public void errorAnswersBecomeTheirExceptions() throws Exception {
        Token token = LibraryServer.token("AK1", "SK1");
        // These files answer this path for the call below; the .status file sets the HTTP status
        // to 404.
        server.put("notices/missing.json", "{\"status_code\":3002,\"status_descrption\":\"gone\"}");
        server.put("notices/missing.status", "404");
        try {
            NoticeManager.getInstance().read(token, "missing");
            fail();
        } catch (NotFoundException e) {
            // A 404 answer keeps the body's status_code and description on the exception.
            assertEquals(3002, e.getErrorCode());
            assertEquals("gone", e.getDescription());
        }
        server.put("notices/invalid.json", "{\"status_code\":2002}");
        server.put("notices/invalid.status", "401");
        try {
            // A 401 with code 2002 maps to ValidateTokenException.
            NoticeManager.getInstance().read(token, "invalid");
            fail();
        } catch (ValidateTokenException expected) {
        }
        server.put("log-in.json", "{\"status_code\":1105}");
        server.put("log-in.status", "400");
        try {
            // Code 1105 with status 400 on log-in maps to BlackListException.
            AccountManager.getInstance().loginByEmail(token, "a@b.c", "pw", "d1");
            fail();
        } catch (BlackListException expected) {
        }
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRepeatedOnce() throws Exception {
        protocol.defaultToken = LibraryServer.token("APP", "APPSECRET");
        Token user = LibraryServer.token("OLD", "OLDSECRET");
        user.setTokenKey("tk");
        // The .1 and .2 files answer the first and second GET of r1: the first fails with code
        // 2003 and status 401, which starts the refresh, and the repeat gets the notice.
        server.put("notices/r1.1.json", "{\"status_code\":2003}");
        server.put("notices/r1.1.status", "401");
        server.put("notices/r1.2.json", "{\"entities\":[{\"uuid\":\"r1\",\"title\":\"After\"}]}");
        // The token call answers with new keys, which the library passes to refreshToken.
        server.put("get-token.1.json", "{\"entities\":[{\"accessKey\":\"NEW\",\"secretKey\":\"NEWSECRET\"}]}");

        Notice notice = NoticeManager.getInstance().read(user, "r1");

        assertEquals("After", notice.getTitle());
        assertEquals(1, protocol.refreshed.size());
        assertEquals("NEW", protocol.refreshed.get(0).getAccessKey());
        // The last request is the repeated GET, so it must be signed with the new keys.
        assertSignedBy("NEWSECRET", "NEW");
        List<String> requests = server.requests();
        assertTrue(requests.containsAll(Arrays.asList("GET /notices/r1", "POST /get-token")));

        // A refresh that gets no token is not retried; read() logs the UnauthorizedException and
        // gives null.
        server.put("notices/r2.json", "{\"status_code\":2003}");
        server.put("notices/r2.status", "401");
        // get-token.2 because this is the second token call in the test; its 404 gives no new
        // token.
        server.put("get-token.2.json", "{\"error\":\"no\"}");
        server.put("get-token.2.status", "404");
        assertNull(NoticeManager.getInstance().read(user, "r2"));
        assertEquals(1, protocol.refreshed.size());
        // Exactly one GET of r2 shows that the call was not repeated.
        assertEquals(1, server.requests().stream().filter("GET /notices/r2"::equals).count());
    }

    /** Recomputes the HMAC over the last request as the server saw it (method, path, raw query, body). */
    private void assertSignedBy(String secret, String accessKey) throws Exception {
        String authorization = server.lastHeaders().getFirst("Authorization");
        Matcher m = HEADER.matcher(authorization);
        assertTrue(authorization, m.matches());
        assertEquals(accessKey, m.group(1));
        String timestamp = m.group(2);
        List<String> requests = server.requests();
        // Takes the last recorded request line, in the form "METHOD target", as the call that was
        // signed.
        String last = requests.get(requests.size() - 1);
        String method = last.substring(0, last.indexOf(' '));
        String target = last.substring(last.indexOf(' ') + 1);
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        String query = "";
        // Pairs are sorted as raw strings, e.g. limit=10&cursor=... becomes cursor=...&limit=10;
        // without a ? the query line stays empty.
        if (target.contains("?")) {
            String[] pairs = target.substring(target.indexOf('?') + 1).split("&");
            Arrays.sort(pairs);
            query = String.join("&", pairs);
        }
        String canonical = method + "\n" + path + "\n" + query + "\n"
                + hex(sha256(server.lastBody().getBytes(StandardCharsets.UTF_8)));
        String stringToSign = timestamp + "\n" + hex(sha256(canonical.getBytes(StandardCharsets.UTF_8)));
        // Two HMAC rounds: the secret keys the first over the string to sign, then that hex result
        // keys the second over the timestamp.
        assertEquals(hmac(hmac(secret, stringToSign), timestamp), m.group(3));
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static String hmac(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        // The key is the UTF-8 bytes of the given string, so a hex string used as a key counts as
        // text and is not decoded.
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        // %02x writes each byte as two lowercase hex digits, negative bytes as their unsigned
        // value (-1 gives ff), so the 32 bytes of a SHA-256 give 64 characters.
        for (byte b : bytes) builder.append(String.format("%02x", b));
        return builder.toString();
    }
}
