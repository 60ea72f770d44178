/*
 * Tests manager features beyond the plain request and parse path: the beauty test result worked
 * out from the fetched answers, and the HMAC headers that the campaign call sends. Each test
 * writes the server's answer, calls the manager with a shared token, then checks the entity's
 * result or the request the server recorded.
 */
package me.velmevex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import me.velmevex.library.beautytest.entity.BeautyTest;
import me.velmevex.library.beautytest.manager.BeautyTestManager;
import me.velmevex.library.entity.Token;
import me.velmevex.library.security.HmacUtil;
import me.velmevex.library.thirdparty.nbt.manager.NbtManager;
import me.velmevex.library.thirdparty.nbt.request.NbtRequestCompleteCampaign;

/**
 * The manager families' own branches beyond the request, JSON and entity path that the app's
 * screen tests take: a result that an entity works out from its answers, and the ad server's own
 * signing.
 */
public class ManagerFamiliesTest {
    @Rule
    public final LibraryServer server = new LibraryServer();

    private final Token token = LibraryServer.token("AK", "SK");

    @Before
    public void setUp() {
        LibraryServer.install();
    }

    @Test
    public void beautyTestResultCountsTheAnswers() throws Exception {
        server.put("GET/beauty-test/t1.json", "{\"entities\":[{\"uuid\":\"t1\",\"iBeautyTestQuestion\":"
                + "{\"type\":\"simple\",\"resultFactors\":[\"OD\"],"
                + "\"questions\":[{\"answer\":\"D\"},{\"answer\":\"O\"},{\"answer\":\"D\"}]}}]}");
        BeautyTest test = BeautyTestManager.getInstance().get(token, "t1");
        // One factor, OD, over the answers D, O, D: D comes twice and O once, so the result is D.
        assertEquals("D", test.getiBeautyTestQuestion().result());
    }

    @Test
    public void thirdPartyCampaignIsSignedForTheAdServer() throws Exception {
        server.put("POST/nbt-complete-campaign.json", "{\"success\":true}");
        NbtRequestCompleteCampaign request = new NbtRequestCompleteCampaign();
        request.setCampaign_id("c9");
        assertTrue(NbtManager.getInstance().completeCampaign(token, request));
        Headers headers = server.lastHeaders();
        // Recomputes the signature over the body the server got, with the sent datetime and an
        // empty query, and requires it to match the sent X-Hmac-Signature.
        assertTrue(HmacUtil.isValid("POST", "/nbt-complete-campaign", headers.getFirst("X-Hmac-Datetime"), "",
                server.lastBody().getBytes(StandardCharsets.UTF_8), headers.getFirst("X-Hmac-Signature"),
                "YOUR_HMAC_SECRET_KEY"));
    }

    @Test
    public void beautyTestResultTakesTheFactorsInTheirOrder() throws Exception {
        server.put("GET/beauty-test/t2.json", "{\"entities\":[{\"uuid\":\"t2\",\"resultMap\":{\"resultMap\":{\"SO\":{\"key\":\"SO\"}}},"
                + "\"iBeautyTestQuestion\":{\"type\":\"simple\",\"resultFactors\":[\"SR\",\"OD\"],"
                + "\"questions\":[{\"answer\":\"S\"},{\"answer\":\"O\"},{\"answer\":\"O\"},{\"answer\":\"D\"}]}}]}");
        BeautyTest test = BeautyTestManager.getInstance().get(token, "t2");
        // Factors are taken in their order: SR over S, O, O, D gives S (one S, no R) and OD gives
        // O (two O, one D), making SO, the key the result map holds.
        assertEquals("SO", test.result().getKey());
    }
}
