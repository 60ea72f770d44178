package me.velmevex.library;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.def.JobDef;
import me.velmevex.library.entity.request.RequestAuthorizeByFacebook;
import me.velmevex.library.entity.type.AppType;
import me.velmevex.library.entity.type.DeviceType;
import me.velmevex.library.entity.type.Language;
import me.velmevex.library.network.manager.ManagerFactory;
import me.velmevex.library.network.protocol.IManagerProtocol;
import unpa.server.StandInServer;

/**
 * One stand-in server for the library's tests, started before JobDef reads its END_POINT; each
 * test writes the answers it needs under root and uses paths of its own.
 */
public final class LibraryServer {
    public static final File ROOT;
    public static final StandInServer SERVER;

    static {
        try {
            ROOT = Files.createTempDirectory("library-server").toFile();
            SERVER = StandInServer.start(ROOT);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        String previous = System.setProperty("unpa.server", SERVER.baseUrl());
        String endPoint = JobDef.END_POINT;
        // JobDef has read the setting now; other tests in this JVM see it as it was.
        if (previous == null) System.clearProperty("unpa.server"); else System.setProperty("unpa.server", previous);
        if (!endPoint.equals(SERVER.baseUrl())) {
            throw new IllegalStateException("JobDef was loaded before the stand-in server started: " + endPoint);
        }
    }

    private LibraryServer() {
    }

    /** Empties the answers, so that each test gives only its own. */
    public static void reset() throws IOException {
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(ROOT.toPath())) {
            files.sorted(java.util.Comparator.reverseOrder())
                    .filter(path -> !path.equals(ROOT.toPath()))
                    .forEach(path -> path.toFile().delete());
        }
    }

    /** Writes one answer file, e.g. put("GET/notices/n1.json", "{...}"). */
    public static void put(String relativePath, String content) throws IOException {
        File file = new File(ROOT, relativePath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static Token token(String accessKey, String secretKey) {
        Token token = new Token();
        token.setAccessKey(accessKey);
        token.setSecretKey(secretKey);
        token.setUserUuid("u1");
        token.setDeviceUuid("d1");
        return token;
    }

    /** The app's side of the library, as the app hands it to ManagerFactory. */
    public static class Protocol implements IManagerProtocol {
        public Token defaultToken;
        public final List<Token> refreshed = new ArrayList<>();

        @Override public String getAppVersion() { return "9.9.9"; }
        @Override public String getVersion() { return "2.992"; }
        @Override public AppType getAppType() { return AppType.sns; }
        @Override public DeviceType getPlatform() { return DeviceType.android; }
        @Override public Language getLanguage() { return Language.ko; }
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
        ManagerFactory.getInstance().setManagerProtocol(protocol);
        return protocol;
    }
}
