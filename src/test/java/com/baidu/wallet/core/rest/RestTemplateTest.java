/*
 * Robolectric tests of RestTemplate's GET and POST helpers against a loopback server with two
 * routes, checking JSON mapping into a plain class, raw byte bodies, the Accept header each call
 * sends, and how failures reach the caller. The handler notes each request's Accept header; setUp
 * installs an error handler that treats status 400 and up as errors, records the status and
 * throws. The tests expect every failure to come out as a RestException naming its cause.
 */
package com.baidu.wallet.core.rest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.baidu.wallet.core.Loopback;
import com.baidu.wallet.core.rest.client.ClientHttpResponse;
import com.baidu.wallet.core.rest.client.ResponseErrorHandler;
import com.baidu.wallet.core.rest.http.ResponseEntity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestTemplateTest {

    /**
     * Filled from the /echo reply's name and age keys.
     */
    public static class Person {
        String name;
        int age;
    }

    private HttpServer server;
    /**
     * Set on the server thread and read by the test, hence volatile.
     */
    private volatile String accept;
    private int handledStatus;
    private RestTemplate rest;

    @Before
    public void setUp() throws IOException {
        // /echo answers JSON naming the query (GET) or form body (POST); /bytes answers raw bytes.
        server = Loopback.serve(exchange -> {
            accept = exchange.getRequestHeaders().getFirst("Accept");
            // The body is read for every request, empty for GET, so that POST forms can be echoed.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/echo")) {
                // The raw query is echoed undecoded, so "q=a+b" comes back as "q=a+b", not "q=a
                // b".
                String got = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery() : body;
                Loopback.reply(exchange, 200, "application/json; charset=UTF-8",
                        ("{\"name\":\"" + got + "\",\"age\":7}").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/bytes")) {
                Loopback.reply(exchange, 200, "application/octet-stream", new byte[] {1, 2, 3});
            } else {
                Loopback.reply(exchange, 404, "text/plain", "no".getBytes(StandardCharsets.UTF_8));
            }
        });
        rest = new RestTemplate(RuntimeEnvironment.getApplication(), "test");
        rest.setErrorHandler(new ResponseErrorHandler() {
            @Override
            public boolean hasError(ClientHttpResponse response) throws IOException {
                // Any 4xx or 5xx response is an error; 404 from an unknown path is the one the
                // tests hit.
                return response.getStatusCode() >= 400;
            }

            @Override
            public void handleError(ClientHttpResponse response) {
                try {
                    handledStatus = response.getStatusCode();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                // Always throws after noting the status; the test expects this exception wrapped
                // as the RestException's cause.
                throw new IllegalStateException("status " + handledStatus);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getForObjectMapsJsonAndAcceptsJson() {
        Person person = (Person) rest.getForObject(Loopback.url(server, "/echo"), null, "q=a+b", Person.class);
        assertEquals("q=a+b", person.name);
        assertEquals(7, person.age);
        // Asking for Person sends only application/json.
        assertEquals("application/json", accept);
    }

    @Test
    public void getForEntityReadsBytes() {
        ResponseEntity entity = rest.getForEntity(Loopback.url(server, "/bytes"), null, null, byte[].class);
        assertEquals(200, entity.getStatusCode());
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) entity.getBody());
        // Asking for byte[] widens the Accept header to octet-stream, then JSON, then anything.
        assertEquals("application/octet-stream, application/json, */*", accept);
    }

    @Test
    public void postForEntitySendsTheForm() {
        ResponseEntity entity = rest.postForEntity(Loopback.url(server, "/echo"), null, "a=1&b=2", Person.class);
        assertEquals("a=1&b=2", ((Person) entity.getBody()).name);
    }

    @Test
    public void errorsReachTheHandlerAndSurfaceAsRestException() {
        try {
            rest.getForObject(Loopback.url(server, "/nothing"), null, null, Person.class);
            fail();
        } catch (RestException e) {
            assertEquals(404, handledStatus);
            assertTrue(e.isCausedBy(IllegalStateException.class));
        }
        // A JSON reply that doesn't fit the class asked for.
        try {
            // The /echo object reply can't be read as int[], which the test expects to surface as
            // a JSONException cause.
            rest.getForObject(Loopback.url(server, "/echo"), null, null, int[].class);
            fail();
        } catch (RestException e) {
            assertTrue(e.isCausedBy(org.json.JSONException.class));
        }
        String url = Loopback.url(server, "/echo");
        // With the server stopped the connection fails before any status exists, so the error
        // handler isn't involved.
        server.stop(0);
        try {
            rest.getForObject(url, null, null, Person.class);
            fail();
        } catch (RestException e) {
            assertTrue(e.isCausedBy(IOException.class));
            assertFalse(e.isCausedBy(IllegalStateException.class));
        }
        // No callbacks remain registered after any of the three failures.
        assertTrue(rest.getRequestCallbacks().isEmpty());
    }

    @Test
    public void templateWithoutErrorHandlerReadsEachReply() {
        // Built without setErrorHandler; two GETs in a row check that each reply is read on its
        // own.
        RestTemplate plain = new RestTemplate(RuntimeEnvironment.getApplication(), "test");
        for (String q : new String[] {"q=1", "q=2"}) {
            assertEquals(q, ((Person) plain.getForObject(Loopback.url(server, "/echo"), null, q, Person.class)).name);
        }
        assertEquals(200, plain.postForEntity(Loopback.url(server, "/echo"), null, "a=1", Person.class).getStatusCode());
        assertTrue(plain.getRequestCallbacks().isEmpty());
    }
}
