/*
 * A JUnit rule plus static helpers for Robolectric tests of the app. Before each test it binds a
 * JDK HttpServer and points Constants.baseUrl at it, so every app call lands in requests and is
 * answered from answers. Tests fill answers with answer or quotes before calling launch, then use
 * page or waitFor to let main-looper work finish. after only stops the server and does not reset
 * baseUrl.
 */
package com.app.techwin.take3app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.app.techwin.take3app.utilities.Constants;
import com.app.techwin.take3app.utilities.UserSharedPreference;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * The tests' own web service on this machine, started for each test: answers each path with what
 * the test gives it and records each request as "path?form body". Starting it points the app's
 * Constants.baseUrl at it. Beside it, what the tests share: the app's preferences, launching the
 * app as the device does, and running its looper.
 */
class TestApp extends ExternalResource {
    /**
     * Keyed by path without its leading slash; concurrent because the server's dispatch thread
     * reads it while the test thread writes.
     */
    final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    /**
     * Copy-on-write so the test thread can read entries while the handler thread appends them.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    HttpServer server;
    UserSharedPreference prefs;

    @Override
    protected void before() throws IOException {
        // Port 0 lets the system pick a free port, which url() then reads back.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // getPath excludes any query, so "/getNotification?x=1" still matches the key
            // "getNotification".
            String path = exchange.getRequestURI().getPath().substring(1);
            requests.add(path + "?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answers.get(path);
            // Length -1 means no body; an empty answer gives length 0, which HttpServer treats as
            // chunked, and the response still ends with no bytes.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Constants.baseUrl = url();
        prefs = new UserSharedPreference(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        // Delay 0 closes at once without waiting for open exchanges.
        server.stop(0);
    }

    String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    void answer(String path, String json) {
        answers.put(path, json.getBytes(StandardCharsets.UTF_8));
    }

    void quotes(String... quotes) {
        StringBuilder data = new StringBuilder();
        // Puts a comma before every entry but the first: quotes("a","b") gives
        // {"quotes":"a"},{"quotes":"b"}. Quotes go in unescaped, so they must hold no double quote
        // or backslash.
        for (String quote : quotes) data.append(data.length() == 0 ? "" : ",").append("{\"quotes\":\"").append(quote).append("\"}");
        answer("getNotification", "{\"success\":\"1\",\"data\":[" + data + "]}");
    }

    /** A solid picture of the given colour. */
    static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Starts MainActivity from the manifest's launcher intent, as the device does. */
    static ActivityController<MainActivity> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start, resume and visible in one call.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** The page on top in mainContainer. */
    static Fragment page(MainActivity activity) {
        // Idling first runs pending fragment transactions, so the lookup sees the latest page.
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /** Idles the main looper until the work that other threads (OkHttp, Glide) hand it is done. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // 400 rounds with 25 ms sleeps give roughly ten seconds before failing.
        for (int i = 0; i < 400; i++) {
            shadowOf(getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
