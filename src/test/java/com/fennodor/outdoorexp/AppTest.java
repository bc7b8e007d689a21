/*
 * Shared harness for the Robolectric tests: before each test it starts a CloudServer on a free
 * port, points RetrofitHolder at it, drops cached API objects and resets the static click guards
 * and session fields; after each test it stops the server. Static helpers drive the main looper
 * (waitFor, idle, until), fake touches, launch and follow activities, log the sample account in
 * and read toasts, texts and the settings preferences. Subclasses call serve to restart the server
 * with other data mid-test.
 */
package com.fennodor.outdoorexp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fennodor.outdoorexp.core.activity.StartUpActivity;
import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.model.LoginBean;
import com.fennodor.outdoorexp.net.cache.ApiServiceCache;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.api.RetrofitHolder;
import app.store.SessionInfo;
import server.CloudServer;

/**
 * Base of the tests that run the app against the camera cloud stand-in (stubs/server), started here on
 * a free port from the sample data; the app's Retrofit client is pointed at that port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Account of the sample data that loggedIn and the login tests sign in with.
     */
    public static final String EMAIL = "demo@example.com";
    public static final String PASSWORD = "demo1234";
    /**
     * Replaced by each serve call and stopped after every test; subclasses may also assign it
     * themselves.
     */
    protected CloudServer server;

    @Before
    public void startServer() throws Exception {
        serve(new File("stubs/data/sample.json"));
        // the click guards are static and outlive a test's looper: a guard left closed would drop the clicks
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util.AppUtils.class, "lastClickId", android.view.View.NO_ID);
        // The chained assignment clears all three session fields, so no test starts with the user
        // of the one before.
        SessionInfo.INSTANCE.userAccount = SessionInfo.INSTANCE.loginId = SessionInfo.INSTANCE.email = null;
    }

    /** (Re)starts the server stand-in on a free port from the data file and points the app's Retrofit client at it. */
    protected void serve(File data) throws Exception {
        // A second serve within a test stops the earlier server before starting the next.
        if (server != null) server.stop();
        // Port 0 lets the server take any free port, which port() then reports.
        server = CloudServer.start(data, 0);
        // newBuilder keeps the client's other settings and swaps only the base URL, which Retrofit
        // requires to end in a slash.
        RetrofitHolder.retrofit = RetrofitHolder.retrofit.newBuilder()
                .baseUrl("http://127.0.0.1:" + server.port() + "/").build();
        // Cleared along with the cache below so neither keeps serving the previous port.
        RetrofitHolder.api = null;
        ApiServiceCache.instance = null; // it keeps the Retrofit (and port) it was first made with
    }

    /** Serves the sample data as the edit changes it (the sample's files still found in stubs/data). */
    protected void serve(Consumer<JsonObject> edit) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/data/sample.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The edited copy is written to the temp directory, so the data directory is given as an
        // absolute path; the edit runs afterwards and may still change it.
        data.getAsJsonObject("settings").addProperty("filesDir", new File("stubs/data").getAbsolutePath());
        edit.accept(data);
        File file = File.createTempFile("data", ".json");
        // The copy is removed when the JVM exits, not when the test ends.
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        serve(file);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, checked after each round of idling and a 20 ms sleep;
        // fail then throws an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks already due without moving the looper's clock, so delayed posts stay
            // queued; until is the variant that moves it.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Runs the main looper, its clock moved on a second (past the app's 500 ms click guards). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** As waitFor, the main looper's clock moving on meanwhile. */
    public static void until(BooleanSupplier condition) {
        waitFor(() -> {
            // Example: an app delay of two seconds is passed after 20 rounds, about 0.4 s of real
            // sleeping.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
    /** A finger put on the view, moved down by dy and lifted (0: a tap). */
    public static void drag(View view, int dy) {
        // All three events share the start time t; the move comes at t + 20 and the lift at t +
        // 50, both at y = 10 + dy.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
        idle();
    }

    /** The activity that the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so the next call sees the one
        // after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent is reported before getComponent is reached, thanks to the short-circuit.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app from its launcher, as Android does. */
    public static Activity launch() {
        return Robolectric.buildActivity(StartUpActivity.class).setup().get();
    }

    /** Logs the sample account in at the server and stores the login as LoginActivity does. */
    public static void loggedIn() {
        // blockingFirst holds the test thread until the server replies, so the login exists there
        // before any screen opens.
        LoginBean login = RetrofitHolder.getApi().loginByPassword(EMAIL, "NITEforce", PASSWORD).blockingFirst();
        // commit writes at once, so an activity launched right after reads these values.
        prefs().edit().putBoolean("islogin", true)
                .putString("account", login.getContent().getUserAccount()).putString("email", login.getContent().getEmail())
                .putString("loginID", login.getContent().getLoginId()).commit();
    }

    /** The main screen as the app opens it from the launcher for the sample account's user, logged in. */
    public static MainActivity mainScreen() {
        // Logging in first makes the launcher go on to MainActivity; next fails if it starts
        // anything else.
        loggedIn();
        return next(launch(), MainActivity.class);
    }

    /** The app's settings, where the login screen stores the login. */
    public static SharedPreferences prefs() {
        return app().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static boolean toasted(int message) {
        // False when no toast has been shown, as the latest text is then null.
        return app().getString(message).equals(ShadowToast.getTextOfLatestToast());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
