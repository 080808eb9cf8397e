package com.melbezo.forrall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.firebase.client.Firebase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app on Robolectric against the local databases; each test has its own user key. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    Application app;
    String key;

    @Before
    public void useLocalDatabases() throws Exception {
        // This must run before any screen or Firebase reference is made, so that the app talks to
        // the local databases.
        Start.useLocalDatabases(null);
        app = RuntimeEnvironment.getApplication();
        Firebase.setAndroidContext(app);
        // A per-test key keeps paths such as users/<key> and deviceId/device<key> apart between
        // tests.
        key = "T" + System.nanoTime();
        // The device id is built from the key, so each test's seeded deviceId/device<key> entry
        // matches this device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device" + key);
    }

    /** Writes JSON (with ' for ") at a path of database 1 to 4; null deletes it. */
    static void put(int db, String path, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:500" + db + "/" + path + ".json").openConnection();
        http.setRequestMethod(json == null ? "DELETE" : "PUT");
        if (json != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.replace('\'', '"').getBytes("UTF-8"));
            }
        }
        // Reading the response completes the request, and it throws on an error status.
        http.getInputStream().close();
    }

    /** Reads a path of database 1 to 4 as JSON, with ' for ". */
    static String get(int db, String path) throws Exception {
        try (Scanner in = new Scanner(new URL("http://127.0.0.1:500" + db + "/" + path + ".json").openStream(), "UTF-8")) {
            // The \A delimiter returns the whole body as one token. A missing path reads as null.
            return in.useDelimiter("\\A").next().replace('"', '\'');
        }
    }

    /** Waits until a path of database 1 to 4 holds the given JSON (with ' for "). */
    static void waitForValue(int db, String path, String json) throws InterruptedException {
        waitFor(() -> {
            try {
                // BooleanSupplier cannot throw checked exceptions, so failures are rethrown as
                // AssertionError.
                return get(db, path).equals(json);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Runs the main looper, moving its clock on, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // There are at most 300 rounds, which is 30 s of looper time plus about 9 s of real sleep.
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep lets database responses, which arrive on other threads, reach the
            // looper.
            Thread.sleep(30);
        }
        fail("timed out");
    }

    /** Lets 10 s of app time pass while database events arrive, checking the condition all along. */
    static void holdsFor10s(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            // The condition is checked after every 200 ms step. Fifty steps make 10 s, and one
            // false anywhere fails the test.
            assertTrue(condition.getAsBoolean());
        }
    }

    /** Opens the dashboard and lets its task screen's loader and message pass, as a user waits for them. */
    static Activity_Dashboard dashboard() {
        Activity_Dashboard dashboard = Robolectric.buildActivity(Activity_Dashboard.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        return dashboard;
    }

    /** Waits until the app starts an activity of the given class, and creates it. */
    <T extends Activity> T opened(Class<T> screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        // Activities of other classes started before the wanted one are taken off the queue and
        // skipped.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    static void waitForSnackbar(Activity activity, String text) throws InterruptedException {
        waitFor(() -> {
            TextView shown = activity.findViewById(R.id.snackbar_text);
            return shown != null && shown.getText().toString().equals(text);
        });
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> ShadowToast.showedToast(text));
    }
}
