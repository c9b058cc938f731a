package gov.mivivik.lotis.util;

/**
 * The server setting: the system property "lotis.server" (for example http://127.0.0.1:8080)
 * takes the place of the scheme and host of every server URL; the path is kept. Unset, the URL
 * given in the code is used as it is.
 */
public final class Server {

    private Server() {
    }

    public static String url(String url) {
        String server = System.getProperty("lotis.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
