/*
 * Base class for Robolectric tests that drive activities against a local HTTP service. Before each
 * test, it makes AsyncTask work run inline, starts an AdmissionsServer from candidates.json unless
 * the service property is already set, and points WebService at it. After each test, stopServer
 * undoes what was set up. The static helpers sign in, switch connectivity, start activities,
 * follow started intents and drain the main looper, so subclasses can script a user's path step by
 * step.
 */
package com.galveria.capsmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.galveria.capsmobile.util.Helper;
import com.galveria.capsmobile.util.WebService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import admissions.AdmissionsServer;

/**
 * Runs each test against a fresh stand-in admissions server on a free port, unless the system
 * property capsmobile.service.url already points at one. AsyncTasks run inline.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by subclasses. The offered phone and code are also written into the test phone
     * property in startServer.
     */
    static final String REG_OFFERED = "95123456AB", PHONE_OFFERED = "+2348031234567", CODE_OFFERED = "123456";
    static final String REG_IN_PROGRESS = "95765432CD";
    private static final String URL = "capsmobile.service.url", PHONES = "firebase.auth.testPhoneNumbers";
    private AdmissionsServer server;
    private HttpServer broken;
    /**
     * The service property as found at setup, restored after serviceAnswers has replaced it.
     */
    private String url;

    @Before
    public void startServer() throws Exception {
        // Each AsyncTask's background work runs on the calling thread, which keeps the tests
        // deterministic.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        url = System.getProperty(URL);
        if (System.getProperty(URL) == null) {
            // Started with port 0, and the chosen port is then read from port().
            server = AdmissionsServer.start("stubs/server/admissions/candidates.json", 0);
            System.setProperty(URL, "http://127.0.0.1:" + server.port() + "/");
        }
        // Set only when absent, so a value given to the test run wins. stopServer never clears it.
        if (System.getProperty(PHONES) == null) System.setProperty(PHONES, PHONE_OFFERED + "=" + CODE_OFFERED);
    }

    @After
    public void stopServer() {
        // The single-page server is stopped first, whichever setup ran.
        if (broken != null) broken.stop(0);
        if (server != null) {
            server.stop();
            // Cleared so the next test starts a server of its own again.
            System.clearProperty(URL);
        } else if (broken != null) {
            // url is non-null here, because server stays null only when the property was already
            // set at setup.
            System.setProperty(URL, url);
        }
    }

    /** For the rest of the test, the service answers every call with this page. */
    void serviceAnswers(String page) throws IOException {
        // Port 0 picks a free port, which getAddress() reports below.
        broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
            // Sends status 200 with the exact length, so post returns the page as a normal reply
            // whatever it contains.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        broken.start();
        // Overrides the property for the rest of the test. stopServer restores or clears it.
        System.setProperty(URL, "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static WebService service() {
        return new WebService();
    }

    /** Stores what a finished login leaves behind. */
    static void signIn(String regNum) {
        // Uses the same PREFS file and keys that LauncherActivity reads, and commit writes them
        // synchronously, so a launcher started next routes to MainActivity.
        context().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit()
                .putBoolean("isLaunched", true).putBoolean("isLoggedIn", true).commit();
        new Helper(context()).setCandidateRegNum(regNum);
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ServiceHandler.isConnected return false.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup drives the activity through create, start, post-create, resume and becoming
        // visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The activity that `from` started last, which must be of that type, now running. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        // Runs everything queued on the main looper, so anything posted there has finished before
        // the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }
}
