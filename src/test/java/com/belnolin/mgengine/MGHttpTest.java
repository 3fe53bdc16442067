/*
 * Runs a local HttpServer and checks what MGHttp.post returns for a form that is received, a 404
 * status, a missing URL, and a connection that closes with no reply. Each test builds its own
 * server in the constructor and stops it in the @After method.
 */
package com.belnolin.mgengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MGHttpTest {
    private final HttpServer server;
    private final MGHttp http = new MGHttp(RuntimeEnvironment.getApplication());

    public MGHttpTest() throws IOException {
        // Port 0 lets the system pick a free port; url reads back the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the request body after "got ", so the test sees the exact form that post sent.
        server.createContext("/score", exchange -> reply(exchange, 200, "got " + new String(exchange.getRequestBody().readAllBytes())));
        server.createContext("/missing", exchange -> reply(exchange, 404, "no"));
        // Closes the exchange without sending any headers, so the client gets no response at all.
        server.createContext("/drop", exchange -> exchange.close());
        server.start();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        // The length is counted in chars, which equals the byte count here because every body sent
        // is ASCII.
        exchange.sendResponseHeaders(status, body.length());
        exchange.getResponseBody().write(body.getBytes());
        exchange.close();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void postSendsTheFormAndReturnsTheBody() {
        http.setUrl(url("/score"));
        // Each name:value entry is sent as name=value, and the entries are joined with &.
        assertEquals("got name=mg&score=100", http.post(new String[] { "name:mg", "score:100" }));
        // The non-ASCII value reaches the server percent-encoded.
        assertEquals("got name=%E5%A7%AB", http.post(new String[] { "name:姫" }));
    }

    @Test
    public void anotherStatusNoUrlOrNoReplyReturnsAnError() {
        // If no URL was ever set, post returns this message instead of connecting.
        assertEquals("Error : URL is empty.", http.post(new String[] { "name:mg" }));
        http.setUrl(url("/missing"));
        String reply = http.post(new String[] { "name:mg" });
        assertTrue(reply, reply.startsWith("Error HTTP/1.1 404"));
        http.setUrl(url("/score"));
        // A successful post runs first, so the /drop error below follows a working exchange.
        http.post(new String[] { "name:mg" });
        http.setUrl(url("/drop"));
        reply = http.post(new String[] { "name:mg" });
        assertTrue(reply, reply.startsWith("Error "));
    }
}
