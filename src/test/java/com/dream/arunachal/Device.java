/*
 * Drives the app in Robolectric tests the way a device and its user would. start grants the
 * storage permission and opens the main screen; tap finds a visible view by its exact text and
 * clicks it; started reads the next activity the app asked to launch, so that open can build it.
 * Every action ends with idle, which runs queued main-thread work so that later asserts see its
 * effects. Sites serves byte arrays from a local HTTP server, which plain-http requests reach
 * through the JVM proxy properties, and records every path asked for. pdf builds the test document
 * that the result-screen checks measure.
 */
package com.dream.arunachal;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the tests do as the device and its user: taps, started screens, and the sites on this machine. */
class Device {

    /** The app's start, on a device where the storage permission was granted before. */
    static MainActivity start() {
        // Granting first stops MainActivity from requesting the permission, which MainActivityTest
        // checks in both directions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(MainActivity.class, new Intent());
    }

    /** Opens the screen that an intent of the app starts, and lets the main thread run. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist; idle then runs what those callbacks posted.
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return opened;
    }

    /** Taps a button that starts a screen, and opens it. */
    static <T extends Activity> T opens(Activity from, String button, Class<T> screen) {
        tap(from, button);
        return open(screen, started());
    }

    /** Taps a button that starts a screen, checks that a second tap before returning starts nothing, opens it. */
    static <T extends Activity> T opensOnce(Activity from, String button, Class<T> screen) {
        tap(from, button);
        // started() removes the intent it returns, so the next started() sees only what the second
        // tap launched, and null means the screen refused to start twice.
        Intent intent = started();
        tap(from, button);
        assertNull(started());
        return open(screen, intent);
    }

    /** Taps the shown view with this text, as a user does, and lets the main thread run. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows " + text);
        // performClick calls the view's click listener directly, without dispatching any touch
        // events.
        view.performClick();
        idle();
    }

    /** Taps a button of the dialog on screen. */
    static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling runs the work that the clicked button posted, such as starting a screen or saving
        // a preference.
        idle();
    }

    /**
     * Depth-first search. A hidden view is skipped together with all of its children. It returns
     * the first TextView whose whole text equals the given text; Button extends TextView, so
     * buttons match too. It returns null when nothing matches.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void idle() {
        // Runs every task queued on the paused main looper, including the results that the app's
        // background tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started, or null. */
    static Intent started() {
        // Each call takes the intent out of the queue, so a second call gives the next intent or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A one-page PDF (200 x 100 points, its left half black), padded to 40 KB in whole KB, the smallest size shown. */
    static byte[] pdf() throws IOException {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // At the result screen's doubled scale, 200 x 100 points becomes 400 x 200 pixels,
            // which assertShowsPdf checks.
            PDPage page = new PDPage(new PDRectangle(200, 100));
            doc.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                // Fills x 0 to 100. At double scale, pixel x 100 (point 50) therefore falls in the
                // black half, and pixel x 300 (point 150) in the unfilled half.
                content.addRect(0, 0, 100, 100);
                content.fill();
            }
            // A 40,500-character metadata value pushes the saved file past the size the result
            // screen accepts; a 20 KB body is refused in PdfactTest.
            doc.getDocumentInformation().setCustomMetadataValue("pad", "x".repeat(40500));
            doc.save(out);
            return out.toByteArray();
        }
    }

    /**
     * The sites, served on 127.0.0.1: every plain-http request goes there through the JVM's proxy setting.
     * The app's background tasks run at once, their results when the main thread idles.
     */
    static class Sites extends ExternalResource {
        /**
         * Maps a request path to its body. A path with no entry is answered with 404 and no body.
         */
        final Map<String, byte[]> files = new HashMap<>();
        /**
         * Every requested path, in order and with duplicates kept, so tests can check what the app
         * fetched.
         */
        final List<String> asked = new ArrayList<>();
        HttpServer server;

        @Override
        protected void before() throws IOException {
            // AsyncTask background work now runs at once on the calling thread, while
            // onPostExecute still waits for the main looper to idle.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            // Port 0 lets the system pick a free port, which is read back below for the proxy
            // setting.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                asked.add(path);
                byte[] body = files.get(path);
                // A length of -1 tells HttpServer that no body follows; otherwise the exact body
                // length is announced.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            // Java's http URL connections honor these properties, so a request to any host arrives
            // here, and only its path is matched against files.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }

        @Override
        protected void after() {
            // Cleared so that later tests, including those without this rule, connect directly
            // again.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
