/*
 * JUnit rule that runs a local HTTP server over a fresh temporary folder for each test. before()
 * creates the folder and starts the server on it; tests write answer files with put() and read
 * back the requests, headers and body the server got; after() stops the server and deletes the
 * folder. The static helpers build tokens and install the Protocol that the managers read through
 * ManagerFactory.
 */
package me.velmevex.library;

import com.sun.net.httpserver.Headers;
import com.ui.monyapp.testing.ServerFiles;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.RequestAuthorizeByFacebook;
import me.velmevex.library.entity.type.AppType;
import me.velmevex.library.entity.type.DeviceType;
import me.velmevex.library.entity.type.Language;
import me.velmevex.library.network.manager.ManagerFactory;
import me.velmevex.library.network.protocol.IManagerProtocol;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import unpa.server.StandInServer;

/**
 * The stand-in server for the library's tests, started as the app's tests start it (ServerFiles,
 * at the port of the unpa.server setting that JobDef.END_POINT reads) and stopped after each test;
 * each test writes the answers it needs.
 */
public final class LibraryServer extends ExternalResource {
    private final TemporaryFolder root = new TemporaryFolder();
    private StandInServer server;

    @Override
    protected void before() throws IOException {
        // The folder is created by hand rather than as its own rule, so it exists before the
        // server starts on it and is deleted only after the server stops.
        root.create();
        server = ServerFiles.start(root.getRoot());
    }

    @Override
    protected void after() {
        server.stop();
        root.delete();
    }

    /** Writes one answer file, e.g. put("GET/notices/n1.json", "{...}"). */
    public void put(String relativePath, String content) throws IOException {
        // Paths are relative to the folder's root: a method prefix such as GET/ ties an answer to
        // that method, and a .status file next to a .json file sets the status code, as the tests
        // use them.
        ServerFiles.write(root.getRoot(), relativePath, content);
    }

    public List<String> requests() {
        return server.requests();
    }

    public Headers lastHeaders() {
        return server.lastHeaders();
    }

    public String lastBody() {
        return server.lastBody();
    }

    public static Token token(String accessKey, String secretKey) {
        Token token = new Token();
        token.setAccessKey(accessKey);
        token.setSecretKey(secretKey);
        // Every token has the same user and device, u1 and d1; only the keys differ.
        token.setUserUuid("u1");
        token.setDeviceUuid("d1");
        return token;
    }

    /** The app's side of the library, as the app hands it to ManagerFactory. */
    public static class Protocol implements IManagerProtocol {
        public Token defaultToken;
        /**
         * Keeps, in order, each token the library hands back after a refresh, so tests can count
         * and inspect them.
         */
        public final List<Token> refreshed = new ArrayList<>();

        @Override public String getAppVersion() { return "9.9.9"; }
        @Override public String getVersion() { return "2.992"; }
        @Override public AppType getAppType() { return AppType.sns; }
        @Override public DeviceType getPlatform() { return DeviceType.android; }
        @Override public Language getLanguage() { return Language.ko; }
        /**
         * Library log calls are dropped.
         */
        @Override public void setLog(String tag, String function, String comment, Exception e) { }
        @Override public Token getDefaultToken() { return defaultToken; }
        @Override public void refreshToken(Token token) { refreshed.add(token); }
        @Override public RequestAuthorizeByFacebook getAuthorizeByFacebook(String deviceUuid) {
            RequestAuthorizeByFacebook request = new RequestAuthorizeByFacebook();
            request.setDeviceUuid(deviceUuid);
            return request;
        }
    }

    public static Protocol install() {
        Protocol protocol = new Protocol();
        // ManagerFactory is a singleton, so each call replaces the protocol installed by the
        // previous test; the tests call this in @Before.
        ManagerFactory.getInstance().setManagerProtocol(protocol);
        return protocol;
    }
}
