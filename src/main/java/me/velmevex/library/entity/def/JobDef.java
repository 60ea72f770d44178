/*
 * Holds fixed settings of the library, most as compile-time constants, with the API endpoint
 * chosen once at class load from an optional override.
 */
package me.velmevex.library.entity.def;

/**
 * Server addresses and modes of the library. SERVER is the setting unpa.server (system property,
 * else the environment variable UNPA_SERVER), read once when the class loads, null when unset;
 * END_POINT takes it when it is set.
 */
public class JobDef {
    public static final boolean TEST_MODE = false;
    public static final boolean LOCAL_MODE = false;

    private static final String DEFAULT_END_POINT = "https://api-v2.app.example";

    public static final String SERVER = server();
    /**
     * Must stay after SERVER: with an override "x/" the value is "x", and
     * IMAGE_FILE_DOWNLOAD_URL_FORMAT becomes "x/files/%s", filled by String.format with one
     * argument.
     */
    public static final String END_POINT = SERVER != null ? SERVER : DEFAULT_END_POINT;
    public static final String WEB_END_POINT = "https://app.example";
    /**
     * Always the default endpoint; the override does not reach it.
     */
    public static final String TVM_SERVER_END_POINT = DEFAULT_END_POINT;
    public static final String IMAGE_FILE_DOWNLOAD_URL_FORMAT = END_POINT + "/files/%s";
    public static final String AWS_S3_BUCKET_NAME = "unpa";

    private static String server() {
        String server = System.getProperty("unpa.server", System.getenv("UNPA_SERVER"));
        // A system property set to an empty string wins over the environment variable, yet still
        // counts as unset here.
        if (server == null || server.isEmpty()) {
            return null;
        }
        // Only one trailing slash is cut, so "x//" becomes "x/".
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }
}
