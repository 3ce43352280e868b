package stubserver;

import java.io.IOException;

/**
 * Starts the replacement back end once per test JVM and points the client at it.
 */
public final class LocalServer {
    private static VerificationServer server;

    private LocalServer() {
    }

    public static synchronized VerificationServer start() throws IOException {
        if (server == null) {
            server = new VerificationServer(0, VerificationServer.DEMO_KEY_ID, VerificationServer.DEMO_KEY_SECRET);
            server.start();
            System.setProperty("tvsdk.api.url", server.getBaseUrl());
        }
        return server;
    }
}
