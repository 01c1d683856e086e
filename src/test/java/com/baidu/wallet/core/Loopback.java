/*
 * Lets a test run a real HTTP server on the loopback address, build URLs that reach it, answer an
 * exchange in one call, and wait for asynchronous results while posted main-thread work still
 * runs.
 */
package com.baidu.wallet.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/** A loopback HTTP server on a free port, and a wait that runs the main looper meanwhile. */
public final class Loopback {

    private Loopback() {
    }

    public static HttpServer serve(HttpHandler handler) throws IOException {
        // Port 0 asks the system for any free port; url() reads the chosen one back from
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    public static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // Headers go out with the exact body length before the body is written; close() then ends
        // the exchange.
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up silently after 500 rounds of 10 ms, about five seconds, so the caller's own
        // assertions must report a timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
