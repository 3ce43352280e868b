/*
 * Runs the verification API against a local HTTP server that answers client settings with HTML and
 * drops every other request, then checks which error code each callback reports. The server and
 * SDK are set up lazily on first use and shared by later calls.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVClientSettings;
import com.ralnonex.apisdk.data.TVTransaction;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import app.api.VerificationApi;
import app.api.VerificationSdk;

import static org.junit.Assert.assertEquals;

/** A back end that drops the connection or answers something other than JSON. */
@RunWith(RobolectricTestRunner.class)
public class BrokenServerTest {
    private static VerificationApi api;

    /**
     * Synchronized lazy setup, so the server starts and the SDK is initialised only once; port 0
     * lets the system pick a free port.
     */
    private static synchronized VerificationApi api() throws Exception {
        if (api == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/", exchange -> {
                if (!exchange.getRequestURI().getPath().endsWith("/client_settings")) {
                    throw new IllegalStateException("dropped"); // Closes the connection unanswered.
                }
                byte[] body = "<html>busy</html>".getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            // Points the API URL at this server's chosen port before the SDK is initialised.
            System.setProperty("tvsdk.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api");
            VerificationSdk.init(new SignatureAuthProvider("key", "secret"));
            api = VerificationSdk.getInstance();
        }
        return api;
    }

    @Test
    public void droppedConnectionGivesNetworkErrorAndNonJsonGivesInternalError() throws Exception {
        Calls<TVTransaction> dropped = new Calls<>();
        // The create-transaction path gets no answer, so the test expects network_error; null
        // arguments are enough because the request is never served.
        api().createTransaction(null, null, dropped);
        assertEquals("network_error", dropped.error().getCode());

        Calls<TVClientSettings> notJson = new Calls<>();
        // A 200 status with an HTML body must come back as internal_error, not as success.
        api().getClientSettings(notJson);
        assertEquals("internal_error", notJson.error().getCode());
    }
}
